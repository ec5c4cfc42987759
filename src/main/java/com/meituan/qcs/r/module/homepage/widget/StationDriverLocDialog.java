/*
 * Keeps one reusable alert dialog for a station driver. setData stores the text to show, show
 * builds the dialog on first use and refreshes its title and message, hide closes it, and destroy
 * closes it and drops it so the next show builds a fresh one.
 */
package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocationModel;

/**
 * Tells a station driver where to be; shown and hidden as the back end says.
 */
public class StationDriverLocDialog {

    private final Activity activity;
    private AlertDialog dialog;
    private StationDriverLocationModel data;

    public StationDriverLocDialog(Activity activity) {
        this.activity = activity;
    }

    public void setData(StationDriverLocationModel data) {
        this.data = data;
    }

    public void show() {
        if (dialog == null) {
            // Built only once; the positive button has no listener, so pressing it just closes the
            // dialog.
            dialog = new AlertDialog.Builder(activity)
                    .setPositiveButton(R.string.i_know, null)
                    .create();
        }
        // Null data keeps whatever title and text the dialog already had.
        if (data != null) {
            dialog.setTitle(data.title);
            dialog.setMessage(data.content);
        }
        // A call while already showing only refreshes the text, and a finishing activity gets no
        // new dialog.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        hide();
        dialog = null;
    }
}
