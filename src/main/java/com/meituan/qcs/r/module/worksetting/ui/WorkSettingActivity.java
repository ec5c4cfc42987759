/*
 * Hosts the driver's work-setting screen, built from fixed fragments that each sit in their own
 * row layout, and rebuilds which rows show from one loaded WorkSettingInfo. onCreate binds views
 * and creates the presenter, and onStart asks it to load while needRefreshInfo is set. Through the
 * WorkSettingView callbacks, setupToolbar shows progress, onSettingLoaded stores the info or shows
 * a failure toast, and isPreAgreementMockLegal hides progress and calls updateViews. updateViews
 * must run after the info is stored: it sorts every fragment into enabledFragments or
 * disabledFragments, hides or shows them, and pushes the info into the enabled ones. Back and the
 * two buttons leave through exitWithResult, and the overridden finish plays the closing sound.
 */
package com.meituan.qcs.r.module.worksetting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.DispatchType;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.widgets.LayoutAnimator;
import com.meituan.qcs.r.module.worksetting.R;
import com.meituan.qcs.r.module.worksetting.interfaces.IWorkSettingConfig;
import com.meituan.qcs.r.module.worksetting.model.WorkSettingInfo;
import com.meituan.qcs.r.module.worksetting.report.WorkSettingReporter;
import com.meituan.qcs.r.module.worksetting.ui.fragment.AbsWorkSettingFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.autograb.AutoGrabFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.directorder.DirectOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.dispatch.DispatchModeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.distance.DistanceFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.grabreassign.GrabReassignFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.models.ModelLowOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.orderscope.OrderScopeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.ordertype.ListenOrderTypeFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.reservations.ReservationOrderFragment;
import com.meituan.qcs.r.module.worksetting.ui.fragment.specialoffer.SpecialOfferFragment;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * bindViews registers this activity as the dispatch-mode listener of the DispatchModeFragment and
 * as the order-type listener of the ListenOrderTypeFragment.
 */
public class WorkSettingActivity extends BaseActivity implements WorkSettingContract.WorkSettingView,
        DispatchModeFragment.OnDispatchModeChangeListener, ListenOrderTypeFragment.OnOrderTypeChangeListener {

    /**
     * Static redirect that each method's PatchProxy.isSupport guard checks; when the guard reports
     * support, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect2;

	/**
	 * Keys for the two SparseArrays. Each fragment has its own key, so it fills one slot in
	 * whichever array it lands in. SparseArray keeps keys in ascending order, so
	 * updateFragmentsLayout updates the dispatch-mode fragment (1) first and the order-type
	 * fragment (10) last.
	 */
	private static final int KEY_DISPATCH_MODE = 1;
	private static final int KEY_DEFAULT = 1;
	private static final int KEY_DIRECT_ORDER = 2;
	private static final int KEY_ORDER_SCOPE = 3;
	private static final int KEY_DISTANCE = 4;
	private static final int KEY_RESERVATIONS = 5;
	private static final int KEY_MODELS = 6;
	private static final int KEY_AUTO_GRAB = 7;
	private static final int KEY_SPECIAL_OFFER = 8;
	private static final int KEY_GRAB_REASSIGN = 9;
	private static final int KEY_ORDER_TYPE = 10;

	/**
	 * Row containers whose visibility is set directly; the fragments inside them are also hidden
	 * or shown separately, through fragment transactions in hideUnusedFragments.
	 */
	private RelativeLayout dispatchLayout;
	private RelativeLayout distanceLayout;
	private RelativeLayout directOrderLayout;
	private RelativeLayout scopeLayout;
	private RelativeLayout reservationsLayout;
	private RelativeLayout modelsLayout;
	private RelativeLayout autoGrabLayout;
	private RelativeLayout specialOfferLayout;
	private RelativeLayout grabReassignLayout;
	private RelativeLayout orderTypeLayout;

	/**
	 * Fragments declared in the activity layout and looked up by id in bindViews.
	 * dispatchModeFragment and listenOrderTypeFragment are dereferenced right away, so those two
	 * must exist in the layout.
	 */
	private DispatchModeFragment dispatchModeFragment;
	private DirectOrderFragment directOrderFragment;
	private OrderScopeFragment orderScopeFragment;
	private DistanceFragment distanceFragment;
	private ReservationOrderFragment reservationOrderFragment;
	private ModelLowOrderFragment modelLowOrderFragment;
	private AutoGrabFragment autoGrabFragment;
	private SpecialOfferFragment specialOfferFragment;
	private GrabReassignFragment grabReassignFragment;
	private ListenOrderTypeFragment listenOrderTypeFragment;

	private WorkSettingPresenter workSettingPresenter;

	/**
	 * Both arrays are cleared and refilled on every updateViews. After a pass, each of the ten
	 * fragments is in exactly one of them. The capacity of 4 is only a starting size; the arrays
	 * grow as needed.
	 */
	private SparseArray<AbsWorkSettingFragment> enabledFragments; // 开启的功能Fragment
	private SparseArray<AbsWorkSettingFragment> disabledFragments; // 关闭的功能Fragment

	private LinearLayout emptyView;
	private View scrollView;

	/**
	 * Starts true so the first onStart loads. onStart clears it before loading, and requestRefresh
	 * sets it again so the next onStart reloads.
	 */
	private boolean needRefreshInfo;
	/**
	 * Allows the opening sound only on the first setupToolbar call of this instance.
	 */
	private boolean shouldPlayStartSound;

	/**
	 * Id of the last view passed to onClick; it is stored even for ids that onClick does not act
	 * on.
	 */
	private int clickedViewId;

	/**
	 * Most recent successfully loaded settings. It stays null until a load succeeds, and while it
	 * is null updateViews shows the empty view.
	 */
	private WorkSettingInfo workSettingInfo;

	/**
	 * Resolved once in the constructor; when it is null, playSound plays nothing.
	 */
	@Nullable
	private IWorkSettingConfig settingConfig;

	public WorkSettingActivity() {

        // Patch guard. When PatchProxy reports a redirect for this method, the call is handed over
        // and nothing below runs; every method here except requestRefresh and setPresenter opens
        // with the same pattern.
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e61ec4306a5c435985edcaa22ede3dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e61ec4306a5c435985edcaa22ede3dd8");
            return;
        }

		// All of this state is ready before onCreate, so the first onStart finds needRefreshInfo
		// true and the first setupToolbar finds shouldPlayStartSound true.
		enabledFragments = new SparseArray<>(4);
		disabledFragments = new SparseArray<>(4);
		needRefreshInfo = true;
		shouldPlayStartSound = true;
		settingConfig = ServiceLocator.getService(IWorkSettingConfig.class);
	}

	/**
	 * Starts the screen from a fragment, so the result comes back to that fragment's
	 * onActivityResult under requestCode. A null fragment, or one with no activity, makes this a
	 * silent no-op. The exits defined here all set RESULT_CANCELED.
	 */
	public static void startForResult(@Nullable Fragment fragment, int requestCode) {

        Object[] objArr = new Object[]{fragment, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e9e5e6ada5f51e7c222c624a15de3014", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e9e5e6ada5f51e7c222c624a15de3014");
            return;
        }

		if (fragment == null || fragment.getActivity() == null) {
			return;
		}
		fragment.startActivityForResult(new Intent(fragment.getContext(), WorkSettingActivity.class), requestCode);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

        Object[] objArr = new Object[]{savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4c04f9a96a1ea39d32a92ed756b52e9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4c04f9a96a1ea39d32a92ed756b52e9f");
            return;
        }

		// Order matters: the content view must be set before bindViews can find views and
		// fragments, and the presenter must exist before onStart calls loadWorkSetting.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.worksetting_activity);
		WorkSettingReporter.getInstance().attach(this);
		bindViews();
		initPresenter();
		// Paired with onWorkSettingClose in exitWithResult and onDestroy.
		DriverRestManager.getInstance().onWorkSettingOpen();
		// Only the enter animation is set here; the exit slide is applied in finish.
		overridePendingTransition(R.anim.worksetting_slide_in_from_bottom, 0);
	}

	@Override
	public final void configureToolbar(ToolbarConfig config) {

        Object[] objArr = new Object[]{config};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0b53529337a5b23be3ff27dcc1d59f1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0b53529337a5b23be3ff27dcc1d59f1d");
            return;
        }

		// Declared final, so no subclass can turn the action bar back on.
		super.configureToolbar(config);
		config.setShowActionBar(false);// QCS配置，hidden action bar
	}

	private void bindViews() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ac890bca0f0566b0376451084a4ca45a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ac890bca0f0566b0376451084a4ca45a");
            return;
        }

		// modelsLayout is assigned twice in this method; the later lookup by models id is the
		// value that stays.
		dispatchLayout = findViewById(R.id.dispatch_relative_layout);
		modelsLayout = findViewById(R.id.auto_grab_relative_layout);
		distanceLayout = findViewById(R.id.distance_relative_layout);

		directOrderLayout = findViewById(R.id.direct_order_relative_layout);
		scopeLayout = findViewById(R.id.scope_relative_layout);
		reservationsLayout = findViewById(R.id.reservations_relative_layout);
		modelsLayout = findViewById(R.id.models_relative_layout);
		autoGrabLayout = findViewById(R.id.auto_grab_relative_layout);
		specialOfferLayout = findViewById(R.id.special_offer_relative_layout);
        grabReassignLayout = findViewById(R.id.grab_reassign_relative_layout);
		orderTypeLayout = findViewById(R.id.order_type_relative_layout);
        // Each cast expects the fragment declared under that id to be of the matching class; any
        // other type throws a ClassCastException.
        dispatchModeFragment = (DispatchModeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mode_setting_fragment);
		dispatchModeFragment.dispatchModeListener = this;
        directOrderFragment = (DirectOrderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.direct_setting_fragment);
        orderScopeFragment = (OrderScopeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.scope_setting_fragment);
        distanceFragment = (DistanceFragment) getSupportFragmentManager()
                .findFragmentById(R.id.distance_setting_fragment);
        reservationOrderFragment = (ReservationOrderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.reservations_setting_fragment);
        modelLowOrderFragment = (ModelLowOrderFragment) getSupportFragmentManager()
                .findFragmentById(R.id.models_setting_fragment);
        autoGrabFragment = (AutoGrabFragment) getSupportFragmentManager()
                .findFragmentById(R.id.auto_grab_setting_fragment);
        specialOfferFragment = (SpecialOfferFragment) getSupportFragmentManager()
                .findFragmentById(R.id.special_offer_setting_fragment);
        grabReassignFragment = (GrabReassignFragment) getSupportFragmentManager()
                .findFragmentById(R.id.grab_reassign_setting_fragment);
        listenOrderTypeFragment = (ListenOrderTypeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.order_type_setting_fragment);
		listenOrderTypeFragment.orderTypeChangeListener = this;
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		scrollView = findViewById(R.id.scroll_view);

		// The banner shows only when the flag is exactly 1; any other value hides it. This expects
		// UserManager to return a non-null user.
		if (UserManager.getInstance().getUser().getCompassBannerFlag() == 1) {
			findViewById(R.id.tv_compass_banner).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.tv_compass_banner).setVisibility(View.GONE);
		}
	}

	private void initPresenter() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "60aa58e378796e72b480aa0262e86625", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "60aa58e378796e72b480aa0262e86625");
            return;
        }

		// The presenter holds this activity as its view, and onDestroy detaches it.
		workSettingPresenter = new WorkSettingPresenter(this, new WorkSettingModel());
	}

	@Override
	public void onStart() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b822c3276249dc82d32a1411eecebf4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b822c3276249dc82d32a1411eecebf4e");
            return;
        }

		super.onStart();

		// Logs the refresh flag on every start so reload decisions can be traced.
		CarrierLogger.log("WorkSettingActivity", "onStart", "mIsNeedRefreshWorkSettingInfo  = " + needRefreshInfo);

		// 一进入界面及触发刷新界面
		if (needRefreshInfo) {
			// Cleared before loading so a later onStart does not request again unless
			// requestRefresh has set the flag.
			needRefreshInfo = false;
			workSettingPresenter.loadWorkSetting();
		}

		// Resets the reporter's page name on each start, including returns from other screens.
		WorkSettingReporter.getInstance().resetPageName(this);
	}

	@Override
	public void onStop() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "88abdb01fd0f051a2cc77693befc248d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "88abdb01fd0f051a2cc77693befc248d");
            return;
        }

        // Adds nothing beyond the superclass.
        super.onStop();

    }

	@Override
	public void onDestroy() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9c8dc43adfea8dd824ab143990027a76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9c8dc43adfea8dd824ab143990027a76");
            return;
        }

		super.onDestroy();
		// Also reached when the activity is destroyed without going through exitWithResult, so the
		// rest manager is told the screen closed on that path too.
		DriverRestManager.getInstance().onWorkSettingClose();
		// Guards against a destroy that happens before initPresenter assigned the presenter.
		if (workSettingPresenter != null) {
			workSettingPresenter.detachView(this);
		}
	}

	/**
	 * Handles two ids the same way: RESULT_CANCELED, then exitWithResult. Any other id is only
	 * recorded in clickedViewId.
	 */
	public void onClick(View clickedView) {

        Object[] objArr = new Object[]{clickedView};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d0c42783e0a09197fbd198984811996", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d0c42783e0a09197fbd198984811996");
            return;
        }

		clickedViewId = clickedView.getId();
		if (clickedViewId == R.id.btn_complete) {
			setResult(RESULT_CANCELED);
			exitWithResult();
		} else if (clickedViewId == R.id.worksetting_back) {
			setResult(RESULT_CANCELED);
			exitWithResult();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        Object[] objArr = new Object[]{requestCode, resultCode, data};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bd425d8456ed9d615c3608f8f68c7e3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bd425d8456ed9d615c3608f8f68c7e3d");
            return;
        }

		super.onActivityResult(requestCode, resultCode, data);
		// Only requestCode 1 with RESULT_OK and non-null data is forwarded to directOrderFragment.
		// A cancelled result or any other request code reaches only the superclass.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			directOrderFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Does not call super, so back always goes through exitWithResult and sends the rest-state
	 * request before finishing.
	 */
	@Override
	public void onBackPressed() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f46a90e2ff6eae9ed149d22408693cdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f46a90e2ff6eae9ed149d22408693cdf");
            return;
        }

        setResult(RESULT_CANCELED);
        exitWithResult();
    }

	private void exitWithResult() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6daa3814bc5be45dfcba1a303a38f19d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6daa3814bc5be45dfcba1a303a38f19d");
            return;
        }

		DriverRestManager.getInstance().onWorkSettingClose();
		// onWorkSettingClose runs here and again in onDestroy, so on this exit path the rest
		// manager is told twice. The request from createRestStateRequest is subscribed to
		// with NetworkCallbacks.empty(), so nothing here reacts to its result.
		final rx.Observable subscription = DriverRestManager.getInstance().createRestStateRequest();
		subscription.subscribe(NetworkCallbacks.empty());
		// finish is overridden, so the closing sound and the slide-out animation run here as well.
		finish();
	} 

	@Override
	public void finish() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "255a3802f74fcfa32a61464b613bd632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "255a3802f74fcfa32a61464b613bd632");
            return;
        }

		// The superclass finish runs first, and the exit transition is set right after it so the
		// slide-out applies to this close. Every finish call plays the end sound, whichever path
		// triggered it.
		super.finish();
		playSound(R.string.worksetting_end);
		overridePendingTransition(0, R.anim.slide_out_to_bottom);
	}

	public final void playSound(int idRes) {

        Object[] objArr = new Object[]{idRes};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "896b8f19c3e06df0e94d0239f4c16c3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "896b8f19c3e06df0e94d0239f4c16c3d");
            return;
        }

		if (settingConfig != null) {
			// The spoken text is the resolved string resource, so the idRes passed in must be a
			// string resource.
			String content = getString(idRes);

			// The sound is tagged with the business id from the injected config and built with the
			// string as its content.
			SoundInfo sound = new SoundInfo.Builder()
					.setBusinessId(settingConfig.getVoiceBusinessId())
                    .setContent(2, content)
					.build();
			QcsSoundsPlayerHandler.getInstance().play(sound);
		}
	}

	@Override
	public final void setupToolbar() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c366e3fea3f805dc9eaef2a398de2a86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c366e3fea3f805dc9eaef2a398de2a86");
            return;
        }

		// Progress shows on every call, so a reload after requestRefresh shows the spinner again
		// but plays no opening sound.
		showProgress();

		if (shouldPlayStartSound) {
			shouldPlayStartSound = false;
			playSound(R.string.worksetting_start);
		}
	}

	@Override
	public final void onSettingLoaded(@Nullable WorkSettingInfo info) {

        Object[] objArr = new Object[]{info};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a4c81bf9682e0b1040a9d6bbf13be7fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a4c81bf9682e0b1040a9d6bbf13be7fe");
            return;
        }

		// A null result is handled like a failed request: a toast, with the previous
		// workSettingInfo left unchanged. Neither branch here dismisses progress or rebuilds
		// views.
		if (info == null) {
			onLoadFailed(null);
			return;
		}
		setSettingInfo(info);
	}

    private void setSettingInfo(WorkSettingInfo info) {

        Object[] objArr = new Object[]{info};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "258b86ad06250b806d6c9774059dd1e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "258b86ad06250b806d6c9774059dd1e7");
            return;
        }

        // Stores the info that updateViews later reads. When showGrabReassign is set, the exposure
        // is reported once for each load that carries it.
        this.workSettingInfo = info;
        if (workSettingInfo != null && workSettingInfo.showGrabReassign) {
            WorkSettingReporter.getInstance().reportGrabReassignExposure();
        }
        // Passes the loaded dispatch type on to GsonProvider.
        GsonProvider.getInstance().setDispatchType(workSettingInfo.dispatchType);
    }

	@Override
	public final void onLoadFailed(@Nullable ApiException e) {

        Object[] objArr = new Object[]{e};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2d1060b4a951b4a56bc433ea84c68001", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2d1060b4a951b4a56bc433ea84c68001");
            return;
        }

		// The exception is not read; null and non-null both show the same fixed message, and the
		// progress dialog stays as it is.
		ToastUtils2.showError(this, getString(R.string.worksetting_request_failed));
	}

	@Override
	public final void isPreAgreementMockLegal() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41aea015738ab8e5bb9f42fbfb707c08", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41aea015738ab8e5bb9f42fbfb707c08");
            return;
        }

        // Rebuilds from the stored workSettingInfo, so new data appears only if onSettingLoaded
        // stored it first; with nothing stored, updateViews falls through to the empty view.
        dismissProgress();

        updateViews();
    }

    private void updateViews() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7cddf060ab80fd31ff73d4ad71f602aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7cddf060ab80fd31ff73d4ad71f602aa");
            return;
        }

        // 1. 更新布局展示
        enabledFragments.clear();
        disabledFragments.clear();
        if (workSettingInfo != null && workSettingInfo.showDispatchMode) {
            enabledFragments.put(KEY_DISPATCH_MODE, dispatchModeFragment);
            dispatchLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_DISPATCH_MODE, dispatchModeFragment);
            dispatchLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showDirectOrder) {
            enabledFragments.put(KEY_DIRECT_ORDER, directOrderFragment);
            directOrderLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_DIRECT_ORDER, directOrderFragment);
            directOrderLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showOrderScope) {
            enabledFragments.put(KEY_ORDER_SCOPE, orderScopeFragment);
            scopeLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_ORDER_SCOPE, orderScopeFragment);
            scopeLayout.setVisibility(View.GONE);
        }
        // Distance depends only on distanceSetting being present, and no row visibility is set
        // here; updateFragmentsLayout decides the distance row from the dispatch type.
        if (workSettingInfo != null && workSettingInfo.distanceSetting != null) {
            enabledFragments.put(KEY_DISTANCE, distanceFragment);
        } else {
            disabledFragments.put(KEY_DISTANCE, distanceFragment);
        }
        if (workSettingInfo != null && workSettingInfo.showReservationOrder) {
            enabledFragments.put(KEY_RESERVATIONS, reservationOrderFragment);
            reservationsLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_RESERVATIONS, reservationOrderFragment);
            reservationsLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showModelLowOrder) {
            enabledFragments.put(KEY_MODELS, modelLowOrderFragment);
            modelsLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_MODELS, modelLowOrderFragment);
            modelsLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showAutoGrab) {
            enabledFragments.put(KEY_AUTO_GRAB, autoGrabFragment);
            autoGrabLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_AUTO_GRAB, autoGrabFragment);
            autoGrabLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showSpecialOffer) {
            enabledFragments.put(KEY_SPECIAL_OFFER, specialOfferFragment);
            specialOfferLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_SPECIAL_OFFER, specialOfferFragment);
            specialOfferLayout.setVisibility(View.GONE);
        }
        if (workSettingInfo != null && workSettingInfo.showListenOrderType) {
            enabledFragments.put(KEY_ORDER_TYPE, listenOrderTypeFragment);
            orderTypeLayout.setVisibility(View.VISIBLE);
        } else {
            disabledFragments.put(KEY_ORDER_TYPE, listenOrderTypeFragment);
            orderTypeLayout.setVisibility(View.GONE);
        }

        // 更新抢单改派开关设置
        updateGrabReassignVisibility(workSettingInfo);

        // 2. 隐藏关闭的功能，刷新开启的功能
        hideUnusedFragments();
        updateFragmentsLayout();
        // 更新EmptyView状态
        updateEmptyView();
    }

    /**
     * The flag is read from the parameter and the dispatch type from the field. When
     * showGrabReassign is true the fragment is enabled, but its row shows only for an assign-order
     * dispatch type. Example: flag true with a non-assign type gives an enabled fragment in a
     * hidden row.
     */
    private void updateGrabReassignVisibility(WorkSettingInfo workSettingInfo) {

        Object[] objArr = new Object[]{workSettingInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6bec8c6b86cda072e0c80562984618a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6bec8c6b86cda072e0c80562984618a7");
            return;
        }

        if (workSettingInfo != null && workSettingInfo.showGrabReassign) {
            enabledFragments.put(KEY_GRAB_REASSIGN, grabReassignFragment);
            grabReassignLayout.setVisibility(DispatchType.isAssignOrder(this.workSettingInfo.dispatchType) ? View.VISIBLE : View.GONE);
        } else {
            disabledFragments.put(KEY_GRAB_REASSIGN, grabReassignFragment);
            grabReassignLayout.setVisibility(View.GONE);
        }
    }

    private void updateEmptyView() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a99a74b561e1039d8e9b397c847fb10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a99a74b561e1039d8e9b397c847fb10");
            return;
        }

        // With no loaded info, only the empty view shows.
        if (workSettingInfo == null) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        boolean isEmptyDispatch = !workSettingInfo.showDispatchMode && !workSettingInfo.showDirectOrder
                && !workSettingInfo.showOrderScope
                && !workSettingInfo.showReservationOrder && !workSettingInfo.showModelLowOrder
                && !workSettingInfo.showAutoGrab && !workSettingInfo.showSpecialOffer
                && !workSettingInfo.showGrabReassign
                && !workSettingInfo.showListenOrderType;

        // Named isEmptyDistance, it is true when a distance setting exists but the dispatch type
        // is assign-order, which is the case where updateFragmentsLayout hides the distance row.
        boolean isEmptyDistance = workSettingInfo.distanceSetting != null
                && DispatchType.isAssignOrder(workSettingInfo.dispatchType);

        // Reduces to: no row flag set, and either no distance setting or an assign-order type.
        // Example: all flags false, distanceSetting present, non-assign type, so the scroll view
        // stays visible because the distance row will show.
        if ((workSettingInfo.distanceSetting == null && isEmptyDispatch) || (isEmptyDistance && isEmptyDispatch)) {
            emptyView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses two separate transactions, hide and then show, each committed with
     * commitAllowingStateLoss so a commit after state saving does not throw. The hide loop does
     * not skip null values; the show loop does.
     */
    private void hideUnusedFragments() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "db16720f3f4e2a80330ca2995f310011", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "db16720f3f4e2a80330ca2995f310011");
            return;
        }

        // 隐藏不显示的部分
        if (!isSparseArrayEmpty(disabledFragments)) {
            FragmentTransaction disableFragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < disabledFragments.size(); i++) {
                disableFragmentTransaction.hide(disabledFragments.valueAt(i));
            }
            disableFragmentTransaction.commitAllowingStateLoss();
        }
        // Fragments hidden by an earlier load are shown again once enabled.
        if (!isSparseArrayEmpty(enabledFragments)) {
            FragmentTransaction enableFragmentTransaction =
                    getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < enabledFragments.size(); i++) {
                if (enabledFragments.valueAt(i) != null) {
                    enableFragmentTransaction.show(enabledFragments.valueAt(i));
                }
            }
            enableFragmentTransaction.commitAllowingStateLoss();
        }
    }

    private boolean isSparseArrayEmpty(SparseArray array) {

        Object[] objArr = new Object[]{array};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "915bde3efd53618b8f013c81fcdc1035", 4611686018427387904L)) {
            return (boolean) PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, false, "915bde3efd53618b8f013c81fcdc1035");
        }

        // A null array counts as empty, the same as one with size 0.
        return array == null || array.size() == 0;
    }

    private void updateFragmentsLayout() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e30cc5df8204c988db71653bbec9c2d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e30cc5df8204c988db71653bbec9c2d2");
            return;
        }

        // With no enabled fragments, the distance and auto-grab rows keep whatever visibility they
        // already have.
        if (isSparseArrayEmpty(enabledFragments)) {
            return;
        }

        // 单数派单不展示
        if (workSettingInfo != null) {
            // The distance row shows only for a non-assign dispatch type that has a
            // distanceSetting.
            if (!DispatchType.isAssignOrder(workSettingInfo.dispatchType) && workSettingInfo.distanceSetting != null) {
                distanceLayout.setVisibility(View.VISIBLE);
            } else {
                distanceLayout.setVisibility(View.GONE);
            }
            // 自动抢单单数派单不展示
            if (!DispatchType.isAssignOrder(workSettingInfo.dispatchType)) {
                autoGrabLayout.setVisibility(View.VISIBLE);
            } else {
                autoGrabLayout.setVisibility(View.GONE);
            }

            // Runs in ascending key order, passing the same info object to each enabled fragment.
            for (int i = 0; i < enabledFragments.size(); i++) {
                if (enabledFragments.valueAt(i) != null) {
                    enabledFragments.valueAt(i).updateSetting(workSettingInfo);
                }
            }
        }
    }

	@Override
	public final void showAnimatedLayouts(WorkSettingInfo info) {

        Object[] objArr = new Object[]{info};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3ed32f1102fc1ed39e01b9bced17de3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3ed32f1102fc1ed39e01b9bced17de3");
            return;
        }

        // The grab-reassign row follows only the flag here, with no dispatch-type check. The
        // scope, direct-order, auto-grab and, when a distance setting exists, distance rows are
        // hidden before the two rows below animate in.
        grabReassignLayout.setVisibility(info != null && info.showGrabReassign ? View.VISIBLE : View.GONE);
        scopeLayout.setVisibility(View.GONE);
		directOrderLayout.setVisibility(View.GONE); // 顺路单
		if (info.distanceSetting != null) distanceLayout.setVisibility(View.GONE);
		autoGrabLayout.setVisibility(View.GONE); // 抢单
		// Direct order starts at offset 0 and scope at 150. The auto-grab and distance rows stay
		// hidden.
		animateLayoutIn(directOrderLayout, 0);
		animateLayoutIn(scopeLayout, 150);
	}

	@Override
	public final void showAllAnimatedLayouts(WorkSettingInfo info) {

        Object[] objArr = new Object[]{info};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b4d56015e9c710cb44b52c88716e2f22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b4d56015e9c710cb44b52c88716e2f22");
            return;
        }

        // Grab reassign stays hidden. The remaining rows then animate in, 150 apart.
        grabReassignLayout.setVisibility(View.GONE);
        scopeLayout.setVisibility(View.GONE);
        directOrderLayout.setVisibility(View.GONE); // 顺路单
        autoGrabLayout.setVisibility(View.GONE); // 抢单
        // With a distance setting, four rows animate at 0, 150, 300 and 450; without it, three
        // rows animate at 0, 150 and 300.
        if (info.distanceSetting != null) {
            animateLayoutIn(autoGrabLayout, 0);
			animateLayoutIn(distanceLayout, 150);
			animateLayoutIn(directOrderLayout, 300);
			animateLayoutIn(scopeLayout, 450);
		} else {
			animateLayoutIn(autoGrabLayout, 0);
			animateLayoutIn(directOrderLayout, 150);
			animateLayoutIn(scopeLayout, 300);
		}
	}

	private void animateLayoutIn(RelativeLayout layout, int startOffset) {

        Object[] objArr = new Object[]{layout, Integer.valueOf(startOffset)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "04c64d7cd732a12026426dd961711fb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "04c64d7cd732a12026426dd961711fb3");
            return;
        }

		// The row is made visible before the animator prepares it, so the animation runs on a
		// shown view. The listener callbacks do nothing.
		layout.setVisibility(View.VISIBLE);
		LayoutAnimator.prepareAnimation(layout);
		LayoutAnimator.startAnimation(layout, startOffset, new ViewPropertyAnimatorListener() {
            
            public static ChangeQuickRedirect quickRedirect;

            @Override
			public void onAnimationStart(View view) {
			}

			@Override
			public void onAnimationEnd(View view) {
			}

			@Override
			public void onAnimationCancel(View view) {
			}
		});
	}

	/**
	 * Created lazily in showProgress and reused; it is not cancelable, so the dialog stays until
	 * dismissProgress runs.
	 */
	@Nullable
	private QcsProgressBar progressBar;

	private void showProgress() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c3394f62de7efe8423de60843c32833e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c3394f62de7efe8423de60843c32833e");
            return;
        }

		// Skips showing progress once the activity is finishing.
		if (isActivityFinishing()) {
			return;
		}
		// Dismisses any dialog already showing, so a second showProgress call replaces it instead
		// of stacking a second one.
		dismissProgress();
		if (progressBar == null) {
			progressBar = new QcsProgressBar(this);
			progressBar.setCancelable(false);
		}
		progressBar.show(getString(R.string.worksetting_fetch_setting_process_info));
	}

	private void dismissProgress() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e601f479fb250d093956cb239527bac5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e601f479fb250d093956cb239527bac5");
            return;
        }

		// Also does nothing while finishing, so a progress dialog shown earlier is not dismissed
		// on that path.
		if (isActivityFinishing()) {
			return;
		}

		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
	}

	private boolean isActivityFinishing() {

        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect2;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fde3c06e4ca0058b6cac504d10fdb331", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fde3c06e4ca0058b6cac504d10fdb331");
        }

        // A plain isFinishing call behind the patch guard.
        return isFinishing();
    }

	@Override
	public final void requestRefresh() {
		// Only marks the data stale; nothing loads now, and the reload happens on the next
		// onStart.
		needRefreshInfo = true;
	}

	/**
	 * Empty: the presenter is created directly in initPresenter instead of being passed in here.
	 */
	@Override
	public void setPresenter(BasePresenter presenter) {

	}
}
