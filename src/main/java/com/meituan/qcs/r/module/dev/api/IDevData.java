package com.meituan.qcs.r.module.dev.api;

import com.meituan.qcs.r.module.dev.api.bean.DebugPackageType;

import java.util.List;

/**
 * Data of the dev tools.
 */
public interface IDevData {

    /**
     * The debug package types of the remote config; never null.
     */
    List<DebugPackageType> getPackageTypes();
}
