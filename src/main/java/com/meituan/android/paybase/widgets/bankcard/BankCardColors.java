/*
 * Turns a colon-separated pair of color strings into the start and end colors of a gradient,
 * falling back to the caller's two defaults whenever the string cannot supply both.
 */
package com.meituan.android.paybase.widgets.bankcard;

import android.graphics.Color;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BankCardColors {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * "#112233:#445566:x" splits into three parts and yields the first two colors; "#112233" alone
     * splits into one part and returns the defaults unchanged.
     */
    public static int[] parseGradientColors(String bgColor, int backupStart, int backupEnd) {
        if (PatchProxy.isSupport(new Object[]{bgColor, new Integer(backupStart), new Integer(backupEnd)}, null, patchRedirect, true, "4cca3e2da07ffe2fc8e1a719dad89d07", 4611686018427387904L)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{bgColor, new Integer(backupStart), new Integer(backupEnd)}, null, patchRedirect, true, "4cca3e2da07ffe2fc8e1a719dad89d07");
        }

        int[] result = new int[]{backupStart, backupEnd};
        if (TextUtils.isEmpty(bgColor)) {
            return result;
        }
        String[] split = bgColor.split(":", 3);
        if (split.length >= 2) {
            try {
                result[0] = Color.parseColor(split[0]);
                result[1] = Color.parseColor(split[1]);
            } catch (Exception e) {
                e.printStackTrace();
                result[0] = backupStart;
                result[1] = backupEnd;
            }
        }
        return result;
    }
}
