package com.meituan.qcs.r.module.worksetting.model;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * The driver's work settings as the back end gives them: which settings the driver's city offers
 * (the show flags) and the value of each.
 */
public class WorkSettingInfo {

    /** Orders of any distance from the driver. */
    public static final int ORDER_SCOPE_ALL = 0;

    /** Only orders near the driver. */
    public static final int ORDER_SCOPE_NEARBY = 1;

    public boolean showDispatchMode;

    public boolean showDirectOrder;

    public boolean showOrderScope;

    public boolean showReservationOrder;

    public boolean showModelLowOrder;

    public boolean showAutoGrab;

    public boolean showSpecialOffer;

    public boolean showGrabReassign;

    public boolean showListenOrderType;

    /** One of DispatchType's values. */
    public int dispatchType;

    /** Null where the city offers no distance setting. */
    @Nullable
    public DistanceSetting distanceSetting;

    /** Orders on the way to the driver's destination. */
    public boolean directOrderOpen;

    @Nullable
    public String directOrderDestination;

    /** ORDER_SCOPE_ALL or ORDER_SCOPE_NEARBY. */
    public int orderScope;

    public boolean reservationOrderOpen;

    /** Orders of a lower car model than the driver's. */
    public boolean modelLowOrderOpen;

    public boolean autoGrabOpen;

    public boolean specialOfferOpen;

    /** Grab orders that were reassigned from another driver. */
    public boolean grabReassignOpen;

    /** The order types the driver listens to, as the back end words them. */
    @Nullable
    public String listenOrderTypeDesc;

    /**
     * How far from the driver the orders may start, in km, and the choices.
     */
    public static class DistanceSetting {

        public int distance;

        @Nullable
        public List<Integer> options;
    }
}
