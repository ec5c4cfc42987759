package com.meituan.qcs.r.module.homepage.api;

import java.util.Map;

/**
 * Keeps what the driver signed of the legal agreement (its MD5 and whether it is signed).
 */
public interface IAgreementLegal {

    void saveLegalValue(Map<String, Object> value);

    /**
     * The values last saved, or an empty map.
     */
    Map<String, Object> getLegalValue();
}
