package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

/**
 * Lets a verification page hand an event to its host, e.g. a help page to open (code 2147483644,
 * its address under "wenview_url").
 */
public interface FragmentCallback {
    void dispatch(String requestCode, int code, Bundle extra);
}
