package com.meituan.qcs.r.module.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base for app screens (minimal form for the navigation, heat-map and bill screens; the full base
 * with toolbar set-up and start-phase marks comes with the splash issue).
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Subclass hook to fill in the toolbar config.
     */
    public void configureToolbar(ToolbarConfig config) {
    }
}
