/*
 * Turns telephony callbacks into location triggers. Service-state and cell-location changes call
 * the host listener's onTriggered, while signal-strength changes only refresh the shared
 * RadioInfoProvider. start marks the trigger active and registers the phone state listener from a
 * TaskExecutor task, and stop clears the flag and unregisters. Both sides lock on this instance,
 * and the queued task rechecks started, so a stop that runs before the task prevents a late
 * registration. If the telephony service or listener could not be created, start and stop make no
 * listen call.
 */
package com.meituan.android.common.locate.locator.trigger;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.meituan.android.common.locate.log.AlogStorage;
import com.meituan.android.common.locate.provider.RadioInfoProvider;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.android.common.locate.util.TaskExecutor;

public final class CellTrigger implements Trigger {
    private static final String logPrefix = "CellTrigger ";

    TriggerHost.TriggerListener listener;
    TelephonyManager telephonyManager;
    PhoneStateListener phoneStateListener;
    RadioInfoProvider locationProvider;
    private Context context;
    // Guarded by this. Cleared by stop so that a pending registration task is skipped.
    private boolean started;

    public CellTrigger(@NonNull TriggerHost.TriggerListener triggerListener, Context context) {
        this.context = context;
        this.listener = triggerListener;
        this.locationProvider = RadioInfoProvider.getInstance(context);
        // A failure here leaves telephonyManager or phoneStateListener null, and start and stop
        // check both before every listen call.
        try {
            //尝试初始化对象
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new CellStateListener();
        } catch (Throwable t) {
            LogUtils.log(t);
            AlogStorage.logException("ErrorCell", "CellTrigger", t);
        }
    }

    @Override
    public void stop() {
        try {
            synchronized (this) {
                started = false;
                if (telephonyManager != null && phoneStateListener != null) {
                    // LISTEN_NONE removes every event this listener was registered for.
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        } catch (Exception e) {
            LogUtils.d(logPrefix + "remove telephony exception : " + e.getMessage());
            LogUtils.log(getClass(), e);
            AlogStorage.logException("ErrorCell", "onStop", e);
        }
    }

    @Override
    public void start() {
        synchronized (this) {
            // This is set before queuing, so the task sees true unless stop has run in between.
            started = true;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (CellTrigger.this) {
                        // For example, if start is followed immediately by stop, the flag is false
                        // when the task runs and nothing is registered.
                        if (started && phoneStateListener != null && telephonyManager != null) {
                            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log(getClass(), e);
                    AlogStorage.logException("ErrorCell", "onStart", e);
                }
            }
        });
    }

    /**
     * Callbacks arrive only after start's background task has called listen with the three event
     * flags.
     */
    final class CellStateListener extends PhoneStateListener {
        private CellStateListener() {
        }

        @Override
        public void onServiceStateChanged(ServiceState serviceState) {
            super.onServiceStateChanged(serviceState);
            LogUtils.d(logPrefix + "serviceStateChanged notifyChange");
            AlogStorage.logMessage("TriggerCell", "onServiceStateChanged", "cell trigger call");
            // Each service-state change asks the host to locate again.
            listener.onTriggered();
        }

        @Override
        public void onCellLocationChanged(final CellLocation location) {
            super.onCellLocationChanged(location);
            LogUtils.d(logPrefix + "cellLocationChanged notifyChange");
            AlogStorage.logMessage("TriggerCell", "onCellLocationChanged", "cell trigger call");
            listener.onTriggered();
        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // Signal changes refresh the cached radio info but do not trigger a locate.
            locationProvider.refresh();
            LogUtils.d(logPrefix + "signalStrengthChanged");
        }
    }
}
