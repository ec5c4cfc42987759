/*
 * Collects Bluetooth LE advertisements from a tagged scan and turns them into a report string and
 * result lists for location work. Configuration comes from the "ble_config" JSON preference:
 * parseConfig sets the timings, capacity and strategy and builds the ScanSetting, and restartScan
 * prepares a LocateTask whose runnable launches a ScanChain that reports to BleScanCallback. Each
 * result batch is processed on TaskExecutor, where parseBleDevice sends beacon records to
 * beaconList via parseBeacon and other records to devices, testDevices and resultList via
 * handleDevice. getBeaconInfo, getResults and getBeacons read those lists under the same locks the
 * writers hold. Most methods first ask PatchProxy.isSupport; when it returns true the call goes to
 * PatchProxy.accessDispatch and the body below is skipped.
 */
package com.meituan.android.common.locate.provider;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.scancenter.ScanCenter;
import com.android.scancenter.scan.callback.LoggingScanListener;
import com.android.scancenter.scan.callback.ScanListener;
import com.android.scancenter.scan.chain.ScanChain;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;
import com.android.scancenter.scan.setting.ScanSetting;
import com.meituan.android.common.locate.reporter.LocateReporter;
import com.meituan.android.common.locate.util.BleUtils;
import com.meituan.android.common.locate.util.LocateTask;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself with LocateReporter in the constructor, so config and name-filter changes reach
 * it through refreshConfig and onEnableNameChanged.
 */
public class BleInfoProvider implements LocateReporter.ReporterListener {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "BLEInfoProvider ";
    private static final String MARS_LOCATE_TAG = "marslocate";
    /**
     * Strategy value that turns scanning off; parseConfig derives scanEnabled from it, and
     * disableScan and getBeaconInfo compare scanStrategy with it directly.
     */
    private static final int STRATEGY_DISABLED = 7;
    private static final int DEFAULT_STRATEGY = 2;
    private static final String KEY_SCAN_INTERVAL = "scan_interval";
    private static final String KEY_SCAN_TIMEOUT = "scan_timeout";
    private static final String KEY_REPORT_TIMEOUT = "report_timeout";
    private static final String KEY_SCAN_STRATEGY = "scan_strategy";
    private static final String KEY_CALLBACK_LIST_CAPACITY = "callback_list_capacity";

    // configuration
    private LocateTask locateTask;
    private SharedPreferences prefs;
    private String bleConfig;
    /**
     * Applied as the LocateTask interval in restartScan; the three timings fall back to 30 s, 10 s
     * and 10 min when the config cannot be parsed.
     */
    private long scanInterval; // unit: ms
    private long scanTimeout; // unit: ms
    /**
     * Age limit in getBeaconInfo: a beacon last seen this long ago or longer is left out of the
     * report, though it stays in beaconList.
     */
    private long reportTimeout; // unit: ms
    /**
     * Upper bound on beaconList and on each device list, which are trimmed from the head until the
     * size fits; it is also passed into the scan's ResultOptions.
     */
    private int callbackListCapacity;
    private int scanStrategy;
    private boolean scanEnabled; // false when the scan strategy disables scanning
    /**
     * Written by BleScanCallback and by the batch runnable and read by startScan, which refuses to
     * start while it is true.
     */
    private volatile boolean scanStarted; // updated by the scan callback
    private ScanSetting scanSetting;
    private ScanListener scanCallback;
    private Context context;
    /**
     * Beacons keyed by uuid, major and minor, guarded by the list's own monitor; records are
     * updated in place and stay in first-seen order.
     */
    private LinkedList<BeaconRecord> beaconList;
    /**
     * Filled by handleDevice for allowed names under the BleInfoProvider.class lock; each non-null
     * batch clears it first, so it holds only the latest batch.
     */
    private ArrayList<BeaconParser.BeaconData> resultList;
    /**
     * Non-beacon devices matched by address, guarded by the list's own monitor; never cleared
     * between batches, so entries persist until capacity trimming drops them.
     */
    private LinkedList<BleAdvInfo> devices;
    /**
     * Devices named AP_TestDevice; cleared at the start of every non-null batch.
     */
    private LinkedList<BleAdvInfo> testDevices;
    /**
     * Star-separated list that isAllowedName searches with String.contains; being static, a change
     * made by onEnableNameChanged applies to every instance.
     */
    private static String bleNameFilter = "mobike*mb_*QJB2*XTraB0*NLB15*HB*MB*ofo*iLock*NokeLock";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BleInfoProvider instance;

    public BleInfoProvider(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "6191749d9e18d414c37926b8ec0a1fbd");
            return;
        }

        beaconList = new LinkedList<>();
        resultList = new ArrayList<>();
        devices = new LinkedList<>();
        testDevices = new LinkedList<>();

        // Keeping the application context rather than the caller's avoids tying the long-lived
        // singleton to a shorter-lived Context.
        this.context = context.getApplicationContext();
        LocateReporter.addListener(this);
        prefs = LocateReporter.getPrefs();
        bleConfig = prefs.getString("ble_config", "");
        LogUtils.d(TAG + "blescanconfig is : " + bleConfig);
        parseConfig(bleConfig);
        // Only prepares the task; nothing is scanned until startScan is called.
        restartScan();
    }

    public static BleInfoProvider getInstance(Context context){
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, patchRedirect, true, "4e954a77056c390edd1ad231887a93bc", 4611686018427387904L)) {
            return (BleInfoProvider) PatchProxy.accessDispatch(args, null, patchRedirect, true, "4e954a77056c390edd1ad231887a93bc");
        }

        // A null context returns null and creates nothing, so callers must check the result.
        if (context == null) return null;

        // The outer check skips the lock once an instance exists; the inner check stops two
        // threads that both saw null from each building one.
        if(instance == null){
            synchronized (BleInfoProvider.class){
                if (instance == null) {
                    instance = new BleInfoProvider(context);
                }
            }
        }
        return instance;
    }

    private void parseConfig(String bleConfig) {
        Object[] args = {bleConfig};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "8d0ee4abfdd23bfacfa28b05d48ecfee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "8d0ee4abfdd23bfacfa28b05d48ecfee");
            return;
        }

        // Any exception, such as unparsable JSON or a single missing key, discards every value
        // read so far and applies all the defaults, so the settings are never a mix of configured
        // and default values.
        try {
            JSONObject jsonObject = new JSONObject(bleConfig);
            scanInterval = jsonObject.getLong(KEY_SCAN_INTERVAL);
            scanTimeout = jsonObject.getLong(KEY_SCAN_TIMEOUT);
            reportTimeout = jsonObject.getLong(KEY_REPORT_TIMEOUT);
            scanStrategy = jsonObject.getInt(KEY_SCAN_STRATEGY);
            callbackListCapacity = jsonObject.getInt(KEY_CALLBACK_LIST_CAPACITY);
            // Only STRATEGY_DISABLED turns scanning off; any other integer goes through unchanged
            // as the scan mode.
            scanEnabled = scanStrategy != STRATEGY_DISABLED;
        } catch (Exception e) {
            LogUtils.log(e);
            scanInterval = 30 * 1000; // 30s
            scanTimeout = 10 * 1000;   // 10s
            reportTimeout = 10 * 60 * 1000;//10min
            callbackListCapacity = 100;
            scanStrategy = DEFAULT_STRATEGY;
            scanEnabled = true;
        }
        // The setting is rebuilt on every call and named MARS_LOCATE_TAG, the tag stopScan cancels
        // by.
        ScanOptions scanOptions = new ScanOptions.Builder().setTimeout(scanTimeout).build();
        ScanSetting.ResultOptions resultOptions = ScanSetting.ResultOptions.create(true, callbackListCapacity);
        ScanSetting.Builder builder = new ScanSetting.Builder(scanOptions);
        builder.mode = scanStrategy;
        builder.resultOptions = resultOptions;
        builder.name = MARS_LOCATE_TAG;
        scanSetting = builder.build();
    }

    private void restartScan() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "bf4aac3caa6262b542d53f214e9689ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "bf4aac3caa6262b542d53f214e9689ed");
            return;
        }
        // If the strategy now disables scanning, the task and any running scan are stopped and the
        // task's interval is left as it was.
        if(!scanEnabled) { // if ble scan disabled, we stop it
            LogUtils.d(TAG + " ble sacn stop");
            stopScan();
            return;
        }
        if (scanCallback == null) {
            scanCallback = new BleScanCallback();
        }
        // An existing task keeps its runnable, so only its interval needs updating.
        if (locateTask != null) {
            locateTask.setInterval(scanInterval);
        } else {
            LocateTask task = new LocateTask().setInterval(scanInterval);
            task.runnable = new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, patchRedirect, false, "c1c7d060d0133a16d2330274099a2edc", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, patchRedirect, false, "c1c7d060d0133a16d2330274099a2edc");
                        return;
                    }
                    // The runnable reads scanSetting and context each time it fires, so a setting
                    // rebuilt by a later parseConfig is used without replacing the task; each run
                    // starts a new ScanChain whose events reach scanCallback through a
                    // LoggingScanListener.
                    if (scanSetting != null && context != null) {
                        new ScanChain(0, ScanCenter.Holder.INSTANCE.scanContext,
                                context,
                                new LoggingScanListener(scanCallback, scanSetting.name), scanSetting)
                                .start();
                    }
                }
            };
            locateTask = task;
        }
    }

    /**
     * Returns false without starting when a scan is under way, scanning is disabled, or no task
     * has been built yet, as after construction with a disabling config.
     */
    public final boolean startScan() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "830d35d648e8d95e4fe7744a0c969745", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, patchRedirect, false, "830d35d648e8d95e4fe7744a0c969745");
        }
        if(!scanStarted && scanEnabled && locateTask != null) {
            locateTask.start();
            return true;
        }
        LogUtils.d(TAG + "ble start failed : bleScanStarted is " + scanStarted + " bleScanEnabled is " + scanEnabled);
        return false;
    }

    /**
     * Stops the task if one exists, then cancels work tagged MARS_LOCATE_TAG and stops the scan
     * for the current setting; it returns true in every case, even when nothing was running.
     */
    public final boolean stopScan() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, patchRedirect, false, "0faeabdd14067cef3f40a1abb4b5a710");
        }
        if(locateTask != null) {
            locateTask.stop();
        }
        ScanCenter.cancelTag(MARS_LOCATE_TAG);
        ScanCenter.stopScan(scanSetting);
        return true;
    }

    /**
     * Receives ScanChain events; only batch results, state changes and errors are handled.
     */
    final class BleScanCallback implements ScanListener {
        public static ChangeQuickRedirect patchRedirect;

        public BleScanCallback() {
            Object[] args = {BleInfoProvider.this};
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "00efabf82fd958c00e958211a9fe81ee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "00efabf82fd958c00e958211a9fe81ee");
            }
        }

        @Override
        public final void onDeviceFound(@NonNull BleDevice bleDevice) {

        }

        @Override
        public final void onDeviceRecorded(@NonNull BleDevice bleDevice) {

        }

        @Override
        public final void onScanResult(final List<BleDevice> results) {
            Object[] args = {results};
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "8a89181af9a03aa3c18eb07a464fd501", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "8a89181af9a03aa3c18eb07a464fd501");
                return;
            }

            LogUtils.d(TAG + "scan result size : " + (results == null ? "0" : results.size()));
            // Parsing is moved onto TaskExecutor so it runs off the thread that delivers the
            // callback.
            TaskExecutor.getInstance().execute(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public final void run() {
                    Object[] runArgs = new Object[0];
                    if (PatchProxy.isSupport(runArgs, this, patchRedirect, false, "c1b9db19df2c7ee3d6fbd97e1d7479be", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(runArgs, this, patchRedirect, false, "c1b9db19df2c7ee3d6fbd97e1d7479be");
                        return;
                    }
                    // Holding the class lock for the whole batch keeps getResults from copying
                    // resultList while it is half filled; testDevices also takes its own monitor
                    // because getBeaconInfo locks only that list.
                    synchronized (BleInfoProvider.class) {
                        if (results != null) {
                            resultList.clear();
                            synchronized (testDevices) {
                                testDevices.clear();
                            }
                            for (BleDevice d : results) {
                                parseBleDevice(d.device, d.rssi, d.scanRecord);
                            }
                            // Clearing the flag after parsing lets startScan begin the next round;
                            // a null batch leaves the flag as it was.
                            scanStarted = false;
                        }
                    }
                }
            });
        }

        @Override
        public final void onScanStateChanged(boolean isStartScan) {
            Object[] args = {isStartScan ? (byte) 1 : (byte) 0};
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "95dd5d2a6dbe86cd48ef72231d2e0a85", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "95dd5d2a6dbe86cd48ef72231d2e0a85");
                return;
            }
            // Keeps startScan from launching a second round while the scan reports itself running.
            scanStarted = isStartScan;
        }

        @Override
        public final void onError(Exception e) {
            Object[] args = {e};
            if (PatchProxy.isSupport(args, this, patchRedirect, false, "924cf21a2685909c95b925a3c3a980ff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "924cf21a2685909c95b925a3c3a980ff");
                return;
            }
            // Only logs; the scan flag is left unchanged.
            LogUtils.d(TAG + e.getMessage());
        }

    }

    private void parseBleDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        Object[] args = {device, rssi, scanRecord};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "4b779e862d181fc43bbb9362b80d3be0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "4b779e862d181fc43bbb9362b80d3be0");
            return;
        }
        // Any exception while parsing one record is caught here. Only that device is dropped, and
        // the caller's loop goes on with the next one.
        try {
            boolean isBeacon = false;
            int dataStart = 2;
            // Searches offsets 2 to 5 for 0x02 at pos+2 followed by 0x15 at pos+3, checking the
            // length first so a short record just fails the test. Example: with 0x02 at index 7
            // and 0x15 at index 8, pos 5 is the first match and dataStart becomes 5.
            for (int pos = dataStart; pos <= 5; pos++) {
                int iBeacon = (scanRecord.length > pos + 3
                        && (scanRecord[pos + 2] & 0xff) == 0x02 // mask the byte to read it unsigned
                        && (scanRecord[pos + 3] & 0xff) == 0x15) ? 1 : 0;
                if (iBeacon == 1) {// is beacon
                    dataStart = pos;
                    isBeacon = true;
                    break;
                }
            }
            // Beacon records go only to parseBeacon and never reach devices or resultList; every
            // other record goes to handleDevice.
            if (!isBeacon) {
                handleDevice(device, rssi, scanRecord);
            } else {
                parseBeacon(device, rssi, scanRecord, dataStart);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }

    }

    private void parseBeacon(BluetoothDevice device, int rssi, byte[] scanRecord, int dataStart) {
        Object[] args = {device, rssi, scanRecord, dataStart};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "654a8b1b9213e78ef065db48a7295207", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "654a8b1b9213e78ef065db48a7295207");
            return;
        }

        String address = "";
        String uuid = "";
        int major = 0;
        int minor = 0;
        int txPower = 0;
        String beaconType = "";
        String beaconName = "";
        String beaconMeta = "";
        String beaconFields = "";
        String beaconParsedHex = "";
        String beaconTime = "";
        // Pads a record too short to hold the byte at dataStart + 24 with zeros up to 31 bytes.
        // Since dataStart is at most 5, this only happens at lengths of 29 or less, so the copy
        // fits; with dataStart 5 and length 28, bytes 28 to 30 become 0 and txPower reads 0.
        if (dataStart + 24 >= scanRecord.length) {
            LogUtils.d(TAG + "beacon byte is too short,start" + dataStart + "size" + scanRecord.length);
            byte[] newData = new byte[31]; // byte size of ad is 31
            System.arraycopy(scanRecord, 0, newData, 0, scanRecord.length);
            for (int i = scanRecord.length; i < newData.length; i++) {
                newData[i] = 0;
            }
            scanRecord = newData;
        }
        // The UUID is the 16 bytes from dataStart + 4; with dataStart 5 that is indices 9 to 24,
        // followed by major at 25–26, minor at 27–28 and txPower at 29.
        byte[] proximityUuidBytes = new byte[16];
        System.arraycopy(scanRecord, dataStart + 4, proximityUuidBytes, 0, 16);
        String hexString = BleUtils.bytesToHex(proximityUuidBytes);
        StringBuilder sb = new StringBuilder();
        // Cuts the hex string at 8, 12, 16, 20 and 32 into dash-separated 8-4-4-4-12 groups; a
        // shorter string throws, and parseBleDevice catches it.
        sb.append(hexString.substring(0, 8));
        sb.append("-");
        sb.append(hexString.substring(8, 12));
        sb.append("-");
        sb.append(hexString.substring(12, 16));
        sb.append("-");
        sb.append(hexString.substring(16, 20));
        sb.append("-");
        sb.append(hexString.substring(20, 32));
        uuid = sb.toString();

        major = BleUtils.combineBytes(scanRecord[dataStart + 20], scanRecord[dataStart + 21]);
        minor = BleUtils.combineBytes(scanRecord[dataStart + 22], scanRecord[dataStart + 23]);
        address = device.getAddress();
        // The cast keeps the byte signed, so 0xC5 becomes -59.
        txPower = (int) scanRecord[dataStart + 24];
        BleUtils parsedAdv = BleUtils.parseAdvertisement(scanRecord);
        // A failure among the descriptive fields is caught here, so the beacon is still stored
        // with its uuid, major, minor and txPower, while any field not yet reached keeps its ""
        // default.
        try {
            beaconType = parsedAdv.beaconType;
            beaconMeta = parsedAdv.beaconMeta;
            StringBuilder builder = new StringBuilder();
            if (parsedAdv.fields != null) {
                // Only byte-array values are written, each as key, an apostrophe, its hex and a
                // colon; the last colon is trimmed, so two entries give key'hex:key'hex.
                for (Map.Entry entry : parsedAdv.fields.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof byte[]) {
                        builder.append(entry.getKey() + "'" + BleUtils.toHexString((byte[]) value) + ":");
                    }
                }
                if (builder.toString().endsWith(":")) {
                    builder.deleteCharAt(builder.length() - 1);
                }
            }
            beaconFields = builder.toString();
            LogUtils.d(TAG + "parseBeaconInfo is " + beaconFields);
            beaconName = device.getName();
            beaconParsedHex = BleUtils.hexString(scanRecord, 0, scanRecord.length);
            beaconTime = "" + parsedAdv.beaconTime;
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        addOrUpdateBeacon(address, uuid, major, minor, txPower, rssi, beaconType, beaconName, beaconMeta, beaconFields, beaconParsedHex, beaconTime);
    }

    private void addOrUpdateBeacon(
            String mac,
            String uuid,
            int major,
            int minor,
            int txPower,
            int rssi,
            String beaconType,
            String beaconName,
            String beaconMeta,
            String beaconFields,
            String beaconParsedHex,
            String beaconTime) {
        Object[] args = {mac, uuid, major, minor, txPower, rssi, beaconType, beaconName, beaconMeta, beaconFields, beaconParsedHex, beaconTime};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "edea506dad684541d0908e15c70bfaeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "edea506dad684541d0908e15c70bfaeb");
            return;
        }
        long curTime = System.currentTimeMillis();
        boolean isBeaconExists = false;
        // A match on uuid, major and minor refreshes only timestamp, rssi and txPower; the mac,
        // name and parsed fields keep their first-seen values.
        synchronized (beaconList) { // to update existing beacon network state info
            for (BeaconRecord m : beaconList) {
                Object[] matchArgs = {uuid, major, minor};
                boolean isSame;
                if (PatchProxy.isSupport(matchArgs, m, BeaconRecord.patchRedirect, false, "8e23cfa52203f8fcab59985607ea9434", 4611686018427387904L)) {
                    isSame = (Boolean) PatchProxy.accessDispatch(matchArgs, m, BeaconRecord.patchRedirect, false, "8e23cfa52203f8fcab59985607ea9434");
                } else {
                    isSame = m.uuid.equals(uuid) && m.major == major && m.minor == minor;
                }
                if (isSame) {
                    isBeaconExists = true;
                    m.timestamp = curTime;
                    m.rssi = rssi;
                    m.txPower = txPower;
                    break;
                }
            }
            if (!isBeaconExists) { // add to the list
                BeaconRecord beaconRecord = new BeaconRecord(curTime,
                        mac, uuid, major, minor, txPower, rssi, beaconType,
                        beaconName, beaconMeta, beaconFields, beaconParsedHex, beaconTime);
                beaconList.add(beaconRecord);
            }
            // Trims from the head, which holds the earliest inserted records because updates do
            // not move a record. Example: capacity 100 and 101 entries: 101 > 100 removes one,
            // then 100 > 100 fails, leaving 100.
            int cap = beaconList.size();
            while (cap-- > callbackListCapacity) {
                beaconList.removeFirst();
            }
        }
        LogUtils.d(TAG + "addOrUpdateBeacon" + " size: " + beaconList.size()+" beaconList: "+beaconList.toString());
    }

    public final ArrayList<BeaconParser.BeaconData> getResults() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "bf26477ee2fd8e27e5d3f1b5179d1cf9", 4611686018427387904L)) {
            return (ArrayList<BeaconParser.BeaconData>) PatchProxy.accessDispatch(args, this, patchRedirect, false, "bf26477ee2fd8e27e5d3f1b5179d1cf9");
        }

        // The copy is made under the same class lock the batch runnable holds, so it never holds
        // half a batch; the BeaconData elements are the same objects.
        synchronized (BleInfoProvider.class) {
            ArrayList<BeaconParser.BeaconData> results = new ArrayList<>(resultList);
            return results;
        }

    }

    public final String getBeaconInfo() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "93d74b8ca45152ed56dfb10009669d08", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, patchRedirect, false, "93d74b8ca45152ed56dfb10009669d08");
        }
        // Returns "" once the strategy disables scanning, including after disableScan, even though
        // the lists may still hold data.
        if (scanStrategy == STRATEGY_DISABLED) {
            LogUtils.d(TAG + "beaconinfo is null");
            return "";
        }
        // The result is each fresh beacon followed by "*", then "**" and the 25 strongest devices,
        // then "*" and every test device, with one trailing "*" dropped after each device part.
        // With all three lists empty: "" becomes "**", then "*", then "**", then "*", so the
        // result is "*".
        StringBuilder beaconStringBuilder = new StringBuilder();
        synchronized (beaconList) {
            try {
                long curTime = System.currentTimeMillis();
                LogUtils.d(TAG + " bleRepdeviceMacortInterval is " + reportTimeout);
                // The walk covers every entry and skips those whose age has reached
                // reportTimeout (10 min by default).
                Iterator<BeaconRecord> mItr = beaconList.iterator();
                while (mItr.hasNext()) {
                    BeaconRecord beacon = mItr.next();
                    if (curTime - beacon.timestamp < reportTimeout) {
                        beaconStringBuilder.append(beacon.toRecordString()).append("*");
                    }
                }
                String extra = beaconStringBuilder.toString();
                LogUtils.d(TAG + "ble extras:\n" + extra);
            } catch (Exception e) {
                LogUtils.d("addBeaconInfoForLocate exception: " + e.getMessage());
            }
        }

        synchronized (devices) {
            try {
                // Sorting reorders the shared list in place, so the head that addOrUpdateDevice
                // later trims from follows the signal order of the last report.
                sort(devices);

                beaconStringBuilder.append("**");
                int size = devices.size();
                // At most 25 devices are written, even though the list may hold up to
                // callbackListCapacity.
                for (int i = 0; i < Math.min(size, 25); i++) {
                    beaconStringBuilder.append(devices.get(i).toRecordString());
                }
                if (beaconStringBuilder.toString().endsWith("*")) {
                    beaconStringBuilder.deleteCharAt(beaconStringBuilder.length() - 1);
                }
            } catch (Exception e) {
                LogUtils.log(e);
            }
        }

        synchronized (testDevices) {
            try {
                sort(testDevices);

                beaconStringBuilder.append("*");
                for (BleAdvInfo bleAdvInfo : testDevices) {
                    beaconStringBuilder.append(bleAdvInfo.toRecordString());
                }
                if (beaconStringBuilder.toString().endsWith("*")) {
                    beaconStringBuilder.deleteCharAt(beaconStringBuilder.length() - 1);
                }
            } catch (Exception e) {
                LogUtils.log(e);
            }

        }
        return beaconStringBuilder.toString();
    }

    // strongest signal first
    private void sort(LinkedList<BleAdvInfo> devices) {
        Collections.sort(devices, new Comparator<BleAdvInfo>() {
            @Override
            public final int compare(BleAdvInfo lhs, BleAdvInfo rhs) {
                // rssi values are negative, so the larger one sorts first: for -50 and -80, rhs -
                // lhs = -80 - (-50) = -30, which puts -50 ahead.
                return rhs.rssi - lhs.rssi;
            }
        });
    }

    @Override
    public final void onEnableNameChanged() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "6e2e6d71a7a25331e996b3dba2356444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "6e2e6d71a7a25331e996b3dba2356444");
            return;
        }
        // Falls back to the same built-in list as the field initializer when the preference is
        // absent.
        bleNameFilter = prefs.getString("ble_enable_name", "mobike*mb_*QJB2*XTraB0*NLB15*HB*MB*ofo*iLock*NokeLock");
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void refreshConfig() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "10556a63f3e82406bce5252e4e69e677", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "10556a63f3e82406bce5252e4e69e677");
            return;
        }

        // Reparses only when the stored string differs from the last one seen, so an unchanged
        // config leaves the task and any running scan alone. A disabling config stops scanning
        // through restartScan, while re-enabling only builds or updates the task; nothing here
        // calls startScan.
        String config = prefs.getString("ble_config", "");
        if (!config.equals(bleConfig)) {
            LogUtils.d(TAG + "ble config is : " + config);
            bleConfig = config;
            parseConfig(bleConfig);
            restartScan();
        }
    }

    public final List<BeaconRecord> getBeacons() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "d126ee3b2256a03b1848242e4e27c50b", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, patchRedirect, false, "d126ee3b2256a03b1848242e4e27c50b");
        }

        // The list is a snapshot taken under the beaconList lock, but the records inside are
        // shared and keep being updated in place by later scans.
        synchronized (beaconList) {
            return new ArrayList<>(beaconList);
        }
    }

    @Deprecated
    public final List<BleAdvInfo> getLegacyDevices() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "089fb6f0d4f8332bacb57ea11e290754", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, patchRedirect, false, "089fb6f0d4f8332bacb57ea11e290754");
        }

        // Always a new empty list.
        return new ArrayList<>();
    }

    private void handleDevice(BluetoothDevice device, int rssi, byte[] adv) {
        Object[] args = {device, rssi, adv};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "b92083adb4aa918ace2c74e5e06f75c9");
            return;
        }

        if (device == null) {
            LogUtils.d("parse ble data return, device is null");
            return;
        }
        String address = device.getAddress();
        String name = device.getName();
        BleAdvInfo bleAdvInfo = BleAdvInfo.parse(device, adv, rssi);
        // Only the exact name AP_TestDevice goes to testDevices; all other devices, including
        // unnamed ones, go to devices.
        if (!TextUtils.isEmpty(name) && name.equals("AP_TestDevice")) {
            addOrUpdateDevice(bleAdvInfo, testDevices);
        } else {
            addOrUpdateDevice(bleAdvInfo, devices);
        }

        BeaconParser.BeaconData result = null;
        // BeaconParser runs only for names isAllowedName accepts, and a null result adds nothing.
        // resultList has no lock of its own here because the only caller path is the batch
        // runnable, which already holds the class lock.
        if (!TextUtils.isEmpty(name) && isAllowedName(name)) {
            result = BeaconParser.parse(adv, rssi);
        }
        if (result != null) {
            result.timestamp = System.currentTimeMillis();
            result.name = name;
            result.address = address;
            resultList.add(result);
        }
    }

    private void addOrUpdateDevice(BleAdvInfo bleAdvInfo, LinkedList<BleAdvInfo> devices) {
        Object[] args = {bleAdvInfo, devices};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "5898145dc87da5f6106e24ddc0274658", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "5898145dc87da5f6106e24ddc0274658");
            return;
        }

        if (null == bleAdvInfo || null == devices) {
            LogUtils.d(TAG + "bleAdvInfo is null");
            return;
        }

        long curTime = System.currentTimeMillis();
        boolean isBLEexist = false;
        synchronized (devices) {
            for (BleAdvInfo d : devices) {
                Object[] matchArgs = {bleAdvInfo};
                boolean isSame;
                if (PatchProxy.isSupport(matchArgs, d, BleAdvInfo.patchRedirect, false, "116d9ac65a729b7e8547b271e7acab1a", 4611686018427387904L)) {
                    isSame = (Boolean) PatchProxy.accessDispatch(matchArgs, d, BleAdvInfo.patchRedirect, false, "116d9ac65a729b7e8547b271e7acab1a");
                } else {
                    // An incoming info with an empty address counts as matching the first entry,
                    // which then takes its timestamp, rssi and flags instead of a new entry being
                    // added; into an empty list it is always added.
                    isSame = TextUtils.isEmpty(bleAdvInfo.address) ? true : d.address.equals(bleAdvInfo.address);
                }
                if (isSame) {
                    isBLEexist = true;
                    d.timestamp = curTime;
                    d.rssi = bleAdvInfo.rssi;
                    d.flags = bleAdvInfo.flags;
                    break;
                }
            }
            if (!isBLEexist) { // add to the list
                devices.add(new BleAdvInfo(bleAdvInfo));
            }


            // Head-first trimming as in addOrUpdateBeacon; the head is the earliest entry unless
            // getBeaconInfo has since reordered the list by signal.
            int cap = devices.size();
            while (cap-- > callbackListCapacity) {
                devices.removeFirst();
            }
        }

    }

    private boolean isAllowedName(String name) {
        Object[] args = {name};
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "fb8c6a007ce273ffa72952ec6729a738", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, patchRedirect, false, "fb8c6a007ce273ffa72952ec6729a738");
        }

        // The trimmed name is checked for "HB" and the untrimmed name for "mb_"; a match shortens
        // the key to that prefix, otherwise the whole name is the key. Example: "HB-01" becomes
        // "HB" and is accepted because the filter contains it, while "XY9" is accepted only if it
        // appears somewhere in the filter string.
        String namePrefix = name.trim().startsWith("HB") ? "HB" : (name.startsWith("mb_") ? "mb_" : name);
        if (bleNameFilter.contains(namePrefix)) {
            LogUtils.d("allow collect this one : " + name);
            return true;
        }
        return false;
    }

    /**
     * Marks the strategy disabled and stops scanning, so startScan refuses and getBeaconInfo
     * returns ""; a later refreshConfig with a different config string can enable scanning again.
     */
    public final void disableScan() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, patchRedirect, false, "3ff86b2ce7b21ab4dfa3572a267009c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "3ff86b2ce7b21ab4dfa3572a267009c5");
            return;
        }
        scanStrategy = STRATEGY_DISABLED;
        scanEnabled = false;
        stopScan();
    }


}
