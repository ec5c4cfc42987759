package com.meituan.qcs.r.module.ugcreport.core;

import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;

/**
 * A tap on the empty area of the issue grid closes the report page, as a tap beside the page does.
 */
public class GsonProvider implements BlankRecyclerView.BlankListener {

    private final UgcReportActivity activity;

    public GsonProvider(UgcReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlankClick() {
        activity.onBackPressed();
    }
}
