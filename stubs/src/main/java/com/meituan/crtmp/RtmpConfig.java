/*
 * Stands in for the set-up interface of the RTMP voice-streaming SDK. The app hands an
 * implementation to RtmpRecorder.init; the SDK's own method names are kept as the app calls them.
 */
package com.meituan.crtmp;

import android.support.annotation.Nullable;

public interface RtmpConfig {

    /**
     * App key of the streaming service.
     */
    String a();

    /**
     * Business id of the app in the streaming service.
     */
    int b();

    /**
     * Id of the logged-in user.
     */
    String c();

    /**
     * Voice user id of the logged-in user, or null when there is none.
     */
    @Nullable
    String d();

    /**
     * Device uuid.
     */
    String e();
}
