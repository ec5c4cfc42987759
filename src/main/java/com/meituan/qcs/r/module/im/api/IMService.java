package com.meituan.qcs.r.module.im.api;

import android.content.Context;

import rx.Observable;

/**
 * The IM (chat) service of the app.
 */
public interface IMService {

    void init(Context context, ImApiOptions options);

    /**
     * Emits true when an IM page comes to the front and false when it leaves.
     */
    Observable<Boolean> getImVisibility();

    /**
     * The IM id of the signed-in user; 0 while the IM client is not signed in.
     */
    long getUid();

    /**
     * Server environment the IM client talks to, in the order of the app's network environments.
     */
    enum Environment {
        DEV,
        TEST,
        STAGE,
        RELEASE;

        /**
         * The environment at the given position, or RELEASE for a position outside the list.
         */
        public static Environment valueOf(int ordinal) {
            Environment[] values = values();
            return ordinal >= 0 && ordinal < values.length ? values[ordinal] : RELEASE;
        }
    }
}
