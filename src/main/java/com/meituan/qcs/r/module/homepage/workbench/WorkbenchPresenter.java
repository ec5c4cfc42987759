/*
 * Drives the workbench: shows whether the driver is working and the day's figures, and asks the
 * back end to change the work state. Clicks and confirmations all end in workOn or workOff, which
 * run the request off the main thread and apply the answer on it. The view is held only between
 * onAttachView and onDetachView, and every view update is skipped while it is null. All requests
 * share one subscription set that is cleared on detach.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.module.homepage.workbench.callback.WorkbenchCallback;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Drives the workbench: shows whether the driver works, the day's figures, and works the driver
 * on and off at the back end. A refused request shows the back end's reason and leaves the state
 * as it was.
 */
public class WorkbenchPresenter implements WorkbenchContract.WorkbenchCallback, WorkbenchCallback {

    private static final String TAG = "WorkbenchPresenter";

    private final WorkbenchModel model;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Nullable
    private WorkbenchContract.WorkbenchView view;

    /**
     * The view is only told about its presenter here; the field stays null until onAttachView, so
     * nothing is drawn before then.
     */
    public WorkbenchPresenter(WorkbenchContract.WorkbenchView view, WorkbenchModel model) {
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void onAttachView(WorkbenchContract.WorkbenchView view) {
        this.view = view;
        showWorkState(model.isWorking());
        loadPanelData();
    }

    @Override
    public void onDetachView(WorkbenchContract.WorkbenchView view) {
        // Clearing unsubscribes pending requests so no answer reaches a view that is gone, and
        // leaves the set usable for later requests.
        subscriptions.clear();
        this.view = null;
    }

    @Override
    public void onViewResumed() {
        loadPanelData();
    }

    /**
     * The driver's state came from the back end: the workbench shows it with the day's figures.
     */
    public void updateDriverStatus(@NonNull DriverStatus status) {
        // A workStatus of 1 means working; any other value shows the off-work state.
        showWorkState(status.workStatus == 1);
        loadPanelData();
    }

    @Override
    public void onWorkOnClick(boolean fromMode) {
        workOn(null);
    }

    @Override
    public void onWorkOffClick() {
        workOff();
    }

    @Override
    public void onSwitchModeClick() {
        if (view != null) {
            view.onOpenModeResult(null);
        }
    }

    @Override
    public void confirmWorkOn(String car) {
        workOn(car);
    }

    @Override
    public void startWork(String car) {
        workOn(car);
    }

    @Override
    public void stopWork() {
        workOff();
    }

    /**
     * Works the driver on; car is the car the driver confirmed, or null.
     */
    public void workOn(@Nullable String car) {
        Logger.i(TAG, "work on, car: " + car);
        request(model.changeWorkStatus(true), true);
    }

    public void workOff() {
        Logger.i(TAG, "work off");
        request(model.changeWorkStatus(false), false);
    }

    /**
     * Shows progress, then sends the change on an IO thread and handles the answer on the main
     * thread; workOn is the requested state, used when the answer has no status and to choose
     * which error to show.
     */
    private void request(Observable<DriverStatus> observable, final boolean workOn) {
        if (view != null) {
            view.showProgress();
        }
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<DriverStatus>() {
                    @Override
                    public void onResponse(@Nullable DriverStatus status) {
                        if (status != null) {
                            // Saved before the view check, so the stored state follows the back
                            // end even with no view to show it.
                            model.saveDriverStatus(status);
                        }
                        // A null answer assumes the request worked. Otherwise the back end
                        // decides, so asking to work on and getting status 0 shows the off-work
                        // state and speaks the work-off line.
                        boolean working = status == null ? workOn : status.workStatus == 1;
                        if (view == null) {
                            return;
                        }
                        view.dismissProgress();
                        showWorkState(working);
                        if (working) {
                            view.speakWorkOn(null);
                        } else {
                            view.speakWorkOff(null);
                        }
                        loadPanelData();
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        Logger.e(TAG, "change work status failed: " + e.code + " " + e.msg);
                        if (view == null) {
                            return;
                        }
                        view.dismissProgress();
                        // The state is not redrawn on failure, so the screen keeps what it showed
                        // before the click; the button is enabled again so the driver can retry.
                        view.enableWorkStatusButton();
                        if (workOn) {
                            view.showSwitchError(e);
                        } else {
                            view.showWorkOffError(e);
                        }
                    }
                }));
    }

    /**
     * Working maps to the waiting state with directOrder false; anything else shows the work-on
     * button.
     */
    private void showWorkState(boolean working) {
        if (view == null) {
            return;
        }
        if (working) {
            view.setWaitingState(false);
        } else {
            view.showWorkOffState();
        }
    }

    /**
     * Called on attach, resume, status updates and after each successful change; a failed load is
     * only logged and keeps the figures already shown, and a null list is ignored.
     */
    private void loadPanelData() {
        subscriptions.add(model.getPanelData().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<List<UserItem>>() {
                    @Override
                    public void onResponse(@Nullable List<UserItem> items) {
                        if (view != null && items != null) {
                            view.setPanelData(items);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        Logger.e(TAG, "load panel failed: " + e.code);
                    }
                }));
    }
}
