/*
 * Stands in for the IM SDK's session key: the chat id (field c) and the session category (field j,
 * e.g. a group). The SDK's field names are kept as the app reads them. Screens of a session get it
 * as the parcelable extra "SessionId".
 */
package com.sankuai.xm.im.session;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionId implements Parcelable {

    /**
     * Chat id: the group id, or the peer's id.
     */
    public long c;

    /**
     * Category of the session.
     */
    public int j;

    public SessionId(long chatId, int category) {
        this.c = chatId;
        this.j = category;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SessionId && ((SessionId) o).c == c && ((SessionId) o).j == j;
    }

    @Override
    public int hashCode() {
        return (int) (c ^ (c >>> 32)) * 31 + j;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(c);
        dest.writeInt(j);
    }

    public static final Creator<SessionId> CREATOR = new Creator<SessionId>() {
        @Override
        public SessionId createFromParcel(Parcel in) {
            return new SessionId(in.readLong(), in.readInt());
        }

        @Override
        public SessionId[] newArray(int size) {
            return new SessionId[size];
        }
    };
}
