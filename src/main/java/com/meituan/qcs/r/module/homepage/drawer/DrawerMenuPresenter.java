package com.meituan.qcs.r.module.homepage.drawer;

import android.content.Context;
import android.net.Uri;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.homepage.R;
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

    /**
     * Opens the entry's link, or for an entry without one its page's router: the history list's
     * or the settings page's.
     */
    void onMenuClick(Context context, DrawerMenuModel.MenuItem item) {
        if (context == null) {
            return;
        }
        if (item.link != null) {
            QcsRouter.route(context, Uri.parse(item.link));
        } else if (item.titleRes == R.string.home_page_menu_history) {
            ServiceLocator.getService(HistoryRouter.class).showOrderListActivity(context);
        } else {
            context.startActivity(ServiceLocator.getService(ISettingRouter.class).getSettingIntent(context));
        }
    }
}
