/*
 * A Drawable set up through chainable setters for color, corner radius and stroke width, and drawn
 * as one rounded rectangle within its bounds; alpha and color filter go straight to the paint, and
 * opacity is reported as translucent.
 */
package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A rounded box, filled, or outlined when it has a stroke width.
 */
public class BackgroundDrawable extends Drawable {
    /**
     * Whether the drawable's level matters to its owner.
     */
    public boolean useLevel;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;

    public BackgroundDrawable color(int color) {
        paint.setColor(color);
        return this;
    }

    public BackgroundDrawable radius(float radius) {
        this.radius = radius;
        return this;
    }

    public BackgroundDrawable strokeWidth(float width) {
        paint.setStrokeWidth(width);
        // A positive width switches to outline drawing, while zero or a negative width falls back
        // to fill; for example, strokeWidth(0) gives a solid box.
        paint.setStyle(width > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The stroke is centered on the path, so an inset of half its width keeps it inside the
        // bounds: width 4 on 100x100 bounds draws a 96x96 rect.
        float inset = paint.getStrokeWidth() / 2f;
        rect.set(getBounds());
        rect.inset(inset, inset);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
