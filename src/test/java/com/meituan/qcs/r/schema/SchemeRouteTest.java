/*
 * Checks which activity SchemeRouterActivity starts for an app link, and which links start none.
 * The open helper first asserts that the manifest resolves an ACTION_VIEW intent for the link to
 * the router. It then runs the router on that intent, asserts that the router finishes itself, and
 * returns the next activity started on the application, or null. Further tests cover known paths
 * with their extras, paths missing required parameters, and links handed to IWebViewService.
 */
package com.meituan.qcs.r.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.schema.router.SchemeRouterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A route link opens the screen it names through the router activity of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouteTest {

    private static Intent open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        Application app = RuntimeEnvironment.getApplication();
        // the manifest names the router for the app's links
        assertEquals(SchemeRouterActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // setup takes the router through create, start and resume, so routing and finishing have
        // both happened before the checks.
        SchemeRouterActivity router = Robolectric.buildActivity(SchemeRouterActivity.class, view).setup().get();
        // The router finishes even when it starts nothing, because open also asserts this for the
        // unknown paths that return null.
        assertTrue(router.isFinishing());
        // getNextStartedActivity removes what it returns, so each open call sees only the activity
        // its own link started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void knownPathsOpenTheirScreens() {
        Intent started = open("providerapp://app.provider.example/OrderListeningSetting");
        assertEquals("com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity", started.getComponent().getClassName());
        // The router adds FLAG_ACTIVITY_NEW_TASK to the intent it starts.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        started = open("providerapp://app.provider.example/ugc?from=2&orderId=o7&naviData=%7B%22a%22%3A1%7D");
        assertEquals("com.meituan.qcs.r.module.ugcreport.core.UgcReportActivity", started.getComponent().getClassName());
        // Query parameters become typed extras: from=2 is read as the int 2, and the URL-encoded
        // naviData arrives decoded as {"a":1}.
        assertEquals(2, started.getIntExtra("extra_from", 0));
        assertEquals("o7", started.getStringExtra("extra_order_id"));
        assertEquals("{\"a\":1}", started.getStringExtra("extra_navi_data"));

        // a web page of a listed host opens the page that the link's url names
        started = open("providerapp://app.provider.example/Web?url=https%3A%2F%2Fkf.support.example%2Fhelp%3Fa%3D1");
        assertEquals("com.meituan.qcs.r.module.knb.view.WebViewActivity", started.getComponent().getClassName());
        // The url parameter is decoded once, so its own query "?a=1" survives intact.
        assertEquals("https://kf.support.example/help?a=1", started.getStringExtra("extra_url"));

        assertEquals("com.meituan.qcs.r.module.homepage.oil.OilCzbActivity",
                open("providerapp://app.provider.example/czbOil").getComponent().getClassName());
        assertEquals("com.meituan.qcs.r.module.dev.ui.DevActivity",
                open("providerapp://app.provider.example/debugHome").getComponent().getClassName());
    }

    @Test
    public void unknownPathsAndPathsWithoutTheirParametersOpenNothing() {
        // An unknown path starts no activity, and open returns null.
        assertNull(open("providerapp://app.provider.example/noSuchPage"));
        // the heat-map navigation needs both lat and lng
        assertNull(open("providerapp://app.provider.example/QcsHeatNav?lat=39.9"));
        // SOS needs the order
        assertNull(open("providerapp://app.provider.example/SosInTrip"));
        // a chat session needs its category
        assertNull(open("providerapp://app.provider.example/sessionDetail?chatId=5001&peerUid=0"));
    }

    @Test
    public void anAppLinkHandedToTheWebServiceOpensItsScreenAWebLinkOnlyItsPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Looks up the web service through ServiceLocator, not through the router activity.
        IWebViewService web = ServiceLocator.getService(IWebViewService.class);
        web.handleUrl(app, "providerapp://app.provider.example/czbOil");
        assertEquals("com.meituan.qcs.r.module.homepage.oil.OilCzbActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The same czbOil path under an https host does not reach OilCzbActivity; the link opens
        // in WebViewActivity instead.
        web.handleUrl(app, "https://h5.example.com/czbOil");
        assertEquals("com.meituan.qcs.r.module.knb.view.WebViewActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each handleUrl call started exactly one activity, so nothing is left in the queue.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
