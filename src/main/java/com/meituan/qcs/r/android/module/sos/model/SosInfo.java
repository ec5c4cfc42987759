package com.meituan.qcs.r.android.module.sos.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * What the SOS page shows: a title, a subtitle, the content, a tip and an extra line, as the back
 * end gives them for the trip.
 */
public class SosInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String title;

    public String subtitle;

    public String content;

    public String tip;

    public String extra;
}
