package com.meituan.qcs.r.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.onroad.service.OnRoadService;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;

/**
 * The {@link IOnroadServiceInterface} registered in the service table: starts and stops
 * {@link OnRoadService}. From API 26 the service is started as a foreground service, which must
 * then post its notification within 5 s.
 */
public class OnroadServiceController implements IOnroadServiceInterface {

    private static final String TAG = "OnroadServiceController";

    @Override
    public void startOnroadService(Context context) {
        Intent intent = new Intent(context, OnRoadService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Logger.e(TAG, "start onroad service", e);
        }
    }

    @Override
    public void stopOnroadService(Context context) {
        context.stopService(new Intent(context, OnRoadService.class));
    }
}
