/*
 * Drives the main page by turning push messages, polling events, user-state changes and server
 * responses into calls on the view. attachView registers the presenter with the two push topics,
 * the detection poller and UserManager, and detachView undoes each of these. Every network request
 * comes from the router, runs on the io scheduler, is observed on the main thread and is held in
 * one CompositeSubscription, so detaching cancels it. Driver-status responses go through
 * applyDriverStatus, which updates the view, routes by order state, saves the status and then may
 * check for an update, the legal agreement and permissions. attachView must run before
 * refreshHomePage, because the config provider is set only there.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.meituan.qcs.commonpush.CommonPushManager;
import com.meituan.qcs.commonpush.interfaces.PushMessageListener;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.preconditions.DriverLogger;
import com.meituan.qcs.preconditions.LoggerFactory;
import com.meituan.qcs.r.bean.user.AccountBlockInfo;
import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.detection.api.DetectionPollingService;
import com.meituan.qcs.r.module.homepage.ComponentConfigProvider;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.model.ActivityModel;
import com.meituan.qcs.r.module.homepage.model.HomeInfo;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;
import com.meituan.qcs.r.module.homepage.model.PushPayload;
import com.meituan.qcs.r.module.homepage.permission.guide.PermissionGuide;
import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.converter.ResponseConverter;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderStateManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateInterceptor;
import com.meituan.qcs.r.module.update.api.listener.UpdateListener;
import com.meituan.qcs.r.module.update.interceptor.DefaultUpdateInterceptor;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.UserStateListener;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Receives "Dispatch" pushes as a PushMessageListener, detection polling events as a listener, and
 * work-status changes as a UserStateListener, while serving the view through
 * MainContract.Presenter.
 */
public class MainPresenter implements PushMessageListener<PushPayload>, DetectionPollingService.Listener,
        MainContract.Presenter, UserStateListener {
    protected static final String logTag = "MainPresenter";

    /**
     * Most methods check this for null before use, because responses can arrive when no view is
     * set.
     */
    protected MainContract.View view;
    protected MainContract.Router router;
    /**
     * Collects every request subscription so that detachView can cancel them all in one call.
     */
    protected CompositeSubscription subscriptions;
    private DriverLogger logger;

    /**
     * Null until attachView runs; refreshHomePage dereferences it without a check.
     */
    private ComponentConfigProvider configProvider;

    /**
     * Kept in a field so that detachView can unregister the same instance that attachView
     * registered.
     */
    private PushMessageListener<ActivityModel> stationDriverLocListener;

    /**
     * Resolved once through ServiceLocator and may be null, so every use here is guarded.
     */
    @Nullable
    private IVersionUpdateService versionUpdateService;
    @Nullable
    private DetectionPollingService detectionPollingService;

    /**
     * Whether the next requests refresh the page on a notice from outside; their failures are
     * then not shown.
     */
    private boolean online;

    @Override
    public void onAttachView(BaseView view) {
        attachView((MainContract.View) view);
    }

    @Override
    public void onDetachView(BaseView view) {
        detachView((MainContract.View) view);
    }

    /**
     * Resolves the services and builds the station listener, then binds the view and presenter
     * both ways through setPresenter. Registration with push, polling and user state waits for
     * attachView.
     */
    public MainPresenter(MainContract.View view, MainContract.Router router) {
        subscriptions = new CompositeSubscription();
        logger = LoggerFactory.getLogger(MainPresenter.class);
        versionUpdateService = ServiceLocator.get(IVersionUpdateService.class);
        detectionPollingService = ServiceLocator.get(DetectionPollingService.class);
        stationDriverLocListener = new PushMessageListener<ActivityModel>() {
            @Override
            public void onPushMessage(CommonPushMessage commonPushMessage) {
                // no use
            }

            @Override
            public void onObjectReceived(ActivityModel activityModel) {
                // Calls the view passed to the constructor, captured by the anonymous class,
                // rather than reading the view field.
                view.showActivities(activityModel);
            }
        };
        this.view = view;
        this.view.setPresenter(this);
        this.router = router;
    }

    /**
     * The argument is not stored; the view given to the constructor stays in use.
     */
    public void attachView(MainContract.View view) {
        if (detectionPollingService != null) {
            detectionPollingService.addListener(this);
        }
        CommonPushManager.register("Dispatch", this);
        CommonPushManager.register("StationDriverloc", stationDriverLocListener);
        configProvider = ComponentConfigProvider.getInstance();
        UserManager.getInstance().addListener(this);
    }

    /**
     * Stops polling before removing the listener, then cancels pending requests and any update
     * check, and unregisters both push topics and the user listener.
     */
    public void detachView(MainContract.View view) {
        if (detectionPollingService != null) {
            detectionPollingService.stop();
            detectionPollingService.removeListener(this);
        }
        // In RxJava 1, a CompositeSubscription stays unsubscribed, so any request added to it
        // later is unsubscribed as soon as it is added.
        subscriptions.unsubscribe();
        if (versionUpdateService != null) {
            versionUpdateService.cancel();
        }
        CommonPushManager.unregister("Dispatch", this);
        CommonPushManager.unregister("StationDriverloc", stationDriverLocListener);
        if (configProvider != null) {
            configProvider.refreshConfigAsync();
        }
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void refreshHomePage(boolean needConfig) {
        if (!UserManager.getInstance().getUser().isLogin()) {
            return;
        }
        if (needConfig) {
            configProvider.clearUserConfig();
        }
        Subscription subscription = configProvider.requestConfig();
        subscriptions.add(subscription);
    }

    @Override
    public void changeWorkStatus(final boolean isWorking) {
        if (!UserManager.getInstance().getUser().isLogin()) {
            return;
        }
        if (view != null) {
            view.showLoading();
        }

        Observable<DriverStatus> request = router.changeWorkStatus(!isWorking)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = request.subscribe(
                new NetworkCallbacks<DriverStatus>() {
                    @Override
                    public void onFailed(@NonNull ApiException exception) {
                        handleDriverStatusError(exception, isWorking);
                    }

                    @Override
                    public void onResponse(DriverStatus driverStatus) {
                        LoggerFactory.getLogger(MainPresenter.class).log(driverStatus);
                        if (driverStatus != null) {
                            applyDriverStatus(isWorking, driverStatus);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Hides loading before anything else. For the two listed codes, exception.data is parsed
     * twice: once as AccountBlockInfo for the account error, and once as DriverStatus, which is
     * then applied as if the request had succeeded. Other codes are logged. In both branches the
     * message is toasted only when isWorking is true.
     */
    private void handleDriverStatusError(ApiException exception, boolean isWorking) {
        if (view == null) {
            return;
        }

        view.hideLoading();
        // these error codes carry account block info and the driver status in their data
        if (exception.code == 3018 || exception.code == 3028) {
            try {
                // 这里可能会转型异常
                view.showAccountError(ResponseConverter.getInstance().fromJson(exception.data, AccountBlockInfo.class)
                        , exception.code);
                DriverStatus driverStatus = ResponseConverter.getInstance().fromJson(exception.data, DriverStatus.class);
                if (driverStatus != null) {
                    applyDriverStatus(isWorking, driverStatus);
                }
            } catch (JsonSyntaxException e) {
                if (isWorking) {
                    view.showToast(exception.msg);
                }
            }
            return;
        }
        Logger.error(logTag, "request driver status error: " + exception.toString());
        if (isWorking) {
            view.showToast(exception.msg);
        }
    }


    /**
     * Derives AccountStatus from regStatus, auditStatus and newBanStatus, which picks the normal
     * or abnormal home. View updates and routing run only while a view is set, but the status is
     * saved either way.
     */
    private void applyDriverStatus(boolean isWorking, @NonNull final DriverStatus driverStatus) {
        if (null != view) {
            view.hideLoading();
        }
        AccountStatus accountStatus = AccountStatus.valueOf(driverStatus.regStatus, driverStatus.auditStatus,
                driverStatus.newBanStatus);

        logger.log(driverStatus.driverId);

        logger.log(view);

        if (null != view) {
            view.updateDriverInfo(driverStatus);
            view.updateWorkStatus(driverStatus);

            if (accountStatus == AccountStatus.NORMAL) {
                view.showHomeNormal(driverStatus);
            } else {
                view.showHomeAbnormal(driverStatus);
            }

            // 如果当前有预约单则 更新服务中状态
            if (!TextUtils.isEmpty(driverStatus.nextOrderId) && OngoingOrderManager.getInstance().getOrder
                    (OrderType.TYPE_PRE) == null) {
                OngoingOrderManager.getInstance().setOrder(driverStatus.nextOrderId, OrderType.TYPE_PRE);
            }

            // waitRetry acts as the "immediately" flag: a nonzero value fetches the underway order
            // from the server when the status has none.
            routeByOrderStatus(driverStatus, driverStatus.waitRetry);
        }

        router.saveDriverStatus(driverStatus);

        // Example: isWorking true, a NORMAL account and workStatus 1 runs the check, while NORMAL
        // with workStatus 0 does not. Callers passing false never reach it.
        if (isWorking && (accountStatus != AccountStatus.NORMAL || driverStatus.workStatus == 1)) {
            checkForUpdate();
        }
        handleLegalAgreement(driverStatus);
    }

    /**
     * Stores the signature even without a view, then runs the permission guide, so a permission
     * prompt may follow every applied status.
     */
    private void handleLegalAgreement(DriverStatus driverStatus) {
        // 记录协议签名
        PermissionGuide.getInstance().setLegalAgreementSignature(driverStatus.legalAgreementSignature);
        if (view != null) {
            view.checkLegalAgreement(driverStatus);
        }
        showGuidePermission();
    }

    /**
     * A null status counts as having no underway order. With an order id the view is routed to it;
     * otherwise a nonzero flag asks the server, and zero resets the order state.
     */
    public void routeByOrderStatus(DriverStatus driverStatus, final int immediately) {
        final String orderId = driverStatus != null ? driverStatus.underwayOrderId : null;

        if (!TextUtils.isEmpty(orderId)) { // 有在途单
            if (view != null) {
                view.routeToOrder(orderId);
            }
        } else { // 无在途单
            if (immediately != 0) { // 立即执行
                fetchUnderwayOrderId();
            } else {
                resetOrderState();
            }

        }
    }

    /**
     * Both the empty-response case and the failure case end in resetOrderState, so the page falls
     * back to the no-order state instead of staying as it was.
     */
    public void fetchUnderwayOrderId() {
        Observable<DriverStatus> request = router.getUnderwayOrder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = request.subscribe(new NetworkCallbacks<DriverStatus>() {
            @Override
            public void onResponse(DriverStatus response) {
                final String orderId = response != null ? response.underwayOrderId : null;
                if (TextUtils.isEmpty(orderId)) { // 无在途订单
                    resetOrderState();
                } else { // 有在途单
                    if (view != null) {
                        view.routeToOrder(orderId);
                    }
                }

            }

            @Override
            public void onFailed(@NonNull ApiException exception) {
                resetOrderState();
                Logger.error(logTag, "fetchUnderwayOrderId Failed: " + exception.toString());
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Clears only the TYPE_ON_GOING order; a stored TYPE_PRE order is left in place.
     */
    public void resetOrderState() {
        if (view != null) {
            view.showNoOrder();
        }
        OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
        OrderStateManager.getInstance().reset();
    }

    /**
     * The update service needs an Activity, so the check is skipped and logged unless the view is
     * one.
     */
    private void checkForUpdate() {
        if (versionUpdateService == null) {
            Logger.error(logTag, "checkForUpdate versionUpdateService is null");
            return;
        }

        if (!(view instanceof Activity)) {
            Logger.error(logTag, "checkForUpdate mView is not activity");
            return;
        }

        final Activity activity = (Activity) view;
        versionUpdateService
                .checkUpdate(activity, new UpdateListener() {
                    @Override
                    public void onProgress(int percent) {
                        // nothing to do
                    }

                    @Override
                    public void onResultCanUpdate(@NonNull UpdateInfo updateInfo) {
                        LoggerFactory.getLogger(MainPresenter.class).log(updateInfo);
                        if (versionUpdateService == null) {
                            Logger.error(logTag, "onResultCanUpdate versionUpdateService is null");
                        } else {
                            versionUpdateService
                                    .showUpdateDialog(activity, updateInfo, new IVersionUpdateService.DialogCallback<Dialog>() {
                                        @Override
                                        public void onResult(Dialog dialog) {
                                            if (view != null) {
                                                view.showDialog(dialog);
                                            }
                                        }
                                    });
                        }
                    }

                    @NonNull
                    @Override
                    public UpdateInterceptor getInterceptor() {
                        // Each check gets a new DefaultUpdateInterceptor instance.
                        return new DefaultUpdateInterceptor();
                    }

                    @Override
                    public void onResultUpdateError(int errorCode, String errorMessage) {
                        Logger.info(logTag, "onResultUpdateError errCode:" + errorCode + ",errMsg:" + errorMessage);
                    }
                });
    }


    @Override
    public void updateHomeEntry(@Nullable String url) {
        if (view == null) {
            return;
        }
        IHomePageConfig.Config config = HomePageConfigHolder.getInstance().getConfig();
        boolean visible = !TextUtils.isEmpty(url) && config != null && config.isEnabled() && config.isVisible();
        view.setHomeEntryVisible(visible);
    }

    /**
     * Drops messages with any missing level down to data, and drops all messages while logged out.
     * Types 0 and 1 become a push message, type 5 becomes a dialog, and any other type is ignored.
     */
    private void dispatchPushMessage(CommonPushMessage<PushPayload> pushMessage) {
        if (pushMessage == null || pushMessage.extra == null
                || pushMessage.extra.message == null
                || pushMessage.extra.message.data == null) {
            return;
        }

        if (!UserManager.getInstance().getUser().isLogin()) {
            return;
        }
        int pushType = pushMessage.extra.message.data.type;
        switch (pushType) {
            case 0:
            case 1:
                view.showPushMessage(pushMessage);
                break;
            case 5:
                view.showPushDialog(pushMessage);
                break;
        }
    }

    @Override
    public void onPushMessage(CommonPushMessage commonPushMessage) {
        dispatchPushMessage(commonPushMessage);
    }

    @Override
    public void fetchHomeInfo() {
        Observable<HomeInfo> request = router.getHomeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        Subscription subscription = request.subscribe(new NetworkCallbacks<HomeInfo>() {
            @Override
            public void onResponse(HomeInfo response) {
                view.showHomeInfo(response);
            }

            @Override
            public void onFailed(@NonNull ApiException exception) {
                view.showErrorMessage(exception.msg);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public void onObjectReceived(PushPayload payload) {
    }

    @Override
    public void showGuidePermission() {
        PermissionGuide guide = PermissionGuide.getInstance();
        IPermissionDialogProcessor.PermissionType permissionType = guide.getPermissionType();
        Logger.info(logTag, "guidePermissionShow,permissionType:" + permissionType);
        if (view == null || permissionType == null
                || permissionType == IPermissionDialogProcessor.PermissionType.NONE) {
            return;
        }
        view.showPermissionDialog(permissionType);
    }

    @Override
    public void onWorkStatusChanged(boolean working) {
        this.view.setWorkStatus(working);
    }

    @Override
    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void requestDriverStatus(boolean showLoading) {
        if (!UserManager.getInstance().getUser().isLogin()) {
            return;
        }
        if (showLoading && view != null) {
            view.showLoading();
        }
        Subscription subscription = router.getDriverStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<DriverStatus>() {
                    @Override
                    public void onResponse(DriverStatus driverStatus) {
                        if (driverStatus != null) {
                            applyDriverStatus(false, driverStatus);
                        } else if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException exception) {
                        // With online set to true, isWorking becomes false and the error toast is
                        // suppressed; with online false, the toast is shown.
                        handleDriverStatusError(exception, !online);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onTitleClick() {
        Subscription subscription = router.getProviderList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<ProviderListModel>() {
                    @Override
                    public void onResponse(ProviderListModel providers) {
                        if (view != null && providers != null) {
                            view.showProviderList(providers);
                        }
                    }

                    @Override
                    public void onFailed(@NonNull ApiException exception) {
                        if (view != null) {
                            view.showToast(exception.msg);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void recheckPermissions() {
        showGuidePermission();
    }
}
