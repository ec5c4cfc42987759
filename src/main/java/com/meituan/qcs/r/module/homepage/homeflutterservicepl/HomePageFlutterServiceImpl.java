/*
 * Serves native home-page actions to Dart code on the Flutter home page. Recovered orders open
 * either the recovery dialog or the new-order screen, and driver status and info are returned as
 * Rx observables. The work-status checker singleton is started and stopped, and an order map from
 * Dart is finished through OrderUtils. A single static NoticeCallback is shared by every instance:
 * setListener fills it, clearListener empties it, and handleNotice calls it. Most methods first
 * hand the call to a registered patch, if there is one, and skip their own body.
 */
package com.meituan.qcs.r.module.homepage.homeflutterservicepl;

import com.google.gson.Gson;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.mainpage.MainModel;
import com.meituan.qcs.r.module.homepage.push.WorkStatusChecker;
import com.meituan.qcs.r.module.homepage.utils.OrderUtils;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.app.ActivityTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * @description: flutter首页的一些service的实现
 */
public class HomePageFlutterServiceImpl implements IHomePageFlutterService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "HomePageFlutterServiceImpl";
    /**
     * One static slot shared by all instances; while it is null, handleNotice does nothing.
     */
    private static HomePageFlutterServiceImpl.NoticeCallback listener;

    /**
     * @param args :dart传入的参数，包含orderId和isUnderwayOrder
     */
    @Override
    public final void recoverOrderNotice(Map args) {
        // If a patch is registered for this method, the call is forwarded to it and the body is
        // skipped. The same guard opens the other patched methods.
        if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, "708b771c0b2886f6110da56898f632b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, "708b771c0b2886f6110da56898f632b5");
            return;
        }
        if (args == null) {
            QcsLogger.log(TAG, "q4 flutter homepage recoverOrderNotice,args from dart is null");
            return;
        }
        // If the key is missing, orderId is null and is passed on as null to both branches below.
        String orderId = (String) args.get("orderId");
        boolean isUnderwayOrder = false;
        // If the flag is absent, it stays false, so the order is treated as new instead of being
        // recovered.
        if (args.get("isUnderwayOrder") != null) {
            isUnderwayOrder = (Boolean) args.get("isUnderwayOrder");
        }
        // The background flag is only logged; it does not change which branch runs.
        boolean isBg = ActivityTracker.getInstance().isBackground;
        QcsLogger.log(TAG, "q4 flutter homepage recoverOrderNotice,orderId:" + orderId + "isUnderwayOrder:" + isUnderwayOrder + "isBg:" + isBg);
        if (isUnderwayOrder) {
            MainActivity.showRecoverDialog(orderId);
        } else {
            QcsLogger.log(TAG, "new_order_from_poll :" + orderId + "isBg:" + isBg);
            // The new-order screen receives an OrderInfo in which only orderId is set.
            OrderInfo info = new OrderInfo();
            info.orderId = orderId;
            MainActivity.showNewOrder(AppContextHolder.getContext(), info);
        }
    }

    /**
     * @return 获取工作状态信号
     */
    @Override
    public final rx.Observable<DriverStatus> getDriverStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "c5b789e8b5a7ea18af6e968fc5669b16", 4611686018427387904L)) {
            return (rx.Observable<DriverStatus>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "c5b789e8b5a7ea18af6e968fc5669b16");
        }
        // Each call builds a fresh MainModel and returns its observable; nothing is cached here.
        return new MainModel().getDriverStatus();
    }

    /**
     * @return 获取司机信息
     */
    @Override
    public final rx.Observable<DriverInfo> getDriverInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "401b4ac00cbab9bdd95a7212aac1284e", 4611686018427387904L)) {
            return (rx.Observable<DriverInfo>) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "401b4ac00cbab9bdd95a7212aac1284e");
        }
        return DriverInfoProvider.getDriverInfo();
    }

    /**
     * 结束检查工作状态
     */
    @Override
    public final void stopCheckWorkStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ac8646bbbf2e39a513b75b9bfddcddf7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ac8646bbbf2e39a513b75b9bfddcddf7");
            return;
        }
        QcsLogger.log(TAG, "q4 flutter stopCheckWorkStatus");
        // Acts on the shared checker singleton, so stopping here also stops checking started from
        // anywhere else.
        WorkStatusChecker.getInstance().stop();
    }

    /**
     * 开始检查工作状态
     */
    @Override
    public final void startCheckWorkStatus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "9262393e6e9744a80b00e0ffb9eacb7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "9262393e6e9744a80b00e0ffb9eacb7c");
            return;
        }
        QcsLogger.log(TAG, "q4 flutter startCheckWorkStatus");
        WorkStatusChecker.getInstance().start();
    }

    // 使用全局静态变量共享一个callback
    public static void setListener(HomePageFlutterServiceImpl.NoticeCallback listener) {
        // Replaces any earlier callback, because only one can be held at a time.
        HomePageFlutterServiceImpl.listener = listener;
    }

    public static void clearListener() {
        HomePageFlutterServiceImpl.listener = null;
    }

    @Override
    public final void handleNotice() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "67f9e30757d23cef94474db07b1e0f5b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "67f9e30757d23cef94474db07b1e0f5b");
            return;
        }
        // The field is copied to a local first, so a clearListener call between the null check and
        // handle() cannot make the call run on null.
        HomePageFlutterServiceImpl.NoticeCallback noticeCallback = HomePageFlutterServiceImpl.listener;
        if (noticeCallback != null) {
            noticeCallback.handle();
        }
    }

    /**
     * @param orderInfo:订单信息
     */
    @Override
    public final void finishOrderByCC(Map orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "6996add06756008a16c750f5ddeb58c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "6996add06756008a16c750f5ddeb58c9");
            return;
        }
        OrderInfo reportOrderInfo = convertToOrderInfo(orderInfo);
        // Only the status is logged; the full converted object then goes to
        // OrderUtils.finishOrder.
        QcsLogger.log(TAG, "finishOrderByCC orderInfo:" + reportOrderInfo.orderStatus);
        OrderUtils.finishOrder(reportOrderInfo);
    }

    /**
     * Has no effect; this service keeps no per-instance state to clear.
     */
    @Override
    public final void reset() {
    }

    private OrderInfo convertToOrderInfo(Map map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, false, "80c38ce3b8bc3a3098022ccf0ba61ae7", 4611686018427387904L)) {
            return (OrderInfo) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, false, "80c38ce3b8bc3a3098022ccf0ba61ae7");
        }
        //通过Gson将Map转换为OrderInfo
        Gson gson = new Gson();
        // The map is serialized to JSON and then read as OrderInfo, so keys matching OrderInfo
        // field names fill those fields and unmatched keys are ignored. For example,
        // {"orderId":"7"} gives an OrderInfo whose orderId is "7".
        return gson.fromJson(gson.toJson(map), OrderInfo.class);
    }

    /**
     * Package-private, so only code in this package can supply a callback to setListener.
     */
    interface NoticeCallback {
        void handle();
    }
}
