/*
 * Singleton that turns each main-page event into a statistics record. Every event goes through one
 * of two helpers under the same page id: views may carry parameters and clicks carry none. Both
 * helpers pass null as the first argument to StatisticsHelper.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports what the driver sees and presses on the main page to the statistics.
 */
public final class WorkbenchReporter {

    /**
     * The page id that every event of this class is filed under.
     */
    private static final String CID = "c_workbench";
    private static final WorkbenchReporter INSTANCE = new WorkbenchReporter();

    private WorkbenchReporter() {
    }

    public static WorkbenchReporter getInstance() {
        return INSTANCE;
    }

    public void reportMainPageCreate() {
        view("b_main_page_create", null);
    }

    public void pageView() {
        view("b_page_view", null);
    }

    public void pageDisappear() {
        view("b_page_disappear", null);
    }

    public void reportBackStartOpenClick() {
        click("b_back_start_open");
    }

    public void reportBackStartCancelClick() {
        click("b_back_start_cancel");
    }

    public void reportFloatWindowOpenClick() {
        click("b_float_window_open");
    }

    public void reportFloatWindowCancelClick() {
        click("b_float_window_cancel");
    }

    public void reportCancelDialogShow(String orderId) {
        // The order id is the only parameter, stored as given.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        view("b_cancel_dialog_show", params);
    }

    /**
     * Both times are sent as given, under "start" and "end", rather than as a duration.
     */
    public void reportCancelDialogDuration(long shownAt, long dismissedAt) {
        Map<String, Object> params = new HashMap<>();
        params.put("start", shownAt);
        params.put("end", dismissedAt);
        view("b_cancel_dialog_duration", params);
    }

    public void reportContinueWorkClick() {
        click("b_continue_work");
    }

    public void reportWorkOffClick() {
        click("b_work_off");
    }

    /**
     * params is null for events without values.
     */
    private static void view(String bid, Map<String, Object> params) {
        StatisticsHelper.writeModelView(null, bid, CID, params);
    }

    /**
     * Clicks always go out without parameters.
     */
    private static void click(String bid) {
        StatisticsHelper.writeModelClick(null, bid, CID, null);
    }
}
