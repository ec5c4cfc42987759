package com.meituan.qcs.r.module.homepage.workbench;

import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the workbench shown on the main page and records the driver's actions on it and on the
 * main page's dialogs, under the workbench page.
 */
public final class WorkbenchManager {

    private static final String CID = "c_workbench";
    private static final WorkbenchManager INSTANCE = new WorkbenchManager();

    private WorkbenchFragment workbench;

    private WorkbenchManager() {
    }

    public static WorkbenchManager getInstance() {
        return INSTANCE;
    }

    public void attach(WorkbenchFragment fragment) {
        workbench = fragment;
    }

    public void detach() {
        workbench = null;
    }

    /**
     * Reports that the workbench page is shown.
     */
    public void addPageInfo() {
        StatisticsHelper.writeModelView(workbench, "b_workbench", CID, null);
    }

    public void recordWorkOn(String car) {
        Map<String, Object> params = new HashMap<>();
        params.put("car", car);
        StatisticsHelper.writeModelClick(workbench, "b_work_on", CID, params);
    }

    public void recordWorkOff() {
        record("b_work_off");
    }

    public void recordFaceDetectCancel() {
        record("b_face_detect_cancel");
    }

    public void recordFaceDetectConfirm() {
        record("b_face_detect_confirm");
    }

    public void onAgreeLegalAgreement() {
        record("b_legal_agree");
    }

    public void onRejectLegalAgreement() {
        record("b_legal_reject");
    }

    public void onAgreementClick(String title) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        StatisticsHelper.writeModelClick(workbench, "b_legal_agreement", CID, params);
    }

    public void onContinueWork() {
        record("b_continue_work");
    }

    public void onContinueDialogShown() {
        StatisticsHelper.writeModelView(workbench, "b_continue_dialog", CID, null);
    }

    /**
     * A dialog of the main page came on screen.
     */
    public void notifyDialogShown() {
        StatisticsHelper.writeModelView(workbench, "b_main_dialog", CID, null);
    }

    /**
     * The work-off dialog came on screen.
     */
    public void notifyWorkOffDialogShown() {
        StatisticsHelper.writeModelView(workbench, "b_work_off_dialog", CID, null);
    }

    private void record(String bid) {
        StatisticsHelper.writeModelClick(workbench, bid, CID, null);
    }
}
