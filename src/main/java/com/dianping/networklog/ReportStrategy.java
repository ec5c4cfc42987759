package com.dianping.networklog;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Decides whether an upload is tried now or waits in ReportStore.
 */
public interface ReportStrategy {

    boolean canUpload();

    /**
     * Uploads are tried while the device is connected.
     */
    enum StrategyRegistry implements ReportStrategy {
        INSTANCE;

        @Override
        public boolean canUpload() {
            Context context = AppContext.getContext();
            if (context == null) {
                return false;
            }
            NetworkInfo info = new NetworkStatusHelper(context).getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
    }
}
