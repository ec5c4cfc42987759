package com.meituan.android.yoda.util;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Closes the verification page that an activity shows, once the page has given its result.
 */
public final class YodaDialogManager {
    /** The tag of the verification page in its activity. */
    public static final String PAGE_TAG = "yoda_page";

    private static final YodaDialogManager INSTANCE = new YodaDialogManager();

    public static YodaDialogManager getInstance() {
        return INSTANCE;
    }

    public void dismiss(Activity activity) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        Fragment page = manager.findFragmentByTag(PAGE_TAG);
        if (page != null && !manager.isStateSaved()) {
            manager.popBackStack(PAGE_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
