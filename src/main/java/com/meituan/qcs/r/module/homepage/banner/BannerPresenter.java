/*
 * Ties a banner view to its model. Construction registers this presenter on the view, and each
 * refresh shows or hides the whole section based on whether the model has banners.
 */
package com.meituan.qcs.r.module.homepage.banner;

/**
 * Fills the banner section from its model.
 */
public class BannerPresenter {

    private final BannerAdapterView view;
    private final BannerModel model;

    public BannerPresenter(BannerAdapterView view, BannerModel model) {
        this.view = view;
        this.model = model;
        view.presenter = this;
    }

    void refresh() {
        view.setVisibility(model.hasBanners() ? BannerAdapterView.VISIBLE : BannerAdapterView.GONE);
    }
}
