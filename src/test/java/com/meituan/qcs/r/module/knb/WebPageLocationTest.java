/*
 * Robolectric tests of a web page asking the app for its location and city through the JS bridge.
 * openPage starts a local location server on a free port and points LocationClient at it through a
 * system property. It then opens the page through IWebViewService, builds WebViewActivity from the
 * recorded intent and keeps the fragment's WebView. call invokes a bridge method with callback id
 * "cb-" + method and idles the main looper; answer then parses the JSON that the last evaluated
 * script passed to that callback, or returns null. stopServer finishes pending locate work first
 * and only then clears the property and stops the server.
 */
package com.meituan.qcs.r.module.knb;

import static com.meituan.qcs.rider.location.LocatingApplication.deviceFix;
import static com.meituan.qcs.roc.android.TestSupport.await;
import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.dianping.titans.js.JsBridge;
import com.meituan.android.common.locate.LocationClient;
import com.meituan.android.common.locate.locator.NetworkLocatorTest;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.knb.view.KNBFragment;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.rider.location.LocationManager2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.Arrays;

import standin.locate.LocateServer;

/**
 * A web page asks the app where the phone is (getLocation) and in which city (getCity), on a
 * device with location granted where the Meituan location SDK is allowed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetworkLocatorTest.MtLocatingApplication.class)
public class WebPageLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocateServer server;
    private WebView webView;

    @Before
    public void openPage() throws Exception {
        // Port 0 lets the system pick a free port; address() reports the one actually bound.
        server = LocateServer.start(0);
        // The property names the server for LocationClient.SERVER_SETTING; stopServer clears it so
        // later tests don't inherit it.
        System.setProperty(LocationClient.SERVER_SETTING, server.address());
        ServiceLocator.getService(IWebViewService.class).openUrl(app, "https://h5.example.com/city");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The web fragment lives in R.id.fragment_stub; the WebView comes from its web handler.
        webView = ((KNBFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub)).getWebHandler().getWebView();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Pending locate work is finished while the server still runs, before the property and the
        // server are removed.
        NetworkLocatorTest.finishLocateWork();
        System.clearProperty(LocationClient.SERVER_SETTING);
        server.stop();
    }

    /** The page's call; the answer it has received so far, or null. */
    private JSONObject call(String method) throws Exception {
        ((JsBridge) shadowOf(webView).getJavascriptInterface(JsBridge.NAME)).invoke(method, "{}", "cb-" + method);
        shadowOf(Looper.getMainLooper()).idle();
        return answer("cb-" + method);
    }

    private JSONObject answer(String callbackId) throws Exception {
        // Only the last evaluated script is checked, so an answer is found only while no later
        // script has run.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "window.KNB_CALLBACK(" + JSONObject.quote(callbackId) + ", ";
        int start = script == null ? -1 : script.indexOf(prefix);
        // A missing script or prefix gives null. Otherwise the prefix and the final character are
        // cut off, e.g. window.KNB_CALLBACK("cb-getCity", {...}) leaves {...}.
        return start < 0 ? null : new JSONObject(script.substring(start + prefix.length(), script.length() - 1));
    }

    @Test
    public void getLocationAnswersWithTheDevicesNextFix() throws Exception {
        // With no fix yet, getLocation gets no answer; the pending call is answered once the fix
        // below arrives.
        assertEquals(null, call("getLocation"));
        deviceFix(31.2, 121.5, 25f);
        // The answer is read without calling again, since the fix completes the earlier call.
        JSONObject answer = answer("cb-getLocation");
        assertEquals("success", answer.getString("status"));
        assertEquals(31.2, answer.getJSONObject("result").getDouble("lat"), 1e-9);
        assertEquals(121.5, answer.getJSONObject("result").getDouble("lng"), 1e-9);
        // The once-location report must be logged with source 3 in its payload.
        assertTrue(messages("CarrierLogger").stream().anyMatch(message ->
                message.startsWith("report qcs_location/once_location_report") && message.contains("\"source\":3")));
    }

    @Test
    public void getCityFailsWithoutACityAndAnswersTheCityOfTheFix() throws Exception {
        // With no city known yet, getCity answers at once with fail.
        assertEquals("fail", call("getCity").getString("status"));

        // Two Wi-Fi scan results are placed on the shadow WifiManager so the network locator has
        // data to send to the server.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                new WifiScanResultBuilder().setBssid("a4:56:02:11:20:01").setSsid("\"ap\"").setRssi(-45).setFrequency(2412).build(),
                new WifiScanResultBuilder().setBssid("a4:56:02:11:20:02").setSsid("\"ap\"").setRssi(-60).setFrequency(2412).build()));
        NetworkLocatorTest.useMeituanSdk();
        // await waits until LocationManager2 holds city info; only then is getCity called again.
        await(() -> LocationManager2.getInstance().getCityInfo() != null);
        JSONObject city = call("getCity");
        assertEquals("success", city.getString("status"));
        assertEquals("北京", city.getJSONObject("result").getString("cityName"));
        assertEquals("1", city.getJSONObject("result").getString("cityCode"));
        // A success answer carries no errorMsg field.
        assertFalse(city.getJSONObject("result").has("errorMsg"));
        assertTrue(LocationManager2.getInstance().getLocation().isValid());
    }
}
