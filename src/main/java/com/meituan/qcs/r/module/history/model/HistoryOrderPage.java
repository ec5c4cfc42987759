package com.meituan.qcs.r.module.history.model;

import java.util.List;

/**
 * One page of the order history as the back end answers it: the orders, newest first, and the
 * notice to show above the list.
 */
public class HistoryOrderPage {

    public BannerInfo banner;

    public List<HistoryOrder> orders;
}
