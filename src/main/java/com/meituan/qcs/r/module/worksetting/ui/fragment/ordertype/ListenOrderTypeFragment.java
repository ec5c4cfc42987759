package com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;

/**
 * The order types the driver listens to. They are chosen on the Flutter page of the listen order
 * type; the work settings page loads again when the driver comes back.
 */
public class ListenOrderTypeFragment extends AbsWorkSettingFragment {
    private static final String TAG = "ListenOrderTypeFragment";

    private static final String PAGE_LISTEN_ORDER_TYPE = "workSettingListenOrderType";

    /**
     * Told when the driver goes to change the order types.
     */
    public interface OnOrderTypeChangeListener {

        /**
         * The settings shown may change: load them again when the page is back.
         */
        void requestRefresh();
    }

    @Nullable
    public OnOrderTypeChangeListener orderTypeChangeListener;

    private TextView orderTypeView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.worksetting_fragment_order_type, container, false);
        orderTypeView = root.findViewById(R.id.tv_order_type_desc);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOrderTypePage();
            }
        });
        return root;
    }

    private void openOrderTypePage() {
        IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
        Intent intent = router == null || getContext() == null ? null : router.getFlutterIntent(getContext(), PAGE_LISTEN_ORDER_TYPE, "");
        if (intent == null) {
            Logger.e(TAG, "no page of the listen order type");
            return;
        }
        if (orderTypeChangeListener != null) {
            orderTypeChangeListener.requestRefresh();
        }
        startActivity(intent);
    }

    @Override
    protected void showSetting(WorkSettingInfo info) {
        orderTypeView.setText(info.listenOrderTypeDesc);
    }

    @Override
    protected void onSettingSaved(WorkSettingInfo info, SettingResult result) {
        // nothing is saved here: the Flutter page saves the order types
    }
}
