/*
 * Stand-in for the passport (account) SDK's alphabet bar beside its country list: the index
 * letters drawn top to bottom; a touch tells the listener the position of the letter under it.
 */
package com.meituan.passport.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class QuickAlphabeticBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] alphas = new String[0];
    private OnTouchingLetterChangedListener listener;
    private int current = -1;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Colour and size (sp) of the letters. */
    public void setLetterStyle(int color, int textSize) {
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setAlphas(String[] alphas) {
        this.alphas = alphas == null ? new String[0] : alphas;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (alphas.length == 0) {
            return;
        }
        float cell = (float) getHeight() / alphas.length;
        for (int i = 0; i < alphas.length; i++) {
            canvas.drawText(alphas[i], getWidth() / 2f, cell * i + cell / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (alphas.length == 0 || getHeight() == 0) {
            return false;
        }
        int position = Math.min(alphas.length - 1, Math.max(0, (int) (event.getY() / getHeight() * alphas.length)));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            current = -1;
        } else if (position != current) {
            current = position;
            if (listener != null) {
                listener.onTouchingLetterChanged(position);
            }
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(int position);
    }
}
