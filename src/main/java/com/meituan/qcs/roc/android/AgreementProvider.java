/*
 * Gives fixed agreement settings to an AgreementSource consumer. Most methods return constants;
 * only getAgreementUrls does work, asking the IAgreementLegalRouter service from ServiceLocator
 * for its URLs.
 */
package com.meituan.qcs.roc.android;

import android.text.TextUtils;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.general.api.IAgreementLegalRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议信息提供者。
 */
public final class AgreementProvider implements AgreementSource {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String getAppId() {
        return "YOUR_APP_ID";
    }

    @Override
    public final int getPriority() {
        return -1;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isPopupAllowed() {
        return true;
    }

    @Override
    public final boolean isAutoAccept() {
        return true;
    }

    @Override
    public final boolean isCancelable() {
        return false;
    }

    @Override
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    public final List<String> getAgreementUrls() {
        if (PatchProxy.isSupport(new Object[0],
                this,
                changeQuickRedirect,
                false,
                "a92f018299f11bb7d8236f92fbb2aad9",
                4611686018427387904L)) {
            return (List<String>) PatchProxy.accessDispatch(new Object[0],
                    this,
                    changeQuickRedirect,
                    false,
                    "a92f018299f11bb7d8236f92fbb2aad9");
        } else {
            // A new list is built on each call. The user, personal-info and recommendation URLs
            // are always added in that order, and each router call is given null, 0 and null.
            List<String> agreementList = new ArrayList<>();
            IAgreementLegalRouter routers = ServiceLocator.getService(IAgreementLegalRouter.class);
            agreementList.add(routers.getUserAgreementUrl(null, 0, null));
            agreementList.add(routers.getPersonalInfoAgreementUrl(null, 0, null));
            agreementList.add(routers.getRecommendationAgreementUrl(null, 0, null));
            // The basic-settings URL goes last, and only when it is non-empty. The router is asked
            // twice, so the value checked and the value added come from separate calls.
            if (!TextUtils.isEmpty(routers.getBasicSettingsUrl(null, 0, null))) {
                agreementList.add(routers.getBasicSettingsUrl(null, 0, null));
            }
            return agreementList;
        }
    }

    /**
     * Deprecated but still answers false, so this provider never requests a forced skip.
     */
    @Override
    @Deprecated
    public final boolean isForceSkipped() {
        return false;
    }
}
