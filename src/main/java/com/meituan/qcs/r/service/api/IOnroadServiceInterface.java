package com.meituan.qcs.r.service.api;

import android.content.Context;

/**
 * The on-road service that runs while the driver works.
 */
public interface IOnroadServiceInterface {

    void startOnroadService(Context context);

    void stopOnroadService(Context context);
}
