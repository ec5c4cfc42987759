package com.meituan.android.common.locate.locator;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.CellInfoLte;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.google.gson.JsonObject;
import com.meituan.android.common.locate.LocationClient;
import com.meituan.android.common.locate.provider.ApplicationInfoProvider;
import com.meituan.android.common.locate.provider.BleInfoProvider;
import com.meituan.android.common.locate.provider.CellInfoProvider;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.provider.WifiInfoHelper;
import com.meituan.android.common.locate.provider.WifiInfoProvider2;
import com.meituan.android.common.locate.util.DelayedExecutor;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.meituan.MTLocationProvider;
import com.meituan.qcs.android.location.switchh.SwitchLocationProvider;
import com.meituan.qcs.r.module.config.util.PreferenceStore;
import com.meituan.qcs.rider.location.AppContext;
import com.meituan.qcs.rider.location.LocatingApplication;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.rider.location.LocationManager3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.WifiScanResultBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.locate.LocateServer;

/**
 * The network locator as the app runs it when the Meituan location SDK is allowed and chosen: the
 * Wi-Fi and cell readings (fed through Robolectric's shadows) go to the local locate server, and its
 * answer (position and city) becomes the app's location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetworkLocatorTest.MtLocatingApplication.class)
public class NetworkLocatorTest {

    /** The app on a device where the Meituan location SDK is allowed. */
    public static class MtLocatingApplication extends LocatingApplication {
        @Override
        public void onCreate() {
            resetLocateSdk();
            PreferenceStore.getInstance(this).putBoolean("allow_init_mt_locate", true);
            super.onCreate();
        }
    }

    /**
     * Robolectric runs the tests of one configuration in one class loader: drop the locate SDK's
     * process-wide state of an earlier test's app, as a new process would.
     */
    static void resetLocateSdk() {
        try {
            ReflectionHelpers.setStaticField(MTLocationProvider.class, "loaderFactory", null);
            for (Class<?> type : new Class<?>[]{WifiInfoHelper.class, WifiInfoProvider2.class, RadioInfoProvider.class,
                    CellInfoProvider.class, BleInfoProvider.class, ApplicationInfoProvider.class, TaskExecutor.class, DelayedExecutor.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private LocateServer server;

    @Before
    public void startServer() throws Exception {
        server = LocateServer.start(0);
        System.setProperty(LocationClient.SERVER_SETTING, server.address());
    }

    @After
    public void stopServer() throws InterruptedException {
        finishLocateWork();
        System.clearProperty(LocationClient.SERVER_SETTING);
        server.stop();
    }

    static ScanResult ap(String bssid, int rssi) {
        return new WifiScanResultBuilder().setBssid(bssid).setSsid("\"ap\"").setRssi(rssi).setFrequency(2412).build();
    }

    static void wifi(ScanResult... results) {
        Context app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(results));
    }

    /**
     * Switches the app to the Meituan SDK, as the location debug screen does. The SDK's worker
     * waits until the switch has returned: the cell trigger registers there, and Robolectric's
     * telephony service calls its listener at once, so its call always finds the locator's first
     * locate under way.
     */
    public static void useMeituanSdk() throws InterruptedException {
        CountDownLatch switched = holdExecutor();
        try {
            AppContext.getInstance(RuntimeEnvironment.getApplication()).switchProvider.switchTo(MTLocationProvider.providerName);
        } finally {
            switched.countDown();
        }
    }

    /** Keeps the SDK's worker busy until the returned latch is counted down. */
    private static CountDownLatch holdExecutor() {
        CountDownLatch latch = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(() -> {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        return latch;
    }

    /**
     * Waits until the SDK's worker has done what the test started (a locate under way, the saving
     * of a fix) and the main looper has taken its results, so that nothing of it reaches the next
     * test's server.
     */
    public static void finishLocateWork() throws InterruptedException {
        for (int round = 0; round < 2; round++) {
            CountDownLatch done = new CountDownLatch(1);
            TaskExecutor.getInstance().execute(done::countDown);
            assertTrue(done.await(30, TimeUnit.SECONDS));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs the main looper until the Meituan SDK's answer (a fix or none) has reached the app's
     * location client; gives the app's location.
     */
    static QcsLocation awaitLocation() {
        await(() -> MTLocationProvider.providerName.equals(
                LocationManager3.getLocationClient(RuntimeEnvironment.getApplication()).getLastLocation().source));
        return LocationManager2.getInstance().getLocation();
    }

    @Test
    public void wifiReadingsAreLocatedByTheServerWithTheirCity() throws Exception {
        wifi(ap("a4:56:02:11:20:01", -45), ap("a4:56:02:11:20:02", -60), ap("a4:56:02:11:20:03", -70), ap("00:11:22:33:44:55", -50));
        useMeituanSdk();
        QcsLocation location = awaitLocation();

        assertTrue(location.isValid());
        assertEquals("mt", location.source);
        assertEquals("network", location.getProvider());
        // the server's centroid (WGS-84) handed out in GCJ-02: a few hundred metres east
        assertEquals(39.9088, location.getLatitude(), 0.003);
        assertEquals(116.4038, location.getLongitude(), 0.003);
        assertEquals(30f, location.getAccuracy(), 0.01);
        assertEquals("北京", location.city);
        assertEquals("1", location.cityId);
        assertEquals("北京市东城区天安门广场", location.address);

        JsonObject request = server.requests().get(0);
        assertEquals(4, request.getAsJsonArray("wifi_towers").size());
        assertEquals("a4:56:02:11:20:01", request.getAsJsonArray("wifi_towers").get(0).getAsJsonObject().get("bssid").getAsString());
        assertTrue(request.get("query").getAsString().contains("userid="));
    }

    @Test
    public void anAccessPointGoesWithTheSecondsSinceItWasSeen() throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ScanResult seen = ap("a4:56:02:11:20:01", -45);
        seen.timestamp = (SystemClock.elapsedRealtime() - 5000) * 1000;
        wifi(seen);
        useMeituanSdk();
        awaitLocation();
        assertEquals(5, server.requests().get(0).getAsJsonArray("wifi_towers").get(0).getAsJsonObject().get("age").getAsLong());
    }

    @Test
    public void withoutWifiOrCellReadingsNoRequestIsMadeAndNoFixArrives() throws Exception {
        useMeituanSdk();
        QcsLocation location = awaitLocation();
        assertFalse(location.isValid());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void cellReadingsLocateFirstAndANewWifiScanLocatesAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CellInfoLte cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4177).setCi(20941).build()).build();
        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setAllCellInfo(Collections.singletonList(cell));
        useMeituanSdk();
        QcsLocation byCell = awaitLocation();
        assertEquals(500f, byCell.getAccuracy(), 0.01);
        assertEquals("460-0-4177-20941", cellId(server.requests().get(0)));

        // the next window of the app's client; then the system's scan-results broadcast: the
        // locator asks again, now with the access points
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wifi(ap("a4:56:02:11:20:01", -45));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await(() -> LocationManager2.getInstance().getLocation().getAccuracy() <= 30f);
        assertEquals(2, server.requests().size());
        assertEquals(30f, LocationManager2.getInstance().getLocation().getAccuracy(), 0.01);
    }

    @Test
    public void aCellChangeAfterTheSwitchBackLocatesNoMore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        wifi(ap("a4:56:02:11:20:01", -45));
        // the app switches to the Meituan SDK and back while the SDK's worker is still busy
        SwitchLocationProvider switcher = AppContext.getInstance(app).switchProvider;
        String previous = switcher.getProviderInfo().substring("switch:".length());
        CountDownLatch busy = holdExecutor();
        switcher.switchTo(MTLocationProvider.providerName);
        switcher.switchTo(previous);
        busy.countDown();
        finishLocateWork();
        int sent = server.requests().size();

        Shadows.shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(new GsmCellLocation());
        finishLocateWork();
        assertEquals(sent, server.requests().size());
    }

    @Test
    public void anAnswerWithoutAFixLeavesTheAppWithoutLocation() throws Exception {
        // access points the server does not know: it answers code 404, the locator status 5
        wifi(ap("02:00:00:aa:bb:cc", -40));
        useMeituanSdk();
        QcsLocation location = awaitLocation();
        assertEquals(1, server.requests().size());
        assertFalse(location.isValid());
    }

    static String cellId(JsonObject request) {
        JsonObject tower = request.getAsJsonArray("cell_towers").get(0).getAsJsonObject();
        return tower.get("mcc").getAsInt() + "-" + tower.get("mnc").getAsInt() + "-" + tower.get("lac").getAsInt() + "-" + tower.get("cid").getAsLong();
    }

    @Test
    public void beaconsOfTheBleScanGoWithTheNextRequest() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        wifi(ap("a4:56:02:11:20:01", -45));
        useMeituanSdk();
        awaitLocation();

        // the BLE scan of the locator's provider trigger starts every 30 s (on the SDK's looper
        // thread) and runs 10 s
        ShadowBluetoothLeScanner scanner = Shadows.shadowOf(adapter.getBluetoothLeScanner());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Shadows.shadowOf(DelayedExecutor.getInstance().getLooper()).idle();
        assertEquals(1, scanner.getScanCallbacks().size());
        byte[] iBeacon = new byte[30];
        System.arraycopy(new byte[]{2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15}, 0, iBeacon, 0, 9);
        Arrays.fill(iBeacon, 9, 25, (byte) 0xab);
        System.arraycopy(new byte[]{0, 7, 0, 9, (byte) 0xc5}, 0, iBeacon, 25, 5);
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ReflectionHelpers.ClassParameter.from(byte[].class, iBeacon));
        android.bluetooth.le.ScanResult result = new android.bluetooth.le.ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:01"), record, -60, 0);
        scanner.getScanCallbacks().iterator().next().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(scanner.getScanCallbacks().isEmpty());

        // the next request carries the beacon (the SDK's worker reads the scan's devices first)
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await(() -> server.requests().size() == 2);
        JsonObject extras = server.requests().get(1).getAsJsonObject("extras");
        String beacons = extras == null || !extras.has("beacon_info") ? "" : extras.get("beacon_info").getAsString();
        assertTrue(beacons, beacons.startsWith("ABABABAB-ABAB-ABAB-ABAB-ABABABABABAB,7,9,-60,-59,AA:BB:CC:DD:EE:01*"));
    }
}
