/*
 * Runs the driver settings screen, where taps on each row open a web page, the detection screen,
 * the navigation or day/night dialog, the about page or a logout prompt. The constructor fetches
 * optional services from ServiceLocator, and every use of them is null-checked. onCreate then
 * attaches SettingHelper, binds the views and attaches a SettingPresenter. The presenter calls
 * back through SettingContract.View to toggle the red dot, the blacklist entry and the
 * anomaly-detection row, and to report a successful logout. Each method first asks PatchProxy
 * whether a replacement is registered; if so, the call is dispatched there and the local body is
 * skipped.
 */
package com.meituan.qcs.r.android.module.setting.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.android.module.setting.about.AboutActivity;
import com.meituan.qcs.r.android.module.setting.utils.AccountStatusChecker;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.detection.api.DetectionRouter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设置页
 **/
public class SettingsActivity extends BaseActivity implements View.OnClickListener, SettingContract.View {
    /**
     * Static redirect target that every PatchProxy.isSupport check in this class consults; while
     * it is null the local method bodies run.
     */
    public static ChangeQuickRedirect changeRedirect;
    private static final String logTag = "SettingsActivity";
    /**
     * The three services below come from ServiceLocator and may be null, so every caller checks
     * them before use and logs instead of crashing.
     */
    private ILoginRouter loginRouter;
    private IWebViewService webViewService;
    private ISettingHookConfig settingHookConfig;

    /**
     * Created in the constructor and shared with NavigationHelper and DayNightModeHelper, so all
     * three work on the same helper instance; attach and detach bracket its use between onCreate
     * and onDestroy.
     */
    private SettingHelper settingHelper;
    /**
     * Both helpers are built in initViews, so they stay null until the layout has been set in
     * onCreate.
     */
    private NavigationHelper navigationHelper;
    private DayNightModeHelper dayNightModeHelper;

    private View anomalyDetectionView;
    private TextView myBlacklistView;
    private TextView aboutView;

    /**
     * Package-private and assigned only through setPresenter; onDestroy calls it without a null
     * check, so it relies on onCreate having run.
     */
    SettingContract.Presenter presenter;

    /**
     * Looked up by the name "DetectionRouterImpl" and may be absent; onClick then only logs an
     * error for the anomaly-detection row.
     */
    @Nullable
    private DetectionRouter detectionRouter;

    private TextView redDotView;

    /**
     * Resolves services at construction time, before any lifecycle call, so the fields are ready
     * when onCreate and onClick use them.
     */
    public SettingsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "c770a93a0c2168c9cd25cd8434a4767e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "c770a93a0c2168c9cd25cd8434a4767e");
            return;
        }
        this.loginRouter = ServiceLocator.get(ILoginRouter.class);
        this.webViewService = ServiceLocator.get(IWebViewService.class);
        this.settingHookConfig = ServiceLocator.get(ISettingHookConfig.class);
        this.settingHelper = new SettingHelper();
        this.detectionRouter = ServiceLocator.getNamed(DetectionRouter.class, "DetectionRouterImpl");
    }

    /**
     * Launches this screen with an explicit intent and no extras, so the caller's context must be
     * able to start an activity.
     */
    public static void start(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeRedirect, true, "c189f5db1778e0b57d811f6d7627fc15", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeRedirect, true, "c189f5db1778e0b57d811f6d7627fc15");
        } else {
            context.startActivity(new Intent(context, SettingsActivity.class));
        }
    }

    /**
     * The order matters: the layout must be set before initViews looks up views, and setPresenter
     * must run before presenter.onAttachView, or presenter would still be null.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeRedirect, false, "1066986a8e7fb4a23b0c1edaade7c91c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeRedirect, false, "1066986a8e7fb4a23b0c1edaade7c91c");
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.setting_activity_settings);
        this.settingHelper.attach(this);
        initViews();
        setPresenter(new SettingPresenter(this));
        this.presenter.onAttachView(this);
    }

    /**
     * Binds the rows that the presenter later shows or hides. The about label is replaced with the
     * hook config's text only when that config exists; otherwise the layout's own text stays.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d83a09eeb4f4bce0f4864a73cec13dea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d83a09eeb4f4bce0f4864a73cec13dea");
            return;
        }
        this.myBlacklistView = (TextView) findViewById(R.id.tv_my_blacklist);
        this.redDotView = (TextView) findViewById(R.id.tv_red_dot);
        this.anomalyDetectionView = findViewById(R.id.fl_anomaly_detection);
        // NavigationHelper gets the default-navigation container and the open-navigation row
        // together with the shared SettingHelper.
        this.navigationHelper = new NavigationHelper(findViewById(R.id.fl_default_navigation), findViewById(R.id.ll_default_open_nav), this.settingHelper);
        this.dayNightModeHelper = new DayNightModeHelper((TextView) findViewById(R.id.tv_day_night_mode_des), this.settingHelper);
        this.aboutView = (TextView) findViewById(R.id.tv_about);
        if (this.settingHookConfig != null) {
            this.aboutView.setText(this.settingHookConfig.getAboutText());
        }
    }

    /**
     * Calls resetPageName on every start, so the page name is set again when the user returns from
     * a page opened here.
     */
    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "7ced0c24e084b513d0ff33ecf4b2ca7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "7ced0c24e084b513d0ff33ecf4b2ca7c");
            return;
        }
        super.onStart();
        this.settingHelper.resetPageName(this);
    }

    /**
     * Detaches the helper and the presenter before super.onDestroy, while the activity is still a
     * valid view for them.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2d37dc023572a33535b3de192e1d228d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2d37dc023572a33535b3de192e1d228d");
            return;
        }
        this.settingHelper.detach();
        this.presenter.onDetachView(this);
        super.onDestroy();
    }

    /**
     * Turns on the back arrow and sets the screen title after the base class has applied its
     * defaults.
     */
    @Override
    public final void configureToolbar(ToolbarConfig titleBarConfig) {
        if (PatchProxy.isSupport(new Object[]{titleBarConfig}, this, changeRedirect, false, "c332fbaa9585727e0cdd54e1e21ac1e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleBarConfig}, this, changeRedirect, false, "c332fbaa9585727e0cdd54e1e21ac1e9");
            return;
        }
        super.configureToolbar(titleBarConfig);
        titleBarConfig.setBackEnabled(true).setTitle(R.string.setting_title);
    }

    /**
     * Dispatches on the clicked view's id; an id with no matching branch does nothing. Every
     * branch that opens a web page needs both webViewService and settingHookConfig, and it logs
     * and returns if either is missing.
     */
    @Override
    public void onClick(View view) {
        boolean isAccountCanVisitProfileUrl = false;
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "52b8868eb42b38bb458d71389a6a224f", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "52b8868eb42b38bb458d71389a6a224f");
            return;
        }
        int id = view.getId();
        // The profile row first checks the current user's account status, either through the
        // patched checker or with the inline rules below, and opens the profile URL only when
        // access is allowed.
        if (id == R.id.tv_profile) {
            if (PatchProxy.isSupport(new Object[]{this}, null, AccountStatusChecker.changeRedirect, true, "eb3d37e2fcd0bc4b5ef225d5536610e7", 4611686018427387904L)) {
                isAccountCanVisitProfileUrl = ((Boolean) PatchProxy.accessDispatch(new Object[]{this}, null, AccountStatusChecker.changeRedirect, true, "eb3d37e2fcd0bc4b5ef225d5536610e7")).booleanValue();
            } else {
                // NORMAL and FORBIDDEN accounts may open the profile. UNREGISTER shows one toast,
                // while AUDITING, REJECT and COMPLETE_DIVIDER_INFO share another. Any other status
                // leaves the flag false without a toast, so the tap does nothing visible.
                AccountStatus accountStatus = UserManager.getInstance().getUser().getAccountStatus();
                if (accountStatus == AccountStatus.NORMAL || accountStatus == AccountStatus.FORBIDDEN) {
                    isAccountCanVisitProfileUrl = true;
                } else if (accountStatus == AccountStatus.UNREGISTER) {
                    ToastUtil.show(this, R.string.setting_account_status_unregister_toast);
                } else if (accountStatus == AccountStatus.AUDITING || accountStatus == AccountStatus.REJECT || accountStatus == AccountStatus.COMPLETE_DIVIDER_INFO) {
                    ToastUtil.show(this, R.string.setting_account_status_auditing_toast);
                }
            }
            // Also reached when the status check denied access, so this same info log line appears
            // for a refused account as well as for a missing service.
            if (!isAccountCanVisitProfileUrl || this.webViewService == null || this.settingHookConfig == null) {
                QcsLogger.info(logTag, "WebViewActivityService is null.");
                return;
            }
            this.webViewService.openUrl(this, this.settingHookConfig.getProfileUrl());
        } else if (id == R.id.tv_account_safe) {
            if (this.webViewService == null || this.settingHookConfig == null) {
                QcsLogger.error(logTag, "WebViewActivityService or mSettingEnv is null.");
                return;
            }
            this.webViewService.openUrl(this, this.settingHookConfig.getAccountSafeUrl());
        } else if (id == R.id.tv_anomaly_detection) {
            // The click is tracked before the router is checked, so it is counted even when the
            // detection screen cannot open.
            this.settingHelper.trackAnomalyDetectionClick();
            if (this.detectionRouter != null) {
                this.detectionRouter.openDetection(this);
            } else {
                QcsLogger.error(logTag, "DetectionRouter is null");
            }
        } else if (id == R.id.tv_navigation) {
            // Opening the dialog is skipped if the helper was never built, but the click is still
            // tracked afterwards.
            if (this.navigationHelper != null) {
                this.navigationHelper.showDialog(this);
            }
            this.settingHelper.trackNavigationClick();
        } else if (id == R.id.tv_day_night_mode) {
            // The helper is used without a null check here, since it only exists after initViews
            // has run.
            this.dayNightModeHelper.showDialog();
        } else if (id == R.id.tv_contact) {
            if (this.webViewService == null || this.settingHookConfig == null) {
                QcsLogger.error(logTag, "WebViewActivityService or mSettingEnv is null.");
                return;
            }
            this.webViewService.openUrl(this, this.settingHookConfig.getContactUrl());
        } else if (id == R.id.tv_about) {
            AboutActivity.start(this);
        } else if (id == R.id.tv_logout) {
            showLogoutDialog();
        } else if (id == R.id.tv_my_blacklist) {
            // Tracked before the service check, so a tap counts even when the blacklist page
            // cannot be opened.
            this.settingHelper.trackBlacklistClick();
            if (this.webViewService == null || this.settingHookConfig == null) {
                QcsLogger.error(logTag, "WebViewActivityService or mSettingEnv is null.");
                return;
            }
            this.webViewService.openUrl(this, this.settingHookConfig.getBlacklistUrl());
        } else if (id == R.id.tv_sos_contact) {
            if (this.webViewService == null || this.settingHookConfig == null) {
                QcsLogger.error(logTag, "WebViewActivityService or mSettingEnv is null.");
                return;
            }
            this.webViewService.openUrl(this, this.settingHookConfig.getSosContactUrl());
        }
    }

    /**
     * Only shows a confirm/cancel dialog; the confirm listener built by LogoutClickListeners leads
     * to onLogoutConfirm.
     */
    private void showLogoutDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d98322a274f77654a7a2344f12518b70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d98322a274f77654a7a2344f12518b70");
            return;
        }
        DialogContentView dialogContentView = new DialogContentView(this);
        dialogContentView.setContentDetail(R.string.setting_logout_prompt);
        new QcsDialog.Builder(this, R.string.setting_logout_title).setContentView(dialogContentView).setConfirmText(R.string.setting_confirm).setCancelText(R.string.setting_cancel).setConfirmListener(LogoutClickListeners.create(this)).build().show();
    }

    /**
     * The value -1 is DialogInterface.BUTTON_POSITIVE, so logout starts only for the confirm
     * button. The dialog is dismissed in every case, including when presenter is null.
     */
    public final void onLogoutConfirm(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, i}, this, changeRedirect, false, "6af054a43de46ff2ec074cce40192815", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, i}, this, changeRedirect, false, "6af054a43de46ff2ec074cce40192815");
            return;
        }
        if (i == -1 && this.presenter != null) {
            this.presenter.logout(this);
        }
        dialogInterface.dismiss();
    }

    /**
     * Called by the presenter once logout succeeds. It sends the user to login when the router
     * exists and closes this screen in either case, so the user is never left on settings after
     * logging out.
     */
    @Override
    public final void onLogoutSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "35fddd67716dc0cf373d2d55a908b108", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "35fddd67716dc0cf373d2d55a908b108");
            return;
        }
        if (this.loginRouter != null) {
            // The cast picks the Context overload of goToLogin.
            this.loginRouter.goToLogin((Context) this);
        } else {
            QcsLogger.error(logTag, "onLogoutSuccess loginRouter is null");
        }
        finish();
    }

    /**
     * Lets the presenter show a message through the screen's own toast utility.
     */
    @Override
    public final void showToast(@NonNull String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeRedirect, false, "9c57b2acda15a5e29059dde8b734674b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeRedirect, false, "9c57b2acda15a5e29059dde8b734674b");
        } else {
            ToastUtil.show(this, str);
        }
    }

    /**
     * Sets the badge text before making it visible, so a shown badge never carries stale text.
     * Does nothing if the view was not found in the layout.
     */
    @Override
    public final void showRedDot(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeRedirect, false, "f35252c5732b411766d0dec9c51869fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeRedirect, false, "f35252c5732b411766d0dec9c51869fa");
        } else if (this.redDotView != null) {
            this.redDotView.setText(str);
            this.redDotView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideRedDot() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "6a9c4d5f35e72fc4e61835277d6154d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "6a9c4d5f35e72fc4e61835277d6154d7");
        } else if (this.redDotView != null) {
            // The badge is removed from layout rather than kept as an empty space.
            this.redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * This entry and the one below are toggled only by the presenter; they use GONE rather than
     * INVISIBLE so the hidden row takes up no space.
     */
    @Override
    public final void showBlacklistEntry() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "238a6af15122fb2baa18786794ca1f1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "238a6af15122fb2baa18786794ca1f1a");
        } else if (this.myBlacklistView != null) {
            this.myBlacklistView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideBlacklistEntry() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "69e99e3a09fbaf4275b3332e752b9fdc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "69e99e3a09fbaf4275b3332e752b9fdc");
        } else if (this.myBlacklistView != null) {
            this.myBlacklistView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the whole anomaly-detection container found by id fl_anomaly_detection in the
     * layout, not only its clickable label.
     */
    @Override
    public final void showAnomalyDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "2a3908e37c5a5ccd21d7743784476fdd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "2a3908e37c5a5ccd21d7743784476fdd");
        } else if (this.anomalyDetectionView != null) {
            this.anomalyDetectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideAnomalyDetection() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "5e45be5fbd60bd8cc6f8e6722944a419", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "5e45be5fbd60bd8cc6f8e6722944a419");
        } else if (this.anomalyDetectionView != null) {
            this.anomalyDetectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Casts to SettingContract.Presenter, so passing any other BasePresenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
        this.presenter = (SettingContract.Presenter) basePresenter;
    }
}
