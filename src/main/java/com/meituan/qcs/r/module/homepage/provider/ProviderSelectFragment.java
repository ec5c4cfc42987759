package com.meituan.qcs.r.module.homepage.provider;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;

/**
 * The list of providers under the main page's title, one line each. The dialog listener is told
 * when the list opens and closes.
 */
public class ProviderSelectFragment extends BaseFragment {

    public DialogListener dialogListener;

    public ProviderListModel providerData;

    private LinearLayout listView;

    public static ProviderSelectFragment newInstance() {
        return new ProviderSelectFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new LinearLayout(getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        return listView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    /**
     * Shows the list with the providers in providerData.
     */
    public void show() {
        listView.removeAllViews();
        if (providerData != null && providerData.providers != null) {
            for (ProviderInfo provider : providerData.providers) {
                TextView line = new TextView(getContext());
                line.setText(provider.providerShortName);
                listView.addView(line);
            }
        }
        listView.setVisibility(View.VISIBLE);
        if (dialogListener != null) {
            dialogListener.onVisibilityChanged(true, false);
        }
    }

    /**
     * Closes the list; shadow tells whether the page's shade closes with it.
     */
    public void hide(boolean shadow) {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (dialogListener != null) {
            dialogListener.onVisibilityChanged(false, shadow);
        }
    }

    /**
     * Told when the list opens or closes.
     */
    public interface DialogListener {

        void onVisibilityChanged(boolean show, boolean shadow);
    }
}
