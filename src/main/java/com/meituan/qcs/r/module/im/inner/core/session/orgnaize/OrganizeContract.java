/*
 * Declares the contract for the fleet (车队) feature as three parts: a view, a presenter and a data
 * source. The view shows loading state, fleet details, messages and membership changes. The
 * presenter is bound to that view through BasePresenter. It loads and binds a fleet by code,
 * reports request failures, pushes location updates, and adds, removes and checks members by order
 * id. The data source fetches detail, info, code, name and token.
 */
package com.meituan.qcs.r.module.im.inner.core.session.orgnaize;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.im.inner.model.DriverServiceInfo;
import com.meituan.qcs.r.module.im.inner.model.OrganizeInfo;

import rx.Observable;

/**
 * 车队相关的合约类
 */

public interface OrganizeContract {

    /**
     * 车队View层
     */
    interface OrganizeView extends BaseView {

        void showLoading();

        void hideLoading();

        /**
         * 显示车队信息
         */
        void showOrganize(DriverServiceInfo driverServiceInfo);

        void showErrorMessage(String message);

        void showMessage(String title, String message);

        void showToast(String toast);

        /**
         * 加入群聊
         */
        void onMemberAdded(String orderId);

        /**
         * 移除群聊
         */
        void onMemberRemoved(String orderId);

        /**
         * Receives the fleet code once it is known, the same kind of value loadOrganize and
         * bindOrganize take.
         */
        void onOrganizeLoaded(String code);

        void onTokenLoaded(String token);

        /**
         * Returns a boolean, so whether a code is acceptable is decided on the view side.
         */
        boolean isOrganizeValid(String code);

        void onError(String errorMsg);
    }

    /**
     * 车队Presenter
     */
    interface OrganizePresenter extends BasePresenter<OrganizeView> {

        void loadOrganize(String code);

        void bindOrganize(String code, String organizeToken);

        /**
         * Takes a numeric error code with the message, while the view's onError takes only the
         * message.
         */
        void onRequestFailed(int errorCode, String errorMsg);

        void updateLocation(short lastGpsType, long longitude, int accuracy);

        void removeMember(String orderId);

        void addMember(String orderId);

        /**
         * Answers synchronously, unlike the data source fetches.
         */
        boolean isMember(String orderId);
    }

    /**
     * Every fetch is keyed by an order id and returns its result wrapped in an Observable rather than
     * directly.
     */
    interface OrganizeDataSource {

        Observable<DriverServiceInfo> fetchOrganizeDetail(String orderId);

        /**
         * Unlike the other fetches, it also takes a type string alongside the order id.
         */
        Observable<OrganizeInfo> fetchOrganizeInfo(String orderId, String type);

        Observable<String> fetchOrganizeCode(String orderId);

        Observable<String> fetchOrganizeName(String orderId);

        Observable<String> fetchOrganizeToken(String orderId);
    }
}
