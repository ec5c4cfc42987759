package com.meituan.qcs.r.module.homepage.provider;

/**
 * The presenter of the provider list; the list shows the providers it is handed.
 */
public class ProviderSelectPresenter {

    private final ProviderSelectFragment view;
    private final ProviderSelectModel model;

    public ProviderSelectPresenter(ProviderSelectFragment view, ProviderSelectModel model) {
        this.view = view;
        this.model = model;
    }
}
