package com.meituan.qcs.r.module.history.list;

import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrder;
import com.meituan.qcs.r.module.history.model.HistoryOrderPage;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * The driver's past orders from the back end, page by page, and their grouping by day.
 */
public class OrderListRepository {

    public static final int PAGE_SIZE = 20;

    private final OrderListApi api = NetworkManager.getInstance().create(OrderListApi.class);

    /**
     * @param page the page to load, from 1
     */
    public Observable<HistoryOrderPage> loadOrders(int page) {
        return api.loadOrders(page, PAGE_SIZE);
    }

    /**
     * Groups the orders (newest first) by the day they were placed, in their order.
     */
    public static List<DayOrderList> groupByDay(List<HistoryOrder> orders) {
        List<DayOrderList> days = new ArrayList<>();
        if (orders == null) {
            return days;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        DayOrderList day = null;
        for (HistoryOrder order : orders) {
            if (order == null) {
                continue;
            }
            String date = format.format(new Date(order.orderTime));
            if (day == null || !date.equals(day.date)) {
                day = new DayOrderList(date, new ArrayList<HistoryOrder>());
                days.add(day);
            }
            day.historyOrderList.add(order);
        }
        return days;
    }

    /**
     * The back end's order history API.
     */
    public interface OrderListApi {

        @GET("driver/order/history")
        Observable<HistoryOrderPage> loadOrders(@Query("page") int page, @Query("pageSize") int pageSize);
    }
}
