/*
 * Receiving end of BaseLocationProvider.dispatchLocation; a null SDK fix arrives as an invalid
 * fix.
 */
package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

/**
 * Receives location fixes.
 */
public interface LocationCallback {

    void onLocationChanged(@NonNull QcsLocation location);
}
