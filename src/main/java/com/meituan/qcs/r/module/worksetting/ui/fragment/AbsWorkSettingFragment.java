/*
 * Carries the save cycle shared by the setting fragments. The page pushes the loaded
 * WorkSettingInfo in through updateSetting, and subclasses draw it in showSetting. A driver's
 * change goes through saveSetting or saveDestination, which report it for analytics and post it on
 * the io scheduler. On the main thread, a successful answer is written into the shared info by the
 * subclass's onSettingSaved. On success or failure, the setting is then drawn again from that
 * info. Pending saves are dropped when the view is destroyed.
 */
package com.meituan.qcs.r.module.worksetting.ui.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.searchpoi.model.PoiLocation;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.model.SettingResult;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReporter;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingModel;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * One setting of the work settings page. The page hands it the loaded settings with
 * updateSetting; a change of the driver's is saved to the back end, and the setting then shows
 * the value the back end holds (the old one when the save failed).
 */
public abstract class AbsWorkSettingFragment extends Fragment {
    private static final String TAG = "AbsWorkSettingFragment";

    @Nullable
    protected WorkSettingInfo settingInfo;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private WorkSettingModel model;

    public void updateSetting(WorkSettingInfo info) {
        // The info is stored even before the view exists, but it is drawn only when there is a
        // view, since showSetting touches the subclass's views.
        settingInfo = info;
        if (getView() != null && info != null) {
            showSetting(info);
        }
    }

    /**
     * Shows the setting as info holds it.
     */
    protected abstract void showSetting(WorkSettingInfo info);

    /**
     * The back end saved a setting of this fragment: info takes the value it now holds.
     */
    protected abstract void onSettingSaved(WorkSettingInfo info, SettingResult result);

    protected final void saveSetting(String key, Object value) {
        WorkSettingReporter.getInstance().reportSettingChange(key, value);
        // The change is reported before the save, so the report records the driver's attempt even
        // when the back end refuses it.
        save(model().saveSetting(key, value));
    }

    protected final void saveDestination(PoiLocation poi) {
        WorkSettingReporter.getInstance().reportSettingChange(WorkSettingModel.KEY_DIRECT_ORDER_DESTINATION, poi.name);
        save(model().saveDestination(poi));
    }

    private WorkSettingModel model() {
        // Made on the first save, so a fragment that never saves creates no API proxy.
        if (model == null) {
            model = new WorkSettingModel();
        }
        return model;
    }

    private void save(Observable<SettingResult> request) {
        subscriptions.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<SettingResult>() {
                    @Override
                    public void onResponse(SettingResult data) {
                        // A null answer or no held info leaves the info unchanged, and the redraw
                        // below then restores what the info holds.
                        if (settingInfo != null && data != null) {
                            onSettingSaved(settingInfo, data);
                        }
                        showAgain();
                    }

                    @Override
                    public void onFailed(ApiException e) {
                        Logger.e(TAG, "save work setting failed: " + e.getMessage());
                        if (getContext() != null) {
                            ToastUtils2.showError(getContext(), getString(R.string.worksetting_save_failed));
                        }
                        showAgain();
                    }
                }));
    }

    private void showAgain() {
        if (getView() != null && settingInfo != null) {
            showSetting(settingInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes saves still in flight, so their callbacks do not redraw views that are
        // gone; the subscription set stays usable for later saves.
        subscriptions.clear();
    }
}
