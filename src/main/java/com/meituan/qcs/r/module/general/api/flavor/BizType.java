package com.meituan.qcs.r.module.general.api.flavor;

/**
 * Product lines a build can serve.
 */
public enum BizType {
    ROC
}
