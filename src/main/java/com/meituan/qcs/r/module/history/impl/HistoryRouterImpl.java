/*
 * Routes callers to the history order list and order detail screens, choosing per call between
 * native activities and Flutter pages from the UI config held by HistoryUiConfigHolder. Each
 * public method either starts a screen or returns an Intent for one, and the paired show and
 * intent methods share the same flag checks. The list and detail screens have separate flags, so
 * one can be Flutter while the other stays native. Most Flutter paths look up the IFlutterRouter
 * service and fall back to the native activity when it is absent. Every method first asks
 * PatchProxy whether a redirect applies and, if so, hands its arguments to accessDispatch instead
 * of running its own body.
 */
package com.meituan.qcs.r.module.history.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.history.HistoryConfig;
import com.meituan.qcs.r.module.history.HistoryUiConfigHolder;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-instance state, so one instance can serve any number of calls.
 */
public class HistoryRouterImpl implements HistoryRouter {
    /**
     * Static and shared by every method's PatchProxy.isSupport check and accessDispatch call.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String LOG_TAG= "fluttet-HistoryRouterImpl";

    @Override
    public final void showOrderListActivity(final Context context) {
        // When a redirect applies, dispatch takes over and neither the null check nor the routing
        // below runs.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "cb8cd49c5e228d7bf47555019af783c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "cb8cd49c5e228d7bf47555019af783c2");
        } else if (context == null) {
            QcsLogger.e("HistoryRouterImpl", "showOrderListActivity: context == null");
        } else {
            // A missing UiConfig makes the flag read false, so the native OrderListActivity opens.
            if (isFlutterOrderListEnabled()) {
                showFlutterOrderList(context);
            } else {
                OrderListActivity.start(context);
                QcsLogger.info(LOG_TAG, "showOrderListActivity native");
            }
        }
    }

    private void showFlutterOrderList(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "f7bac6a444629eee66318934e23df336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "f7bac6a444629eee66318934e23df336");
            return;
        }
        // The service is looked up on every call rather than kept in a field, so a router
        // registered later is picked up.
        final IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        if (router != null) {
            // The list route needs no extras; both strings are handed to the Flutter router
            // unchanged.
            router.startFlutterActivity(context, "myHistoryWayill", "c_ibtDg");
            QcsLogger.info(LOG_TAG, "showOrderListActivity flutter");
        } else {
            // Without a Flutter router the native list opens, so the user still reaches a list
            // screen even when the Flutter flag is on.
            OrderListActivity.start(context);
            QcsLogger.info(LOG_TAG, "showOrderListActivity flutter router is null");
        }
    }

    @Override
    public final Intent getOrderListActivityIntent(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "156b45b386db3691a189ea39d8cd3262", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "156b45b386db3691a189ea39d8cd3262");
        }
        // Unlike showOrderListActivity, this method does not check context for null; it is passed
        // straight to the Intent constructor or the Flutter router.
        if (isFlutterOrderListEnabled()) {
            QcsLogger.info(LOG_TAG, "getOrderListActivityIntent flutter list");
            return getFlutterOrderListIntent(context);
        }else {
            QcsLogger.info(LOG_TAG, "getOrderListActivityIntent native list");
            return new Intent(context, OrderListActivity.class);
        }

    }

    private Intent getFlutterOrderListIntent(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "3d2bfa26c1d3fd492f8ee50eb71f7667", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "3d2bfa26c1d3fd492f8ee50eb71f7667");
        }
        final IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        if (router != null) {
            // The Flutter router only builds the Intent here; starting it is left to the caller.
            return router.getFlutterIntent(context, "myHistoryWayill", "c_ibtDg");
        } else {
            QcsLogger.e(LOG_TAG, "getFluttetHistoryListIntent flutter router is null");
            // Mirrors showFlutterOrderList: a missing router yields the native list intent instead
            // of null.
            return new Intent(context, OrderListActivity.class);
        }
    }


    @Override
    public final void showHistoryOrderDetailActivity(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, quickRedirect, false, "1eeb31a18a1c8a0409bf9f6117dabb0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, this, quickRedirect, false, "1eeb31a18a1c8a0409bf9f6117dabb0b");
            return;
        }
        // The flag is read before any null check, so in the Flutter branch the context check
        // happens inside showFlutterHistoryDetail.
        if (isFlutterOrderDetailEnabled()) {
            showFlutterHistoryDetail(context, orderId);
        } else {
            // In the native branch a null context is only logged and no screen opens.
            if (context != null) {
                HistoryOrderDetailActivity.start(context, orderId);
            } else {
                QcsLogger.e("HistoryRouterImpl", "showHistoryOrderDetailActivity: context == null");
            }
        }
    }

    private void showFlutterHistoryDetail(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, quickRedirect, false, "36cf891a3f4197973f817e7de8643d3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, this, quickRedirect, false, "36cf891a3f4197973f817e7de8643d3e");
            return;
        }
        final IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        // Unlike the list path, a missing router here does not fall back to the native screen; a
        // missing router and a null context are both only logged, and nothing opens.
        if (flutterRouter == null || context == null) {
            QcsLogger.e(LOG_TAG, "showFlutterHistoryDetail flutterRouter:" + flutterRouter+ ",context:" + context);
        } else {
            final Map<String, Object> extras = new HashMap<String, Object>();
            // The Flutter page receives the id under the key orderId, while the native intent uses
            // extra_order_id, so each screen is fed through its own key.
            extras.put("orderId", orderId);
            // Same call shape as the list route, plus the extras map carrying the order id.
            flutterRouter.startFlutterActivity(context, "historyOrderDetail", "c_6deN9", extras);
        }
    }

    @Override
    public final Intent getHistoryOrderDetailActivityIntent(final Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, quickRedirect, false, "5f07560583e98cfa7621d24f0af9c7f2", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, orderId}, this, quickRedirect, false, "5f07560583e98cfa7621d24f0af9c7f2");
        }

        if (isFlutterOrderDetailEnabled()) {
            QcsLogger.info(LOG_TAG, "getOrderListActivityIntent flutter list");
            return getFlutterHistoryDetailIntent(context, orderId);
        }else {
            // The native path never consults the Flutter router.
            return getNativeHistoryDetailIntent(context, orderId);
        }

    }

    private Intent getFlutterHistoryDetailIntent(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, quickRedirect, false, "a26cf2c473f9ad31e10d4a286d678473", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, orderId}, this, quickRedirect, false, "a26cf2c473f9ad31e10d4a286d678473");
        }
        IFlutterRouter flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
        if (flutterRouter == null || context == null) {
            QcsLogger.e(LOG_TAG, "getHistoryDetailFlutterIntent flutterRouter:" + flutterRouter+ ",context:" + context);
            // Falls back to the native detail intent, built from the same context and order id.
            return getNativeHistoryDetailIntent(context, orderId);
        } else {
            final Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("orderId", orderId);
            // The Intent comes back unstarted; showHistoryOrderDetailActivityForResult starts it
            // for a result.
            return flutterRouter.getFlutterIntent(context, "historyOrderDetail", "c_6deN9", extras);
        }
    }

    private Intent getNativeHistoryDetailIntent(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, this, quickRedirect, false, "12a072e07c4772821240b7ff25e454ca", 4611686018427387904L)) {
            return (Intent)PatchProxy.accessDispatch(new Object[]{context, orderId}, this, quickRedirect, false, "12a072e07c4772821240b7ff25e454ca");
        }
        final Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        // A null orderId is stored as is; nothing here checks it.
        intent.putExtra("extra_order_id", orderId);
        return intent;
    }

    @Override
    public final void showHistoryOrderDetailActivityForResult(Activity activity, int requestCode, String orderId) {
        if (PatchProxy.isSupport(new Object[]{activity, requestCode, orderId}, this, quickRedirect, false, "67f4ab9e947f4136e002a2d7c13e9501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, requestCode, orderId}, this, quickRedirect, false, "67f4ab9e947f4136e002a2d7c13e9501");
            return;
        }

        // The Flutter branch is started for a result with the caller's request code.
        if(isFlutterOrderDetailEnabled()) {
            // getFlutterHistoryDetailIntent returns the native detail intent when the Flutter
            // router is missing, so the result may come from the native screen even with the flag
            // on.
            activity.startActivityForResult(getFlutterHistoryDetailIntent(activity, orderId), requestCode);
        } else {
            // the native detail screen is started with the caller's request code
            HistoryOrderDetailActivity.startForResult(activity, requestCode, orderId);
        }
    }

    /**
     * Returns false when no UiConfig is held, so a missing config always means the native list.
     */
    private boolean isFlutterOrderListEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "fcca80ed802eff243918f07e174b6e06", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "fcca80ed802eff243918f07e174b6e06")).booleanValue();
        }
        HistoryConfig.UiConfig uiConfig = HistoryUiConfigHolder.getInstance().getUiConfig();
        if (uiConfig == null) {
            QcsLogger.e(LOG_TAG, "enableFlutterHistoryList uiConfig is null");
            return false;
        }
        boolean flutterHistoryList = uiConfig.isFlutterHistoryListEnabled();
        return flutterHistoryList;
    }
    /**
     * Works like isFlutterOrderListEnabled but reads the detail flag; a missing config likewise
     * means native, and it logs the same message as the list check.
     */
    private boolean isFlutterOrderDetailEnabled() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, "ceb9ef62ec4366184fd9add48e32d0ce", 4611686018427387904L)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ceb9ef62ec4366184fd9add48e32d0ce")).booleanValue();
        }
        HistoryConfig.UiConfig uiConfig = HistoryUiConfigHolder.getInstance().getUiConfig();
        if (uiConfig == null) {
            QcsLogger.e(LOG_TAG, "enableFlutterHistoryList uiConfig is null");
            return false;
        }
        boolean flutterHistoryDetail = uiConfig.isFlutterHistoryDetailEnabled();
        return flutterHistoryDetail;
    }
}
