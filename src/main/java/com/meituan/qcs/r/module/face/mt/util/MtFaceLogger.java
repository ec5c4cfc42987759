/*
 * Writes face-module log lines to two places at once: the local Logger and CarrierLogger. info and
 * error add MTFaceLogger in front of the caller's tag for the local log. They pass the fixed
 * MTFaceLogger tag, the caller's tag and the message to CarrierLogger as separate arguments.
 * reportError lets the caller supply both tag parts itself.
 */
package com.meituan.qcs.r.module.face.mt.util;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MtFaceLogger {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "MTFaceLogger";

    public static void info(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5779f97a1814f1c02b18f23d9b4def68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5779f97a1814f1c02b18f23d9b4def68");
            return;
        }
        // The local tag is MTFaceLogger joined directly to the caller's tag with no separator. For
        // example, Face_MtFace_Presenter becomes MTFaceLoggerFace_MtFace_Presenter.
        Logger.info("MTFaceLogger" + str, str2);
        CarrierLogger.log(TAG, str, str2);
    }

    public static void error(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "0a4326c8b7074d9dff0f73784e6ec4b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "0a4326c8b7074d9dff0f73784e6ec4b5");
            return;
        }
        // Logs at error level locally, while the CarrierLogger call takes no level argument and is
        // identical to the one in info.
        Logger.e("MTFaceLogger" + str, str2);
        CarrierLogger.log(TAG, str, str2);
    }

    public static void reportError(String str, String str2, String str3) {
        Object[] objArr = {str, str2, str3};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "268ae4d622a311cf574010ea33c5ee3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "268ae4d622a311cf574010ea33c5ee3b");
            return;
        }
        // The caller's first two strings are joined for the local tag, so "A" and "B" give "AB".
        // CarrierLogger gets them as separate arguments.
        Logger.e(str + str2, str3);
        CarrierLogger.log(str, str2, str3);
    }
}
