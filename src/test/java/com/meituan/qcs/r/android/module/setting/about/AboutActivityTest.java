/*
 * Opens the about page with the intent from the registry's settings router, then checks what the
 * app's setting hooks put on it: the first agreement URL as the first row, and a dev entry hidden
 * by default. A long press on the launcher icon unlocks that entry, whose click starts the dev
 * page by intent action. The unlock is stored, so a freshly opened page shows the entry too. That
 * stored flag lives in a named ConfigStore, so @After turns it off to keep the next test locked.
 */
package com.meituan.qcs.r.android.module.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.roc.android.AgreementProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The about page as the settings router opens it, with the app's setting hooks (agreements, dev
 * entry) from the registry.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void lockDevEntry() {
        ConfigStore.getStore("com.meituan.qcs.roc.android.debug").putBoolean("dev_enabled", false);
    }

    private AboutActivity open() {
        // Uses the router's intent rather than one built here, so the test also covers the extras
        // the router adds.
        Intent intent = ServiceLocator.get(ISettingRouter.class).getAboutIntent(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheAgreementsAndALongPressUnlocksTheDevTools() {
        AboutActivity about = open();
        LinearLayout agreements = about.findViewById(R.id.ll_agreements);
        // Compared with a fresh AgreementProvider's first URL, so the page lists the URLs in
        // provider order.
        assertEquals(new AgreementProvider().getAgreementUrls().get(0), ((TextView) agreements.getChildAt(0)).getText().toString());
        View dev = about.findViewById(R.id.tv_dev);
        assertEquals(View.GONE, dev.getVisibility());

        about.findViewById(R.id.iv_launcher).performLongClick();
        dev.performClick();
        // The dev page is started by implicit action, not by class, so only the action is checked.
        assertEquals("com.meituan.qcs.r.intent.DevActivity", Shadows.shadowOf(about).getNextStartedActivity().getAction());
        // stored: the entry is there when the page opens again
        assertTrue(open().findViewById(R.id.tv_dev).getVisibility() == View.VISIBLE);
    }
}
