package com.meituan.qcs.r.android.fingerprint;

import android.content.Context;
import android.support.annotation.Nullable;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.qcs.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The device fingerprint that login, web pages and Flutter send with their requests. It is built
 * on each call from what the provider given to init reports at that moment.
 */
public final class FingerprintManager {

    private static final String TAG = "FingerprintManager";

    private static final FingerprintManager INSTANCE = new FingerprintManager();

    private volatile DeviceInfoProvider provider;

    private FingerprintManager() {
    }

    public static FingerprintManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DeviceInfoProvider provider) {
        this.provider = provider;
    }

    /**
     * The fingerprint as JSON text, or null before init.
     */
    @Nullable
    public String getFingerprint() {
        DeviceInfoProvider current = provider;
        if (current == null) {
            return null;
        }
        try {
            JSONObject fingerprint = new JSONObject();
            fingerprint.put("platform", current.getPlatform());
            fingerprint.put("product", current.getProduct());
            fingerprint.put("sdkType", current.getSdkType());
            fingerprint.put("appId", current.getAppId());
            fingerprint.put("channel", current.getChannel());
            fingerprint.put("deviceId", current.getDeviceId());
            fingerprint.put("time", current.getServerTime());
            LocationInfo location = current.getLocationInfo();
            if (location != null) {
                fingerprint.put("lat", location.latitude);
                fingerprint.put("lng", location.longitude);
            }
            JSONArray samples = new JSONArray();
            for (AccelerometerInfo info : new ArrayList<>(current.getAccelerometerInfos())) {
                samples.put(new JSONArray().put(info.x).put(info.y).put(info.z));
            }
            fingerprint.put("acc", samples);
            return fingerprint.toString();
        } catch (JSONException e) {
            Logger.e(TAG, "build fingerprint failed", e);
            return null;
        }
    }
}
