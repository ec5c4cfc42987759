/*
 * Supplies the fixed agreement page addresses behind IAgreementLegalRouter. Every getter ignores
 * its source, type and params arguments and returns a constant, so callers get the same string for
 * any input.
 */
package com.meituan.qcs.r.android.general;

import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public class AgreementLegalImpl implements IAgreementLegalRouter {

	public static ChangeQuickRedirect patchRedirect;

	@Override
	public final String getServiceAgreementUrl(String source, int type, Map<String, Object> params) {
		return "https://i.provider.example/awp/hfe/block/891ea75244cf/89879/index.html";
	}

	@Override
	public final String getPrivacyAgreementUrl(String source, int type, Map<String, Object> params) {
		return "https://i.provider.example/awp/hfe/block/8d052cc31ebd/89881/index.html";
	}

	@Override
	public final String getDriverAgreementUrl(String source, int type, Map<String, Object> params) {
		return "https://i.provider.example/awp/hfe/block/179b0ede4567/89878/index.html";
	}

	/**
	 * The "empty" agreement is an empty string rather than null, so callers can test it with
	 * isEmpty without a null check.
	 */
	@Override
	public final String getEmptyAgreementUrl(String source, int type, Map<String, Object> params) {
		return "";
	}
}
