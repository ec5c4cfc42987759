package com.meituan.qcs.r.module.homepage.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;

/**
 * Builds the dialog of a window the back end sent: its title, its text and its button.
 */
public final class ApiCommonWindowHelper {

    private ApiCommonWindowHelper() {
    }

    /**
     * The dialog's builder; null for a window without a title and without a text. The button is
     * the dialog's negative button.
     */
    public static QcsDialog.Builder createDialogBuilder(Activity activity, ApiCommonWindow window) {
        if (TextUtils.isEmpty(window.title) && TextUtils.isEmpty(window.content)) {
            return null;
        }
        DialogContentView contentView = new DialogContentView(activity);
        contentView.setContentDetail(window.content);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, window.title);
        builder.contentView = contentView;
        if (window.button != null) {
            builder.negativeText = window.button.text;
        }
        return builder;
    }
}
