/*
 * Supplies an app-wide ID string by reusing the one stored in shared preferences under APP_UUID,
 * or, when none is stored, by asking the GetUUID SDK and storing the first non-empty value it
 * reports. The static field uuid holds the in-memory copy, and getUuid falls back to preferences
 * while that field is empty. createRandomUuid builds a local 64-character ID and stores it
 * instead. Each method first offers its arguments to PatchProxy; when PatchProxy.isSupport returns
 * true, accessDispatch handles the call and the body below it is skipped.
 */
package com.meituan.banma.base.common.uuid;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.banma.base.common.AppInitializer;
import com.meituan.banma.base.common.log.LogUtils2;
import com.meituan.banma.base.common.sharepreferences.SpManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.CustomParamsProvider;
import com.meituan.uuid.GetUUID;
import com.meituan.uuid.UUIDListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.http.impl.client.DefaultHttpClient;

public final class UuidProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static GsonProvider callback;
    /**
     * In-memory copy, empty or null until buildUuid, setUuid or getUuid fills it; none of them
     * ever clears it.
     */
    private static String uuid;
    /**
     * Serves as both the preferences name passed to SpManager.get and the key inside it, so every
     * read and write here uses the same entry.
     */
    private static final String uuidKey = "APP_UUID";
    private static String logTag = "banmabase UUIDProvider";

    public UuidProvider() {
    }

    /**
     * A stored value always wins, and the SDK is set up only when preferences hold nothing. The
     * callback is only kept in the static field; the ID reaches callers through getUuid, not as a
     * return value.
     */
    public static void buildUuid(final Context context, final String fingerprint, GsonProvider callback) {
        Object[] objArr = new Object[]{context, fingerprint, callback};
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0ef73545f98ae1cef05990b783f0eb9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0ef73545f98ae1cef05990b783f0eb9e");
            return;
        }
        LogUtils2.debug(logTag, "buildUUID");
        UuidProvider.callback = callback;
        // readUuidFromSp returns "" when nothing is stored, so the isEmpty test below chooses the
        // SDK path on a first run.
        uuid = readUuidFromSp();
        if (TextUtils.isEmpty(uuid)) {
            LogUtils2.debug(logTag, "init uuid sdk");
            try {
                DefaultHttpClient client;
                DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                com.meituan.metrics.traffic.reflection.a_2.a(defaultHttpClient);
                com.meituan.metrics.traffic.reflection.a_2.a(defaultHttpClient);

                client = defaultHttpClient;
                // The provider's map is built from the fingerprint captured from buildUuid's
                // arguments, so a null or empty fingerprint gives an empty map rather than a blank
                // entry.
                GetUUID.init(client, new CustomParamsProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * Passes the fingerprint as a custom parameter when one is given.
                     */
                    @Override
                    public Map<String, String> get() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect xchangeQuickRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, xchangeQuickRedirect, false, "607d3af983ded6fedf392ddccc4ab6a3",
                                4611686018427387904L)) {
                            return (Map) PatchProxy.accessDispatch(objArr, this, xchangeQuickRedirect, false, "607d3af983ded6fedf392ddccc4ab6a3");
                        }
                        Map<String, String> params = new HashMap<>();
                        if (!TextUtils.isEmpty(fingerprint)) {
                            params.put("fingerprint", fingerprint);
                        }
                        return params;
                    }
                });
                final GetUUID instance = GetUUID.getInstance();
                instance.registerUUIDListener(new UUIDListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void notify(Context context, String uuid) {
                        Object[] objArr = new Object[]{context, uuid};
                        ChangeQuickRedirect xchangeQuickRedirect = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, xchangeQuickRedirect, false, "d75103871db990abe70373d2bc412ae6",
                                4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, xchangeQuickRedirect, false, "d75103871db990abe70373d2bc412ae6");
                            return;
                        }
                        LogUtils2.debug(getLogTag(), "notify uuid = " + uuid);
                        // Empty reports are ignored and the listener stays registered, so a later
                        // non-empty report is still handled.
                        if (!TextUtils.isEmpty(uuid)) {
                            LogUtils2.debug(getLogTag(), "get UUID success uuid = " + uuid);
                            // The listener removes itself once it gets a non-empty value, so it
                            // handles at most one successful report.
                            instance.unregisterUUIDListener(this);
                            setUuid(uuid);
                            // A value already in preferences, such as one from createRandomUuid,
                            // is not overwritten here, although setUuid above has already replaced
                            // the in-memory copy.
                            if (TextUtils.isEmpty(getSavedUuid())) {
                                LogUtils2.info(getLogTag(), "save uuid to sp:" + uuid);
                                saveUuid(uuid);
                                cacheUuid(uuid);
                            }
                        }
                    }
                });
                // Whatever getUUID returns, even an empty string, replaces the field; the listener
                // may set the field again later.
                uuid = instance.getUUID(context);
                return;
            } catch (Throwable e) {
                LogUtils2.error(logTag, e);
            }
        } else {
            LogUtils2.debug(logTag, "getUUIDFromSp uuid = " + uuid);
            // applyUuid runs on this path only when the value came from preferences.
            applyUuid(uuid);
        }
    }

    public static void saveUuid(String uuid) {
        writeUuidToSp(uuid);
    }

    /**
     * An assignment expression yields the assigned value, so this returns its argument unchanged
     * and writes nothing to preferences.
     */
    public static String setUuid(String uuid) {
        return UuidProvider.uuid = uuid;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void cacheUuid(String uuid) {
        applyUuid(uuid);
    }

    public static String getSavedUuid() {
        return readUuidFromSp();
    }

    /**
     * Overwrites any stored ID but leaves the static field alone. If that field already holds a
     * value, getUuid keeps returning the old one until the process restarts.
     */
    public static String createRandomUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4f39bd5bc0bf22664de819167927a26c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4f39bd5bc0bf22664de819167927a26c");
        }
        String uuid = createRandomString(64);
        writeUuidToSp(uuid);
        applyUuid(uuid);
        LogUtils2.info(logTag, "create random uuid:" + uuid);
        return uuid;
    }

    private static String createRandomString(int length) {
        Object[] objArr = new Object[]{64};
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a64ff5c50b07c7cafa166d3064445b8b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a64ff5c50b07c7cafa166d3064445b8b");
        }
        // Picks from 36 symbols, so 64 picks give 36^64 possible strings.
        String seed = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 64; i++) {
            // nextInt(36) returns 0 through 35, and each index maps to one symbol. For example, 0
            // maps to 'a' and 26 maps to '0'.
            int number = random.nextInt(seed.length());
            sb.append(seed.charAt(number));
        }
        return sb.toString();
    }

    private static void writeUuidToSp(String uuid) {
        Object[] objArr = new Object[]{uuid};
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b0fe1a303453253520d88ab2aed66c17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b0fe1a303453253520d88ab2aed66c17");
            return;
        }
        // Uses the application held by AppInitializer, not the context given to buildUuid, so
        // AppInitializer.application must be set before any read or write here.
        SpManager.get(AppInitializer.application, uuidKey).putString(uuidKey, uuid);
    }

    private static String readUuidFromSp() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "b1c41ea0f1af092bb546349e44507e49", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "b1c41ea0f1af092bb546349e44507e49");
        }
        // The "" default means a missing entry comes back as an empty string, not null, which is
        // why callers test the result with TextUtils.isEmpty.
        return SpManager.get(AppInitializer.application, uuidKey).getString(uuidKey, "");
    }

    public static String getUuid() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "163ff1da2ad639699b98dbeb40400932", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "163ff1da2ad639699b98dbeb40400932");
        }
        // Preferences are read only while the field is empty. Once the field holds a value, later
        // changes to the stored entry are not seen here.
        if (TextUtils.isEmpty(uuid)) {
            uuid = readUuidFromSp();
        }
        return uuid;
    }

    /**
     * Called by buildUuid when the stored value is reused, by cacheUuid and by createRandomUuid;
     * the SDK listener reaches it through cacheUuid.
     */
    private static void applyUuid(String uuid) {
        Object[] objArr = new Object[]{uuid};
        ChangeQuickRedirect changeQuickRedirect = UuidProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "86f60db02cc9749710c45d725f152551", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "86f60db02cc9749710c45d725f152551");
            return;
        }
        // Does nothing unless a patch takes over.
    }
}
