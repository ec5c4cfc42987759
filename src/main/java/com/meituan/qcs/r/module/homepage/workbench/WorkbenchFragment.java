/*
 * Shows the workbench screen and acts as the view side of a WorkbenchCallback presenter. The
 * presenter is injected through setPresenter and gets onAttachView once initViews has built the
 * widgets. From then on it drives the screen through setWaitingState, showWorkOffState, the dialog
 * methods, the voice prompts and the panel setters. The body is a RecyclerView whose adapter
 * combines a data panel, a banner, an empty view and a message list, with the banner and message
 * list each wired to their own presenter. Taps on the work-on, work-off and mode-switch buttons go
 * to the presenter and are recorded through the WorkbenchManager singleton, which is attached in
 * onCreate and detached in onDestroy; onResume refreshes content and onPause pauses it.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.UserItem;
import com.meituan.qcs.r.bean.user.UserPermission;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.face.api.FaceActivityRouter;
import com.meituan.qcs.r.module.homepage.ComponentConfigProvider;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.banner.BannerAdapterView;
import com.meituan.qcs.r.module.homepage.banner.BannerModel;
import com.meituan.qcs.r.module.homepage.banner.BannerPresenter;
import com.meituan.qcs.r.module.homepage.dialog.WorkDialog;
import com.meituan.qcs.r.module.homepage.flavor.FlavorUrls;
import com.meituan.qcs.r.module.homepage.helper.ButtonStyleHelper;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.message.MessageListAdapterView;
import com.meituan.qcs.r.module.homepage.message.MessageModel;
import com.meituan.qcs.r.module.homepage.message.MessagePresenter;
import com.meituan.qcs.r.module.homepage.model.PanelItem;
import com.meituan.qcs.r.module.homepage.workbench.animator.MessageItemAnimator;
import com.meituan.qcs.r.module.homepage.workbench.databoard.MainPanelAdapterView;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.widgets.LoadingDrawable;
import com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;

public class WorkbenchFragment extends BaseFragment implements View.OnClickListener, WorkbenchContract.WorkbenchView {

    /**
     * Hook checked together with PatchProxy at the head of most methods. When PatchProxy reports
     * support, accessDispatch handles the call and the method body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = "WorkbenchFragment";
    /**
     * Request code passed to the work-setting screen in onOpenModeResult when opening a mode
     * returns no order.
     */
    private static final int REQUEST_CODE_WORK_SETTING = 1001;

    private QcsProgressBar progressBar;
    /**
     * One animator instance, shared by the message list view and the RecyclerView.
     */
    private MessageItemAnimator itemAnimator;

    private MainPanelAdapterView mainPanelView;
    private BannerAdapterView bannerView;
    private MessageListAdapterView messageListView;
    private EmptyAdapterView emptyView;

    /**
     * Holds the four section views built in initViews; its full data-set changes are watched to
     * show the empty view.
     */
    private WorkbenchRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The work-on button. Besides taking taps, its enabled flag doubles as the marker of the
     * waiting state: setWaitingState disables it and onResume reads the flag.
     */
    private TextView workStatusView;
    private View modeSwitchView;
    private Button workOffButton;
    private View leftDivider, rightDivider;
    private View buttonPanel;
    /**
     * Background the button panel had when inflated. It is saved so showWorkOffState can restore
     * it after setWaitingState swapped in the waiting background; it is null when the layout has
     * no panel.
     */
    private Drawable buttonPanelBackground;

    /**
     * Animated drawable used as the work-status button's background while waiting for orders. It
     * is started and stopped in step with that state and with the fragment lifecycle.
     */
    private LoadingDrawable loadingDrawable;

    /**
     * Stays null until setPresenter is called, so each use checks it first.
     */
    private WorkbenchContract.WorkbenchCallback presenter;
    /**
     * Created on the first showWorkDialog call and reused afterwards.
     */
    private WorkDialog dialog;

    private IWebViewService webViewService;
    /**
     * Used only by onOpenModeResult; null if no router is registered, which is logged there.
     */
    private IWorkSettingRouter workSettingRouter;

    public WorkbenchFragment() {
        // When PatchProxy reports a replacement for this constructor, accessDispatch runs it and
        // the service lookups below are skipped. The same guard opens most methods and dialog
        // listeners below.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1b4550136de98f967754dfcbe0e0a118", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1b4550136de98f967754dfcbe0e0a118");
            return;
        }
        // Both services come from ServiceLocator and are checked for null where they are used. A
        // missing registration therefore turns the related dialog actions into log entries instead
        // of crashes.
        webViewService = ServiceLocator.get(IWebViewService.class);
        workSettingRouter = ServiceLocator.get(IWorkSettingRouter.class);
    }

    /**
     * Factory for the fragment. It goes through the same dispatch guard as the instance methods,
     * but with a null receiver.
     */
    public static WorkbenchFragment newInstance() {
        return PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "3f867dd22c2345df70a8d598992b174d", 4611686018427387904L) ? (WorkbenchFragment) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "3f867dd22c2345df70a8d598992b174d") : new WorkbenchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, quickRedirect, false, "35c33ffed612fb0ccbe863e789b5433d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, quickRedirect, false, "35c33ffed612fb0ccbe863e789b5433d");
            return;
        }
        super.onCreate(bundle);
        // Pairs with detach at the end of onDestroy, so the manager holds this fragment from
        // before its view exists until after the presenter is detached.
        WorkbenchManager.getInstance().attach(this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "33e7ce9849e412a4874f19934df4ddf7", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "33e7ce9849e412a4874f19934df4ddf7");
        }
        // The layout resource id comes from ButtonStyleHelper, so the button style decides which
        // layout is inflated. Inflating with a null root means the root's layout_ attributes are
        // not turned into layout params at this point.
        return layoutInflater.inflate(ButtonStyleHelper.getInstance().createWorkFragment().intValue(), null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, quickRedirect, false, "a062cf2a43e7a6903b8ec092c1c91209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, quickRedirect, false, "a062cf2a43e7a6903b8ec092c1c91209");
            return;
        }
        super.onViewCreated(view, bundle);
        // Widgets must exist before onAttachView, because the presenter may call back into methods
        // such as setWaitingState right away. Those methods null-check the view fields, so any
        // call made earlier would be silently dropped.
        initViews(view);
        // Without a presenter, neither onAttachView nor the configuration re-emission below
        // happens.
        WorkbenchContract.WorkbenchCallback workbenchCallback = this.presenter;
        if (workbenchCallback != null) {
            workbenchCallback.onAttachView(this);
            // With a presenter attached, the provider's current configuration is pushed again
            // through configSubject, so subscribers receive it once the view is ready. Nothing is
            // emitted while provider.config is null.
            ComponentConfigProvider provider = ComponentConfigProvider.getInstance();
            // Same dispatch guard as elsewhere, applied inline to the provider's code with the
            // provider's own redirect field.
            if (PatchProxy.isSupport(new Object[0], provider, ComponentConfigProvider.redirect, false, "c55a211194f49f1dc490e3dec868b5de", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], provider, ComponentConfigProvider.redirect, false, "c55a211194f49f1dc490e3dec868b5de");
            } else if (provider.config != null) {
                provider.configSubject.onNext(provider.getOrLoadConfig());
            }
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "92e9d8cb245a20b9392815baf0fe0935", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "92e9d8cb245a20b9392815baf0fe0935");
            return;
        }
        super.onStart();
        // Runs on every start, including returns from other screens, not only on the first
        // display.
        WorkbenchManager.getInstance().addPageInfo();
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "0e26c0b44059a25b43d6fea958e18eef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "0e26c0b44059a25b43d6fea958e18eef");
            return;
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // One vertical list holds every section of the page.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setItemAnimator(null);
        // The MessageItemAnimator is handed both to the message list view and, further down, to
        // the RecyclerView, so both work with the same object.
        this.itemAnimator = new MessageItemAnimator();
        this.mainPanelView = new MainPanelAdapterView(getActivity());
        this.emptyView = new EmptyAdapterView(getActivity());
        this.messageListView = new MessageListAdapterView(getContext(), this.itemAnimator);
        // The MessagePresenter is given a new model and the list view, and is not kept in a field
        // here; the banner is wired the same way just below.
        new MessagePresenter(new MessageModel(), this.messageListView);
        this.bannerView = new BannerAdapterView(getContext());
        new BannerPresenter(this.bannerView, new BannerModel());
        // Argument order is panel, banner, empty view, message list; these are the only section
        // views the adapter receives.
        this.adapter = new WorkbenchRecyclerViewAdapter(this.mainPanelView, this.bannerView, this.emptyView, this.messageListView);
        this.recyclerView.setItemAnimator(this.itemAnimator);
        // onChanged fires for full data-set changes, not for item range notifications. The empty
        // view is therefore shown only when a full refresh leaves the adapter with zero items.
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (adapter.getItemCount() == 0) {
                    updateEmptyView(adapter);
                }
            }
        });
        this.recyclerView.setAdapter(this.adapter);
        this.workStatusView = (TextView) view.findViewById(R.id.btn_switch_work_status);
        // workStatusView must be assigned first, since RxView.clicks subscribes to that exact
        // view.
        bindWorkStatusClick();
        this.modeSwitchView = view.findViewById(R.id.btn_switch_mode);
        // Repeated taps within one second are ignored.
        RxView.clicks(this.modeSwitchView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Void unused) {
                // Checked on each tap because the presenter may be set after this subscription or
                // never be set at all.
                if (presenter != null) {
                    presenter.onSwitchModeClick();
                }
            }
        });
        // The work-off button uses the plain click listener routed through onClick, so unlike the
        // other two buttons it is not throttled.
        this.workOffButton = (Button) view.findViewById(R.id.btn_work_off);
        this.workOffButton.setOnClickListener(this);
        this.buttonPanel = view.findViewById(R.id.button_panel);
        // Captured once here so that showWorkOffState can put it back later.
        this.buttonPanelBackground = this.buttonPanel != null ? this.buttonPanel.getBackground() : null;
        // The drawable uses the primary theme color. It only becomes visible once setWaitingState
        // sets it as the work-status background.
        this.loadingDrawable = new LoadingDrawable(getActivity().getResources().getColor(R.color.main_color_primary), 3);
        // The offset is half the screen width minus 70 dp in pixels. For example, on a 1080 px
        // wide screen where dp2px turns 70 dp into 210 px, the offset is 540 - 210 = 330.
        this.loadingDrawable.setOffset((DisplayUtils.getScreenWidth(getActivity()) / 2) - DisplayUtils.dp2px(getActivity(), 70.0f));
        this.leftDivider = view.findViewById(R.id.button_panel_left_divider);
        // setButtonsVisible controls the left divider and the waiting and work-off states control
        // the right one.
        this.rightDivider = view.findViewById(R.id.button_panel_right_divider);
    }

    /**
     * The adapter argument is not read. The method only shows the empty view, and only if
     * initViews has created it.
     */
    private void updateEmptyView(WorkbenchRecyclerViewAdapter workbenchRecyclerViewAdapter) {
        if (PatchProxy.isSupport(new Object[]{workbenchRecyclerViewAdapter}, this, quickRedirect, false, "88ad99586427a45ee18246f0248fd026", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{workbenchRecyclerViewAdapter}, this, quickRedirect, false, "88ad99586427a45ee18246f0248fd026");
            return;
        }
        EmptyAdapterView emptyAdapterView = this.emptyView;
        if (emptyAdapterView != null) {
            emptyAdapterView.show();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3cbd2c53c538578ab00396bb35e5b865", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3cbd2c53c538578ab00396bb35e5b865");
            return;
        }
        super.onResume();
        // The banner is refreshed first, then the presenter hears about the resume, and the
        // message list is refreshed last.
        refreshBanner();
        WorkbenchContract.WorkbenchCallback workbenchCallback = this.presenter;
        if (workbenchCallback != null) {
            workbenchCallback.onViewResumed();
        }
        LoadingDrawable loadingDrawable = this.loadingDrawable;
        // A disabled work-status button marks the waiting state set by setWaitingState. Only in
        // that state is the animation that onPause stopped started again.
        if (loadingDrawable != null && this.workStatusView != null && !this.workStatusView.isEnabled()) {
            this.loadingDrawable.start();
        }
        refreshMessageList();
    }

    /**
     * Called from onResume and callable from outside. It does nothing before initViews has created
     * the banner view.
     */
    public final void refreshBanner() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "34641765fdf4d1e9e2ca2692f4c43c9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "34641765fdf4d1e9e2ca2692f4c43c9c");
            return;
        }
        BannerAdapterView bannerAdapterView = this.bannerView;
        if (bannerAdapterView != null) {
            bannerAdapterView.refresh();
        }
    }

    /**
     * Same pattern as refreshBanner, for the message list; it does nothing before initViews.
     */
    public final void refreshMessageList() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "2631d566c0ac5edc291b2b0fc3b2aff9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "2631d566c0ac5edc291b2b0fc3b2aff9");
            return;
        }
        MessageListAdapterView messageListAdapterView = this.messageListView;
        if (messageListAdapterView != null) {
            messageListAdapterView.refresh();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b548de58b1eb3e4db7877980e687e007", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b548de58b1eb3e4db7877980e687e007");
            return;
        }
        super.onPause();
        BannerAdapterView bannerAdapterView = this.bannerView;
        if (bannerAdapterView != null) {
            // Only the banner's view holder is paused. If no holder has been bound yet, there is
            // nothing to pause.
            if (bannerAdapterView.viewHolder != null) {
                bannerAdapterView.viewHolder.pause();
            }
        }
        LoadingDrawable loadingDrawable = this.loadingDrawable;
        if (loadingDrawable != null) {
            // Stopped on every pause; onResume restarts it only while the waiting state holds.
            loadingDrawable.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3d6c6b6b90bc458ea738d6bbca85445c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3d6c6b6b90bc458ea738d6bbca85445c");
            return;
        }
        super.onDestroy();
        LoadingDrawable loadingDrawable = this.loadingDrawable;
        // Stopped only if still running, since onPause normally stops it before onDestroy.
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            this.loadingDrawable.stop();
        }
        try {
            RecyclerView recyclerView = this.recyclerView;
            // Clearing the adapter unbinds the section views from the list. An
            // ArrayIndexOutOfBoundsException thrown while clearing is logged with its stack trace,
            // so the rest of the teardown still runs.
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.error(TAG, "clear RecyclerView error " + Log.getStackTraceString(e));
        }
        // Closes a progress dialog still showing so that it does not outlive the fragment.
        dismissProgress();
        WorkbenchContract.WorkbenchCallback workbenchCallback = this.presenter;
        if (workbenchCallback != null) {
            // Reverses onAttachView from onViewCreated. The WorkbenchManager is detached last,
            // after the presenter.
            workbenchCallback.onDetachView(this);
        }
        WorkbenchManager.getInstance().detach();
    }

    @Override
    public void onClick(View view) {
        // Only the work-off button is registered with this listener. With no presenter the tap is
        // logged; any other id falls through without action.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "f4f0c3af150b3236c249123f45e14133", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "f4f0c3af150b3236c249123f45e14133");
        } else if (this.presenter == null) {
            Logger.info(TAG, "mPresenter is null");
        } else if (view.getId() == R.id.btn_work_off) {
            // The presenter handles the work-off request first, then the tap is recorded by the
            // manager.
            this.presenter.onWorkOffClick();
            WorkbenchManager.getInstance().recordWorkOff();
        }
    }

    private void bindWorkStatusClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "65416dd7ea99b80ad192db44ff617d99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "65416dd7ea99b80ad192db44ff617d99");
        } else {
            // Each work-on tap passes false to onWorkOnClick and records the event with a null
            // argument. The confirm button of showCurrentCarDialog goes through confirmWorkOn
            // instead.
            RxView.clicks(this.workStatusView).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }

                @Override
                public void onNext(Void unused) {
                    if (presenter != null) {
                        presenter.onWorkOnClick(false);
                        WorkbenchManager.getInstance().recordWorkOn(null);
                    }
                }
            });
        }
    }

    @Override
    public final void speakWorkOn(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "5da9d15621d1fe25740a57d20d408494", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "5da9d15621d1fe25740a57d20d408494");
            return;
        }
        // Without a page configuration there is no voice type to use, so nothing is spoken and no
        // default text is looked up.
        IHomePageConfig.PageConfig config = HomePageConfigHolder.getInstance().getConfig();
        if (config == null) {
            return;
        }
        // A null or empty text falls back to the default work-on phrase, so the presenter may pass
        // null.
        if (TextUtils.isEmpty(str)) {
            str = getString(R.string.workbench_speak_work_on);
        }
        SoundInfo.Builder builder = new SoundInfo.Builder();
        // The sound's business id comes from the config's voice type; playback goes through the
        // shared player singleton.
        builder.setBusinessId(config.getVoiceType());
        builder.setContent(2, str);
        QcsSoundsPlayerHandler.getInstance().play(builder.build());
    }

    /**
     * Mirrors speakWorkOn with the work-off default phrase. Both skip silently when
     * HomePageConfigHolder has no config.
     */
    @Override
    public final void speakWorkOff(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "e8323ef78d191fe1f3530c7a207d371c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "e8323ef78d191fe1f3530c7a207d371c");
            return;
        }
        IHomePageConfig.PageConfig config = HomePageConfigHolder.getInstance().getConfig();
        if (config == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            str = getString(R.string.workbench_speak_work_off);
        }
        SoundInfo.Builder builder = new SoundInfo.Builder();
        builder.setBusinessId(config.getVoiceType());
        builder.setContent(2, str);
        QcsSoundsPlayerHandler.getInstance().play(builder.build());
    }

    @Override
    public final void enableWorkStatusButton() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c81a0580378ea42f4e5ec56eb6480154", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c81a0580378ea42f4e5ec56eb6480154");
            return;
        }
        TextView textView = this.workStatusView;
        if (textView != null) {
            // Re-enabling also clears the waiting marker that onResume checks before restarting
            // the loading animation. The text and background are left as they are.
            textView.setEnabled(true);
        }
    }

    @Override
    public final void showMockLocationDialog() {
        // The dialog is built only while the fragment has an activity; otherwise the call does
        // nothing.
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5743d6ac849eb96482edba12d859c69b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5743d6ac849eb96482edba12d859c69b");
        } else if (getActivity() == null) {
        } else {
            DialogContentView dialogContentView = new DialogContentView(getActivity());
            dialogContentView.setContentDetail(R.string.workbench_detect_mock_location);
            new QcsDialog.Builder(getActivity(), R.string.workbench_dialog_common_title).setContentView(dialogContentView).setPositiveButton(R.string.workbench_close_mock_location).setDialogListener((dialogInterface, i) -> {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "93d57ffeb92314c733360b68b5e09f42", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "93d57ffeb92314c733360b68b5e09f42");
                    return;
                }
                try {
                    // -1 is DialogInterface.BUTTON_POSITIVE. The developer-settings intent is sent
                    // only while the fragment is still added, and an exception from starting it,
                    // such as no matching activity, is printed instead of propagating.
                    if (i == -1 && WorkbenchFragment.this.isAdded()) {
                        WorkbenchFragment.this.startActivity(new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every button closes the dialog, after its action has run.
                dialogInterface.dismiss();
            }).build().show();
        }
    }

    @Override
    public final void showUnboundCardDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "005054a9fd0ad822d919518342277e26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "005054a9fd0ad822d919518342277e26");
            return;
        }
        if (getActivity() == null) {
            return;
        }
        DialogContentView dialogContentView = new DialogContentView(getActivity());
        dialogContentView.setContentDetail(str);
        // The negative and positive labels come from the unbound-card strings; the body shows the
        // message passed in.
        new QcsDialog.Builder(getActivity(), R.string.workbench_unbound_card_dialog_title).setContentView(dialogContentView).setNegativeButton(R.string.workbench_unbound_card_dialog_negative).setPositiveButton(R.string.workbench_unbound_card_dialog_positive).setDialogListener((dialogInterface, i) -> {
            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "6537fa98e2f59f49ad48221d69deceb9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "6537fa98e2f59f49ad48221d69deceb9");
                return;
            }
            // Only the positive button opens the unbound-card page, and only when both the web
            // service and its URL exist; otherwise the service reference is logged. The negative
            // button just dismisses.
            if (i == -1) {
                if (WorkbenchFragment.this.webViewService == null || TextUtils.isEmpty(FlavorUrls.getUnboundCardUrl())) {
                    Logger.info(WorkbenchFragment.TAG, "mWebViewService: " + WorkbenchFragment.this.webViewService);
                } else {
                    WorkbenchFragment.this.webViewService.openUrl(WorkbenchFragment.this.getActivity(), FlavorUrls.getUnboundCardUrl());
                }
            }
            dialogInterface.dismiss();
        }).build().show();
    }

    @Override
    public final void showFaceDetectDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "e5b042a9d2defa21619ed23715de1ab1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "e5b042a9d2defa21619ed23715de1ab1");
            return;
        }
        // The activity is captured once and reused by the listener, so the face screen starts from
        // the activity that was current when the dialog was built.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        DialogContentView dialogContentView = new DialogContentView(activity);
        dialogContentView.setContentDetail(str);
        new QcsDialog.Builder(activity, R.string.workbench_dialog_common_title).setContentView(dialogContentView).setNegativeButton(R.string.workbench_face_detect_dialog_negative).setPositiveButton(R.string.workbench_face_detect_dialog_positive).setDialogListener((dialogInterface, i) -> {
            // The listener touches no fragment fields, so its guard passes the captured activity
            // and a null receiver.
            if (PatchProxy.isSupport(new Object[]{activity, dialogInterface, new Integer(i)}, null, quickRedirect, true, "30e84a2e863a6426dab3c902594aefd9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{activity, dialogInterface, new Integer(i)}, null, quickRedirect, true, "30e84a2e863a6426dab3c902594aefd9");
                return;
            }
            // -2 is DialogInterface.BUTTON_NEGATIVE and records a cancel. The positive button
            // records a confirm, then starts the screen through the router registered under that
            // name, if one is found.
            if (i == -2) {
                WorkbenchManager.getInstance().recordFaceDetectCancel();
            } else if (i == -1) {
                WorkbenchManager.getInstance().recordFaceDetectConfirm();
                FaceActivityRouter faceActivityRouter = ServiceLocator.getNamed(FaceActivityRouter.class, "FacePlusDetectActivityRouter");
                if (faceActivityRouter != null) {
                    faceActivityRouter.start(activity);
                }
            }
            dialogInterface.dismiss();
        }).build().show();
    }

    /**
     * The message text str is also what confirmWorkOn receives when the user confirms, so the
     * presenter gets back the same string it passed in.
     */
    @Override
    public final void showCurrentCarDialog(final String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "524c85889f347e88c5761f7954885666", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "524c85889f347e88c5761f7954885666");
            return;
        }
        if (getActivity() == null) {
            return;
        }
        DialogContentView dialogContentView = new DialogContentView(getActivity());
        dialogContentView.setContentDetail(str);
        new QcsDialog.Builder(getActivity(), R.string.workbench_current_car).setContentView(dialogContentView).setNegativeButton(R.string.workbench_change).setPositiveButton(R.string.workbench_confirm_work_on).setDialogListener((dialogInterface, i) -> {
            if (PatchProxy.isSupport(new Object[]{str, dialogInterface, new Integer(i)}, this, quickRedirect, false, "d1750b96219e948a8b8035d9cf6ea99f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{str, dialogInterface, new Integer(i)}, this, quickRedirect, false, "d1750b96219e948a8b8035d9cf6ea99f");
                return;
            }
            // The negative button, labelled workbench_change, opens the work-on page when both the
            // web service and the URL are available, and logs otherwise. The positive button
            // confirms work-on through the presenter, if one is set.
            if (i == -2) {
                if (WorkbenchFragment.this.webViewService == null || TextUtils.isEmpty(FlavorUrls.getWorkOnUrl())) {
                    Logger.info(WorkbenchFragment.TAG, "mWebViewService: " + WorkbenchFragment.this.webViewService);
                } else {
                    WorkbenchFragment.this.webViewService.openUrl(WorkbenchFragment.this.getActivity(), FlavorUrls.getWorkOnUrl());
                }
            } else if (i == -1 && WorkbenchFragment.this.presenter != null) {
                WorkbenchFragment.this.presenter.confirmWorkOn(str);
            }
            dialogInterface.dismiss();
        }).build().show();
    }

    @Override
    public final void showUnboundCarDialog(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "c55f72828b45a157012b8504b710703b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "c55f72828b45a157012b8504b710703b");
            return;
        }
        // Without an activity no dialog appears; only the web service reference is logged.
        if (getActivity() == null) {
            Logger.info(TAG, "mWebViewService: " + this.webViewService);
            return;
        }
        DialogContentView dialogContentView = new DialogContentView(getActivity());
        dialogContentView.setContentDetail(str);
        new QcsDialog.Builder(getActivity(), R.string.workbench_work_on_failed_by_unbound_car).setContentView(dialogContentView).setNegativeButton(R.string.workbench_i_known).setPositiveButton(R.string.workbench_check_it_now).setDialogListener((dialogInterface, i) -> {
            if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "a6a68900357c915cf48ed2ea4e9afdc3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, quickRedirect, false, "a6a68900357c915cf48ed2ea4e9afdc3");
                return;
            }
            // Only the positive button opens the work-on page, using the same URL as the negative
            // button of showCurrentCarDialog. The negative button here just dismisses.
            if (i == -1) {
                if (WorkbenchFragment.this.webViewService == null || TextUtils.isEmpty(FlavorUrls.getWorkOnUrl())) {
                    Logger.info(WorkbenchFragment.TAG, "mWebViewService: " + WorkbenchFragment.this.webViewService);
                } else {
                    WorkbenchFragment.this.webViewService.openUrl(WorkbenchFragment.this.getActivity(), FlavorUrls.getWorkOnUrl());
                }
            }
            dialogInterface.dismiss();
        }).build().show();
    }

    @Override
    public final void showPermissionDialog(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "0697e04f5f78c1a439460b327959efb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "0697e04f5f78c1a439460b327959efb3");
            return;
        }
        FragmentActivity activity = getActivity();
        // Permission requests are delegated to MainActivity. Under any other host activity, or
        // with none, the call does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showPermissionRequestDialog(list);
        }
    }

    @Override
    public final void onMainDialogDismissed() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "ab23bee68ef5cadf04f5bcf17aa8964f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "ab23bee68ef5cadf04f5bcf17aa8964f");
            return;
        }
        FragmentActivity activity = getActivity();
        // Forwarded only when the fragment is hosted by MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onMainDialogDismissed();
        }
    }

    @Override
    public final void showWorkOffState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "65bf497a1111e3a2a88e570f6657f5cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "65bf497a1111e3a2a88e570f6657f5cb");
            return;
        }
        // This undoes setWaitingState. The button is re-enabled with the work-on label, the
        // animation is stopped, the work-off button and the right divider are hidden (8 is
        // View.GONE), both buttons get the non-waiting style, and the panel gets back its original
        // background.
        TextView textView = this.workStatusView;
        if (textView != null) {
            textView.setEnabled(true);
            // Restoring the work-on label replaces whichever waiting text setWaitingState chose.
            this.workStatusView.setText(R.string.workbench_work_on_btn);
        }
        LoadingDrawable loadingDrawable = this.loadingDrawable;
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
        Button button = this.workOffButton;
        if (button != null) {
            button.setVisibility(View.GONE);
        }
        if (this.workStatusView != null) {
            ButtonStyleHelper.getInstance().setWorkOnBackground(this.workStatusView);
            ButtonStyleHelper.getInstance().setButtonStyle(this.workStatusView, false);
        }
        View view = this.modeSwitchView;
        if (view != null) {
            ButtonStyleHelper.getInstance().setButtonStyle(view, false);
        }
        View view2 = this.rightDivider;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        if (this.buttonPanel != null) {
            this.buttonPanel.setBackground(this.buttonPanelBackground);
        }
    }

    @Override
    public final void setButtonsVisible(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "085d61341dd78f94274b2ac173713be5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "085d61341dd78f94274b2ac173713be5");
            return;
        }
        View view = this.modeSwitchView;
        if (view != null) {
            // Hiding removes the mode switch from layout with GONE. The left divider instead turns
            // INVISIBLE, so it keeps occupying its space.
            view.setVisibility(z ? View.VISIBLE : View.GONE);
        }
        View view2 = this.leftDivider;
        if (view2 != null) {
            view2.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final void setWaitingState(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ab871ded36d57677a147864e8564f26e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "ab871ded36d57677a147864e8564f26e");
            return;
        }
        // Disabling the button stops further work-on taps from being delivered and marks the
        // waiting state that onResume checks. The loading drawable replaces its background until
        // showWorkOffState restores the work-on background.
        TextView textView = this.workStatusView;
        if (textView != null) {
            textView.setEnabled(false);
            this.workStatusView.setBackground(this.loadingDrawable);
            // true selects the direct-order waiting text; false selects the plain waiting text.
            if (z) {
                this.workStatusView.setText(R.string.workbench_wait_direct_order);
            } else {
                this.workStatusView.setText(R.string.workbench_wait_order);
            }
            ButtonStyleHelper.getInstance().setButtonStyle(this.workStatusView, true);
        }
        LoadingDrawable loadingDrawable = this.loadingDrawable;
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
        // Entering the waiting state shows the work-off button and the right
        // divider, and switches the panel to the waiting background.
        Button button = this.workOffButton;
        if (button != null) {
            // The work-off button only appears in the waiting state; showWorkOffState hides it
            // again.
            button.setVisibility(View.VISIBLE);
        }
        if (this.modeSwitchView != null) {
            ButtonStyleHelper.getInstance().setButtonStyle(this.modeSwitchView, true);
        }
        if (this.buttonPanel != null) {
            // Replaces the panel background that initViews saved, which showWorkOffState later
            // puts back.
            ButtonStyleHelper.getInstance().setWaitingBackground(this.buttonPanel);
        }
        View view = this.rightDivider;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showWorkOffError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, quickRedirect, false, "5188e717cfba8d8d42c3810e66d4655c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, quickRedirect, false, "5188e717cfba8d8d42c3810e66d4655c");
        } else if (getActivity() != null) {
            // The message comes from ApiException.formatErrorMessage. Without an activity, the
            // error is not shown.
            ToastUtils2.show(getActivity(), apiException.formatErrorMessage());
        }
    }

    @Override
    public final void showSwitchError(ApiException apiException) {
        if (PatchProxy.isSupport(new Object[]{apiException}, this, quickRedirect, false, "1fd7eb80baff173b58452edab753ebb5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{apiException}, this, quickRedirect, false, "1fd7eb80baff173b58452edab753ebb5");
        } else if (getActivity() != null) {
            // Same toast path as showWorkOffError, used for mode-switch failures.
            ToastUtils2.show(getActivity(), apiException.formatErrorMessage());
        }
    }

    @Override
    public final void showToast(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, "cabb0dd0486cf8b3d98efa0c7a9e8681", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, quickRedirect, false, "cabb0dd0486cf8b3d98efa0c7a9e8681");
        } else if (getActivity() != null) {
            // The text is shown as given; without an activity it is dropped.
            ToastUtils2.show(getActivity(), str);
        }
    }

    @Override
    public final void showProgressToast(String str) {
    }

    @Override
    public final void onOpenModeResult(@Nullable OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, quickRedirect, false, "7c948b46be1529d4c874386a18be982e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, quickRedirect, false, "7c948b46be1529d4c874386a18be982e");
            return;
        }
        // A null order sends the user to the work-setting screen, opened for a result with
        // REQUEST_CODE_WORK_SETTING. If no router is registered, an error is logged instead.
        if (orderInfo == null) {
            IWorkSettingRouter iWorkSettingRouter = this.workSettingRouter;
            if (iWorkSettingRouter != null) {
                iWorkSettingRouter.openForResult(this, REQUEST_CODE_WORK_SETTING);
                return;
            } else {
                Logger.error(TAG, "can not find WorkSettingRouter!!!");
                return;
            }
        }
        // With an order present, only a log line is written here.
        Logger.info(TAG, "OpenModeSuccess: orderInfo != null");
    }

    @Override
    public final void showWorkDialog(UserPermission userPermission, int i) {
        if (PatchProxy.isSupport(new Object[]{userPermission, new Integer(i)}, this, quickRedirect, false, "be10bd765a30d22bb22d94f57a2f0b92", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userPermission, new Integer(i)}, this, quickRedirect, false, "be10bd765a30d22bb22d94f57a2f0b92");
            return;
        }
        // Created lazily with the activity current at the first call, then reused. Later calls
        // show the same dialog instance with the new permission and number.
        if (this.dialog == null) {
            this.dialog = new WorkDialog(getActivity(), null);
        }
        this.dialog.show(userPermission, i);
    }

    @Override
    public final void onWorkPanelShown() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "95836f5c6a1f300c6639f16542e2a640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "95836f5c6a1f300c6639f16542e2a640");
        } else {
            MainPanelAdapterView mainPanelAdapterView = this.mainPanelView;
        }
    }

    @Override
    public final void onWorkPanelHidden() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c493fc162530cf0681dd1ecbcc463bf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c493fc162530cf0681dd1ecbcc463bf3");
        } else {
            MainPanelAdapterView mainPanelAdapterView = this.mainPanelView;
        }
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast is unchecked at compile time, so a presenter that is not a WorkbenchCallback
        // throws ClassCastException here. It must be called before onViewCreated for onAttachView
        // to run there.
        this.presenter = (WorkbenchContract.WorkbenchCallback) basePresenter;
    }

    @Override
    public final void showProgress() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "bf559a94b0f0601f7acf5cdcfb64d794", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "bf559a94b0f0601f7acf5cdcfb64d794");
        } else if (!isAdded() || getActivity() == null) {
        } else {
            if (this.progressBar == null) {
                this.progressBar = new QcsProgressBar(getActivity());
                // Created once, marked non-cancelable, and reused by later calls.
                this.progressBar.setCancelable(false);
            }
            try {
                this.progressBar.show(getString(R.string.loading_message));
            } catch (Exception e) {
                // Any exception from showing is logged with its message instead of propagating to
                // the presenter.
                Logger.error(TAG, "show progressbar failed s: " + e.getMessage());
            }
        }
    }

    @Override
    public final void dismissProgress() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "7c0a3939db822495bd9ea1eba7a576b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "7c0a3939db822495bd9ea1eba7a576b2");
            return;
        }
        QcsProgressBar qcsProgressBar = this.progressBar;
        // Dismisses only while showing, so repeated calls, and calls before any showProgress, do
        // nothing.
        if (qcsProgressBar != null && qcsProgressBar.isShowing()) {
            this.progressBar.dismiss();
        }
    }

    @Override
    public final void setPanelData(List<UserItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "2ed70e70ddec9905c6f8f7c4a67bbef3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "2ed70e70ddec9905c6f8f7c4a67bbef3");
            return;
        }
        // The three panel setters forward to mainPanelView and are ignored until initViews has
        // created it.
        MainPanelAdapterView mainPanelAdapterView = this.mainPanelView;
        if (mainPanelAdapterView != null) {
            mainPanelAdapterView.setData(list);
        }
    }

    @Override
    public final void setPanelInfo(IHomePageConfig.PanelInfo panelInfo) {
        if (PatchProxy.isSupport(new Object[]{panelInfo}, this, quickRedirect, false, "1e646cbb1500b30accc525aad6685ea8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{panelInfo}, this, quickRedirect, false, "1e646cbb1500b30accc525aad6685ea8");
            return;
        }
        MainPanelAdapterView mainPanelAdapterView = this.mainPanelView;
        if (mainPanelAdapterView != null) {
            // Passes the configured panel info on unchanged.
            mainPanelAdapterView.setInfo(panelInfo);
        }
    }

    @Override
    public final void setPanelItem(PanelItem panelItem) {
        if (PatchProxy.isSupport(new Object[]{panelItem}, this, quickRedirect, false, "fa1f5f5347a3e22bf46e9ee17d5a69a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{panelItem}, this, quickRedirect, false, "fa1f5f5347a3e22bf46e9ee17d5a69a5");
            return;
        }
        MainPanelAdapterView mainPanelAdapterView = this.mainPanelView;
        if (mainPanelAdapterView != null) {
            // Passes a single panel item on unchanged.
            mainPanelAdapterView.setItem(panelItem);
        }
    }
}
