/*
 * Hosts the driver home page: it inflates the layout, picks a Flutter-backed or plain presenter
 * from the home-page config, and swaps the central fragment stub between the workbench and the
 * account status web page as the presenter reports driver status. Launch intents, both in onCreate
 * and in onNewIntent, pass through handleIntent. There they become work on/off switches, cancel
 * notices, and assign, recover or customer-service finish dialogs. Most dialogs go through one
 * DialogQueue shared with helper holders, and lifecycle events are passed to every
 * IMainActivityLifeObserver that ServiceLocator returns. Nearly every method first asks
 * PatchProxy.isSupport and, when it answers true, hands the call to PatchProxy.accessDispatch and
 * returns without running its own body.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.time.ServerTimeSync;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.commonpush.model.CommonPushMessage;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.bean.user.ApiCommonWindow;
import com.meituan.qcs.r.bean.user.DispatchType;
import com.meituan.qcs.r.bean.user.DriverInfo;
import com.meituan.qcs.r.bean.user.DriverStatus;
import com.meituan.qcs.r.bean.user.ProviderInfo;
import com.meituan.qcs.r.dispatchqueue.internal.DispatchQueueManager;
import com.meituan.qcs.r.location.LocationProvider;
import com.meituan.qcs.r.location.city.CityInfo;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.IPresenter;
import com.meituan.qcs.r.module.base.TitleBarConfig;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelNotice;
import com.meituan.qcs.r.module.cancelorder.api.ICancelOrderRouter;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.HomePageUpdateManager;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.account.AccountStatusWebFragment;
import com.meituan.qcs.r.module.homepage.api.IGuidePermission;
import com.meituan.qcs.r.module.homepage.api.IMainActivityLifeObserver;
import com.meituan.qcs.r.module.homepage.ccfinishorder.OrderFinishByCcDialogHolder;
import com.meituan.qcs.r.module.homepage.dialog.DriverNoticeDialogHelper;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuFragment;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuModel;
import com.meituan.qcs.r.module.homepage.drawer.DrawerMenuPresenter;
import com.meituan.qcs.r.module.homepage.flavor.RegisterUrlBuilder;
import com.meituan.qcs.r.module.homepage.helper.RocModeHelper;
import com.meituan.qcs.r.module.homepage.homeflutterimpl.FlutterDrawerPresenter;
import com.meituan.qcs.r.module.homepage.homeflutterimpl.FlutterMainPresenter;
import com.meituan.qcs.r.module.homepage.homeflutterimpl.FlutterOrderCancelNoticeHandler;
import com.meituan.qcs.r.module.homepage.homeflutterimpl.FlutterStationDriverLocDialog;
import com.meituan.qcs.r.module.homepage.homeflutterimpl.GuidePermissionImpl;
import com.meituan.qcs.r.module.homepage.legal.AgreementLegalView;
import com.meituan.qcs.r.module.homepage.legal.LegalAgreementModel;
import com.meituan.qcs.r.module.homepage.legal.LegalAgreementPresenter;
import com.meituan.qcs.r.module.homepage.model.HomeNoticeMessage;
import com.meituan.qcs.r.module.homepage.model.ProviderListModel;
import com.meituan.qcs.r.module.homepage.model.StationDriverLocationModel;
import com.meituan.qcs.r.module.homepage.permission.danger.DangerPermissionChecker;
import com.meituan.qcs.r.module.homepage.permission.danger.PermissionDialogFactory;
import com.meituan.qcs.r.module.homepage.permission.danger.PermissionResultCallback;
import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;
import com.meituan.qcs.r.module.homepage.polling.HomePollingManager;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectFragment;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectModel;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectPresenter;
import com.meituan.qcs.r.module.homepage.push.PushNoticeManager;
import com.meituan.qcs.r.module.homepage.recoverorder.NewAssignOrderDialogHolder;
import com.meituan.qcs.r.module.homepage.recoverorder.RecoverOrderDialogHolder;
import com.meituan.qcs.r.module.homepage.utils.ApiCommonWindowHelper;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.utils.LocatePermissionChecker;
import com.meituan.qcs.r.module.homepage.widget.BookingOrderTipPopup;
import com.meituan.qcs.r.module.homepage.widget.ComplexButton;
import com.meituan.qcs.r.module.homepage.widget.DispatchNoticeDialog;
import com.meituan.qcs.r.module.homepage.widget.ProviderSwitchPopup;
import com.meituan.qcs.r.module.homepage.widget.PunchInDialog;
import com.meituan.qcs.r.module.homepage.widget.StationDriverLocDialog;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchFragment;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchModel;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchPresenter;
import com.meituan.qcs.r.module.homepage.workbench.WorkbenchReporter;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.module.toolkit.BackgroundStartUtils;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.toolkit.FloatPermissionUtils;
import com.meituan.qcs.r.module.toolkit.statics.StatisticsHelper;
import com.meituan.qcs.r.service.api.IOnroadServiceInterface;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.listener.LoginStateListener;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DetailContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模块入口
 */
public class MainActivity extends BaseActivity implements AccountStatusWebFragment.ActionListener, MainContract.View,
        TitlePresenter.Callback, PermissionResultCallback {

    /**
     * Redirect handle passed to every PatchProxy check in this class, by static and instance
     * methods alike; the inner listeners use their own changeQuickRedirect field instead.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "MainActivity";
    /**
     * Page name handed to IFlutterRouter when routeByProviderStatus opens the provider switch
     * page.
     */
    private static final String SWITCH_PROVIDER_PAGE = "switchProvider";
    /**
     * Static so that the static showRecoverDialog can reach it. initViews assigns it for each new
     * activity and onDestroy dismisses it and sets it to null; while it is null, showRecoverDialog
     * shows no dialog but still plays the recover voice.
     */
    protected static RecoverOrderDialogHolder recoverOrderDialogManager;
    /**
     * Server-synced time of the last back press that only showed the exit toast. It starts at 0,
     * so the first press yields a large difference and shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Created lazily by checkLocation, first reached from onStart; requestOpenGps does nothing
     * until that has happened.
     */
    public LocatePermissionChecker locationHelper;
    private TextView titleText;
    private ImageView titleArrow;
    private ImageView providerLogo;
    private View titleLayout;
    /**
     * Set to true by showWorkbench and showAccountStatusPage; nothing in this class sets it back
     * to false. While it is still false, the offline status requests pass true to
     * requestDriverStatus, and afterwards they pass false.
     */
    private boolean isWorking = false;
    /**
     * Built in initViews with this activity as its callback; loadProviderInfo is called on it each
     * time either central page is shown, and onProviderSwitched resets it.
     */
    private TitlePresenter titlePresenter;

    private ProviderSelectFragment providerSelectFragment;
    private ProviderSwitchPopup providerSwitchPopup;
    private DrawerMenuFragment drawerMenuFragment;
    private WorkbenchFragment workbenchFragment;
    private AccountStatusWebFragment accountStatusFragment;
    private ComplexButton customerServiceButton;

    private WorkbenchPresenter workbenchPresenter;
    private AgreementLegalView legalPresenter;

    /**
     * URL the account status page was created with or last told to load; showAccountStatusPage
     * compares each newly computed URL with it to decide whether the web page must reload.
     */
    private String regJumpUrl;
    private ImageView redDotImage;
    private IGuidePermission guidePermission;

    private BookingOrderTipPopup bookingPopup;
    private StationDriverLocDialog stationDriverLocDialog;
    private OrderFinishByCcDialogHolder ccFinishOrderDialog;
    private QcsProgressBar progressBar;
    private TextView qaButton;
    private ImageButton drawerButton;
    private LoginStateListener loginListener;

    /**
     * Single queue shared with the dialog holders and helpers created here. Entries carry a
     * DialogTag, so callers can test whether a kind of dialog is showing and remove it by tag;
     * onDestroy clears the whole queue.
     */
    private DialogQueue dialogQueue = new DialogQueue(this);

    @Nullable
    private ICancelOrderRouter cancelOrderRouter;

    @Nullable
    private IOnroadServiceInterface onroadService;

    /**
     * May be null or empty, which is why every loop over it is guarded first.
     */
    @Nullable
    private List<IMainActivityLifeObserver> lifeObservers;

    /**
     * Assigned in onCreate only after initViews and the first handleIntent have run, so code
     * reached from those two calls sees it as null.
     */
    private MainContract.Presenter presenter;

    /**
     * Holder for the current assign-order dialog; showAssignOrderDialog replaces it whenever a
     * different order arrives, and cancel notices dismiss it when their order id matches.
     */
    private NewAssignOrderDialogHolder recoverOrderAssignDialog;

    /**
     * Created on the first driver notice and reused for later ones, so all notices share one
     * helper bound to dialogQueue.
     */
    private DriverNoticeDialogHelper commonDialog;

    /**
     * Becomes true once showWorkbench has run; onPause reports pageDisappear only after that, so a
     * pause that happens before the workbench was shown sends no disappear event.
     */
    private boolean isPageShown;

    /**
     * Services come from ServiceLocator and may be absent, which is why each use is null-checked.
     */
    public MainActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "24395772dc5b1a43a04e6e6705b156e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "24395772dc5b1a43a04e6e6705b156e3");
            return;
        }
        // Looked up at construction time, before onCreate, so every lifecycle callback can use
        // these services; guidePermission is created here because both permission guide dialogs
        // report their clicks to it.
        cancelOrderRouter = ServiceLocator.getService(ICancelOrderRouter.class);
        onroadService = ServiceLocator.getService(IOnroadServiceInterface.class);
        lifeObservers = ServiceLocator.getAll(IMainActivityLifeObserver.class);
        guidePermission = new GuidePermissionImpl();
    }

    /**
     * Builds the launch intent used by showNewOrder; only a non-Activity context gets the new-task
     * and clear-top flags.
     */
    public static Intent newIntent(Context activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "e35cd6242ef45cffb7aa0613eef17ce2", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "e35cd6242ef45cffb7aa0613eef17ce2");
        }
        Intent intent = new Intent(activity, MainActivity.class);
        if (!(activity instanceof Activity)) {
            // for calling out of an activity, there should be an new task identified.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * Brings the main page up with an order assigned by the back end (extra_assign_order).
     */
    public static void showNewOrder(Context context, OrderInfo orderInfo) {
        // The extra is read by handleIntent, either from onCreate when a new instance starts or
        // from onNewIntent when an existing one receives the intent.
        context.startActivity(newIntent(context).putExtra("extra_assign_order", orderInfo));
    }

    public static void start(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "23ab3bbd4f0875d536c55c43d7cf8917", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "23ab3bbd4f0875d536c55c43d7cf8917");
            return;
        }
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Launches with extra_work_status. handleIntent turns false into workOff, and true into workOn
     * only when the driver is not already working; nothing happens if the workbench presenter does
     * not exist yet.
     */
    public static void startWithWorkStatus(Activity activity, boolean status) {
        if (PatchProxy.isSupport(new Object[]{activity, status ? (byte) 1 : (byte) 0}, null, patchRedirect, true, "6cc94c22e861a5f145660f9d9a07437d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, status ? (byte) 1 : (byte) 0}, null, patchRedirect, true, "6cc94c22e861a5f145660f9d9a07437d");
            return;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_work_status", status);
        activity.startActivity(intent);
    }

    /**
     * Launches the page carrying an order that may be null. handleIntent skips the assign branch
     * when the extra holds null, so a null order opens the page without any order dialog.
     */
    public static void startWithAssignOrder(Context context, @Nullable OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{context, orderInfo}, null, patchRedirect, true, "d01901bec1fb66c2f6dc3c6056e50871", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderInfo}, null, patchRedirect, true, "d01901bec1fb66c2f6dc3c6056e50871");
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_assign_order", orderInfo);
        // Only the new-task flag is added here; unlike newIntent, clear-top is not set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // 通过pendingIntent启动，失败时直接startActivity
        try {
            QcsLogger.i(TAG, "try recover order " + ((orderInfo == null) ? "null" : orderInfo.orderId));
            // Request code 1 with FLAG_ONE_SHOT gives a PendingIntent that can be sent once. Only
            // CanceledException from send() leads to the direct startActivity fallback, and a
            // failure of that fallback is logged, not rethrown.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_ONE_SHOT);
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            QcsLogger.e(TAG, "recover new order failed " + e.getMessage());
            try {
                context.startActivity(intent);
            } catch (Exception e_) {
                QcsLogger.e(TAG, "recover new order failed" + e_.getMessage());
            }
        }
    }

    /**
     * Sets the layout, views and screen-on flag before handling the launch intent, and only then
     * creates the presenter. Because of that order, the first handleIntent runs with presenter
     * still null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "ef770a9fcd9df11ca0fe49d8f953fefc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "ef770a9fcd9df11ca0fe49d8f953fefc");
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout id comes from RocModeHelper, so the views found afterwards must exist in
        // whichever layout it returns.
        setContentView(RocModeHelper.Holder.INSTANCE.getMainLayoutId());
        StatisticsHelper.register(this);
        StatisticsHelper.track(this);
        initViews();
        keepScreenOn();
        if (getIntent() != null) {
            // Handled before the presenter exists, so a cancel notice in the launch intent always
            // takes the cancel-dialog path in handleCancelNotice rather than the pre-order recover
            // path.
            handleIntent(getIntent());
        }

        IHomePageConfig.FlutterConfig flutterConfig = HomePageConfigHolder.getInstance().getFlutterConfig();
        // The Flutter presenter is used only when a Flutter config exists and reports Flutter as
        // enabled; a missing config falls back to MainPresenter. Both receive a new MainModel.
        if (flutterConfig != null && flutterConfig.isFlutterEnabled()) {
            presenter = new FlutterMainPresenter(this, new MainModel());
        } else {
            presenter = new MainPresenter(this, new MainModel());
        }
        presenter.onAttachView(this);

        customerServiceButton = findViewById(R.id.btn_customer_service);
        // Stays hidden until the account page reports an action through onAction, and
        // showWorkbench hides it again.
        customerServiceButton.setVisibility(View.GONE);

        initQaButton();

        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainCreate();
            }
        }

        // Only onLogin does work. It shows the workbench, requests driver status in offline mode,
        // runs the logged-in checks and drains pending dispatches. The other three callbacks are
        // left empty.
        loginListener = new LoginStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onLogin() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8113674561cbe944a21371268a98d921", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8113674561cbe944a21371268a98d921");
                    return;
                }
                showWorkbenchFragment();
                if (presenter != null) {
                    // Same pair of calls as the offline branch of updateWorkStatus: the flag
                    // passed is !isWorking, so it is true until a page has been shown.
                    presenter.setOnline(false);
                    presenter.requestDriverStatus(!isWorking);
                }
                onLoginReady();
                DispatchQueueManager.getInstance().dispatchPending();
            }

            @Override
            public final void onLogout() {

            }

            @Override
            public final void onLogCancel() {

            }

            @Override
            public final void onLogUpdate() {

            }
        };
        // Registered for the whole life of the activity; onDestroy removes it through the same
        // user center.
        UserManager.getInstance().getUserCenter().addLoginListener(loginListener);
        WorkbenchReporter.getInstance().reportMainPageCreate();
    }

    /**
     * The QA entry is shown only when an entry config exists and enables it. The listener captures
     * that config, so clicks open the QA page from the config seen at creation time.
     */
    private void initQaButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bac448dba2540b0d3f07e3922736c376", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bac448dba2540b0d3f07e3922736c376");
            return;
        }
        qaButton = findViewById(R.id.tv_qa);
        IHomePageConfig.EntryConfig entry = HomePageConfigHolder.getInstance().getEntryConfig();
        if (entry != null && entry.isQaEntryEnabled()) {
            qaButton.setVisibility(View.VISIBLE);
            qaButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    entry.openQaPage(MainActivity.this);
                }
            });
        } else {
            qaButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final void updateTitleArrow(boolean isDragging) {
        if (PatchProxy.isSupport(new Object[]{isDragging ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "bff13bdb0611bd7787dc0582f6b0a8c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isDragging ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "bff13bdb0611bd7787dc0582f6b0a8c0");
            return;
        }
        // Guards calls that arrive before initViews has found the arrow view.
        if (titleArrow == null) {
            return;
        }
        AccountStatus accountStatus = UserManager.getInstance().getUserCenter().getAccountStatus();
        if (isDragging && accountStatus == AccountStatus.NORMAL) {
            titleArrow.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down_disable));
        } else {
            titleArrow.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down));
        }
    }

    @Override
    public final void showPermissionGuideDialog(final IPermissionDialogProcessor.PermissionType typeFor) {
        if (PatchProxy.isSupport(new Object[]{typeFor}, this, patchRedirect, false, "e39ad9efe7f1463c7d2f088d48a0abb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{typeFor}, this, patchRedirect, false, "e39ad9efe7f1463c7d2f088d48a0abb2");
            return;
        }
        Logger.d(TAG, "展示悬浮窗了");
        if (dialogQueue.isShowing(DialogQueue.DialogTag.PERMISSION_GUIDE)) {
            Logger.d(TAG, "正在展示guide");
            return;
        }
        Dialog dialog = createPermissionDialog(typeFor);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onDismiss(final DialogInterface dialogInterface) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "dd6b9b1102aae7ed3fc881b49c1476b6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, "dd6b9b1102aae7ed3fc881b49c1476b6");
                    return;
                }
                if (presenter != null) {
                    presenter.recheckPermissions();
                }
            }
        });
        dialogQueue.enqueue(dialog, DialogQueue.DialogTag.PERMISSION_GUIDE);
    }

    /**
     * Maps the two guide types to their dialog builders and returns null for any other type.
     */
    private Dialog createPermissionDialog(IPermissionDialogProcessor.PermissionType typeFor) {
        if (PatchProxy.isSupport(new Object[]{typeFor}, this, patchRedirect, false, "842049ae6f100d1287e2d5a1fff55265", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{typeFor}, this, patchRedirect, false, "842049ae6f100d1287e2d5a1fff55265");
        }
        Dialog dialog = null;
        if (typeFor == IPermissionDialogProcessor.PermissionType.FLOAT_WINDOW) {
            Logger.d("GuidePermission", "realCreatePermissionDialog " + "FLOAT_WINDOW");
            // 悬浮窗权限
            dialog = createFloatWindowDialog();
        } else if (typeFor == IPermissionDialogProcessor.PermissionType.BACK_START) {
            Logger.d("GuidePermission", "realCreatePermissionDialog " + "BACK_START");
            dialog = createBackStartDialog();
        }
        return dialog;
    }

    /**
     * Builds the background-start guide: a title, a detail body, and open and cancel buttons whose
     * clicks go to onBackStartDialogClick. After the dialog appears, its mask alpha is set to 0.
     */
    private Dialog createBackStartDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da075e4ca425314c0d755b432895a7a6", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da075e4ca425314c0d755b432895a7a6");
        }
        DetailContentView inner = new DetailContentView(this);
        inner.setContentDetail(R.string.home_page_workbench_guide_back_start_content);
        QcsDialog.Builder builder = new QcsDialog.Builder(this, R.string.workbench_guide_back_start_title);
        builder.contentView = inner;
        QcsDialog.Builder buttonBuilder = builder.positiveText(R.string.workbench_open_permission)
                .negativeText(R.string.workbench_cancel_permission);
        buttonBuilder.onClickListener = (dialog_, which) -> onBackStartDialogClick(dialog_, which);
        QcsDialog dialog = buttonBuilder.build();
        // The mask alpha is set in an OnShowListener so it applies to the dialog once it is on
        // screen; the instanceof check lets the listener ignore any other DialogInterface.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialog instanceof QcsDialog) {
                    ((QcsDialog) dialog).setMaskAlpha(0);
                }
            }
        });
        return dialog;
    }

    /**
     * Every click, whatever the button, is first reported to guidePermission. The positive button
     * opens the background-start settings page, reports the open click and dismisses the dialog.
     * The negative button is only reported and is not dismissed by this method.
     */
    private void onBackStartDialogClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, which}, this, patchRedirect, false, "c2c73c9479868ba9d97ca493ffbb564d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, which}, this, patchRedirect, false, "c2c73c9479868ba9d97ca493ffbb564d");
            return;
        }
        guidePermission.onBackStartGuideClick();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            BackgroundStartUtils.openSettingPage();
            WorkbenchReporter.getInstance().reportBackStartOpenClick();
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            WorkbenchReporter.getInstance().reportBackStartCancelClick();
        }
    }

    /**
     * Same construction as the background-start guide, with float-window texts and clicks routed
     * to onFloatWindowDialogClick.
     */
    private Dialog createFloatWindowDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2d97e63a714e21a48469707cb06da082", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2d97e63a714e21a48469707cb06da082");
        }
        DetailContentView inner = new DetailContentView(this);
        inner.setContentDetail(R.string.home_page_workbench_guide_float_window_content);
        QcsDialog.Builder builder = new QcsDialog.Builder(this, R.string.workbench_guide_float_window_title);
        builder.contentView = inner;
        QcsDialog.Builder buttonBuilder = builder.positiveText(R.string.workbench_open_permission)
                .negativeText(R.string.workbench_cancel_permission);
        buttonBuilder.onClickListener = (dialog_, which) -> onFloatWindowDialogClick(dialog_, which);
        QcsDialog dialog = buttonBuilder.build();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialog instanceof QcsDialog) {
                    ((QcsDialog) dialog).setMaskAlpha(0);
                }
            }
        });
        return dialog;
    }

    /**
     * Mirrors onBackStartDialogClick: the guide click is reported first. Positive opens the
     * overlay permission settings for this activity, reports and dismisses; negative only reports.
     */
    private void onFloatWindowDialogClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, which}, this, patchRedirect, false, "b248924237cb4cbadeb5c9f13c2b3fc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, which}, this, patchRedirect, false, "b248924237cb4cbadeb5c9f13c2b3fc4");
            return;
        }
        guidePermission.onFloatWindowGuideClick();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FloatPermissionUtils.openSettingPage(this);
            WorkbenchReporter.getInstance().reportFloatWindowOpenClick();
            dialogInterface.dismiss();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            WorkbenchReporter.getInstance().reportFloatWindowCancelClick();
        }
    }

    @Override
    public final void configTitleBar(TitleBarConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "17f2832823d4e5b29875b926b50b74af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "17f2832823d4e5b29875b926b50b74af");
            return;
        }
        super.configTitleBar(config);
        config.titleRes = R.string.home_page_main_title;
        config.showBack = false;
    }

    @Override
    public void setPresenter(IPresenter presenter) {
        this.presenter = (MainContract.Presenter) presenter;
    }

    /**
     * FLAG_KEEP_SCREEN_ON keeps the display awake while this window is visible; it is added once
     * in onCreate.
     */
    private void keepScreenOn() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f3cd127af4f88ba2105a4d80cf0fc35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f3cd127af4f88ba2105a4d80cf0fc35");
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Wires the title bar, the drawer, the drawer menu presenter, the legal agreement view and the
     * recover dialog holder, and shows the workbench early when the user is already logged in.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f6480131df869b18b86eb27755abbec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f6480131df869b18b86eb27755abbec");
            return;
        }
        titlePresenter = new TitlePresenter(this, this);
        redDotImage = findViewById(R.id.iv_red_dot);

        titleLayout = findViewById(R.id.layout_title);
        // The click calls presenter without a null check; clicks are delivered only after onCreate
        // has returned, and by then presenter has been assigned.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTitleClick();
            }
        });
        titleText = findViewById(R.id.tv_title);
        providerLogo = findViewById(R.id.iv_title_provider_logo);
        titleArrow = findViewById(R.id.iv_title_arrow);

        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The menu is refreshed each time the drawer finishes opening, so its entries reflect the
        // state at that moment.
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerMenuFragment != null) {
                    drawerMenuFragment.refreshMenu();
                }
            }
        });
        View drawerContainer = findViewById(R.id.fm_nav_view);
        drawerButton = findViewById(R.id.btn_drawer);
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(drawerContainer);
            }
        });

        // 已登录时提前创建工作台fragment
        if (UserManager.getInstance().getUserCenter().isLogin()) {
            showWorkbenchFragment();
        }

        // The drawer menu fragment is declared in the layout, so it is found by id rather than
        // added. Its presenter, Flutter or plain by the same config rule as the main presenter, is
        // built with that fragment and not stored in a field.
        drawerMenuFragment = (DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id.fm_nav_view);
        IHomePageConfig.FlutterConfig configModel = HomePageConfigHolder.getInstance().getFlutterConfig();
        if (configModel != null && configModel.isFlutterEnabled()) {
            new FlutterDrawerPresenter(drawerMenuFragment,
                    new DrawerMenuModel());
        } else {
            new DrawerMenuPresenter(drawerMenuFragment,
                    new DrawerMenuModel());
        }
        // Lets the menu close the drawer itself, using the same container view the drawer button
        // opens.
        drawerMenuFragment.listener = new DrawerMenuFragment.MenuListener() {
            @Override
            public void onCloseDrawer() {
                drawer.closeDrawer(drawerContainer);
            }
        };
        // The legal view is attached here and detached in onDestroy; checkLegalAgreement forwards
        // driver status to it.
        legalPresenter = new AgreementLegalView(this);
        new LegalAgreementPresenter(legalPresenter, new LegalAgreementModel());
        legalPresenter.attachView();

        // Overwrites the static holder for each new activity instance, binding it to this activity
        // and this dialogQueue.
        recoverOrderDialogManager = new RecoverOrderDialogHolder(this, dialogQueue);
    }

    /**
     * Puts the workbench into the central stub, reusing the fragment already registered under its
     * tag, for example one restored after the activity was recreated.
     */
    private void showWorkbenchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "14e5f83d3e686ee552af790aa8698d05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "14e5f83d3e686ee552af790aa8698d05");
            return;
        }
        workbenchFragment = (WorkbenchFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.WORKBENCH_FRAGMENT_TAG);
        if (workbenchFragment == null) {
            QcsLogger.i(TAG, "mWorkbenchFragment == null");
            workbenchFragment = WorkbenchFragment.newInstance();
            workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
        }
        // A restored fragment comes back without a presenter in this field, so one is created for
        // it here; a freshly created fragment already got one a few steps above.
        if (workbenchPresenter == null) {
            QcsLogger.i(TAG, "workbenchPresenter == null");
            workbenchPresenter = new WorkbenchPresenter(workbenchFragment, new WorkbenchModel());
        }
        // replace removes whatever else sits in the stub, such as the account page.
        // commitNowAllowingStateLoss runs the transaction at once, so the fragment is added when
        // this method returns, even after state has been saved.
        if (!workbenchFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_stub, workbenchFragment, FragmentTags.WORKBENCH_FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
        }
        // The title's provider info is reloaded whenever this page becomes visible.
        titlePresenter.loadProviderInfo();
    }

    @Override
    public final void showAccountStatusPage(@NonNull DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "598b5a2a823f638840df6ef1d7c69168", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "598b5a2a823f638840df6ef1d7c69168");
            return;
        }
        QcsLogger.i(TAG, "status_denied");
        isWorking = true;
        String jumpUrl = null;
        CityInfo cityInfo = LocationProvider.getInstance().getCurrentCity();
        String cityFlavor = null, cityName = null;
        boolean cityInCsCProject = false;

        if (cityInfo != null) {
            cityFlavor = cityInfo.getFlavor();
            cityName = cityInfo.getCityName();
            cityInCsCProject = cityInfo.config != null && cityInfo.config.cscEnabled;
        }
        jumpUrl = status.regJumpUrl;
        if (TextUtils.isEmpty(jumpUrl)) {
            jumpUrl = RegisterUrlBuilder.build(cityFlavor, cityName, cityInCsCProject, status.regStatus, status.auditStatus, status.newBanStatus);
        }
        // Only the first computed URL is stored here. Later calls compare against it: a first call
        // with URL A stores A, and a later call with URL B finds A != B, stores B and reloads the
        // page with B.
        if (regJumpUrl == null) {
            regJumpUrl = jumpUrl;
        }
        if (accountStatusFragment == null) {
            // The fragment is created once with the first URL; later URL changes reach it through
            // its web handler rather than through a new instance.
            accountStatusFragment = (AccountStatusWebFragment) AccountStatusWebFragment.newInstance2(jumpUrl);
        }
        showAccountFragment();
        accountStatusFragment.listener = this;
        if (!regJumpUrl.equals(jumpUrl)) {
            regJumpUrl = jumpUrl;
            // If the web handler is not ready yet, the change is logged and the fragment is shown
            // again; regJumpUrl has already been updated, so the same URL on the next call will
            // not trigger a reload.
            if (accountStatusFragment.getWebHandler() != null) {
                accountStatusFragment.getWebHandler().loadUrl(jumpUrl);
            } else {
                QcsLogger.e(TAG, "mAccountStatusWebFragment.getWebHandler() is null");
                showAccountFragment();
            }
        }
        titlePresenter.loadProviderInfo();

        // Leaving the workbench for the account page stops the on-road service that showWorkbench
        // starts, and pending push notices are cleared.
        if (onroadService != null) {
            onroadService.stopOnroadService(this);
        }
        PushNoticeManager.getInstance().clear();
    }

    @Override
    public final void onAction(AccountStatusWebFragment.ActionItem buttonInfo) {
        if (PatchProxy.isSupport(new Object[]{buttonInfo}, this, patchRedirect, false, "49193f16b68b3ba88394c79e7c08a038", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{buttonInfo}, this, patchRedirect, false, "49193f16b68b3ba88394c79e7c08a038");
            return;
        }
        if (customerServiceButton != null) {
            customerServiceButton.setContent(buttonInfo.title, buttonInfo.subtitle, false, buttonInfo.clickListener);
            customerServiceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the account fragment to the central stub only when it is not added and no fragment is
     * registered under its tag. If one is registered, that fragment is adopted and the newly
     * created instance is dropped.
     */
    private void showAccountFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e7a89e29b683a889644825a7c4dd7606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e7a89e29b683a889644825a7c4dd7606");
            return;
        }
        if (accountStatusFragment == null) {
            return;
        }
        if (!accountStatusFragment.isAdded()) {
            if (getSupportFragmentManager().findFragmentByTag(FragmentTags.ACCOUNT_FRAGMENT_TAG) == null) {
                // Unlike the workbench, this commit is asynchronous, so isAdded can still be false
                // right after it returns.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_stub, accountStatusFragment, FragmentTags.ACCOUNT_FRAGMENT_TAG)
                        .commitAllowingStateLoss();
            } else {
                QcsLogger.i(TAG, "ReCreate AccountStatusWebFragment");
                accountStatusFragment = (AccountStatusWebFragment) getSupportFragmentManager().findFragmentByTag(FragmentTags.ACCOUNT_FRAGMENT_TAG);
            }
        }
    }

    /**
     * Creates the provider select fragment and its presenter on first use. Its visibility listener
     * flips the title arrow up or down and disables the drawer button while the list is open.
     */
    private void showProviderSelectDialog(ProviderListModel providers) {
        if (PatchProxy.isSupport(new Object[]{providers}, this, patchRedirect, false, "25e96735592ab34e644eb446c39ac7dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{providers}, this, patchRedirect, false, "25e96735592ab34e644eb446c39ac7dd");
            return;
        }
        if (providerSelectFragment == null) {
            providerSelectFragment = ProviderSelectFragment.newInstance();
            new ProviderSelectPresenter(providerSelectFragment, new ProviderSelectModel());
            providerSelectFragment.dialogListener = new ProviderSelectFragment.DialogListener() {
                @Override
                public final void onVisibilityChanged(boolean show, boolean shadow) {
                    titleArrow.setImageDrawable(getResources().getDrawable(
                            show ? R.drawable.homepage_ic_titlebar_drop_up : R.drawable.homepage_ic_titlebar_drop_down));
                    drawerButton.setEnabled(!show);
                }
            };
        }
        // The provider list is set before the fragment is added or shown, so both paths display
        // the latest data.
        providerSelectFragment.providerData = providers;
        // The first call adds the fragment synchronously into its own container; later calls only
        // ask the already added fragment to show itself.
        if (!providerSelectFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_provider_select, providerSelectFragment)
                    .commitNowAllowingStateLoss();
        } else {
            providerSelectFragment.show();
        }
    }

    /**
     * Hides the provider list through hide(false); does nothing if the list was never created.
     */
    private void hideProviderSelect() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b9273f67a60b2a46e81143c0ec11c6f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b9273f67a60b2a46e81143c0ec11c6f1");
            return;
        }
        if (providerSelectFragment == null) {
            return;
        }
        providerSelectFragment.hide(false);
    }


    @Override
    public final void showUpdateDialog(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, "0ff746fc989b65819ea2acaee9a421ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, "0ff746fc989b65819ea2acaee9a421ca");
            return;
        }
        if (dialog != null) {
            HomePageUpdateManager.getInstance().onDialogShow();
            dialogQueue.enqueue(dialog, DialogQueue.DialogTag.UPDATE);
        }
    }

    @Override
    public final void onRecoverOrder(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, patchRedirect, false, "63ff3b482aa1edff7066c2912474b79d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, patchRedirect, false, "63ff3b482aa1edff7066c2912474b79d");
            return;
        }
        showRecoverDialog(orderId);
    }

    /**
     * Skips the order when it is the ongoing TYPE_PRE order. If the holder is already showing this
     * same order, nothing is done and no voice plays. Otherwise the current dialog is dismissed
     * and reopened for this order. For example, showing A and asked for A returns; asked for B
     * dismisses A, shows B and plays the voice.
     */
    public static void showRecoverDialog(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, null, patchRedirect, true, "5d80f0ab95bed73599484c64dd664081", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, null, patchRedirect, true, "5d80f0ab95bed73599484c64dd664081");
            return;
        }
        QcsLogger.i(TAG, "q4 flutter main showRecoverDialog,orderId:" + orderId);
        String preOrderId = OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        if (orderId != null && orderId.equals(preOrderId)) {
            QcsLogger.i(TAG, "q4 flutter main,preOrder do not recover by RecoverOrderDialog:current orderId:" + orderId + "preOrderId:" + preOrderId);
            return;
        }
        if (recoverOrderDialogManager != null) {
            if (recoverOrderDialogManager.isSameOrder(orderId)) {
                if (!recoverOrderDialogManager.isShowing()) {
                } else {
                    QcsLogger.i(TAG, "q4 flutter main,recover dialog is showing :" + orderId);
                    return;
                }
            }
            recoverOrderDialogManager.dismiss();
        }

        QcsLogger.i(TAG, "q4 flutter main ,showRecoverOrderDialog-- orderId:" + orderId);
        if (recoverOrderDialogManager != null) {
            recoverOrderDialogManager.setOrderId(orderId);
            recoverOrderDialogManager.show();
        }
        // Plays even when the holder is null, so the voice can sound without a dialog.
        playRecoverOrderVoice();
    }

    /**
     * Needs a voice config; without one no sound is played. The sound uses the config's business
     * id and the localized recover-order text, read through the application context because this
     * method is static.
     */
    private static void playRecoverOrderVoice() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "0287b41301bd7b6cd0cbbb931a48ef59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "0287b41301bd7b6cd0cbbb931a48ef59");
            return;
        }

        IHomePageConfig.VoiceConfig config = HomePageConfigHolder.getInstance().getVoiceConfig();
        if (config == null) {
            return;
        }
        QcsLogger.i(TAG, "playRecoverOrder");
        SoundInfo.Builder builder = new SoundInfo.Builder();
        builder.setBusinessId(config.getSoundConfig());
        builder.setContent(2, AppContextHolder.appContext.getResources().getString(R.string.workbench_speak_recover_order));
        QcsSoundsPlayerHandler.getInstance().play(builder.build());
    }

    @Override
    public final void dismissRecoverDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "77ff63addff45e836a8e763dc485566c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "77ff63addff45e836a8e763dc485566c");
            return;
        }
        if (recoverOrderDialogManager != null) {
            recoverOrderDialogManager.dismiss();
        }
    }

    @Override
    public final void showApiCommonWindow(ApiCommonWindow apiCommonWindow) {
        if (PatchProxy.isSupport(new Object[]{apiCommonWindow}, this, patchRedirect, false, "ae6aad90afde9b229a08ccd63ec29cfe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{apiCommonWindow}, this, patchRedirect, false, "ae6aad90afde9b229a08ccd63ec29cfe");
            return;
        }
        if (apiCommonWindow != null && !isFinishing()) {
            QcsDialog.Builder dialogBuilder = ApiCommonWindowHelper.createDialogBuilder(this, apiCommonWindow);
            if (dialogBuilder != null) {
                if (apiCommonWindow.button != null && apiCommonWindow.button.action != null &&
                        apiCommonWindow.button.action.equalsIgnoreCase("function://workOff")) {
                    dialogBuilder.onClickListener = (dialog_, which) -> onApiCommonWindowClick(dialog_, which);
                }

                QcsDialog dialog = dialogBuilder.build();
                dialogQueue.enqueue(dialog, DialogQueue.DialogTag.API_COMMON);
            }

        }
    }

    /**
     * Only the negative button triggers workOff, and only once the workbench presenter exists;
     * other buttons do nothing here.
     */
    private void onApiCommonWindowClick(DialogInterface dialogInterface, int which) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, which}, this, patchRedirect, false, "df485612aecfe3daeffc83bcb1ccafd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, which}, this, patchRedirect, false, "df485612aecfe3daeffc83bcb1ccafd9");
            return;
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            if (workbenchPresenter != null) {
                workbenchPresenter.workOff();
            }
        }
    }

    @Override
    public final void showRedDot(boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "d79e93590e3953fbd967149042cf0bc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isVisible ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "d79e93590e3953fbd967149042cf0bc2");
            return;
        }
        if (redDotImage != null) {
            redDotImage.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void showDriverNotice(DriverInfo driverInfo, int type) {
        if (PatchProxy.isSupport(new Object[]{driverInfo, type}, this, patchRedirect, false, "737644cb9c0ea4e116b405a311524813", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverInfo, type}, this, patchRedirect, false, "737644cb9c0ea4e116b405a311524813");
            return;
        }
        if (commonDialog == null) {
            commonDialog = new DriverNoticeDialogHelper(this, dialogQueue);
        }
        commonDialog.show(driverInfo, type);
    }

    @Override
    public final void checkLegalAgreement(DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "859dbaf589436a8fe284359568159688", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "859dbaf589436a8fe284359568159688");
            return;
        }
        if (legalPresenter != null) {
            legalPresenter.showLegalSignature(status);
        }
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "33d6fbcb1985d6935f9cef35777aeab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "33d6fbcb1985d6935f9cef35777aeab0");
            return;
        }
        if (ActivityUtils.isActivityInvalid(this)) {
            return;
        }
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        try {
            progressBar.show(getString(R.string.loading_message));
        } catch (Exception e) {
            QcsLogger.e(TAG, "show progressbar failed: " + e.getMessage());
        }
    }

    @Override
    public final void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ea72d32e4d60ff7106a5d99b19d0785c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ea72d32e4d60ff7106a5d99b19d0785c");
            return;
        }
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public final void onProviderSwitched(String providerId) {
        if (PatchProxy.isSupport(new Object[]{providerId}, this, patchRedirect, false, "6db001938dd70587bcc44c4753edad63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{providerId}, this, patchRedirect, false, "6db001938dd70587bcc44c4753edad63");
            return;
        }
        titlePresenter.reset();
        titlePresenter.setSelecting(false);
    }

    @Override
    public final void showWorkbench(@NonNull DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "70121d40553ab4a0198f6cfa6677ccd0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "70121d40553ab4a0198f6cfa6677ccd0");
            return;
        }
        QcsLogger.i(TAG, "status_allowed_" + status.workStatus);
        if (customerServiceButton != null) {
            customerServiceButton.setVisibility(View.GONE);
        }
        isWorking = true;
        showWorkbenchFragment();
        if (workbenchPresenter != null) {
            workbenchPresenter.updateDriverStatus(status);
        }
        if (onroadService != null) {
            onroadService.startOnroadService(this);
        }
        HomePollingManager.Holder.INSTANCE.start();
        WorkbenchReporter.getInstance().pageView();
        isPageShown = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "464313b9cba52a6b86faccd9be79926c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "464313b9cba52a6b86faccd9be79926c");
            return;
        }
        super.onNewIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d59b63db6acb6adab2bf85207c313c82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d59b63db6acb6adab2bf85207c313c82");
            return;
        }
        super.onPause();
        if (isPageShown) {
            WorkbenchReporter.getInstance().pageDisappear();
        }
        if (bookingPopup != null) {
            bookingPopup.dismiss();
        }

        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9161c5f8a6187737b551ee5e3117ae0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9161c5f8a6187737b551ee5e3117ae0");
            return;
        }
        super.onStop();

        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "339a2cf02710b8ab0c93922715360150", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "339a2cf02710b8ab0c93922715360150");
            return;
        }
        presenter.onDetachView(this);
        // Clearing the static holder means a later static showRecoverDialog no longer reaches a
        // dialog bound to this destroyed activity.
        if (recoverOrderDialogManager != null) {
            recoverOrderDialogManager.dismiss();
            recoverOrderDialogManager = null;
        }
        if (recoverOrderAssignDialog != null) {
            recoverOrderAssignDialog.dismiss();
        }
        if (ccFinishOrderDialog != null) {
            ccFinishOrderDialog.removeFromQueue();
        }
        if (accountStatusFragment != null) {
            accountStatusFragment.listener = null;
        }
        if (legalPresenter != null) {
            legalPresenter.detachView();
        }
        if (stationDriverLocDialog != null) {
            stationDriverLocDialog.destroy();
        }

        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainDestroy();
            }
        }

        dialogQueue.clear();

        // Pairs with the registration in onCreate.
        if (loginListener != null) {
            UserManager.getInstance().getUserCenter().removeLoginListener(loginListener);
        }

        super.onDestroy();
    }

    /**
     * MainIntentHandler gets the first look, and a true result ends handling. Otherwise each extra
     * is checked independently in a fixed order, so one intent can trigger several actions:
     * rush-check window, work status, cancel notice, assigned order, then customer-service finish.
     */
    private void handleIntent(@NonNull Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, patchRedirect, false, "6a10b9d8912b01342d47803c24ab7cd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, patchRedirect, false, "6a10b9d8912b01342d47803c24ab7cd7");
            return;
        }
        if (MainIntentHandler.intercept(this, intent)) {
            return;
        }
        if (intent.hasExtra("extra_rush_check_dialog")) {
            ApiCommonWindow window = intent.getParcelableExtra("extra_rush_check_dialog");
            if (window != null) {
                showApiCommonWindow(window);
            }
        }

        // workOff runs for false. For true, workOn(null) is sent only when the driver is not
        // already working, so repeated on intents do not resend it. Without a workbench presenter
        // the extra is only logged.
        if (intent.hasExtra("extra_work_status")) {
            boolean workStatus = intent.getBooleanExtra("extra_work_status", false);
            QcsLogger.i(TAG, "receive_chang_work_status :" + workStatus);
            if (workbenchPresenter != null) {
                if (!workStatus) {
                    workbenchPresenter.workOff();
                } else {
                    if (!UserManager.getInstance().getUserCenter().isWorkOn()) {
                        workbenchPresenter.workOn(null);
                    }
                }
            }
        }

        if (intent.hasExtra("extra_order_canceled")) {
            QcsLogger.i(TAG, "receive_cancel_order");
            // Any open cancel-order page is closed before the cancel notice is handled.
            if (cancelOrderRouter != null) {
                cancelOrderRouter.closeCancelPage();
            }
            handleCancelNotice((OrderCancelNotice) intent.getSerializableExtra("extra_order_canceled"));
        }

        // With ASSIGN dispatch, the order goes to the assign dialog. Any other dispatch type goes
        // through the recover dialog by order id, with the order's status.
        if (intent.hasExtra("extra_assign_order") && intent.getSerializableExtra("extra_assign_order") != null) {
            if (UserManager.getInstance().getUserCenter().getDispatchType() == DispatchType.ASSIGN) {
                QcsLogger.i(TAG, "receive_assign_order");
                showAssignOrderDialog((OrderInfo) intent.getSerializableExtra("extra_assign_order"));
            } else {
                QcsLogger.i(TAG, "receive_ivi_order");
                OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("extra_assign_order");
                // onRecoverOrder may leave the holder on another order, for example when this
                // order is the TYPE_PRE one, so the status is copied only when the holder now
                // holds this order id.
                onRecoverOrder(orderInfo.orderId);
                if (recoverOrderDialogManager != null && recoverOrderDialogManager.isSameOrder(orderInfo.orderId)) {
                    recoverOrderDialogManager.orderStatus = OrderStatus.convertValue(orderInfo.orderStatus);
                }
            }
        }

        // Each finish notice builds a new holder through showOrderFinishByCCDialog.
        if (intent.hasExtra("extra_order_finish_by_cc")) {
            showOrderFinishByCCDialog((OrderInfo) intent.getSerializableExtra("extra_order_finish_by_cc"));
        }
    }

    /**
     * The holder is kept in a field so later cancel notices and onDestroy can take it out of the
     * queue.
     */
    private void showOrderFinishByCCDialog(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "03958d2346f720e7eded70282200b088", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "03958d2346f720e7eded70282200b088");
            return;
        }
        QcsLogger.i(TAG, "close by cc showOrderFinishByCCDialog");
        ccFinishOrderDialog = new OrderFinishByCcDialogHolder(this, dialogQueue, orderInfo);
        ccFinishOrderDialog.show();
    }

    /**
     * First dismisses any assign, recover or customer-service finish dialog for the cancelled
     * order. Then it either reopens the recover dialog for the TYPE_PRE order or shows a cancel
     * dialog built for this notice.
     */
    private void handleCancelNotice(@NonNull OrderCancelNotice orderCancelNotice) {
        if (PatchProxy.isSupport(new Object[]{orderCancelNotice}, this, patchRedirect, false, "6868bf226ca9215c5d9184acd5ce6529", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderCancelNotice}, this, patchRedirect, false, "6868bf226ca9215c5d9184acd5ce6529");
            return;
        }
        if (recoverOrderDialogManager != null) {
            if (recoverOrderDialogManager.isSameOrder(orderCancelNotice.orderId)) {
                recoverOrderDialogManager.dismiss();
            }
        }
        if (recoverOrderAssignDialog != null) {
            if (recoverOrderAssignDialog.isSameOrder(orderCancelNotice.orderId)) {
                recoverOrderAssignDialog.dismiss();
            }
        }
        if (ccFinishOrderDialog != null) {
            if (ccFinishOrderDialog.isSameOrder(orderCancelNotice.orderId)) {
                ccFinishOrderDialog.removeFromQueue();
            }
        }
        // The recover branch needs a TYPE_PRE order id, a notice with null title and null
        // subtitle, and a presenter. For example, pre order P and an untitled notice reopen the
        // recover dialog for P; a notice with a title, or a call made during onCreate while
        // presenter is still null, goes on to the cancel dialog.
        String orderPreId =
                OngoingOrderManager.getInstance().getOrderId(OrderType.TYPE_PRE);
        // 存在预约单且取消通知文案为空时，弹出恢复订单弹窗
        if (!(TextUtils.isEmpty(orderPreId) || orderCancelNotice.title != null
                || orderCancelNotice.subtitle != null || presenter == null)) {
            if (recoverOrderDialogManager == null) {
                return;
            }
            recoverOrderDialogManager.setOrderId(orderPreId);
            recoverOrderDialogManager.show();
            return;
        }
        // The cancel dialog handler is chosen by the Flutter config on each notice and gets the
        // shared queue and the current workbench presenter, which may still be null.
        IHomePageConfig.FlutterConfig config = HomePageConfigHolder.getInstance().getFlutterConfig();
        CancelOrderView orderCancelNoticeHandler = null;
        if (config != null && config.isFlutterEnabled()) {
            orderCancelNoticeHandler =
                    new FlutterOrderCancelNoticeHandler(this, dialogQueue, workbenchPresenter);
        } else {
            orderCancelNoticeHandler =
                    new CancelOrderView(this, dialogQueue, workbenchPresenter);
        }
        orderCancelNoticeHandler.showCancelDialog(orderCancelNotice);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b8217f26ffc1fa48dec69dc1af0fb01a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b8217f26ffc1fa48dec69dc1af0fb01a");
            return;
        }
        long currentTime = ServerTimeSync.currentTimeMillis();
        if ((currentTime - lastBackPressTime) >= 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.show(this, R.string.home_page_exit_toast);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7995ddb6eb101ae4cf48e94ab1d82cf1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7995ddb6eb101ae4cf48e94ab1d82cf1");
            return;
        }
        super.onStart();
        updateWorkStatus(false);
        checkLocation();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "69ad84087e348a23a66623ccf8fa15a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "69ad84087e348a23a66623ccf8fa15a4");
            return;
        }
        super.onResume();
        dispatchPendingTasks(false);
        showBookingOrderTip();
    }

    /**
     * The location checker is created on first use with the shared dialog queue, and the check
     * itself runs on every call.
     */
    private void checkLocation() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c3c0b3e86c099c8a39a49021917745d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c3c0b3e86c099c8a39a49021917745d0");
            return;
        }
        if (locationHelper == null) {
            locationHelper = new LocatePermissionChecker(this, dialogQueue);
        }
        locationHelper.checkLocation();
    }

    /**
     * The tip anchors to the drawer button with a vertical offset of -12 dp converted to pixels;
     * showIfNeeded decides whether anything appears.
     */
    private void showBookingOrderTip() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e2eda4cb75f336325d150d97325515f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e2eda4cb75f336325d150d97325515f8");
            return;
        }
        if (bookingPopup == null) {
            bookingPopup = new BookingOrderTipPopup(this);
        }
        bookingPopup.showIfNeeded(drawerButton, DisplayUtils.dp2px(this, -12.0F));
    }

    /**
     * Online mode sends setOnline(true) and requestDriverStatus(false). Offline mode sends
     * setOnline(false) and requestDriverStatus(!isWorking), which is true only before any page has
     * been shown. Either way, the logged-in checks run when the user is logged in.
     */
    private void updateWorkStatus(boolean isOnline) {
        if (PatchProxy.isSupport(new Object[]{isOnline ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "cde3070097e27f89ff45658e45c88a28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isOnline ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "cde3070097e27f89ff45658e45c88a28");
            return;
        }
        if (presenter != null) {
            if (isOnline) {
                presenter.setOnline(true);
                presenter.requestDriverStatus(false);
            } else {
                presenter.setOnline(false);
                presenter.requestDriverStatus(!isWorking);
            }
        }
        if (UserManager.getInstance().getUserCenter().isLogin()) {
            onLoginReady();
        }
    }

    /**
     * Called from onLogin and from every status update while logged in. It tells the observers,
     * then checks dangerous permissions with this activity as the callback, which leads to
     * onPermissionReject or onPermissionGranted.
     */
    private void onLoginReady() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ead5a4c53d2404c089eacbdbf958f9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ead5a4c53d2404c089eacbdbf958f9f");
            return;
        }
        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainStartWithLogin();
            }
        }
        DangerPermissionChecker.Holder.INSTANCE.checkPermissions(false, this);
    }

    /**
     * Returns at once when its argument is true. refreshWorkState passes its online flag here, so
     * an online refresh neither drains the dispatch queue nor sends onMainResume.
     */
    private void dispatchPendingTasks(boolean isResume) {
        if (PatchProxy.isSupport(new Object[]{isResume ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "836bf95d0e8cf12ec78bb855b4839da7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isResume ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "836bf95d0e8cf12ec78bb855b4839da7");
            return;
        }
        if (isResume) {
            return;
        }
        // Pending dispatches are drained only for a logged-in user; the observers hear about the
        // resume either way.
        if (UserManager.getInstance().getUserCenter().isLogin()) {
            DispatchQueueManager.getInstance().dispatchPending();
        }
        if (lifeObservers != null && lifeObservers.size() > 0) {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers) {
                lifeObserver.onMainResume();
            }
        }
    }

    /**
     * Uses the same rule as showRecoverDialog, but with a holder built per order: the same order
     * already showing is left alone; otherwise the old dialog is dismissed and a new holder is
     * made for this order id.
     */
    private void showAssignOrderDialog(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, patchRedirect, false, "d80c00f4a6ee6e991dd587796bbdd52b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, patchRedirect, false, "d80c00f4a6ee6e991dd587796bbdd52b");
            return;
        }
        if (recoverOrderAssignDialog != null) {
            if (recoverOrderAssignDialog.isSameOrder(orderInfo.orderId)) {
                if (!recoverOrderAssignDialog.isShowing()) {
                } else {
                    return;
                }
            }
            recoverOrderAssignDialog.dismiss();
        }

        QcsLogger.i(TAG, "try to show assign order dialog");
        recoverOrderAssignDialog = new NewAssignOrderDialogHolder(orderInfo.orderId, this, dialogQueue);
        // The voice plays only when the holder reports it was shown, unlike the recover dialog,
        // whose voice plays unconditionally.
        if (recoverOrderAssignDialog.show()) {
            QcsLogger.i(TAG, "show assign order dialog success");
            playRecoverOrderVoice();
        }
    }

    @Override
    public final void showPunchInDialog(CommonPushMessage<HomeNoticeMessage> message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "a7944fec0e20a166c3b9537c6ae345b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "a7944fec0e20a166c3b9537c6ae345b2");
            return;
        }
        dialogQueue.enqueue(new PunchInDialog(this, message), DialogQueue.DialogTag.PUNCH_IN);
    }

    @Override
    public final void showDispatchDialog(CommonPushMessage<HomeNoticeMessage> message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "c0c2eeef75035f10a7f765bc191e1512", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "c0c2eeef75035f10a7f765bc191e1512");
            return;
        }
        dialogQueue.enqueue(new DispatchNoticeDialog(this, message), DialogQueue.DialogTag.DISPATCH);
    }

    @Override
    public final void updateStationDriverLocation(final StationDriverLocationModel driverLocationModel) {
        if (PatchProxy.isSupport(new Object[]{driverLocationModel}, this, patchRedirect, false, "5165faf259bf2fa4617f9905a61fadb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverLocationModel}, this, patchRedirect, false, "5165faf259bf2fa4617f9905a61fadb9");
            return;
        }
        if (stationDriverLocDialog == null) {
            IHomePageConfig.FlutterConfig config =
                    HomePageConfigHolder.getInstance().getFlutterConfig();
            if (config != null && config.isFlutterEnabled()) {
                stationDriverLocDialog =
                        new FlutterStationDriverLocDialog(this);
            } else {
                stationDriverLocDialog = new StationDriverLocDialog(this);
            }

        }
        stationDriverLocDialog.setData(driverLocationModel);
        if (driverLocationModel.needShow) {
            stationDriverLocDialog.show();
            QcsLogger.i(TAG, "showStationDriverLocDialog()");
        } else {
            stationDriverLocDialog.hide();
            QcsLogger.i(TAG, "hideStationDriverLocDialog()");
        }
    }

    @Override
    public final void updateProvider(DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "8ad5bb44ca1ed802337522268a016417", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "8ad5bb44ca1ed802337522268a016417");
            return;
        }
        if (status == null) {
            return;
        }
        IHomePageConfig.EntryConfig entry = HomePageConfigHolder.getInstance().getEntryConfig();
        if (entry != null && entry.isSwitchProviderPageEnabled()) {
            routeByProviderStatus(status);
        } else {
            updateTitleView(status);
        }
    }

    /**
     * The arrow is shown and the title made clickable only when provider select is enabled and
     * more than one provider can be selected. With a canSelectProviderSize of 1, the arrow is
     * invisible and clicks on the title are off.
     */
    private void updateTitleView(DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "38eeeff2070b2ecc543b459d8d51c7ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "38eeeff2070b2ecc543b459d8d51c7ee");
            return;
        }
        IHomePageConfig.FlutterConfig config = HomePageConfigHolder.getInstance().getFlutterConfig();
        boolean isForeignProvider = config != null && config.isProviderSelectEnabled();
        if (isForeignProvider && status.canSelectProviderSize > 1) {
            titleArrow.setVisibility(View.VISIBLE);
            if (providerSwitchPopup == null) {
                providerSwitchPopup = new ProviderSwitchPopup(this);
            }
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            titleLayout.setClickable(true);
        } else {
            titleArrow.setVisibility(View.INVISIBLE);
            titleLayout.setClickable(false);
        }

        // A NORMAL account that is currently working gets the disabled arrow, the same image
        // updateTitleArrow uses while dragging.
        AccountStatus accountStatus = AccountStatus.valueOf(status.regStatus, status.auditStatus, status.newBanStatus);
        if (accountStatus == AccountStatus.NORMAL && UserManager.getInstance().getUserCenter().isWorkOn()) {
            titleArrow.setImageDrawable(getResources().getDrawable(
                    R.drawable.homepage_ic_titlebar_drop_down_disable));
        } else {
            titleArrow.setImageDrawable(getResources().getDrawable(
                    R.drawable.homepage_ic_titlebar_drop_down));
        }

        ProviderInfo info = status.usingProviderInfo;
        // Without provider info the logo is hidden and the title text keeps whatever it showed
        // before; an empty short name likewise leaves the text unchanged.
        if (info == null) {
            providerLogo.setVisibility(View.INVISIBLE);
            return;
        }
        if (titleText != null && !TextUtils.isEmpty(info.providerShortName)) {
            titleText.setText(info.providerShortName);
        }
        // Picasso loads the logo with the default provider image as both placeholder and error
        // image, so a failed load still shows an icon.
        if (info.providerLogoUrl != null) {
            providerLogo.setVisibility(View.VISIBLE);
            RequestCreator creator = Picasso.with(this).load(info.providerLogoUrl);
            creator.placeholder(R.drawable.homepage_ic_provider_default);
            creator.error(R.drawable.homepage_ic_provider_default);
            creator.into(providerLogo);
        } else {
            providerLogo.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Without usingProviderInfo nothing happens, not even a title update. The Flutter switch page
     * opens only for provider id 1 with more than one selectable provider, and only when the
     * account is not NORMAL or the driver is online (workStatus 1). A NORMAL account with
     * workStatus 0 gets the title update instead.
     */
    private void routeByProviderStatus(DriverStatus status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, patchRedirect, false, "d6973ddac12563a713c13baea35fd616", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, patchRedirect, false, "d6973ddac12563a713c13baea35fd616");
            return;
        }
        if (status.usingProviderInfo == null) {
            return;
        }
        boolean isOnline = status.workStatus == 1;
        AccountStatus accountStatus = AccountStatus.valueOf(status.regStatus, status.auditStatus, status.newBanStatus);

        if (status.usingProviderInfo.providerId == 1 && status.canSelectProviderSize > 1) {
            if ((accountStatus == AccountStatus.NORMAL && isOnline) || accountStatus != AccountStatus.NORMAL) {
                IFlutterRouter router = ServiceLocator.getService(IFlutterRouter.class);
                Map<String, Object> query = new HashMap<>();
                // The page is opened with an empty second argument and these three fixed query
                // values.
                query.put("animated", 0);
                query.put("hideNavBack", 1);
                query.put("switchVerify", 0);
                router.startFlutterActivity(this, SWITCH_PROVIDER_PAGE, "", query);
            } else {
                updateTitleView(status);
            }
        } else {
            updateTitleView(status);
        }
    }

    @Override
    public final void showProviderList(ProviderListModel providers) {
        if (PatchProxy.isSupport(new Object[]{providers}, this, patchRedirect, false, "8021505f93759be6f1195a7a41b71f0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{providers}, this, patchRedirect, false, "8021505f93759be6f1195a7a41b71f0f");
            return;
        }
        titleArrow.setImageDrawable(getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_up));
        showProviderSelectDialog(providers);
    }

    @Override
    public final void showToast(String driverCity) {
        if (PatchProxy.isSupport(new Object[]{driverCity}, this, patchRedirect, false, "d0aee271227e3f1cc104f56cfa0c858f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverCity}, this, patchRedirect, false, "d0aee271227e3f1cc104f56cfa0c858f");
            return;
        }
        ToastUtil.show(this, driverCity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "6c57353c7aa809a3615cc3d55d53c789", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, patchRedirect, false, "6c57353c7aa809a3615cc3d55d53c789");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (accountStatusFragment != null
                && accountStatusFragment.isAdded()
                && getSupportFragmentManager().findFragmentByTag(FragmentTags.ACCOUNT_FRAGMENT_TAG) != null) {
            accountStatusFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean shouldIntercept()
    {
        return false;
    }

    @Override
    public final void onPermissionReject(List<String> permissions)
    {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "4b01a42973783d232d3a688241284b38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "4b01a42973783d232d3a688241284b38");
            return;
        }
        if (lifeObservers != null)
        {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers)
            {
            }
        }
        if (isFinishing())
        {
            QcsLogger.e(TAG, "onPermissionReject");
            return;
        }
        showPermissionRequestDialog(permissions);
    }

    /**
     * The factory builds the dialog for the given permissions, and it is queued under
     * PERMISSION_REQUEST so onPermissionGranted can remove it by tag.
     */
    public final void showPermissionRequestDialog(List<String> permissions)
    {
        if (PatchProxy.isSupport(new Object[]{permissions}, this, patchRedirect, false, "3a7b53d15ffdbe68e60ad1d84ddcf234", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{permissions}, this, patchRedirect, false, "3a7b53d15ffdbe68e60ad1d84ddcf234");
            return;
        }
        Dialog dialog = PermissionDialogFactory.create(this, permissions);
        dialogQueue.enqueue(dialog, DialogQueue.DialogTag.PERMISSION_REQUEST);
    }

    @Override
    public final void onPermissionGranted()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2e2b2f9bf2d8bc6a68f98d403e7ec62d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2e2b2f9bf2d8bc6a68f98d403e7ec62d");
            return;
        }
        if (dialogQueue != null && dialogQueue.isShowing(DialogQueue.DialogTag.PERMISSION_REQUEST))
        {
            dialogQueue.remove(DialogQueue.DialogTag.PERMISSION_REQUEST);
        }
        checkLocation();
        if (lifeObservers != null)
        {
            for (IMainActivityLifeObserver lifeObserver : lifeObservers)
            {
                lifeObserver.onPermissionGranted();
            }
        }
    }

    @Override
    public final void refreshPage()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "595233862bd4c81e4c212768f8669654", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "595233862bd4c81e4c212768f8669654");
            return;
        }
        refreshWorkState(false);
    }

    /**
     * Re-requests status in the given mode, then runs the pending-task step, which an online
     * refresh skips. Finally it refreshes the drawer menu and the workbench banner and message
     * list when those exist. For example, refreshWorkState(true) sends setOnline(true) but no
     * onMainResume.
     */
    public final void refreshWorkState(boolean isOnline)
    {
        if (PatchProxy.isSupport(new Object[]{isOnline ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "505c11adfa176023b7ed819506748b78", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isOnline ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "505c11adfa176023b7ed819506748b78");
            return;
        }
        updateWorkStatus(isOnline);
        dispatchPendingTasks(isOnline);
        if (drawerMenuFragment != null)
        {
            drawerMenuFragment.refreshMenu();
        }
        if (workbenchFragment != null)
        {
            workbenchFragment.refreshBanner();
            workbenchFragment.refreshMessageList();
        }
    }

    /**
     * A dialog of the workbench was closed: the next permission guide, if any, is shown.
     */
    public final void onMainDialogDismissed() {
        // Before onCreate has set the presenter, a dismissal changes nothing.
        if (presenter != null) {
            presenter.recheckPermissions();
        }
    }

    /**
     * Shows the GPS dialog through the location checker; nothing happens before the first
     * checkLocation has created it.
     */
    public final void requestOpenGps()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "554218af5dc559acf615d132d7241211", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "554218af5dc559acf615d132d7241211");
            return;
        }
        if (locationHelper != null)
        {
            locationHelper.showGpsDialog();
        }
    }

    /**
     * Each tag is used both to add a fragment to the central stub and to find it again, which is
     * how fragments restored after recreation are reused instead of duplicated.
     */
    interface FragmentTags {
        String WORKBENCH_FRAGMENT_TAG = "fragment_work_bench";
        String ACCOUNT_FRAGMENT_TAG = "fragment_account";
    }
}
