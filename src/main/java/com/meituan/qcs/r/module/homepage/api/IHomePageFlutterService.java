package com.meituan.qcs.r.module.homepage.api;

import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.bean.user.DriverStatus;

import java.util.Map;

import rx.Observable;

/**
 * The native side of the Flutter main page: what the Dart side hands over (orders to show or
 * recover, an order finished by customer service, the work-status check) and what it asks for.
 */
public interface IHomePageFlutterService {

    /**
     * An order from the Dart side: orderId, and isUnderwayOrder for an order already in service.
     */
    void recoverOrderNotice(Map args);

    Observable<DriverStatus> getDriverStatus();

    Observable<DriverInfo> getDriverInfo();

    void stopCheckWorkStatus();

    void startCheckWorkStatus();

    void handleNotice();

    /**
     * An order closed by customer service, as the Dart side's map of the order's fields.
     */
    void finishOrderByCC(Map orderInfo);

    void reset();
}
