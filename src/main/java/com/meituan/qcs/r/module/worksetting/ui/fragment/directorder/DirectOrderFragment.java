/*
 * Shows two parts of the direct-order setting: an on/off switch saved under KEY_DIRECT_ORDER, and
 * a destination text that opens the POI search when tapped. The picked POI comes back through
 * onActivityResult and is saved as the destination. onSettingSaved tells the two saves apart by
 * the key in the back end's answer, and the base then redraws both parts from the info.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment.directorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.searchpoi.api.SearchPoiRouter;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;

/**
 * Orders on the way to the driver's destination: on or off, and the destination, picked in the
 * POI search (its result comes through the page's onActivityResult with request code 1).
 */
public class DirectOrderFragment extends AbsWorkSettingFragment {
    private static final String TAG = "DirectOrderFragment";

    /**
     * Matched in onActivityResult to tell the search's result apart from other results that reach
     * this fragment.
     */
    private static final int REQUEST_CODE_DESTINATION = 1;

    private static final int SEARCH_TYPE_DESTINATION = 2;

    private static final int MAP_TYPE = 2;

    private SwitchCompat directSwitch;
    private TextView destinationView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_direct_order, container, false);
        directSwitch = root.findViewById(R.id.switch_direct_order);
        destinationView = root.findViewById(R.id.tv_destination);
        directSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSetting(WorkSettingModel.KEY_DIRECT_ORDER, directSwitch.isChecked());
            }
        });
        destinationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchDestination();
            }
        });
        return root;
    }

    private void searchDestination() {
        SearchPoiRouter router = ServiceLocator.getService(SearchPoiRouter.class);
        // Without a registered search service or an attached activity, the tap only logs and does
        // nothing else.
        if (router == null || getActivity() == null) {
            Logger.e(TAG, "SearchPoiRouter == null");
            return;
        }
        router.startSearch(getActivity(), REQUEST_CODE_DESTINATION, SEARCH_TYPE_DESTINATION, MAP_TYPE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A search that did not end with RESULT_OK, another request code, or no result Intent
        // leaves the destination unchanged.
        if (requestCode != REQUEST_CODE_DESTINATION || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The search returns the picked POI as a Parcelable under "extra_key_poi"; a result
        // without it saves nothing.
        PoiLocation poi = data.getParcelableExtra("extra_key_poi");
        if (poi != null) {
            saveDestination(poi);
        }
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        directSwitch.setChecked(info.directOrderOpen);
        // An empty or null destination shows a placeholder text instead.
        if (TextUtils.isEmpty(info.directOrderDestination)) {
            destinationView.setText(R.string.worksetting_direct_order_no_destination);
        } else {
            destinationView.setText(info.directOrderDestination);
        }
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        // Any key other than the destination's is taken as the switch, so its value is parsed as a
        // boolean, e.g. "true" opens it and anything else closes it.
        if (WorkSettingModel.KEY_DIRECT_ORDER_DESTINATION.equals(result.key)) {
            info.directOrderDestination = result.value;
        } else {
            info.directOrderOpen = Boolean.parseBoolean(result.value);
        }
    }
}
