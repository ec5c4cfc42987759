package com.meituan.qcs.r.bean.user;

/**
 * The provider (fleet) the driver works for, shown in the main page's title.
 */
public class ProviderInfo {

    public long providerId;

    public String providerShortName;

    public String providerLogoUrl;
}
