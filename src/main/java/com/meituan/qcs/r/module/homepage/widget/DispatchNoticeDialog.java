/*
 * Builds an alert dialog for a pushed dispatch notice, taking its title and text from NoticeText,
 * with one positive button that only closes it.
 */
package com.meituan.qcs.r.module.homepage.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.model.HomeNoticeMessage;

/**
 * Shows a dispatch notice pushed to the driver.
 */
public class DispatchNoticeDialog extends AlertDialog {

    public DispatchNoticeDialog(Activity activity, CommonPushMessage<HomeNoticeMessage> message) {
        super(activity);
        // A message without notice data leaves the dialog with no title or text.
        NoticeText.apply(this, message);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.i_know), (dialog, which) -> dialog.dismiss());
    }
}
