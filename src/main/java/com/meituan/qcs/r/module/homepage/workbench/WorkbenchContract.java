package com.meituan.qcs.r.module.homepage.workbench;

import android.support.annotation.Nullable;

import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.bean.user.UserPermission;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.model.PanelItem;
import com.meituan.qcs.r.module.network.exception.ApiException;

import java.util.List;

/**
 * The workbench: its view (WorkbenchFragment) and its presenter (WorkbenchPresenter).
 */
public interface WorkbenchContract {

    interface WorkbenchView extends BaseView {

        void speakWorkOn(String text);

        void speakWorkOff(String text);

        void enableWorkStatusButton();

        void showMockLocationDialog();

        void showUnboundCardDialog(String message);

        void showFaceDetectDialog(String message);

        void showCurrentCarDialog(String car);

        void showUnboundCarDialog(String message);

        void showPermissionDialog(List<String> permissions);

        void onMainDialogDismissed();

        /**
         * The driver is off work: the work-on button.
         */
        void showWorkOffState();

        void setButtonsVisible(boolean visible);

        /**
         * The driver is at work and waits for orders: the waiting button and the work-off button.
         */
        void setWaitingState(boolean directOrder);

        void showWorkOffError(ApiException exception);

        void showSwitchError(ApiException exception);

        void showToast(String message);

        void showProgressToast(String message);

        void onOpenModeResult(@Nullable OrderInfo orderInfo);

        void showWorkDialog(UserPermission userPermission, int type);

        void onWorkPanelShown();

        void onWorkPanelHidden();

        void showProgress();

        void dismissProgress();

        /**
         * The day's figures of the driver.
         */
        void setPanelData(List<UserItem> items);

        void setPanelInfo(IHomePageConfig.PanelInfo panelInfo);

        void setPanelItem(PanelItem panelItem);
    }

    interface WorkbenchCallback extends BasePresenter<WorkbenchView> {

        void onViewResumed();

        void onWorkOnClick(boolean fromMode);

        void onWorkOffClick();

        void onSwitchModeClick();

        /**
         * The driver confirmed the car shown in the current-car dialog and goes to work with it.
         */
        void confirmWorkOn(String car);
    }
}
