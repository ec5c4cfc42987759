/*
 * Shows the driver's phone and one tappable text row per menu entry. The presenter, attached from
 * outside, fills the view: refreshMenu asks the presenter to load, and the presenter calls back
 * showMenu with the phone and entries. A tap first tells the listener to close the drawer, then
 * lets the presenter open the entry.
 */
package com.meituan.qcs.r.module.homepage.drawer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.homepage.R;

import java.util.List;

/**
 * The main page's drawer: the driver's phone and the menu entries. Pressing an entry closes the
 * drawer and opens the entry's page.
 */
public class DrawerMenuFragment extends BaseFragment {

    public MenuListener listener;

    /**
     * Set by the presenter's constructor; until then refreshMenu does nothing.
     */
    DrawerMenuPresenter presenter;

    private TextView phoneView;
    private LinearLayout menuView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_fragment_drawer, container, false);
        phoneView = view.findViewById(R.id.tv_drawer_phone);
        menuView = view.findViewById(R.id.ll_drawer_menu);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a presenter attached before the views existed, whose own refreshMenu call was
        // skipped because menuView was still null.
        refreshMenu();
    }

    /**
     * Shows the menu again with the driver's current phone.
     */
    public void refreshMenu() {
        // Both are needed: the presenter to load, and menuView, which exists only after
        // onCreateView, for showMenu to write into.
        if (presenter != null && menuView != null) {
            presenter.loadMenu();
        }
    }

    void showMenu(String phone, List<DrawerMenuModel.MenuItem> items) {
        phoneView.setText(phone);
        // Clears the earlier rows so that a repeated refresh does not duplicate entries.
        menuView.removeAllViews();
        for (final DrawerMenuModel.MenuItem item : items) {
            TextView entry = new TextView(getContext());
            entry.setText(item.titleRes);
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCloseDrawer();
                }
                presenter.onMenuClick(getActivity(), item);
            });
            menuView.addView(entry);
        }
    }

    /**
     * Told when the drawer should close.
     */
    public interface MenuListener {

        void onCloseDrawer();
    }
}
