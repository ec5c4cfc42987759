/*
 * Stands in for the IM UI SDK's base screen: an AppCompat activity that applies the SDK's theme
 * once its views are built (initTheme) through onThemeChanged.
 */
package com.sankuai.xm.imui.base;

import android.support.v7.app.AppCompatActivity;

import com.sankuai.xm.imui.theme.Theme;

public class BaseActivity extends AppCompatActivity {

    private final Theme theme = new Theme();

    protected void initTheme() {
        onThemeChanged(theme);
    }

    public void onThemeChanged(Theme theme) {
    }
}
