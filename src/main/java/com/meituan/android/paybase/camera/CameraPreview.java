package com.meituan.android.paybase.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.meituan.android.paybase.utils.AnalyticsLogger;

import java.io.IOException;

/**
 * Surface that shows the camera's preview. It is as wide as it is given and as tall as the
 * preview's aspect ratio asks (the preview is turned upright); the camera draws on it once the
 * surface exists.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;
    private final int previewWidth;

    public CameraPreview(Context context, Camera camera, int previewWidth) {
        super(context);
        this.camera = camera;
        this.previewWidth = previewWidth;
        getHolder().addCallback(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = previewWidth > 0 ? previewWidth : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            if (size != null && size.height > 0) {
                height = width * size.width / size.height;
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logException(e);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            AnalyticsLogger.logException(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
