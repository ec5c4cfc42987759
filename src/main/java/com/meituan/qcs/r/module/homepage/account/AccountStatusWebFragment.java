/*
 * Hosts a web page from a URL and replaces its title bar with an inner NavBar. Each NavBar.d call
 * runs the parent behaviour first, then wraps its four arguments in an ActionItem for the listener
 * set through setListener. The listener field is shared with NavBar, and applyKnbConfig clears it.
 */
package com.meituan.qcs.r.module.homepage.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dianping.titans.ui.e;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.knb.KnbArguments;
import com.meituan.qcs.r.module.knb.view.KNBFragment;

/**
 * 用来展示账号状态的页面。
 */

public class AccountStatusWebFragment extends KNBFragment {

    private static final String TAG2 = "AccountStatusWebFragment";

    private View rootView;

    /**
     * Logs the URL and stores it in the fragment arguments through KnbArguments.create; callers
     * get the base KNBFragment type back.
     */
    public static KNBFragment newInstance2(@NonNull String url) {
        Logger.log(TAG2, "url:" + url);
        KNBFragment fragment = new AccountStatusWebFragment();
        fragment.setArguments(KnbArguments.create(url));
        return fragment;
    }

    @Override
    public final void setupTitleBar() {
        // Every call builds a new NavBar bound to the current context and passes it with the
        // options to getWebHandler().a.
        e options = new e();
        options.j = 0;
        options.r = new NavBar(getContext());
        getWebHandler().a(options);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.rootView = view;
        // A clickable root consumes the touches that reach it, so they do not fall through to
        // views beneath the fragment.
        rootView.setClickable(true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView was stored in onViewCreated, which Android calls before this. The null check
        // covers layouts without iv_titleshadow.
        View rlShadow = rootView.findViewById(R.id.iv_titleshadow);
        if (rlShadow != null) {
            rlShadow.setVisibility(View.GONE);
        }
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public final void applyKnbConfig() {
        listener = null;
    }

    public ActionListener listener;

    public final class ActionItem {
        public String title = null;
        public String subtitle = null;
        public boolean highlighted = false;
        public View.OnClickListener clickListener = null;

        public ActionItem(String title, String subtitle, boolean highlighted, View.OnClickListener clickListener) {
            this.title = title;
            this.subtitle = subtitle;
            this.highlighted = highlighted;
            this.clickListener = clickListener;
        }
    }

    public interface ActionListener {

        void onAction(ActionItem item);
    }

    final class NavBar extends com.dianping.titans.widget.b {

        public NavBar(Context context) {
            super(context);

        }

        @Override
        public final void d(String title, String subtitle, boolean highlighted, View.OnClickListener listener0) {
            super.d(title, subtitle, highlighted, listener0);

            // The outer listener is read at call time, so setListener or applyKnbConfig takes
            // effect on the next call. With no listener set, only the parent behaviour runs.
            if (listener != null) {
                AccountStatusWebFragment.this.listener.onAction(new ActionItem(title, subtitle, highlighted, listener0));
            }
        }
    }
}
