package com.meituan.qcs.r.module.homepage.model;

import com.meituan.qcs.r.bean.user.ProviderInfo;

import java.util.List;

/**
 * The providers (fleets) the driver may work for.
 */
public class ProviderListModel {

    public List<ProviderInfo> providers;
}
