/*
 * Sends an SOS request through the network manager's SosApi on an io thread and reports the
 * outcome as a long toast on the main thread. The single eager instance keeps no state between
 * calls, so each submit starts its own independent request. The toast is built on the app context
 * rather than on a page, which is why it can still appear after the calling screen has closed.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.android.module.sos.model.SosApi;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends an SOS to the back end. It lives beyond the SOS page, so a submission goes on when the
 * page closes; the driver is told of the outcome by a toast.
 */
public final class SosSubmitHolder {

    private static final String TAG = "SosSubmitHolder";

    private static final SosSubmitHolder INSTANCE = new SosSubmitHolder();

    private SosSubmitHolder() {
    }

    public static SosSubmitHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Both nullable arguments go into the request map as they are, since a HashMap accepts null
     * values.
     */
    public void submit(@Nullable String orderId, int type, @Nullable String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("type", type);
        params.put("content", content);
        NetworkManager.getInstance().create(SosApi.class).submitSos(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<Boolean>() {
                    @Override
                    public void onResponse(@Nullable Boolean taken) {
                        // A null or false answer counts as failure; only Boolean.TRUE shows the
                        // success message.
                        tell(Boolean.TRUE.equals(taken) ? R.string.sos_submit_success : R.string.sos_submit_failed);
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        // The error is logged before the toast, so the cause is kept even when no
                        // toast can be shown.
                        Logger.e(TAG, "submit failed: " + e.getMessage());
                        tell(R.string.sos_submit_failed);
                    }
                });
    }

    /**
     * Runs on the main thread because of observeOn; when no app context has been set, nothing is
     * shown.
     */
    private static void tell(int messageRes) {
        if (AppContextHolder.context != null) {
            Toast.makeText(AppContextHolder.context, messageRes, Toast.LENGTH_LONG).show();
        }
    }
}
