package com.meituan.android.yoda.util;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * View helpers of the verification pages.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The height of the text's bounds in the paint.
     */
    public static float getTextHeight(Paint paint, String text, Rect bounds) {
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    public static float getTextHeight(Paint paint, String text) {
        return getTextHeight(paint, text, new Rect());
    }

    public static void showSoftInput(View view) {
        KeyboardUtil.showKeyboard(view);
    }

    /**
     * A page that is shown again gets its view laid out anew.
     */
    public static void onShown(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }

    public static void refreshRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public static void applyTitleStyle(TextView title) {
        if (title != null) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
