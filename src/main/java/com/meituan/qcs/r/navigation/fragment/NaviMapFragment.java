/*
 * A fragment whose whole view is a NaviEngine built on the inflater's context. getNaviView casts
 * getView back to that engine, so the engine exists only while the fragment's view does.
 */
package com.meituan.qcs.r.navigation.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.qcs.android.navi.NaviEngine;

/**
 * Holds the navigation engine's map view.
 */
public class NaviMapFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new NaviEngine(inflater.getContext());
    }

    /**
     * Null before the view is created.
     */
    public NaviEngine getNaviView() {
        // Also null after the fragment's view has been destroyed.
        return (NaviEngine) getView();
    }
}
