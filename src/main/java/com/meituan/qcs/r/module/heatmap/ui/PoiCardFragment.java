/*
 * Shows the place card under the heat map in one of two modes: an address line with an optional
 * loading sign, or a place name above its address. The views are bound in onCreateView, and the
 * setters return early until then, so calls made before the view exists are dropped.
 */
package com.meituan.qcs.r.module.heatmap.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.heatmap.R;
import com.meituan.qcs.r.module.heatmap.model.PoiInfo;

/**
 * The card under the heat map with the place at the selected point.
 */
public class PoiCardFragment extends Fragment {

    private TextView nameView;
    private TextView addressView;
    private View loadingView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.heatmap_fragment_poi_card, container, false);
        nameView = (TextView) view.findViewById(R.id.tv_poi_name);
        addressView = (TextView) view.findViewById(R.id.tv_poi_address);
        loadingView = view.findViewById(R.id.pb_poi_loading);
        return view;
    }

    /**
     * Shows only an address line (no place name), with or without the loading sign.
     */
    public void showAddress(@Nullable String address, boolean isLoading) {
        // nameView stands for all three views, because they are bound together in onCreateView.
        if (nameView == null) {
            return;
        }
        nameView.setVisibility(View.GONE);
        addressView.setText(address);
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        // Loading is the address mode with the loading text and the sign shown.
        showAddress(getString(R.string.heatmap_poi_loading), true);
    }

    public void showPoiInfo(PoiInfo poiInfo) {
        // A null place leaves the card as it was.
        if (nameView == null || poiInfo == null) {
            return;
        }
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(poiInfo.name);
        addressView.setText(poiInfo.address);
        loadingView.setVisibility(View.GONE);
    }
}
