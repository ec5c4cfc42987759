package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;

/**
 * A tip under the drawer button that the driver holds a booked order.
 */
public class BookingOrderTipPopup {

    private final Activity activity;
    private PopupWindow popup;

    public BookingOrderTipPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the tip below the anchor, moved by yOffset pixels, while a booked order is held.
     */
    public void showIfNeeded(View anchor, int yOffset) {
        if (OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE) == null
                || (popup != null && popup.isShowing()) || anchor.getWindowToken() == null) {
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText(R.string.home_page_booking_order_tip);
        popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.showAsDropDown(anchor, 0, yOffset);
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
