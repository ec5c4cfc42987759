package com.meituan.android.yoda.model;

import java.util.Map;

/**
 * One statistics event of a verification page. The statistics upload is not part of this build:
 * reporting does nothing.
 */
public final class StatModel {
    private final Map<String, Object> params;

    private StatModel(Map<String, Object> params) {
        this.params = params;
    }

    public static StatModel from(Map<String, Object> params) {
        return new StatModel(params);
    }

    public void reportClick() {
    }
}
