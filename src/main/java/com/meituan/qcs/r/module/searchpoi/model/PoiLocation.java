/*
 * Carries a picked place's name and coordinates through a Parcel, for example inside an Intent
 * extra. writeToParcel writes the name, then a presence byte, then latitude and longitude only
 * when location is set. The Parcel constructor reads the values back in that same order, so the
 * two methods must change together.
 */
package com.meituan.qcs.r.module.searchpoi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.qcs.android.map.model.LatLng;

/**
 * A place picked in the POI search: its name and where it is.
 */
public class PoiLocation implements Parcelable {

    public String name;

    public LatLng location;

    public PoiLocation(String name, LatLng location) {
        this.name = name;
        this.location = location;
    }

    protected PoiLocation(Parcel in) {
        name = in.readString();
        // A zero byte means location was null when written, so no doubles follow and location
        // stays null.
        if (in.readByte() != 0) {
            // Java evaluates arguments left to right, so latitude is read before longitude,
            // matching the write order.
            location = new LatLng(in.readDouble(), in.readDouble());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (location != null ? 1 : 0));
        if (location != null) {
            dest.writeDouble(location.latitude);
            dest.writeDouble(location.longitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PoiLocation> CREATOR = new Creator<PoiLocation>() {
        @Override
        public PoiLocation createFromParcel(Parcel in) {
            return new PoiLocation(in);
        }

        @Override
        public PoiLocation[] newArray(int size) {
            return new PoiLocation[size];
        }
    };
}
