/*
 * Tells IFlavor callers which business type this build serves: getBizType always returns
 * BizType.ROC and keeps no state.
 */
package com.meituan.qcs.r.android.general;

import com.meituan.qcs.r.module.general.api.flavor.BizType;
import com.meituan.qcs.r.module.general.api.flavor.IFlavor;
import com.meituan.robust.ChangeQuickRedirect;

public class FlavorImpl implements IFlavor {

	public static ChangeQuickRedirect patchRedirect;

	@Override
	public final BizType getBizType() {
		return BizType.ROC;
	}
}
