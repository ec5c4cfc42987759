package com.meituan.qcs.r.module.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * The string resource filled with the arguments, as {@link android.content.res.Resources#getString(int, Object...)}.
     */
    public String formatString(@StringRes int res, Object... args) {
        return getResources().getString(res, args);
    }

    public String getResString(@StringRes int res) {
        return getResources().getString(res);
    }
}
