package com.meituan.qcs.r.module.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base for app screens (minimal form for the web and WeChat screens; the full one comes with the
 * splash work).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Hook for subclasses; returning false keeps the plain base context.
     */
    public boolean isDynamicStringEnabled() {
        return true;
    }
}
