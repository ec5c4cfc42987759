/*
 * Builds one JSON text that describes the device. getFingerprint first counts the call in the
 * shared cache and records the package name under a lock. It then reads three system managers once
 * and builds an ordered map from JSON key to InfoSupplier, so several suppliers share those
 * managers. Each supplier is called once, in the order it was put, and its value goes through
 * toJson. The accelerometer samples of the DeviceInfoProvider are added last. collectTask fills
 * resultList with sensor names at most once, on whatever thread runs it, and the public getters
 * below each read a single value.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.InputDevice;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.common.fingerprint.utils.DeviceUtils;
import com.meituan.android.common.fingerprint.utils.HashInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.android.common.fingerprint.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Assembles the device fingerprint: asks every supplier for its value, the device's own and those
 * the app's DeviceInfoProvider gives, and writes them as one JSON text. The system managers some
 * suppliers read are taken from their suppliers first.
 */
public final class FingerprintSource {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Values kept for the whole process: how many fingerprints were built, the app's package name,
     * a token (none is issued in this app) and the signing hash once read.
     */
    public static final Cache cache = new Cache();

    /**
     * 1 when an su binary was found, 0 when not; null until RootDetector has looked.
     */
    public static Integer rootFlag;

    /**
     * Kept as given: the permission check of getSubscriberId and the hash read of getHashInfo use
     * it, while system services are looked up through appContext.
     */
    public final Context context;
    public final Context appContext;
    public final ExecutorService executor;
    /**
     * A copy-on-write list, so readers can iterate it while collectSensors writes to it;
     * collectSensors fills it in one addAll.
     */
    public final List<String> resultList = new CopyOnWriteArrayList<>();
    /**
     * Wraps collectSensors so that it can be handed to an executor such as the one below.
     */
    public final Runnable collectTask = new Runnable() {
        @Override
        public void run() {
            collectSensors();
        }
    };

    private final DeviceInfoProvider provider;

    public FingerprintSource(Context context, DeviceInfoProvider provider) {
        this.context = context;
        Context application = context.getApplicationContext();
        // When getApplicationContext returns null, the given context is used, so appContext is
        // never null as long as context is not.
        this.appContext = application != null ? application : context;
        this.provider = provider;
        // One worker thread, marked daemon so it does not keep the JVM alive; tasks run one after
        // another in the order they are submitted.
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "fingerprint-collect");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * The fingerprint as JSON text. A field whose supplier fails is written as DeviceUtils.defaultValue.
     */
    public String getFingerprint() {
        // The lock makes the read-modify-write of count atomic, so two concurrent calls do not
        // lose an increment; the first call turns null into 1, the next into 2.
        synchronized (cache) {
            cache.count = cache.count == null ? 1 : cache.count + 1;
            cache.name = appContext.getPackageName();
        }
        // valueOf turns a RuntimeException into null, so a supplier may later receive a null
        // manager; getTelephonyInfo, for example, answers DeviceUtils.defaultValue for a null
        // manager.
        TelephonyManager telephonyManager = (TelephonyManager) valueOf(TelephonyManagerProvider.create(this));
        WifiManager wifiManager = (WifiManager) valueOf(WifiManagerProvider.create(this));
        ConnectivityManager connectivityManager = (ConnectivityManager) valueOf(ConnectivityManagerSupplier.create(this));

        // A LinkedHashMap keeps insertion order, so suppliers are called in the order they are
        // put; every key is distinct, so no entry overwrites another.
        Map<String, InfoSupplier> suppliers = new LinkedHashMap<>();
        suppliers.put("version", StringValueProvider.create("1"));
        suppliers.put("os", PlatformNameProvider.getInstance());
        suppliers.put("osVersion", OsVersion.getInstance());
        suppliers.put("brand", BuildBrandProvider.getInstance());
        suppliers.put("manufacturer", ManufacturerSupplier.create(this));
        suppliers.put("model", DeviceModel.getInstance());
        suppliers.put("device", DeviceInfoString.getInstance());
        suppliers.put("display", BuildDisplayProvider.getInstance());
        suppliers.put("buildFingerprint", BuildFingerprintProvider.getInstance());
        suppliers.put("hardware", SystemInfoSupplier.getInstance());
        suppliers.put("cpu", DefaultProviderValue.getInstance());
        suppliers.put("cpuCount", NumberProvider.getInstance());
        suppliers.put("memory", NumericInfo.create(this));
        suppliers.put("screen", FingerprintProvider.create(this));
        suppliers.put("locale", ComputedInfoSupplier.getInstance());
        suppliers.put("androidId", ProcessedFieldProvider.create(this));
        suppliers.put("imei", DeviceIdProvider.create(this, telephonyManager));
        suppliers.put("imsi", SubscriberIdProvider.create(this, telephonyManager));
        suppliers.put("phone", PhoneNumberProvider.create(this, telephonyManager));
        suppliers.put("simOperator", TelephonyInfoProvider.create(this, telephonyManager));
        suppliers.put("networkOperator", NetworkOperatorInfo.create(telephonyManager));
        suppliers.put("roaming", RoamingSupplier.create(telephonyManager));
        suppliers.put("simState", SimStateSupplier.create(telephonyManager));
        suppliers.put("networkType", NetworkTypeProvider.create(this, connectivityManager));
        suppliers.put("wifi", WifiInfoProvider.create(this, wifiManager));
        suppliers.put("wifiIp", WifiIpAddressProvider.create(this, wifiManager));
        suppliers.put("wifiList", WifiInfoListProvider.create(this));
        suppliers.put("gps", GpsEnabledSupplier.create(this));
        suppliers.put("battery", BatteryLevel.create(this));
        suppliers.put("batteryStatus", BatteryStatus.create(this));
        suppliers.put("volume", VolumeProvider.create(this));
        suppliers.put("storage", StorageInfoProvider.getInstance());
        suppliers.put("root", RootDetector.getInstance());
        suppliers.put("hook", HookFrameworkDetector.create(this));
        suppliers.put("inputDevices", DeviceListProvider.create(this));
        suppliers.put("sensors", AsyncResultList.create(this));
        suppliers.put("sign", HashInfoSupplier.create(this));
        suppliers.put("installTime", TimestampSupplier.create(this));
        suppliers.put("uptime", UptimeSupplier.create(this));
        suppliers.put("bootTime", UptimeProvider.getInstance());
        suppliers.put("time", TimeProvider.getInstance());
        suppliers.put("count", CachedCountSupplier.getInstance());
        suppliers.put("name", CachedNameSupplier.getInstance());
        suppliers.put("token", CachedTokenSupplier.getInstance());
        suppliers.put("default", ConstantStringProvider.getInstance());
        suppliers.put("pi", PiConstantProvider.getInstance());
        suppliers.put("extra", EmptyListProvider.getInstance());
        // Without a provider these keys are left out of the JSON entirely instead of being written
        // as DeviceUtils.defaultValue.
        if (provider != null) {
            suppliers.put("deviceId", DeviceValueSupplier.create(provider));
            suppliers.put("appId", IdentityValueSupplier.create(provider));
            suppliers.put("channel", EnvironmentValueSupplier.create(provider));
            suppliers.put("platform", SystemValueSupplier.create(provider));
            suppliers.put("product", HardwareValueSupplier.create(provider));
            suppliers.put("sdkType", SoftwareValueSupplier.create(provider));
            suppliers.put("appKey", ProviderStringValue.create(provider));
            suppliers.put("serverTime", ProviderLongValue.create(provider));
            suppliers.put("location", LocationInfoSupplier.create(provider));
        }

        JSONObject fingerprint = new JSONObject();
        try {
            // Only a RuntimeException is caught per entry; a JSONException from toJson or put ends
            // the loop at the outer catch, and only the keys put so far are returned.
            for (Map.Entry<String, InfoSupplier> entry : suppliers.entrySet()) {
                Object value;
                try {
                    value = toJson(entry.getValue().get());
                } catch (RuntimeException e) {
                    value = DeviceUtils.defaultValue;
                }
                fingerprint.put(entry.getKey(), value);
            }
            // getAccelerometerInfos is called twice, once for the null check and once for the
            // copy; iterating an ArrayList copy keeps the loop on a snapshot. Each sample becomes
            // an [x, y, z] array.
            if (provider != null && provider.getAccelerometerInfos() != null) {
                JSONArray samples = new JSONArray();
                for (AccelerometerInfo info : new ArrayList<>(provider.getAccelerometerInfos())) {
                    samples.put(new JSONArray().put(info.x).put(info.y).put(info.z));
                }
                fingerprint.put("acc", samples);
            }
        } catch (JSONException e) {
            // keys are plain names and values are converted above: nothing to recover
        }
        return fingerprint.toString();
    }

    /**
     * Used only for the managers: a failing supplier yields null instead of ending getFingerprint.
     */
    private static Object valueOf(InfoSupplier supplier) {
        try {
            return supplier.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Recursive: a list becomes a JSONArray with each item converted, so nested lists nest; null
     * becomes JSONObject.NULL, and any other type becomes its String.valueOf text. For example,
     * [1, "a", null] becomes [1,"a",null].
     */
    private static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        if (value instanceof LocationInfo) {
            LocationInfo location = (LocationInfo) value;
            return new JSONObject().put("lat", location.latitude).put("lng", location.longitude);
        }
        if (value instanceof HashInfoWithNumber) {
            HashInfoWithNumber hashInfo = (HashInfoWithNumber) value;
            return new JSONObject().put("hash", hashInfo.hash).put("number", hashInfo.number);
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof String) {
            return value;
        }
        return String.valueOf(value);
    }

    /**
     * The lock on resultList keeps two concurrent runs from both filling it; a non-empty list
     * means the names are already there. With no sensors the list stays empty, so a later run
     * queries again.
     */
    private void collectSensors() {
        synchronized (resultList) {
            if (!resultList.isEmpty()) {
                return;
            }
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
            List<String> names = new ArrayList<>();
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
                names.add(sensor.getName());
            }
            // Adding the names in one call copies the backing array once, so readers see all names
            // at once rather than one by one.
            resultList.addAll(names);
        }
    }

    /**
     * The names of the input devices (touch screen, keys, ...).
     */
    public List<String> getDeviceList() {
        List<String> names = new ArrayList<>();
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            // getDevice gives null for an id with no device, for example one removed since
            // getDeviceIds ran; such ids are skipped.
            if (device != null) {
                names.add(device.getName());
            }
        }
        return names;
    }

    /**
     * The hash of the signing certificates, read afresh.
     */
    public HashInfoWithNumber getHashInfo() {
        return HashInfoUtils.getHashInfo(context);
    }

    public String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * The SIM's operator name, or DeviceUtils.defaultValue without a SIM.
     */
    public String getTelephonyInfo(TelephonyManager telephonyManager) {
        // getSimOperatorName is called twice; a null or empty name from either check leads to the
        // default.
        if (telephonyManager == null || TextUtils.isEmpty(telephonyManager.getSimOperatorName())) {
            return DeviceUtils.defaultValue;
        }
        return telephonyManager.getSimOperatorName();
    }

    /**
     * The subscriber id (IMSI), given only with READ_PHONE_STATE and to apps that target below
     * API 29; DeviceUtils.defaultValue otherwise.
     */
    public String getSubscriberId(TelephonyManager telephonyManager) {
        // The checks run in order and short-circuit, so getSubscriberId is called only with a
        // manager, the permission and a target below 29, and it is called again to return the
        // value.
        if (telephonyManager != null
                && PermissionUtils.hasPermission("android.permission.READ_PHONE_STATE", context)
                && context.getApplicationInfo().targetSdkVersion < 29
                && !TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
            return telephonyManager.getSubscriberId();
        }
        return DeviceUtils.defaultValue;
    }

    /**
     * The Wi-Fi networks in reach, strongest first, as "ssid|bssid|level"; empty without the
     * permission.
     */
    public List<String> getConnectedWifiList() {
        WifiManager wifiManager = getWifiManager();
        // The permission is checked against appContext, the same context the manager came from.
        if (wifiManager == null || !PermissionUtils.hasPermission("android.permission.ACCESS_WIFI_STATE", appContext)) {
            return Collections.emptyList();
        }
        // The scan results are copied first so that the sort does not reorder the manager's own
        // list.
        List<ScanResult> results = new ArrayList<>(wifiManager.getScanResults());
        Collections.sort(results, WifiScanLevelComparator.getInstance());
        List<String> list = new ArrayList<>();
        for (ScanResult result : results) {
            // Each entry reads like "ssid|bssid|-52", the last part being the signal level.
            list.add(result.SSID + "|" + result.BSSID + "|" + result.level);
        }
        return list;
    }

    public WifiManager getWifiManager() {
        return (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Language and time zone, as "zh_CN|Asia/Shanghai".
     */
    public static String getInfo() {
        // Locale's toString joins language and country with an underscore, as in "en_US".
        return Locale.getDefault() + "|" + TimeZone.getDefault().getID();
    }

    public static List<Object> getEmptyList() {
        return new ArrayList<>();
    }

    /**
     * The number of processors.
     */
    public static Integer getNumber() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static Long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * When the device booted, in seconds since the epoch.
     */
    public static Long getBootTimeSeconds() {
        // Now minus the time since boot; with now at 5,000,000 ms and 2,000,000 ms elapsed this
        // gives 3,000 s. Integer division drops the remaining milliseconds.
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L;
    }

    /**
     * The media volume as a percentage of its maximum, 0 when unknown.
     */
    public static float getVolumePercent(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0F;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Guards the division below; for example, a volume of 7 with a maximum of 15 gives about
        // 46.67.
        if (max <= 0) {
            return 0.0F;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100.0F / max;
    }

    /**
     * Blocks times block size, in GB with two decimals: "12.50G".
     */
    public static String formatSize(long blocks, long blockSize) {
        // Locale.US keeps "." as the decimal separator whatever the default locale; for example,
        // 3,276,800 blocks of 4,096 bytes are 13,421,772,800 bytes, which gives "12.50G".
        return String.format(Locale.US, "%.2fG", blocks * blockSize / (1024.0 * 1024.0 * 1024.0));
    }

    public static boolean isPackageInstalled(PackageManager packageManager, String packageName) {
        try {
            // Flags of 0 ask only whether the package exists; NameNotFoundException means it is
            // not installed.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The values kept for the process.
     */
    public static final class Cache {
        /**
         * Only count and name are written under the cache lock in getFingerprint; the other fields
         * have no lock here.
         */
        public Integer count;
        public String name;
        public String token;
        public HashInfoWithNumber hashInfo;
    }

    /**
     * A bit field stored little end first: bit i is bit (i % 8) of bytes[i / 8].
     */
    public static final class BitFlags {
        public final byte[] bytes;

        public BitFlags(int bits) {
            // Rounds up to whole bytes: 10 bits need 2 bytes, 8 bits need 1, 0 bits need 0.
            this.bytes = new byte[(bits + 7) / 8];
        }

        public void set(int bit) {
            // For example, set(10) ORs 1 << 2 (0x04) into bytes[1]. For bit 7 the shift gives 128,
            // which the cast turns into -128, the same bit pattern. A bit at or beyond the array's
            // size times 8, or a negative bit, throws ArrayIndexOutOfBoundsException.
            bytes[bit / 8] |= (byte) (1 << (bit % 8));
        }
    }
}
