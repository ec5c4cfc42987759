package com.meituan.qcs.r.module.homepage.provider;

/**
 * The presenter of the provider list; the list shows the providers it is handed.
 */
public class ProviderSelectPresenter {

    public ProviderSelectPresenter(ProviderSelectFragment view, ProviderSelectModel model) {
    }
}
