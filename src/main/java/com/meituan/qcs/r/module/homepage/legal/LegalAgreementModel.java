/*
 * Wraps the two back-end calls of the legal agreement: fetching the text to sign for a signature,
 * and posting the driver's consent. Both return observables that the presenter subscribes to.
 */
package com.meituan.qcs.r.module.homepage.legal;

import com.google.gson.JsonElement;
import com.meituan.qcs.r.module.homepage.api.IHomepageService;
import com.meituan.qcs.r.module.homepage.model.LegalSignText;
import com.meituan.qcs.r.module.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The legal agreement's requests to the back end.
 */
public class LegalAgreementModel {

    /**
     * Asks the network manager for a service instance on each call instead of keeping one.
     */
    private IHomepageService service() {
        return NetworkManager.getInstance().create(IHomepageService.class);
    }

    Observable<LegalSignText> getSignText(String signature) {
        return service().getLegalSignText(signature);
    }

    Observable<JsonElement> agree(String signature) {
        // The consent body is a map with the single key "signature"; for example, signature s1
        // gives {signature=s1}.
        Map<String, Object> fields = new HashMap<>();
        fields.put("signature", signature);
        return service().agreeLegalSignature(fields);
    }
}
