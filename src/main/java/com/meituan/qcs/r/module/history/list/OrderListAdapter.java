/*
 * Flattens a list of days, each with its own orders, into one adapter sequence: positions run
 * through the first day's orders, then the second day's, and so on. getDayIndex and getOrderIndex
 * map a position back to its day and its index within that day by summing day sizes, and getOrder
 * fetches the order with bounds checks. The day index also serves as the sticky header id, so all
 * of a day's rows share its date header. A null day, or a day with a null order list, counts as
 * zero orders.
 */
package com.meituan.qcs.r.module.history.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrder;
import com.meituan.robust.ChangeQuickRedirect;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * The orders of the history list, day after day; each day's date is the sticky header over its
 * orders. An order still in service shows an action that takes it up again.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder>
        implements StickyRecyclerHeadersAdapter<OrderListAdapter.HeaderViewHolder> {

    /**
     * Read by OrderListActivity, which updates this adapter's data inline.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final Context context;

    /**
     * Positions are recomputed from this list on every call and nothing is cached, so a new list
     * takes effect once the adapter is notified.
     */
    @Nullable
    public List<DayOrderList> dayOrderLists;

    /**
     * The last position that has shown its row; rows below it fade in when first shown.
     */
    public int lastPosition = -1;

    /**
     * Read when the action is tapped, not when the row is bound, so a listener set later still
     * gets taps on rows already bound.
     */
    @Nullable
    public OnOrderClickListener onOrderClickListener;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Told when the action of an order in service is tapped.
     */
    public interface OnOrderClickListener {
        void onOrderClick(@Nullable HistoryOrder historyOrder);
    }

    public void clear() {
        dayOrderLists = null;
        // Resetting lastPosition lets the rows of the next data fade in again from the top.
        lastPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * The day the adapter position falls in; -1 outside the list.
     */
    public int getDayIndex(int position) {
        if (dayOrderLists == null || position < 0) {
            return -1;
        }
        // Walks the days while tracking the first position of each. For example, days of 2, 0 and
        // 3 orders cover positions 0-1, none, and 2-4, so position 3 is day 2. An empty day never
        // matches, and positions past the total fall through to -1.
        int start = 0;
        for (int i = 0; i < dayOrderLists.size(); i++) {
            int count = dayCount(i);
            if (position < start + count) {
                return i;
            }
            start += count;
        }
        return -1;
    }

    /**
     * The index within its day of the order at the adapter position; -1 outside the list.
     */
    public int getOrderIndex(int position) {
        int day = getDayIndex(position);
        if (day < 0) {
            return -1;
        }
        // Sums the sizes of the earlier days to find where this day starts. In the example above,
        // day 2 starts at 2, so position 3 is order 1 of its day.
        int start = 0;
        for (int i = 0; i < day; i++) {
            start += dayCount(i);
        }
        return position - start;
    }

    @Nullable
    public HistoryOrder getOrder(int dayIndex, int orderIndex) {
        // Guards every index, so a -1 from the lookups above gives null instead of an exception.
        if (dayOrderLists == null || dayIndex < 0 || dayIndex >= dayOrderLists.size() || orderIndex < 0) {
            return null;
        }
        DayOrderList day = dayOrderLists.get(dayIndex);
        if (day == null || day.historyOrderList == null || orderIndex >= day.historyOrderList.size()) {
            return null;
        }
        return day.historyOrderList.get(orderIndex);
    }

    private int dayCount(int dayIndex) {
        // Called only once dayOrderLists is known to be non-null.
        DayOrderList day = dayOrderLists.get(dayIndex);
        return day == null || day.historyOrderList == null ? 0 : day.historyOrderList.size();
    }

    @Override
    public int getItemCount() {
        if (dayOrderLists == null) {
            return 0;
        }
        // Summed the same way getDayIndex walks the days, so the count and the positions agree.
        int count = 0;
        for (int i = 0; i < dayOrderLists.size(); i++) {
            count += dayCount(i);
        }
        return count;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // The order is looked up by position on each bind. A position with no order returns
        // without touching the holder.
        final HistoryOrder order = getOrder(getDayIndex(position), getOrderIndex(position));
        if (order == null) {
            return;
        }
        holder.timeView.setText(android.text.format.DateFormat.format("HH:mm", order.orderTime));
        holder.statusView.setText(statusText(order.orderStatus));
        holder.startView.setText(order.startAddress);
        holder.endView.setText(order.endAddress);
        holder.priceView.setText(context.getString(R.string.history_order_price, order.price));
        // An order is in service from PIKING up to but not including PAYED, and only those rows
        // show the action.
        boolean inService = order.orderStatus >= OrderStatus.PIKING.getValue() && order.orderStatus < OrderStatus.PAYED.getValue();
        holder.actionView.setVisibility(inService ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even when the action is hidden. It captures this
        // bind's order, so a tap reports the order last bound to the row.
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOrderClickListener != null) {
                    onOrderClickListener.onOrderClick(order);
                }
            }
        });
        // Each position fades in over 200 ms the first time it is bound beyond lastPosition.
        // Scrolling back up binds lower positions, which show without the fade.
        if (position > lastPosition) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(200);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }
    }

    private String statusText(int status) {
        if (status == OrderStatus.PAYED.getValue()) {
            return context.getString(R.string.history_status_payed);
        } else if (status == OrderStatus.CANCELED.getValue()) {
            return context.getString(R.string.history_status_canceled);
        } else if (status == OrderStatus.NOT_PAYED.getValue()) {
            return context.getString(R.string.history_status_not_payed);
        } else if (status >= OrderStatus.PIKING.getValue() && status < OrderStatus.NOT_PAYED.getValue()) {
            return context.getString(R.string.history_status_in_service);
        }
        // Any other status shows no label.
        return "";
    }

    @Override
    public long getHeaderId(int position) {
        // Rows of one day share the day index as their header id, which groups them under one
        // date. Positions outside the list get -1.
        return getDayIndex(position);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.history_item_header, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        int day = getDayIndex(position);
        // An unknown position or a null day gives an empty date instead of failing.
        holder.dateView.setText(day >= 0 && dayOrderLists.get(day) != null ? dayOrderLists.get(day).date : "");
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final TextView statusView;
        final TextView startView;
        final TextView endView;
        final TextView priceView;
        final TextView actionView;

        OrderViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_order_time);
            statusView = (TextView) itemView.findViewById(R.id.tv_order_status);
            startView = (TextView) itemView.findViewById(R.id.tv_start_address);
            endView = (TextView) itemView.findViewById(R.id.tv_end_address);
            priceView = (TextView) itemView.findViewById(R.id.tv_order_price);
            actionView = (TextView) itemView.findViewById(R.id.tv_order_action);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView dateView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }
}
