package com.meituan.qcs.r.bean.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A window the back end asks the main page to show: a title, a text and one button whose action
 * ("function://workOff" works the driver off) is done when it is pressed.
 */
public class ApiCommonWindow implements Parcelable {

    public String title;

    public String content;

    public Button button;

    public ApiCommonWindow() {
    }

    protected ApiCommonWindow(Parcel in) {
        title = in.readString();
        content = in.readString();
        if (in.readInt() == 1) {
            button = new Button();
            button.text = in.readString();
            button.action = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(button == null ? 0 : 1);
        if (button != null) {
            dest.writeString(button.text);
            dest.writeString(button.action);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApiCommonWindow> CREATOR = new Creator<ApiCommonWindow>() {
        @Override
        public ApiCommonWindow createFromParcel(Parcel in) {
            return new ApiCommonWindow(in);
        }

        @Override
        public ApiCommonWindow[] newArray(int size) {
            return new ApiCommonWindow[size];
        }
    };

    /**
     * The window's button.
     */
    public static class Button {

        public String text;

        public String action;
    }
}
