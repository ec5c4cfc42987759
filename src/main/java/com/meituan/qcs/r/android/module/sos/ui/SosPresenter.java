/*
 * Presenter for an SOS screen tied to one order that links a view to a model. onAttachView first
 * shows the SOS info the model already holds. It then starts a once-a-minute location report and a
 * once-a-minute SOS info refresh. Both run on the io scheduler, deliver on the main thread, and
 * are kept in a single CompositeSubscription that onDetachView clears. Location report results
 * switch the view's add-risk layouts between success and failure. submitSos hands off to the
 * SosSubmitHolder singleton, and dialPhone opens the phone dialer. Every method and callback first
 * checks PatchProxy and runs a patched version instead when one is present.
 */
package com.meituan.qcs.r.android.module.sos.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.android.module.sos.model.SosInfo;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.toolkit.TimeoutOperator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.TimeUnit;

public final class SosPresenter implements SosContract.SosContractPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Period, in minutes, between SOS info fetches in loadSosInfoPeriodically.
     */
    private static final int POLL_MINUTES = 1;
    private static final int RETRY_COUNT = 3;
    private static final int TIMEOUT_SECONDS = 3;
    private static final String TAG = "SosPresenter";
    /**
     * Holds both interval subscriptions. clear() unsubscribes them but leaves the composite
     * usable, so a later onAttachView can add new streams.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    @NonNull
    SosContract.SosContractModel model;
    String orderId;
    @NonNull
    SosContract.SosContractView view;

    public SosPresenter(@NonNull SosContract.SosContractView sosContractView, @NonNull SosContract.SosContractModel sosContractModel, @Nullable String str) {
        Object[] objArr = {sosContractView, sosContractModel, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "57c75423125ac637739d1afb008bc774", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "57c75423125ac637739d1afb008bc774");
            return;
        }
        // The composite must exist before onAttachView, because updateLocation and
        // loadSosInfoPeriodically add to it without a null check.
        this.subscriptions = new rx.subscriptions.CompositeSubscription();
        this.view = sosContractView;
        this.model = sosContractModel;
        this.orderId = str;
    }

    @Override
    public final void onAttachView(SosContract.SosContractView sosContractView) {
        Object[] objArr = {sosContractView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7940a490e6b480179ae441eb477ed45f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7940a490e6b480179ae441eb477ed45f");
            return;
        }
        loadSosInfo();
        QcsLocation location = LocationManager2.getInstance().getLocation();
        updateLocation(location.getLongitude(), location.getLatitude());
        loadSosInfoPeriodically();
    }

    @Override
    public final void onDetachView(SosContract.SosContractView sosContractView) {
        Object[] objArr = {sosContractView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "542959a3d4b5e7015d991a052a399946", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "542959a3d4b5e7015d991a052a399946");
            return;
        }
        // Clearing stops both interval streams. Without it they would keep firing and updating the
        // view after it has gone.
        if (this.subscriptions != null) {
            this.subscriptions.clear();
        }
    }

    @Override // com.meituan.qcs.r.android.module.sos.ui.SosContract.SosContractPresenter
    public final void updateLocation(double longitude, double latitude) {
        Object[] objArr = {Double.valueOf(longitude), Double.valueOf(latitude)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f34f1e0f79b1e8fc372152cb6dce75cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f34f1e0f79b1e8fc372152cb6dce75cc");
            return;
        }
        // Reports the location for this order once a minute.
        rx.Observable<Boolean> observable = rx.Observable.interval(0L, 1L, TimeUnit.MINUTES).flatMap(tick -> reportLocation(this, longitude, latitude, tick)).compose(new TimeoutOperator<Boolean>(Integer.MAX_VALUE, 3, TimeUnit.SECONDS)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        // interval emits 0, 1, 2… with no initial delay. flatMap turns each tick into a
        // model.reportLocation call through reportLocation and merges the results, so a slow
        // report does not hold back the next tick. Work runs on io and results arrive on the main
        // thread, which lets the callbacks change views directly.
        this.subscriptions.add(observable.subscribe(new NetworkCallbacks.NetworkDataCallback<Boolean>() { // from class: com.meituan.qcs.r.android.module.sos.ui.SosPresenter.1
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.NetworkCallbacks.NetworkDataCallback
            public final void onSuccess(Boolean bool) {
                Boolean bool2 = bool;
                Object[] objArr3 = {bool2};
                ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect4, false, "a59fc6e93fe2b6d74fc0a000d8bba1ab", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect4, false, "a59fc6e93fe2b6d74fc0a000d8bba1ab");
                    return;
                }
                // A second gate keyed to SosContractView's own hook lets a patch replace the
                // layout updates below.
                SosContract.SosContractView sosContractView = SosPresenter.this.view;
                Object[] objArr4 = {bool2};
                ChangeQuickRedirect changeQuickRedirect5 = SosContract.SosContractView.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr4, sosContractView, changeQuickRedirect5, false, "44ac7c198cf968d7aa03b36d4071f6a3", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr4, sosContractView, changeQuickRedirect5, false, "44ac7c198cf968d7aa03b36d4071f6a3");
                    return;
                }
                // The adding-risk layout is hidden whatever the outcome; true shows the success
                // block, false the failure block.
                sosContractView.rlAddingRiskLayout.setVisibility(View.GONE);
                if (bool2.booleanValue()) {
                    sosContractView.llAddRiskSuccess.setVisibility(View.VISIBLE);
                    sosContractView.llAddRiskFailed.setVisibility(View.GONE);
                    return;
                }
                sosContractView.llAddRiskSuccess.setVisibility(View.GONE);
                sosContractView.llAddRiskFailed.setVisibility(View.VISIBLE);
            }

            @Override // com.meituan.qcs.r.module.network.callback.NetworkCallbacks.NetworkDataCallback, com.meituan.qcs.r.module.network.callback.NetworkCallbacks.NetworkCallbackWithFailed
            public final void onFailed(Throwable th) {
                Object[] objArr3 = {th};
                ChangeQuickRedirect changeQuickRedirect4 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect4, false, "6db014868e3cf6b608e4783ed924cf80", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect4, false, "6db014868e3cf6b608e4783ed924cf80");
                    return;
                }
                SosContract.SosContractView sosContractView = SosPresenter.this.view;
                Object[] objArr4 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect5 = SosContract.SosContractView.changeQuickRedirect;
                // The check is negated: the layout changes run only when no patch takes the call,
                // and otherwise the patch handles it.
                if (!PatchProxy.isSupport(objArr4, sosContractView, changeQuickRedirect5, false, "d0f873d642890eecbb38c2cc9ac7b725", 4611686018427387904L)) {
                    sosContractView.rlAddingRiskLayout.setVisibility(View.GONE);
                    sosContractView.llAddRiskSuccess.setVisibility(View.GONE);
                    sosContractView.llAddRiskFailed.setVisibility(View.VISIBLE);
                    return;
                }
                PatchProxy.accessDispatch(objArr4, sosContractView, changeQuickRedirect5, false, "d0f873d642890eecbb38c2cc9ac7b725");
            }
        }));
    }

    @Override // com.meituan.qcs.r.android.module.sos.ui.SosContract.SosContractPresenter
    public final void submitSos(String str, int i, String str2) {
        Object[] objArr = {str, Integer.valueOf(i), str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c5042cefc12bfb4c88139c694b7eb0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c5042cefc12bfb4c88139c694b7eb0f");
        } else {
            SosSubmitHolder.getInstance().submit(str, i, str2);
        }
    }

    @Override // com.meituan.qcs.r.android.module.sos.ui.SosContract.SosContractPresenter
    public final void loadSosInfo() {
        boolean z = true;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6153531d58ef957b322e46dd2673718a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6153531d58ef957b322e46dd2673718a");
            return;
        }
        SosInfo sosInfo = this.model.getSosInfo();
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = SosInfo.changeQuickRedirect;
        // Uses the same patch key as the emptiness check in loadSosInfoPeriodically, so a single
        // patch changes both checks.
        if (PatchProxy.isSupport(objArr2, sosInfo, changeQuickRedirect3, false, "2502613d71968ee749fa9f96e99f4bf8", 4611686018427387904L)) {
            z = ((Boolean) PatchProxy.accessDispatch(objArr2, sosInfo, changeQuickRedirect3, false, "2502613d71968ee749fa9f96e99f4bf8")).booleanValue();
        } else if (TextUtils.isEmpty(sosInfo.content) && TextUtils.isEmpty(sosInfo.title) && TextUtils.isEmpty(sosInfo.subtitle) && TextUtils.isEmpty(sosInfo.tip) && TextUtils.isEmpty(sosInfo.extra)) {
            z = false;
        }
        if (z) {
            this.view.showSosInfo(sosInfo);
        } else {
            this.view.showEmptySosInfo();
        }
    }

    @Override // com.meituan.qcs.r.android.module.sos.ui.SosContract.SosContractPresenter
    public final void dialPhone(@NonNull Activity activity, @NonNull String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cc1878638ccef90d4cf6f4903341ebf4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cc1878638ccef90d4cf6f4903341ebf4");
            return;
        }
        try {
            activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + str)));
        } catch (Exception e) {
            Logger.e(TAG, "goToDialPage is Wrong:" + e.getMessage());
        }
    }

    @Override // com.meituan.qcs.r.android.module.sos.ui.SosContract.SosContractPresenter
    public final void loadSosInfoPeriodically() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "489b4fcf43781c283b87bd639a1117e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "489b4fcf43781c283b87bd639a1117e2");
            return;
        }
        this.subscriptions.add(rx.Observable.interval(0L, POLL_MINUTES, TimeUnit.MINUTES).flatMap(tick -> this.model.fetchSosInfo().compose(new TimeoutOperator<SosInfo>(3, 3, TimeUnit.SECONDS))).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new NetworkCallbacks.NetworkDataCallback<SosInfo>() { // from class: com.meituan.qcs.r.android.module.sos.ui.SosPresenter.2
            public ChangeQuickRedirect changeQuickRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.NetworkCallbacks.NetworkDataCallback
            public final void onSuccess(SosInfo sosInfo) {
                boolean z = true;
                SosInfo sosInfo2 = sosInfo;
                Object[] objArr3 = {sosInfo2};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "fe77e1bf05b5aa4736a07a3507cf017e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "fe77e1bf05b5aa4736a07a3507cf017e");
                    return;
                }
                Object[] objArr4 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect4 = SosInfo.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr4, sosInfo2, changeQuickRedirect4, false, "2502613d71968ee749fa9f96e99f4bf8", 4611686018427387904L)) {
                    z = ((Boolean) PatchProxy.accessDispatch(objArr4, sosInfo2, changeQuickRedirect4, false, "2502613d71968ee749fa9f96e99f4bf8")).booleanValue();
                } else if (TextUtils.isEmpty(sosInfo2.content) && TextUtils.isEmpty(sosInfo2.title) && TextUtils.isEmpty(sosInfo2.subtitle) && TextUtils.isEmpty(sosInfo2.tip) && TextUtils.isEmpty(sosInfo2.extra)) {
                    z = false;
                }
                // An empty result is ignored, so the info already shown stays on screen. This
                // differs from loadSosInfo, which switches to the empty view.
                if (z) {
                    SosPresenter.this.view.showSosInfo(sosInfo2);
                }
            }
        }));
    }

    /**
     * Static bridge used by updateLocation's flatMap. The tick value is ignored, and every call
     * forwards the captured coordinates with the presenter's orderId to the model.
     */
    public static rx.Observable<Boolean> reportLocation(SosPresenter sosPresenter, double longitude, double latitude, Long tick) {
        Object[] objArr = {sosPresenter, Double.valueOf(longitude), Double.valueOf(latitude), tick};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "9c5a2d27fdf0e8d13a4182aa1dfce1aa", 4611686018427387904L)) {
            return (rx.Observable<Boolean>) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "9c5a2d27fdf0e8d13a4182aa1dfce1aa");
        }
        return sosPresenter.model.reportLocation(longitude, latitude, sosPresenter.orderId);
    }
}
