package com.meituan.qcs.r.module.bean.order.neworder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An order offered to the driver, as a route link carries it (JSON): its id, type and start
 * point, and the route strategy to plan the way to the start point with.
 */
public class AcceptableOrder implements Parcelable {

    public String orderId;

    /**
     * The order type as text: 0 none, 1 pick up, 2 send (see OrderTypeParser).
     */
    public String orderType;

    public double startLat;

    public double startLng;

    public int routeStrategy;

    public AcceptableOrder() {
    }

    protected AcceptableOrder(Parcel in) {
        orderId = in.readString();
        orderType = in.readString();
        startLat = in.readDouble();
        startLng = in.readDouble();
        routeStrategy = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderType);
        dest.writeDouble(startLat);
        dest.writeDouble(startLng);
        dest.writeInt(routeStrategy);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AcceptableOrder> CREATOR = new Creator<AcceptableOrder>() {
        @Override
        public AcceptableOrder createFromParcel(Parcel in) {
            return new AcceptableOrder(in);
        }

        @Override
        public AcceptableOrder[] newArray(int size) {
            return new AcceptableOrder[size];
        }
    };
}
