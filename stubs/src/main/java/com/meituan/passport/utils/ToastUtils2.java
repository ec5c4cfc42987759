/*
 * Stand-in for the passport (account) SDK's toasts: a red warning is a bar over the given view.
 */
package com.meituan.passport.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;

public final class ToastUtils2 {

    private ToastUtils2() {
    }

    public static Snackbar showRedWarning(View view, int messageRes) {
        Snackbar bar = Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG);
        bar.getView().setBackgroundColor(Color.RED);
        return bar;
    }
}
