package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Dialog;
import android.text.TextUtils;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.bean.user.AccountBlockInfo;
import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.base.IPresenter;
import com.meituan.qcs.r.module.homepage.model.ActivityModel;
import com.meituan.qcs.r.module.homepage.model.HomeInfo;
import com.meituan.qcs.r.module.homepage.model.HomeNoticeMessage;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocationModel;
import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;

import rx.Observable;

/**
 * The main page: its view (MainActivity), its presenter (MainPresenter) and the presenter's
 * router to the back end (MainModel). The presenter asks the view under the names of the default
 * methods below; each hands over to the view's method of the same role.
 */
public interface MainContract {

    interface View extends BaseView {

        void setPresenter(IPresenter presenter);

        @Override
        default void setPresenter(BasePresenter presenter) {
            setPresenter((IPresenter) presenter);
        }

        void showPermissionGuideDialog(IPermissionDialogProcessor.PermissionType type);

        /**
         * The account cannot work: the page that tells the driver why and what to do.
         */
        void showAccountStatusPage(DriverStatus status);

        void showUpdateDialog(Dialog dialog);

        void onRecoverOrder(String orderId);

        void dismissRecoverDialog();

        void showApiCommonWindow(ApiCommonWindow apiCommonWindow);

        void showRedDot(boolean isVisible);

        void showDriverNotice(DriverInfo driverInfo, int type);

        void checkLegalAgreement(DriverStatus status);

        void showLoading();

        void hideLoading();

        /**
         * The account may work: the workbench with the driver's state.
         */
        void showWorkbench(DriverStatus status);

        void showPunchInDialog(CommonPushMessage<HomeNoticeMessage> message);

        void showDispatchDialog(CommonPushMessage<HomeNoticeMessage> message);

        void updateStationDriverLocation(StationDriverLocationModel model);

        void updateProvider(DriverStatus status);

        void showProviderList(ProviderListModel providers);

        void showToast(String message);

        void refreshPage();

        default void showHomeNormal(DriverStatus status) {
            showWorkbench(status);
        }

        default void showHomeAbnormal(DriverStatus status) {
            showAccountStatusPage(status);
        }

        default void updateDriverInfo(DriverStatus status) {
            updateProvider(status);
        }

        /**
         * The workbench takes the work state in showWorkbench.
         */
        default void updateWorkStatus(DriverStatus status) {
        }

        default void routeToOrder(String orderId) {
            onRecoverOrder(orderId);
        }

        default void showNoOrder() {
            dismissRecoverDialog();
        }

        default void showDialog(Dialog dialog) {
            showUpdateDialog(dialog);
        }

        default void showPermissionDialog(IPermissionDialogProcessor.PermissionType type) {
            showPermissionGuideDialog(type);
        }

        default void showErrorMessage(String message) {
            showToast(message);
        }

        /**
         * The reason the back end gave for refusing the driver's state.
         */
        default void showAccountError(AccountBlockInfo info, int code) {
            if (info != null && !TextUtils.isEmpty(info.content)) {
                showToast(info.content);
            }
        }

        /**
         * A "StationDriverloc" push: the station driver's location dialog.
         */
        default void showActivities(ActivityModel activityModel) {
            updateStationDriverLocation(activityModel);
        }

        /**
         * A "Dispatch" push of a message type: the dispatch notice.
         */
        default void showPushMessage(CommonPushMessage pushMessage) {
            showDispatchDialog(pushMessage);
        }

        /**
         * A "Dispatch" push of the dialog type: the punch-in notice.
         */
        default void showPushDialog(CommonPushMessage pushMessage) {
            showPunchInDialog(pushMessage);
        }

        /**
         * The main page has no part for these yet.
         */
        default void setHomeEntryVisible(boolean visible) {
        }

        default void showHomeInfo(HomeInfo homeInfo) {
        }

        default void setWorkStatus(boolean working) {
        }
    }

    interface Presenter extends IPresenter {

        /**
         * Whether the next requests refresh the page on a notice from outside (true) or for the
         * page itself (false); only the page's own requests show their failures.
         */
        void setOnline(boolean online);

        /**
         * Asks the back end for the driver's state and shows it; showLoading shows the loading bar
         * meanwhile.
         */
        void requestDriverStatus(boolean showLoading);

        void onTitleClick();

        /**
         * A permission guide was closed: the next one, if any, is shown.
         */
        void recheckPermissions();

        void refreshHomePage(boolean needConfig);

        void changeWorkStatus(boolean isWorking);

        void updateHomeEntry(String url);

        void fetchHomeInfo();

        void showGuidePermission();
    }

    interface Router {

        Observable<DriverStatus> getDriverStatus();

        /**
         * Works the driver on (true) or off (false); the answer is the new state.
         */
        Observable<DriverStatus> changeWorkStatus(boolean working);

        Observable<DriverStatus> getUnderwayOrder();

        Observable<HomeInfo> getHomeInfo();

        Observable<ProviderListModel> getProviderList();

        void saveDriverStatus(DriverStatus status);
    }
}
