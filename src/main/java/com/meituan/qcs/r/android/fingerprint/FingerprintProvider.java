/*
 * Supplies device and environment data to the fingerprint library through the DeviceInfoProvider
 * interface. Most getters delegate to other singletons on every call: server time, push id,
 * channel, current location and device id. The only instance state is a list of accelerometer
 * samples. start must be called with the Application to register lifecycle callbacks that switch
 * an accelerometer listener on when an activity resumes and off when it pauses. This continues
 * until five readings are stored, and getAccelerometerInfos returns that same live list.
 */
package com.meituan.qcs.r.android.fingerprint;

import android.app.Activity;
import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.dianping.base.push.pushservice.PushUtils;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.DeviceInfoProvider;
import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class FingerprintProvider implements DeviceInfoProvider {
    /**
     * PatchProxy hook: when isSupport returns true, the method's call is dispatched through
     * PatchProxy and its body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Grows by one entry per sensor event until the listener removes itself at five entries. It is
     * read by getAccelerometerInfos.
     */
    List<AccelerometerInfo> accelerometerInfos;

    public FingerprintProvider() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8de69befe983e89643a5a85a22ad77b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8de69befe983e89643a5a85a22ad77b");
            return;
        }
        // Created empty, so getAccelerometerInfos returns an empty list rather than null before
        // any reading arrives.
        this.accelerometerInfos = new ArrayList<>();
    }

    public final void start(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7a4d1a728696f590817f34a6ec6021d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7a4d1a728696f590817f34a6ec6021d1");
        } else {
            // Sampling starts only after the next activity resume, because registration here only
            // installs lifecycle callbacks.
            registerSensorListener(application);
        }
    }

    private void registerSensorListener(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "75b88a162208ecb85b2063fccf2203d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "75b88a162208ecb85b2063fccf2203d8");
            return;
        }
        // The SensorManager may be null. Every use below checks for that, so without one no
        // samples are collected and the list stays empty.
        final SensorManager sensorManager = (SensorManager) application.getSystemService("sensor");
        // 采集到 5 组加速度数据后停止监听
        final SensorEventListener sensorListener = new SensorEventListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onAccuracyChanged(Sensor sensor, int i) {
            }

            @Override
            public final void onSensorChanged(SensorEvent sensorEvent) {
                Object[] objArr = {sensorEvent};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5e00212045e79dc13bd156c6e4810745", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5e00212045e79dc13bd156c6e4810745");
                    return;
                }
                float f = sensorEvent.values[0];
                float f2 = sensorEvent.values[1];
                float f3 = sensorEvent.values[2];
                // Stores the x, y and z values of one reading as an AccelerometerInfo.
                FingerprintProvider.this.accelerometerInfos.add(new AccelerometerInfo(f, f2, f3));
                // The listener removes itself once the list reaches five entries. For example,
                // after four events the size is 4 and sampling goes on; the fifth event makes it 5
                // and the listener is unregistered.
                if (FingerprintProvider.this.accelerometerInfos.size() >= 5 && sensorManager != null) {
                    sensorManager.unregisterListener(this);
                }
            }
        };
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onActivityDestroyed(Activity activity) {
            }

            @Override
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public final void onActivityStarted(Activity activity) {
            }

            @Override
            public final void onActivityStopped(Activity activity) {
            }

            @Override
            public final void onActivityResumed(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e6150fd0c8175fd1994c0b8e4562a20f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e6150fd0c8175fd1994c0b8e4562a20f");
                } else if (FingerprintProvider.this.accelerometerInfos.size() < 5 && sensorManager != null) {
                    sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(1), 3);
                }
            }

            @Override
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                Object[] objArr = {activity, bundle};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d06d08b10d1529f7b7cb2870466f027a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d06d08b10d1529f7b7cb2870466f027a");
                }
            }

            @Override
            public final void onActivityPaused(Activity activity) {
                Object[] objArr = {activity};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8212572c3cb4d5045c63fad2044c7a3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8212572c3cb4d5045c63fad2044c7a3");
                } else if (FingerprintProvider.this.accelerometerInfos.size() < 5 && sensorManager != null) {
                    sensorManager.unregisterListener(sensorListener);
                }
            }
        });
    }

    @Override
    public final long getServerTime() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "24d59e4304525fe9ee5c5122badeb52f", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "24d59e4304525fe9ee5c5122badeb52f")).longValue();
        }
        // Reports time from ServerTimeSync rather than the device clock.
        return ServerTimeSync.currentTimeMillis();
    }

    @Override
    public final String getPlatform() {
        return "DP";
    }

    @Override
    public final String getProduct() {
        return "DP";
    }

    @Override
    public final String getAppId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b8a1fb3940e87fee26215791e5e7cda6", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b8a1fb3940e87fee26215791e5e7cda6");
        }
        // The app id is the push id read through the context held in AppContextHolder, looked up
        // again on every call.
        return PushUtils.getPushId(AppContextHolder.appContext);
    }

    @Override
    public final String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public final String getChannel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5c07a9b489a725a1a0b6ac5948b95659", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5c07a9b489a725a1a0b6ac5948b95659");
        }
        // Not cached: the channel is read through AppContextHolder's context on every call.
        return ChannelReader.getChannel(AppContextHolder.appContext);
    }

    @Override
    public final String getKey() {
        return "YOUR_SECRET_KEY";
    }

    @Override
    public final String getSdkType() {
        return "DP";
    }

    @Override
    public final LocationInfo getLocationInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6bf0087989a5a4aed99d2c4a05116936", 4611686018427387904L)) {
            return (LocationInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6bf0087989a5a4aed99d2c4a05116936");
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        // Builds a new LocationInfo from the latitude and longitude of LocationManager2's current
        // location on each call.
        return new LocationInfo(location.getLatitude(), location.getLongitude());
    }

    @Override
    public final List<AccelerometerInfo> getAccelerometerInfos() {
        // Returns the live list rather than a copy, so samples recorded later also appear in a
        // list that was already handed out.
        return this.accelerometerInfos;
    }

    @Override
    public final String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2830fd60c416225c7591b0b8d01c87b5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2830fd60c416225c7591b0b8d01c87b5");
        }
        // Delegates to DeviceIdProvider on every call, with no caching here.
        return DeviceIdProvider.getDeviceId();
    }
}
