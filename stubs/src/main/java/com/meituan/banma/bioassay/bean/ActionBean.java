/*
 * Stand-in for the liveness SDK's action: one thing the driver is asked to do in front of the
 * camera (type 0 face, 1 blink, 2 open the mouth, 3 turn the head), in its order, with the seconds
 * allowed for it.
 */
package com.meituan.banma.bioassay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ActionBean implements Parcelable {

    public int type;
    public int order;
    /** Seconds the driver has for the action. */
    public int duration;
    public String name;
    public String desc;

    public ActionBean() {
    }

    protected ActionBean(Parcel in) {
        type = in.readInt();
        order = in.readInt();
        duration = in.readInt();
        name = in.readString();
        desc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(order);
        dest.writeInt(duration);
        dest.writeString(name);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
        @Override
        public ActionBean createFromParcel(Parcel in) {
            return new ActionBean(in);
        }

        @Override
        public ActionBean[] newArray(int size) {
            return new ActionBean[size];
        }
    };
}
