package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;

/**
 * The popup of the title from which the driver switches providers; the provider list itself is
 * the provider select page.
 */
public class ProviderSwitchPopup {

    public ProviderSwitchPopup(Activity activity) {
    }
}
