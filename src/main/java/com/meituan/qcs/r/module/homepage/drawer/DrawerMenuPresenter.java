package com.meituan.qcs.r.module.homepage.drawer;

import android.content.Context;
import android.net.Uri;

import com.meituan.qcs.r.schema.router.QcsRouter;

/**
 * Fills the drawer and opens the pages of its entries through the scheme router.
 */
public class DrawerMenuPresenter {

    private final DrawerMenuFragment view;
    private final DrawerMenuModel model;

    public DrawerMenuPresenter(DrawerMenuFragment view, DrawerMenuModel model) {
        this.view = view;
        this.model = model;
        view.presenter = this;
        view.refreshMenu();
    }

    void loadMenu() {
        view.showMenu(model.getPhone(), model.getMenuItems());
    }

    void onMenuClick(Context context, Uri link) {
        if (context != null) {
            QcsRouter.route(context, link);
        }
    }
}
