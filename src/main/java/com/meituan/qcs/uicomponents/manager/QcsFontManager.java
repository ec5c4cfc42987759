package com.meituan.qcs.uicomponents.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's fonts. Amounts and other numbers are set in the number font, a bold face.
 */
public final class QcsFontManager {

    private static volatile QcsFontManager instance;

    private QcsFontManager() {
    }

    public static QcsFontManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QcsFontManager.class) {
                if (instance == null) {
                    instance = new QcsFontManager();
                }
            }
        }
        return instance;
    }

    public void applyNumberFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
