/*
 * Draws a stroked 300-degree arc inside its bounds, leaving a 60-degree gap, in the color set by
 * withColor; the stroke width is fixed at 3 pixels.
 */
package com.meituan.android.yoda.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The refresh icon: an open circle in the icon color.
 */
public class RefreshIconDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public RefreshIconDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public RefreshIconDrawable withColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // The inset is the full stroke width, twice the half-width the stroke extends past the
        // path, so the arc stays clear of the edges: 48x48 bounds give a 42x42 oval.
        rect.inset(paint.getStrokeWidth(), paint.getStrokeWidth());
        // The arc starts at -60 degrees and sweeps 300, so the gap spans from -120 to -60 degrees.
        canvas.drawArc(rect, -60f, 300f, false, paint);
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
