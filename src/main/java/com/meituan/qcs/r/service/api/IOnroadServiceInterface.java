package com.meituan.qcs.r.service.api;

import android.content.Context;

/**
 * Starts and stops the on-road service from other modules (the main page).
 */
public interface IOnroadServiceInterface {

    void startOnroadService(Context context);

    void stopOnroadService(Context context);
}
