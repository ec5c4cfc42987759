package com.meituan.qcs.r.module.history.model;

import java.util.List;

/**
 * The orders of one day, under the date of that day.
 */
public class DayOrderList {

    public String date;

    public List<HistoryOrder> historyOrderList;

    public DayOrderList(String date, List<HistoryOrder> historyOrderList) {
        this.date = date;
        this.historyOrderList = historyOrderList;
    }
}
