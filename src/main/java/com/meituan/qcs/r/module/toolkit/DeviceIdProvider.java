package com.meituan.qcs.r.module.toolkit;

import android.os.Build;

import com.meituan.uuid.GetUUID;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The id of this device: one UUID per install, made and kept by the UUID SDK. The uuid, union id
 * and device id are that one value. AppContextHolder must hold the context before the first call.
 */
public final class DeviceIdProvider {

    private static final BehaviorSubject<String> UUID_SUBJECT = BehaviorSubject.create();

    private static volatile String uuid;

    private DeviceIdProvider() {
    }

    /**
     * Loads (or makes) the UUID and hands it to the subscribers of uuidObservable.
     */
    public static void init() {
        String id = GetUUID.getInstance().getUUID(AppContextHolder.context);
        uuid = id;
        UUID_SUBJECT.onNext(id);
    }

    public static String getUuid() {
        if (uuid == null) {
            init();
        }
        return uuid;
    }

    public static String getUnionId() {
        return getUuid();
    }

    public static String getDeviceId() {
        return getUuid();
    }

    /**
     * Emits the UUID once init has run (at once for a late subscriber), and never completes.
     */
    public static Observable<String> uuidObservable() {
        return UUID_SUBJECT.asObservable();
    }

    /**
     * The system this app runs on, e.g. "Android 9".
     */
    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
