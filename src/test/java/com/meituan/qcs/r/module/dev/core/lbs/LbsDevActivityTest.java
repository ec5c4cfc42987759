/*
 * Opens the location debug page the way a user does, through the dev page's button. It checks that
 * a committed mock coordinate replaces the device's fix in LocationManager2 and that the choices
 * are restored the next time the page opens. It also checks that committing without coordinates
 * stores nothing. Every controller opened is kept in a list so teardown can close it, and teardown
 * also turns mock location off and clears the stored settings, because both outlive a single test.
 */
package com.meituan.qcs.r.module.dev.core.lbs;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.ui.DevActivity;
import com.meituan.qcs.rider.location.LocatingApplication;
import com.meituan.qcs.rider.location.LocationManager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The location debug page, opened from the dev page's "more tools" button, on a device with
 * location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocatingApplication.class)
public class LbsDevActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAndForget() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Mock state lives in LbsManager and in shared preferences, outside the activities, so
        // without this reset one test's mock coordinates would reach the next.
        LbsManager.getInstance().setMockLocationEnabled(app, false);
        new MockLocationSettings(app).preferences.edit().clear().apply();
    }

    private LbsDevActivity openFromDevPage() {
        ActivityController<DevActivity> dev = Robolectric.buildActivity(DevActivity.class).setup();
        opened.add(dev);
        dev.get().findViewById(R.id.btn_add_function).performClick();
        // The click does not open the page itself; Robolectric only records the intent. That
        // intent is resolved against the manifest here and then used to build the page, so a
        // changed target or filter fails at this assertion.
        Intent moreTools = Shadows.shadowOf(dev.get()).getNextStartedActivity();
        assertEquals(LbsDevActivity.class.getName(), moreTools.resolveActivity(app.getPackageManager()).getClassName());
        ActivityController<LbsDevActivity> lbs = Robolectric.buildActivity(LbsDevActivity.class, moreTools).setup();
        opened.add(lbs);
        return lbs.get();
    }

    @Test
    public void mockLocationReplacesTheDevicesFixesAndChoicesAreShownAgain() {
        LbsDevActivity lbs = openFromDevPage();
        ((RadioButton) lbs.findViewById(R.id.btn_map_sdk_gd)).setChecked(true);
        ((Switch) lbs.findViewById(R.id.btn_mock_location)).setChecked(true);
        ((TextView) lbs.findViewById(R.id.et_mock_location_lat)).setText("31.2");
        ((TextView) lbs.findViewById(R.id.et_mock_location_lng)).setText("121.5");
        lbs.findViewById(R.id.btn_mock_location_commit).performClick();

        // A device fix arrives after the commit, and the location read back must still be the mock
        // one, flagged as mock, not 39.9/116.4.
        deviceFix(39.9, 116.4, 40f);
        QcsLocation location = LocationManager2.getInstance().getLocation();
        assertTrue(location.mock);
        assertEquals(31.2, location.getLatitude(), 1e-9);
        assertEquals(121.5, location.getLongitude(), 1e-9);

        // A fresh page must restore the radio button, the switch and the latitude from storage,
        // not from the first page's views.
        LbsDevActivity again = openFromDevPage();
        assertTrue(((RadioButton) again.findViewById(R.id.btn_map_sdk_gd)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.btn_mock_location)).isChecked());
        assertEquals("31.2", ((TextView) again.findViewById(R.id.et_mock_location_lat)).getText().toString());
    }

    @Test
    public void commitWithoutCoordinatesOnlyAsksForThem() {
        LbsDevActivity lbs = openFromDevPage();
        ((Switch) lbs.findViewById(R.id.btn_mock_location)).setChecked(true);
        ((TextView) lbs.findViewById(R.id.et_mock_location_lat)).setText("");
        lbs.findViewById(R.id.btn_mock_location_commit).performClick();
        assertEquals("请输入经纬度", ShadowToast.getTextOfLatestToast());
        // Reads the stored latitude through a new settings object; 0 shows that nothing from this
        // commit was kept.
        assertEquals(0d, new MockLocationSettings(app).getMockLatitude(), 0d);
    }
}
