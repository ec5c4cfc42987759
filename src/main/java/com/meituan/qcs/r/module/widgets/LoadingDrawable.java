/*
 * Draws a quarter-width line along its bottom edge that slides across while the drawable is
 * started. start records the start time and schedules a runnable that invalidates every 16 ms and
 * reschedules itself until stop is called. draw turns the elapsed time into a position within a
 * 1.5 s cycle, shifted by offset. Scheduling reaches the host through the drawable's callback.
 */
package com.meituan.qcs.r.module.widgets;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A button background that shows work in progress: a line of the given colour and width runs
 * along the bottom edge while the drawable is started. The offset moves the line's start.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    private static final long FRAME_MILLIS = 16;
    private static final long CYCLE_MILLIS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int offset;
    private long startTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Redraws first, so the frame that runs after stop still paints the resting line.
            invalidateSelf();
            if (running) {
                scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MILLIS);
            }
        }
    };

    public LoadingDrawable(int color, int strokeWidth) {
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // When stopped, progress is 0 and the line rests at offset. For example, 750 ms into a
        // cycle gives 0.5.
        float progress = running ? ((SystemClock.uptimeMillis() - startTime) % CYCLE_MILLIS) / (float) CYCLE_MILLIS : 0f;
        float width = bounds.width();
        // The position wraps within the width, and taking the max with 1 avoids a zero divisor for
        // empty bounds. For example, with width 400, offset 100 and progress 0.5, start is left +
        // 300.
        float start = bounds.left + (offset + progress * width) % Math.max(width, 1f);
        // The line is a quarter of the width and is clipped at the right edge instead of wrapping.
        // In that example it runs from left + 300 to right.
        canvas.drawLine(start, bounds.bottom, Math.min(start + width / 4, bounds.right), bounds.bottom, paint);
    }

    @Override
    public void start() {
        // Prevents a second frame chain and keeps the current cycle from restarting.
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(frame, SystemClock.uptimeMillis() + FRAME_MILLIS);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(frame);
    }

    @Override
    public boolean isRunning() {
        return running;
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
