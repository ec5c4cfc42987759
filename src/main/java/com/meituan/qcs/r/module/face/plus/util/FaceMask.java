package com.meituan.qcs.r.module.face.plus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

/**
 * Overlay over the camera preview: outlines the face of the last judged frame. A front camera's
 * picture is mirrored, and so is the outline.
 */
public class FaceMask extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DetectionFrame faceInfo;
    private boolean frontal;

    public FaceMask(Context context) {
        this(context, null);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setFrontal(boolean frontal) {
        this.frontal = frontal;
    }

    /**
     * The frame whose face is outlined; null clears the outline.
     */
    public void setFaceInfo(DetectionFrame faceInfo) {
        this.faceInfo = faceInfo;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faceInfo == null || faceInfo.e() == null) {
            return;
        }
        // the face sits in the middle of the preview; mirrored for the front camera
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 3f;
        if (frontal) {
            canvas.scale(-1, 1, cx, cy);
        }
        canvas.drawOval(cx - r, cy - r * 1.2f, cx + r, cy + r * 1.2f, paint);
    }
}
