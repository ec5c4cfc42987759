/*
 * Builds a debug-only settings screen. onCreate closes it at once unless DevConfig's debugEnabled
 * flag is set; otherwise it runs a fixed series of setup methods, each binding one group of views
 * to listeners. Most handlers save a choice in DevCoreManager's prefs or in the "debug"
 * ConfigStore, and the setup methods read it back on the next visit to restore checked states.
 * Several changes need a restart, which handlers force by killing the app process. The QR flow
 * runs from a camera permission request through MPScannerActivity into onActivityResult, and the
 * listener added to XmDevTools during setup is removed in onDestroy.
 */
package com.meituan.qcs.r.module.dev.ui;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dianping.base.push.pushservice.PushServiceHelper;
import com.dianping.nvnetwork.NVGlobal;
import com.meituan.android.common.horn.Horn;
import com.meituan.metrics.Metrics;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.dev.R;
import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.r.module.dev.core.network.NetEnvironmentHelper;
import com.meituan.qcs.r.module.dev.core.network.QcsNVAppMockManager;
import com.meituan.qcs.r.module.dev.user.DevUserHelper;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.knb.api.IEnvironmentService;
import com.meituan.qcs.r.module.permissions.PermissionRequest;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.sankuai.xm.devtools.XmDevTools;
import com.sankuai.xm.network.setting.EnvType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class DevActivity extends BaseActivity {
    /**
     * Request code given to startActivityForResult for the scanner and checked again in
     * onActivityResult, so both sides must use this same value.
     */
    private static final int REQUEST_CODE_SCAN = 2;
    RadioGroup apiRadioGroup;
    TextView swimlaneNameView;
    /**
     * Kept in a field so onDestroy can remove the exact object registered in h(); evaluating a new
     * method reference there would create a separate listener object.
     */
    private XmDevTools.EnvChangeListener xmDevtoolsListener;
    /**
     * Looked up once when the activity is constructed; both Flutter handlers check it for null
     * before starting a page.
     */
    IFlutterRouter flutterRouter = ServiceLocator.get(IFlutterRouter.class);
    private IMainActivityRouter mainActivityRouter = ServiceLocator.get(IMainActivityRouter.class);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dev_acitivty);
        // When debugging is off the screen closes and the return skips every setup call below, so
        // no listener is ever registered.
        if (!DevConfig.getInstance().debugEnabled) {
            finish();
            return;
        }
        // Each call finds its own views; j() and n() also fill the apiRadioGroup and
        // swimlaneNameView fields that their click handlers read later, so those calls must run
        // before any click can arrive.
        g();//打开 Flutter DebugKit
        k();//获取xmid、userid、deviceid、pushtoken
        j();//切换api环境
        l();/*强制 mock 开关*/
        o();//关闭 shark 长连接开关
        m();/*debug horn log 开关*/
        n();//特殊泳道处理
        p();//实时监控开关
        i();// 普通上报loggan
        c();//添加功能
        f();/*关闭or打开  flutter*/
        e();/* tts 切换*/
        s();// java crash、anr、jni、crash
    }

    private void c() {
        findViewById(R.id.btn_add_function).setOnClickListener(this::openDevTestActivity);
    }

    final void openDevTestActivity(View v) {//添加
        startActivity(new Intent("devTestActivity"));
    }

    private void e() {
        DevCoreManager debugManager = DevCoreManager.getInstance();

        RadioGroup rgSwitchTts = findViewById(R.id.rg_switch_tts);
        // Only 2 and 3 preselect a button; any other stored value leaves the group as the layout
        // defines it, which matches the horn-config case in onTtsChanged.
        final int ttsType = debugManager.getTtsType();
        if (ttsType == 2) {
            ((RadioButton) findViewById(R.id.btn_tts_baidu)).setChecked(true);
        } else if (ttsType == 3) {
            ((RadioButton) findViewById(R.id.btn_tts_mt)).setChecked(true);
        }
        // The listener is attached after the preselection, so restoring the saved state does not
        // fire onTtsChanged and rewrite the prefs.
        rgSwitchTts.setOnCheckedChangeListener(
                (radioGroup, checkId) -> onTtsChanged(debugManager, radioGroup, checkId));
    }

    final void onTtsChanged(DevCoreManager debugManager, RadioGroup radioGroup, int checkId) {
        // Any id other than the two TTS buttons stores 0; for example, checking btn_tts_mt writes
        // 3 under enable_tts and shows the mt tip.
        int type = 0;
        String tip = "";
        if (checkId == R.id.btn_tts_baidu) {
            type = 2;
            tip = "使用百度语音";
        } else if (checkId == R.id.btn_tts_mt) {
            type = 3;
            tip = "使用mt语音";
        } else {
            tip = "使用 horn 配置开关";
        }
        // With no prefs the choice is not saved, yet the toast still appears as if it were.
        if (debugManager.prefs != null) {
            debugManager.prefs.edit().putInt("enable_tts", type).apply();
        }
        ToastUtils2.show(this, tip);
    }

    private void f() {

        DevCoreManager debugManager = DevCoreManager.getInstance();

        RadioGroup rgSwitchFlutter = findViewById(R.id.rg_switch_flutter);

        final int flutterType = debugManager.getFlutterPageSwitch();
        // The sign of the stored value picks the button: positive checks open, negative checks
        // close, and zero leaves the layout default; onFlutterChanged writes 1, -1 or 0 to match.
        if (flutterType > 0) {
            ((RadioButton) findViewById(R.id.btn_flutter_open)).setChecked(true);
        } else if (flutterType < 0) {
            ((RadioButton) findViewById(R.id.btn_flutter_close)).setChecked(true);
        }
        rgSwitchFlutter.setOnCheckedChangeListener(
                (radioGroup, checkId) -> onFlutterChanged(debugManager, radioGroup, checkId));
    }

    final void onFlutterChanged(DevCoreManager debugManager, RadioGroup radioGroup, int checkId) {
        int type = 0;
        String tip = "";
        if (checkId == R.id.btn_flutter_open) {
            type = 1;
            tip = "已切换至 flutter 页面,首页生效的话需要重启app";
        } else if (checkId == R.id.btn_flutter_close) {
            type = -1;
            tip = "已切换至 native 页面,首页生效的话需要重启app";
        } else {
            tip = "使用 horn 配置开关";
        }
        if (debugManager.prefs != null) {
            debugManager.prefs.edit().putInt("flutter_page", type).apply();
        }
        ToastUtils2.show(this, tip);
    }

    private void g() {
        findViewById(R.id.btn_flutter).setOnClickListener(this::openFlutterDebugKit);
        findViewById(R.id.btn_web).setOnClickListener(this::openWebDev);
        findViewById(R.id.btn_sonic).setOnClickListener(this::openUltrasonicPage);
        findViewById(R.id.btn_workbench_test).setOnClickListener(v -> {
        });
        h();
    }

    final void openFlutterDebugKit(View v) {
        if (flutterRouter != null) {
            flutterRouter.startFlutterActivity(this, "debugKitHomePage", "");
        }
    }

    final void openWebDev(View v) {
        startActivity(new Intent(this, WebDevActivity.class));
    }

    final void openUltrasonicPage(View v) {
        if (flutterRouter != null) {
            flutterRouter.startFlutterActivity(this, "ultrasonicDataPage", "");
        }
    }

    private void h() {
        xmDevtoolsListener = this::onEnvTypeChanged;
        XmDevTools.getInstance().addEnvChangeListener(xmDevtoolsListener);
        findViewById(R.id.btn_im).setOnClickListener(this::openXmDevtools);
    }

    final void onEnvTypeChanged(EnvType e) {
        ToastUtils2.show(this, "切换大象SDK环境后需要重启App");
    }

    final void openXmDevtools(View v) {
        XmDevTools.getInstance().open(this);
    }

    private void i() {
        findViewById(R.id.btn_report_loggan).setOnClickListener(this::reportLoggan);
    }

    final void reportLoggan(View v) {
        try {
            // upload() declares IOException; when it throws, its message is shown in place of the
            // success toast.
            Logger.getInstance().upload();
            ToastUtils2.show(this, "上报发起成功～");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils2.show(this, e.getMessage());
        }
    }

    private void j() {
        apiRadioGroup = findViewById(R.id.rg_switch_api);
        // The saved environment's ordinal is used as a child index, so the radio buttons in
        // rg_switch_api must be in the same order as the NetEnvironment constants.
        int environment = DevCoreManager.getInstance().netEnvironment.ordinal();
        ((RadioButton) apiRadioGroup.getChildAt(environment)).setChecked(true);
        findViewById(R.id.btn_confirm).setOnClickListener(this::applyApiEnvironment);
    }

    final void applyApiEnvironment(View v) {
        // Reverses the mapping in j(): the checked button's position among the children becomes
        // the ordinal passed to fromOrdinal, and the null check below covers a position it does
        // not map.
        int id = apiRadioGroup.getCheckedRadioButtonId();
        View checked = apiRadioGroup.findViewById(id);
        int pos = apiRadioGroup.indexOfChild(checked);
        NetEnvironment environment = NetEnvironment.fromOrdinal(pos);
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        if (environment != null && devCoreManager.prefs != null) {
            devCoreManager.netEnvironment = environment;
            devCoreManager.prefs.edit().putString("environment_type", environment.name()).apply();
        }
        // Applying the environment and clearing the dev user happen even when the prefs write
        // above was skipped.
        NetEnvironmentHelper.applyEnvironment(environment);
        DevUserHelper.clearDevUser();
        finish();
        // finish() only schedules closing; the Handler still runs setupToolbar 500 ms later, which
        // kills the push process and then this process, so the app starts fresh with the new
        // environment.
        new Handler().postDelayed(this::setupToolbar, TimeUnit.MILLISECONDS.toMillis(500));
    }

    private void k() {
        View.OnLongClickListener longClickListener = this::copyTextOnLongClick;
        TextView ximId = findViewById(R.id.tv_xm_id);
        ximId.setOnLongClickListener(longClickListener);
        IMService imService = ServiceLocator.get(IMService.class);
        // A missing IM service is treated like uid 0 and shown as not logged in.
        long uid = imService != null ? imService.getUid() : 0L;
        if (uid == 0) {
            ximId.append("未登录");
        } else {
            ximId.append(String.valueOf(uid));
        }
        TextView userId = findViewById(R.id.tv_user_id);
        userId.setOnLongClickListener(longClickListener);
        // Each label keeps its layout text as a prefix because append adds after it; a long press
        // copies the whole text, prefix included.
        String curUserId = UserManager.getInstance().getUser().getUserId();
        if (TextUtils.isEmpty(curUserId)) {
            userId.append("未登录");
        } else {
            userId.append(curUserId);
        }
        TextView tvDeviceId = findViewById(R.id.tv_device_id);
        tvDeviceId.setOnLongClickListener(longClickListener);
        tvDeviceId.append(DeviceIdProvider.getDeviceId());
        TextView pushTokenView = findViewById(R.id.tv_push_token);
        String pushToken = PushServiceHelper.getPushToken(this);
        pushTokenView.append(pushToken);
        pushTokenView.setOnLongClickListener(longClickListener);
    }

    /**
     * Returns true in every case so the long press is consumed; views that are not TextViews are
     * ignored without a toast.
     */
    final boolean copyTextOnLongClick(View v) {
        if (v instanceof TextView) {
            String text = ((TextView) v).getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
            ToastUtils2.show(this, "成功复制到剪贴板");
        }
        return true;
    }

    private void l() {
        CheckBox cbMockNetWork = findViewById(R.id.cb_open_mock);

        boolean mockEnable = QcsNVAppMockManager.getIns().isMockEnabled();
        cbMockNetWork.setChecked(mockEnable);
        // Attached after setChecked, so restoring the saved state does not call enableMock or
        // Horn.mock again.
        cbMockNetWork.setOnCheckedChangeListener(this::onMockToggled);
        findViewById(R.id.btn_register_mock)
                .setOnClickListener(this::onRequestCameraClicked);
    }

    final void onMockToggled(CompoundButton compoundButton, boolean b) {
        // The same flag goes to the network mock manager and to Horn, keeping both mock switches
        // in step.
        QcsNVAppMockManager.getIns().enableMock(b);
        Horn.mock(getApplicationContext(), b);
    }

    private void m() {
        CheckBox cbEnableHornDebug = findViewById(R.id.cb_enable_horn_debug);
        cbEnableHornDebug.setChecked(DevCoreManager.getInstance().getHornConfig());
        cbEnableHornDebug
                .setOnCheckedChangeListener(this::onHornDebugToggled);

        findViewById(R.id.btn_clean_horn_cache)
                .setOnClickListener(this::onClearHornClicked);
    }

    final void onHornDebugToggled(CompoundButton compoundButton, boolean b) {
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        if (devCoreManager.prefs != null) {
            // The preference is written before the Horn call, so the box restores this state next
            // time, since m() reads it through getHornConfig().
            devCoreManager.prefs.edit().putBoolean("enable_horn_debug", b).apply();
        }
        Horn.debug(this, DevConfig.getInstance().hornKey, b);
    }

    private void n() {
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        String swimlane = devCoreManager.getSwimlane();
        swimlaneNameView = findViewById(R.id.swimlane_name);
        if (!TextUtils.isEmpty(swimlane)) {
            swimlaneNameView.setText(swimlane);
        }
        findViewById(R.id.swimlane_save).setOnClickListener(this::saveSwimlane);
    }

    /**
     * An empty field removes the swim_lane key instead of storing an empty string, and the
     * environment service receives the value first either way.
     */
    final void saveSwimlane(View v) {
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        String swimlane = swimlaneNameView.getText().toString();
        if (devCoreManager.prefs != null) {
            IEnvironmentService service = ServiceLocator.get(IEnvironmentService.class);
            if (service != null) {
                service.setSwimlane(swimlane);
            }
            if (TextUtils.isEmpty(swimlane)) {
                devCoreManager.prefs.edit().remove("swim_lane").apply();
            } else {
                devCoreManager.prefs.edit().putString("swim_lane", swimlane).apply();
            }
        }
        // The toast and restart happen even when prefs is null and nothing was saved.
        ToastUtils2.show(this, "保存成功,即将重启App!" + swimlaneNameView.getText().toString());
        try {
            // The one-second sleep runs on the UI thread before killProcess ends this process; the
            // app must be launched again to pick up the new swimlane.
            Thread.sleep(1000);
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void o() {
        CheckBox checkBox = findViewById(R.id.dev_is_close_shark_long);
        int current_flag = NVGlobal.getLinkMode();
        // The box shows whether the current link mode equals 3; checking sets 3, unchecking sets
        // -1, and when canSwitchLinkMode() returns false the mode stays unchanged while the box
        // still flips.
        checkBox.setChecked(3 == current_flag);
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (NVGlobal.canSwitchLinkMode()) {
                if (b) {
                    NVGlobal.setLinkMode(3);
                    return;
                }
                NVGlobal.setLinkMode(-1);
            }
        });
    }//长连接开关

    private void reportPhase(String purecatUrl) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", purecatUrl);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
    }

    private void p() {
        CheckBox checkBox = findViewById(R.id.cb_enable_realtime_monitor);
        // The flag lives in the debug ConfigStore under metrics_monitor; restoring the box only
        // sets its state and does not start monitoring, because the listener is attached
        // afterwards.
        checkBox.setChecked(
                ConfigStore.getStore("debug").getBoolean("metrics_monitor", false));
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                Metrics.getInstance().startMonitor();
            } else {
                Metrics.getInstance().stopMonitor();
            }
            ConfigStore.getStore("debug").putBoolean("metrics_monitor", b);
        });
    }

    private void q() {
        new Handler().postDelayed(this::setupToolbar, TimeUnit.MILLISECONDS.toMillis(500));
    }

    /**
     * Kills the push service process found by findPushServicePid, then this app's own process.
     */
    final void setupToolbar() {
        // When no push process is found the pid is 0.
        int pushSId = findPushServicePid();
        android.os.Process.killProcess(pushSId);//将push进程杀死
        android.os.Process.killProcess(android.os.Process.myPid());//杀死UI进程
    }

    private int findPushServicePid() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (int i = 0; i < pids.size(); i++) {
            // Matches the process named after the package with the ":dppushservice" suffix; the
            // first match wins and 0 is returned when none is running.
            if (pids.get(i).processName.equals(getPackageName() + ":dppushservice")) {
                return pids.get(i).pid;
            }
        }
        return 0;
    }

    private void s() {
        // Each button causes a failure on purpose: the first throws an uncaught exception from the
        // click handler, the second sleeps on the UI thread long enough to block input.
        findViewById(R.id.btn_java_crash).setOnClickListener(v -> {
            throw new IndexOutOfBoundsException("自动制造越界Crash");
        });
        findViewById(R.id.btn_anr_crash).setOnClickListener(v -> {
            try {
                Thread.sleep(1000000L);
            } catch (Exception e) {
            }
        });
        findViewById(R.id.btn_jni_crash).setOnClickListener(v -> {
        });
    }

    private void requestCameraPermission(final int requestCode) {
        // The result arrives through onNext; only an explicit TRUE opens the scanner, while a
        // denial or an error is dropped without feedback.
        Observable<Boolean> permReq = new PermissionRequest(this).request("android.permission.CAMERA");
        permReq.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean granted) {
                if (Boolean.TRUE.equals(granted)) {
                    startActivityForResult(new Intent(DevActivity.this, MPScannerActivity.class), requestCode);
                }
            }
        });
    }

    private void clearHornCache() {
        Context context = getBaseContext();
        File dir = context.getCacheDir();
        deleteRecursively(new File(dir, "horn"));
        ToastUtils2.show(this, "清除成功！");
    }

    /**
     * Goes depth-first so a directory's children are removed before the directory itself; a path
     * that does not exist is left alone.
     */
    void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        deleteRecursively(files[i]);
                    } else {
                        files[i].delete();
                    }
                }
            }
            file.delete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data is ignored; an empty result string shows a parse error
        // for any request code, while a non-empty one registers a mock only for REQUEST_CODE_SCAN.
        if (resultCode == RESULT_OK && data != null) {
            String res = data.getStringExtra("result_string");
            if (!TextUtils.isEmpty(res)) {
                if (requestCode == REQUEST_CODE_SCAN) {
                    QcsNVAppMockManager.getIns().scanCodeRegisterMock(res, this);
                }
            } else {
                ToastUtils2.showError(this, "解析二维码失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in h(), using the same listener object stored in the field.
        XmDevTools.getInstance().removeEnvChangeListener(xmDevtoolsListener);
    }

    final void onClearHornClicked(View v) {
        Context context = getBaseContext();
        File dir = context.getCacheDir();
        // Deletes the horn folder inside the app cache directory, then confirms with a toast.
        deleteRecursively(new File(dir, "horn"));
        ToastUtils2.show(this, "清除成功！");
    }

    final void onRequestCameraClicked(View v) {
        requestCameraPermission(REQUEST_CODE_SCAN);
    }

    @Override
    public final void configureToolbar(ToolbarConfig config) {
        super.configureToolbar(config);
        config.setTitle(R.string.dev_title);
    }

    private void isPreAgreementMockLegal() {
        // Runs the same setup sequence as onCreate, but without the debugEnabled check.
        g();//打开 Flutter DebugKit
        k();//获取xmid、userid、deviceid、pushtoken
        j();//切换api环境
        l();/*强制 mock 开关*/
        o();//关闭 shark 长连接开关
        m();/*debug horn log 开关*/
        n();//特殊泳道处理
        p();//实时监控开关
        i();// 普通上报loggan
        c();//添加功能
        f();/*关闭or打开  flutter*/
        e();/* tts 切换*/
        s();// java crash、anr、jni、crash
    }
}
