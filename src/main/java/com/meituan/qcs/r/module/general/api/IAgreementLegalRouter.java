package com.meituan.qcs.r.module.general.api;

import java.util.Map;

/**
 * URLs of the agreement pages. The default methods are the names the consent list asks by; each
 * gives the agreement of the same meaning.
 */
public interface IAgreementLegalRouter {

    String getServiceAgreementUrl(String source, int type, Map<String, Object> params);

    String getPrivacyAgreementUrl(String source, int type, Map<String, Object> params);

    String getDriverAgreementUrl(String source, int type, Map<String, Object> params);

    /**
     * An agreement this app has no page for.
     */
    String getEmptyAgreementUrl(String source, int type, Map<String, Object> params);

    default String getUserAgreementUrl(String source, int type, Map<String, Object> params) {
        return getServiceAgreementUrl(source, type, params);
    }

    default String getPersonalInfoAgreementUrl(String source, int type, Map<String, Object> params) {
        return getPrivacyAgreementUrl(source, type, params);
    }

    default String getRecommendationAgreementUrl(String source, int type, Map<String, Object> params) {
        return getEmptyAgreementUrl(source, type, params);
    }

    /**
     * The payment agreement; this app has no page for it.
     */
    default String getPayAgreementUrl(String source, int type, Map<String, Object> params) {
        return getEmptyAgreementUrl(source, type, params);
    }

    /**
     * The rules on unexpected behaviour; this app has no page for them.
     */
    default String getUnexpectedBehaviorUrl(String source, int type, Map<String, Object> params) {
        return getEmptyAgreementUrl(source, type, params);
    }

    default String getBasicSettingsUrl(String source, int type, Map<String, Object> params) {
        return getEmptyAgreementUrl(source, type, params);
    }
}
