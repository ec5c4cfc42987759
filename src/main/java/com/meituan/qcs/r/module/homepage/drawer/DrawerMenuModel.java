package com.meituan.qcs.r.module.homepage.drawer;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.user.UserManager;

import java.util.Arrays;
import java.util.List;

/**
 * The drawer's entries, each an in-app link that the scheme router opens through the page's
 * registered router (the history and settings pages have no link: their routers open them), and the
 * driver's phone.
 */
public class DrawerMenuModel {

    private static final String LINK = "providerapp://app.provider.example/";

    List<MenuItem> getMenuItems() {
        return Arrays.asList(
                new MenuItem(R.string.home_page_menu_history, null),
                new MenuItem(R.string.home_page_menu_work_setting, LINK + "OrderListeningSetting"),
                new MenuItem(R.string.home_page_menu_feedback, LINK + "FeedBack"),
                new MenuItem(R.string.home_page_menu_setting, null));
    }

    String getPhone() {
        return UserManager.getInstance().getUser().getPhone();
    }

    /**
     * An entry of the drawer: its title and its link.
     */
    static final class MenuItem {

        final int titleRes;
        final String link;

        MenuItem(int titleRes, String link) {
            this.titleRes = titleRes;
            this.link = link;
        }
    }
}
