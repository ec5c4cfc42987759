/*
 * Supplies one shared set of score limits held in a BioassayDetailBean. The bean is created on the
 * first getThresholds call and kept in a static field. Every later caller gets the same object, so
 * a change one caller makes to its fields is seen by all.
 */
package com.meituan.qcs.r.module.face.mt;

import com.meituan.banma.bioassay.bean.BioassayDetailBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FaceThresholds {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until the first getThresholds call. It is package-private, so other code in this
     * package can also read or replace it directly.
     */
    static BioassayDetailBean thresholds;

    public static BioassayDetailBean getThresholds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When PatchProxy.isSupport reports a redirect, the bean comes from accessDispatch and the
        // lazy setup below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7e773fc38401559b4b7b0a0111ae7356", 4611686018427387904L)) {
            return (BioassayDetailBean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7e773fc38401559b4b7b0a0111ae7356");
        }
        if (thresholds == null) {
            initThresholds();
        }
        return thresholds;
    }

    private static void initThresholds() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "05db8f66638336a16d5d9b156b215076", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "05db8f66638336a16d5d9b156b215076");
            return;
        }
        // Fixed defaults set when the bean is first created: the lower and upper thresholds bound
        // a 0.0 to 1.0 range, minScore is 0.0 and passScore is 0.7.
        thresholds = new BioassayDetailBean();
        thresholds.lowerThreshold = 0.0f;
        thresholds.upperThreshold = 1.0f;
        thresholds.minScore = 0.0f;
        thresholds.passScore = 0.7f;
    }
}
