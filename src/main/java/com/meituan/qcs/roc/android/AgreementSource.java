package com.meituan.qcs.roc.android;

import java.util.List;

/**
 * What the consent prompt asks of the app: its id, the prompt's switches and the agreement pages
 * to agree to, in order.
 */
public interface AgreementSource {

    String getAppId();

    int getPriority();

    boolean isEnabled();

    boolean isPopupAllowed();

    boolean isAutoAccept();

    boolean isCancelable();

    boolean isDebugMode();

    List<String> getAgreementUrls();

    @Deprecated
    boolean isForceSkipped();
}
