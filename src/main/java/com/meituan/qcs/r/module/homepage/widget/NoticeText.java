/*
 * Copies the title and content of a pushed notice into an alert dialog, shared by the dispatch and
 * punch-in notice dialogs.
 */
package com.meituan.qcs.r.module.homepage.widget;

import android.app.AlertDialog;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.homepage.model.HomeNoticeMessage;

/**
 * Puts the title and text of a pushed notice into its dialog.
 */
final class NoticeText {

    private NoticeText() {
    }

    static void apply(AlertDialog dialog, CommonPushMessage<HomeNoticeMessage> message) {
        // Each link of message.extra.message.data is checked for null in turn, and any null link
        // leaves the dialog untouched instead of throwing.
        HomeNoticeMessage notice = message == null || message.extra == null || message.extra.message == null
                ? null : message.extra.message.data;
        if (notice != null) {
            dialog.setTitle(notice.title);
            dialog.setMessage(notice.content);
        }
    }
}
