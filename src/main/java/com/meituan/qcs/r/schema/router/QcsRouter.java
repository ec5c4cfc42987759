package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.Logger;

import java.util.List;

/**
 * The app's scheme route links: the first path segment names the page (a SchemePath), the query
 * its parameters. Links of a path that is no SchemePath are not opened.
 */
public final class QcsRouter {

    private static final String TAG = "QcsRouter";

    /**
     * The pages a link can name.
     */
    public enum SchemePath {
        WorkBench, Web, RebindPhone, ChangePassword, Im, App, QcsHeatNav,
        workSettingListenOrderType, OrderListeningSetting,
        netErrorTip, ultrasonicDataPage, anomalyDetector, orderPermission, debugKitEditMockDataPage,
        debugKitHomePage, debugKitSelectLocationPage, qcsHeatVC, myHistoryWayill, setting,
        grabOrderHall, driverSessionList,
        FeedBack, About, SosInTrip, evaluatePassenger,
        waybillInTripOrderDetail, cancelOrder, ConfirmWaybillVC, tripFinish, orderPriceDetail,
        bookingOrderDetail, historyOrderDetail, coordinateOrderInfoRejectReason, coordinateOrderInfo,
        ugc, czbOil, yodaFaceUpload, yodaFaceAppeal, sessionDetail, switchProvider, debugHome
    }

    private QcsRouter() {
    }

    /**
     * The page the link names, or null.
     */
    @Nullable
    public static SchemePath parse(@NonNull Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        for (SchemePath path : SchemePath.values()) {
            if (path.name().equals(segments.get(0))) {
                return path;
            }
        }
        return null;
    }

    /**
     * Opens what the link names.
     *
     * @return false when the link names no known page
     */
    public static boolean route(@NonNull Context context, @NonNull Uri uri) {
        SchemePath path = parse(uri);
        if (path == null) {
            Logger.e(TAG, "unknown route:" + uri);
            return false;
        }
        Logger.i(TAG, "route " + path + ":" + uri);
        return new NormalRouteProcessor().route(context, uri, path);
    }
}
