package com.meituan.qcs.r.module.xvoice;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds what XvoiceManager needs to report how long the IM page was shown during a recording:
 * the time the page was shown, and the category, type and parameters of the carrier report.
 */
final class ImPageReporter {

    /**
     * Read by XvoiceManager, which inlines this class's steps behind a hot-patch check; null unless
     * a patch is loaded.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Server time in ms when the IM page was last shown.
     */
    long startTime;
    final String reportCategory = "xvoice";
    final String reportType = "im_page_duration";
    final Map<String, String> reportParams = new HashMap<>();
    final Gson gson = new Gson();
}
