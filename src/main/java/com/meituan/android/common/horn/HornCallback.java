package com.meituan.android.common.horn;

/**
 * Told when the config of a Horn type arrives: enable is true when a config was delivered, result
 * holds it.
 */
public interface HornCallback {

    void onChanged(boolean enable, String result);
}
