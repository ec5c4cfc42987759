package com.meituan.qcs.r.module.homepage.push;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.homepage.mainpage.MainModel;
import com.meituan.qcs.r.user.UserManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the driver's work status with the back end while the Flutter main page asks for it: at
 * start and then every 30 seconds the driver's state is fetched and kept in UserManager, whose
 * work-status listeners (the new-order poll) follow it. A failed check is logged and the next one
 * runs.
 */
public final class WorkStatusChecker {

    private static final String TAG = "WorkStatusChecker";

    private static final int INTERVAL = 30;

    private Subscription checkSubscription;

    private WorkStatusChecker() {
    }

    public static WorkStatusChecker getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A second call while checking does nothing.
     */
    public synchronized void start() {
        if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
            return;
        }
        Logger.info(TAG, "start check work status");
        checkSubscription = Observable.interval(0, INTERVAL, TimeUnit.SECONDS)
                .flatMap(tick -> fetchDriverStatus())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WorkStatusChecker::onDriverStatus);
    }

    public synchronized void stop() {
        if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
            Logger.info(TAG, "stop check work status");
            checkSubscription.unsubscribe();
        }
        checkSubscription = null;
    }

    private static Observable<DriverStatus> fetchDriverStatus() {
        return new MainModel().getDriverStatus()
                .onErrorResumeNext(throwable -> {
                    Logger.info(TAG, "check work status error: " + throwable.getMessage());
                    return Observable.empty();
                });
    }

    private static void onDriverStatus(DriverStatus status) {
        if (status != null) {
            UserManager.getInstance().updateDriverStatus(status);
        }
    }

    public static final class Holder {

        public static final WorkStatusChecker INSTANCE = new WorkStatusChecker();

        private Holder() {
        }
    }
}
