package com.meituan.qcs.r.module.general.api.flavor;

/**
 * The product line this build serves, registered in the ServiceLoader table.
 */
public interface IFlavor {

    BizType getBizType();
}
