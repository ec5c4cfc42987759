/*
 * Describes the splash page to the splash module: its page name, a front-end URL from
 * RocConstants, and a service-agreement notice. The notice is rebuilt on every getServiceInfo call
 * from string resources through the context in AppContextHolder, so its text follows the current
 * resources. getServiceInfo and its private builder each check PatchProxy, so either level can be
 * patched independently.
 */
package com.meituan.qcs.r.android.moduleconfig.splash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.roc.android.R;
import com.meituan.qcs.roc.android.RocConstants;
import com.meituan.qcs.r.module.splash.SplashConfig;
import com.meituan.qcs.r.module.splash.model.ServiceAgreementInfo;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SplashConfigImpl implements SplashConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final String getPageName() {
        // Fixed page name with no patch check.
        return "splash";
    }

    @Override
    public final String getUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SplashConfigImpl.changeQuickRedirect;
        // The URL is obtained from RocConstants on each call rather than stored, so any change
        // there is picked up immediately.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f55f495fa40c641f7520ba6f86509d3d", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f55f495fa40c641f7520ba6f86509d3d") : RocConstants.H5Urls.getFeUrl();
    }

    @Override
    public final ServiceAgreementInfo getServiceInfo() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SplashConfigImpl.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3967e3d96120cbbdb8bdc8d03c9ad93e", 4611686018427387904L) ? (ServiceAgreementInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3967e3d96120cbbdb8bdc8d03c9ad93e") : buildServiceInfo();
    }

    /**
     * Returns null when AppContextHolder.context is unset, so callers of getServiceInfo must
     * handle a missing notice.
     */
    private ServiceAgreementInfo buildServiceInfo() {
        ServiceAgreementInfo serviceInfo;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SplashConfigImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19af72e53163960725506e3ccb29e32b", 4611686018427387904L)) {
            serviceInfo = (ServiceAgreementInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19af72e53163960725506e3ccb29e32b");
        } else {
            // Read once into a local so the null check and every getString call below use the same
            // reference.
            Context context = AppContextHolder.context;
            if (context == null) {
                serviceInfo = null;
            } else {
                serviceInfo = new ServiceAgreementInfo();
                serviceInfo.title = context.getString(R.string.splash_service_title);
                serviceInfo.content = context.getString(R.string.splash_service_content);
                // Links are appended in a fixed order, business then pay then privacy, so a
                // consumer iterating the list sees them in that order.
                serviceInfo.links = new ArrayList<>();
                // Each Link pairs a display text resource with its URL resource.
                ServiceAgreementInfo.Link businessLink = new ServiceAgreementInfo.Link();
                businessLink.text = context.getString(R.string.splash_service_business_text);
                businessLink.url = context.getString(R.string.splash_service_business_url);
                serviceInfo.links.add(businessLink);
                ServiceAgreementInfo.Link payLink = new ServiceAgreementInfo.Link();
                payLink.text = context.getString(R.string.splash_service_pay_text);
                payLink.url = context.getString(R.string.splash_service_pay_url);
                serviceInfo.links.add(payLink);
                ServiceAgreementInfo.Link privacyLink = new ServiceAgreementInfo.Link();
                privacyLink.text = context.getString(R.string.splash_service_privacy_text);
                privacyLink.url = context.getString(R.string.splash_service_privacy_url);
                serviceInfo.links.add(privacyLink);
                // The insurance link is only shown for the roc channel
                if (TextUtils.equals("kuai", "roc")) {
                    ServiceAgreementInfo.Link insuranceLink = new ServiceAgreementInfo.Link();
                    insuranceLink.text = context.getString(R.string.splash_service_insurance_text);
                    insuranceLink.url = context.getString(R.string.splash_service_insurance_url);
                    serviceInfo.links.add(insuranceLink);
                }
            }
        }
        // One return covers the patched result, the null case and the freshly built notice.
        return serviceInfo;
    }
}
