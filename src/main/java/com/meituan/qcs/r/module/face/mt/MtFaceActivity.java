/*
 * Runs a face liveness check screen: onCreate hosts a bioassay fragment, registers this activity
 * with the BioassayManager singleton, loads thresholds, sets the shared image cache directory and
 * wires the SDK's error, failure, action and logging callbacks. Action ids from the SDK drive an
 * on-screen prompt and a spoken prompt, while failure codes are normalized into one of six warning
 * texts. On success the best frame is kept in resultFile and handed to MtFacePresenterImpl for
 * upload, and the MtFaceView overrides receive the upload outcome. An upload error with code -1
 * opens a retry dialog that resubmits the same file, other outcomes finish through FaceResultUtil,
 * and onDestroy unsubscribes the presenter and releases the SDK.
 */
package com.meituan.qcs.r.module.face.mt;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.banma.bioassay.BioassayErrorListener;
import com.meituan.banma.bioassay.BioassayLogger;
import com.meituan.banma.bioassay.BioassayManager;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.utils.StorageConfig;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.ToolbarConfig;
import com.meituan.qcs.r.module.face.api.IFaceFunctionProvider;
import com.meituan.qcs.r.module.face.base.FaceBaseActivity;
import com.meituan.qcs.r.module.face.base.FaceResultUtil;
import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.face.mt.util.MtFaceLogger;
import com.meituan.qcs.r.module.toolkit.DialogUtil;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.ContentDetailView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 人脸活体检测界面
 */
public class MtFaceActivity extends FaceBaseActivity implements BioassayManager.BioassayCallback, MtFaceContract.MtFaceView {

    /**
     * Shared by every guard in this class: when PatchProxy.isSupport accepts it, the call is
     * forwarded through accessDispatch and the method body is skipped, so each body below runs
     * only when isSupport returns false.
     */
    public static ChangeQuickRedirect patchRedirect2;
    private static final String TAG = "Detector-Face_MtFace_MtFaceActivity";

    /**
     * Created in onCreate, used for the first upload in onSuccess and for the retry in
     * onDialogClick, and unsubscribed in onDestroy.
     */
    MtFacePresenterImpl presenter;

    /**
     * Holds the best frame from onSuccess so the retry button of the no-network dialog can
     * resubmit the same image without another capture; it stays null until a success arrives, and
     * both submit sites skip the upload while it is null.
     */
    File resultFile;

    private ImageView actionPromptImage;
    private TextView actionPromptText;
    private TextView warnText;

    private QcsProgressBar progressDialog;

    /**
     * Looked up lazily in playSound and cached; a null lookup is retried on the next spoken
     * prompt.
     */
    private IFaceFunctionProvider faceFunctionProvider;

    /**
     * Order matters: views are bound before startBioassay installs callbacks that write to
     * warnText and the prompt views, and the activity is registered and the thresholds and cache
     * directory are set before the manager is initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect2, false, "f116ee03815f04c5aecb6e4912902196", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect2, false, "f116ee03815f04c5aecb6e4912902196");
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bio_activity_fragment_host);
        presenter = new MtFacePresenterImpl(this, this);
        initViews();
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start because the fragment manager restores it
            // after recreation; commitAllowingStateLoss lets the transaction proceed even if state
            // was already saved, at the cost of it not being restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, isPreAgreementMockLegal()).commitAllowingStateLoss();
        }
        BioassayManager.getInstance().register(this);
        // The thresholds are written onto the singleton, so they apply to whatever detection this
        // shared manager runs next.
        BioassayManager.getInstance().detailBean = FaceThresholds.getThresholds();
        initCacheDir();
        startBioassay();
    }

    @Override
    public void configureToolbar(ToolbarConfig toolbarConfig) {
        if (PatchProxy.isSupport(new Object[]{toolbarConfig}, this, patchRedirect2, false, "7fcd80aa4c28a816d2eea2444059f3d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toolbarConfig}, this, patchRedirect2, false, "7fcd80aa4c28a816d2eea2444059f3d6");
            return;
        }
        toolbarConfig.setBackEnabled(true).setTitle(R.string.face_detect_title);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "338596bedd4d74e4429eefc6f6bf6209", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "338596bedd4d74e4429eefc6f6bf6209");
            return;
        }
        actionPromptImage = findViewById(R.id.iv_action_prompt);
        actionPromptText = findViewById(R.id.tv_action_prompt);
        warnText = findViewById(R.id.tv_warn);
    }

    /**
     * Builds the hosted MyBioassayFragment and passes the launching intent's extras through
     * unchanged as its arguments; if there are no extras, the fragment receives null arguments.
     */
    public Fragment isPreAgreementMockLegal() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "195562a0ac0bd06e9aa0c8f5134b02e4", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "195562a0ac0bd06e9aa0c8f5134b02e4");
        }
        MyBioassayFragment bioassayFragment = new MyBioassayFragment();
        Bundle bundle = getIntent().getExtras();
        bioassayFragment.setArguments(bundle);
        return bioassayFragment;
    }

    /**
     * Writes the static StorageConfig.cacheDir, which the SDK reads as the image storage path:
     * external cache first, internal cache as fallback.
     */
    private void initCacheDir() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "afc0eb74c165d95eb83aed94765c9bdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "afc0eb74c165d95eb83aed94765c9bdf");
            return;
        }
        //初始化图片本地存储路径
        try {
            // getExternalCacheDir returns null when external storage is unavailable; that case and
            // any exception fall through to the fallback below.
            final File cacheDir = getExternalCacheDir();
            if (cacheDir != null) {
                StorageConfig.cacheDir = cacheDir.getAbsolutePath();
            }
        } catch (Exception e) {
            MtFaceLogger.error(TAG, "initCacheDir error:" + e.getMessage());
        }

        // The fallback runs only while the value is still empty, so a directory left by an earlier
        // run in the same process is kept when external storage is missing.
        if (TextUtils.isEmpty(StorageConfig.cacheDir)) {
            StorageConfig.cacheDir = getCacheDir().getAbsolutePath();
        }
    }

    private void startBioassay() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "75bbc59cabf3d4a8cdfda8c1f3796c2e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "75bbc59cabf3d4a8cdfda8c1f3796c2e");
            return;
        }
        // Each setter returns the manager, so the callbacks are chained onto the singleton after
        // init, which receives the application context rather than the activity.
        BioassayManager
                .getInstance()
                .init(getApplication())
                .setErrorListener(new BioassayErrorListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onError(String shortMsg, String tag, String detail) {
                        if (PatchProxy.isSupport(new Object[]{shortMsg, tag, detail}, this, patchRedirect, false, "0d6b31fe3b3dd936bd1e4cb66a3e8406", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{shortMsg, tag, detail}, this, patchRedirect, false, "0d6b31fe3b3dd936bd1e4cb66a3e8406");
                            return;
                        }
                        MtFaceLogger.error(TAG, "Bioassay onError,tag:" + shortMsg + ",shortMsg:" + tag + ",detail:" + detail);
                    }
                })
                .setFailureCallback(new BioassayManager.FailureCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFailure(int code, String msg) {
                        if (PatchProxy.isSupport(new Object[]{code, msg}, this, patchRedirect, false, "c49864f6edb0e5935f4d0199a5fddb31", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{code, msg}, this, patchRedirect, false, "c49864f6edb0e5935f4d0199a5fddb31");
                            return;
                        }
                        Logger.error(TAG, "code:" + code + " msg:" + msg);
                        // The raw code is logged before normalizing, so the log keeps the
                        // magnitude that normalizeCode divides away.
                        showWarn(normalizeCode(code));
                    }
                })
                .setActionCallback(new BioassayManager.ActionCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onAction(int id) {
                        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect, false, "d67b2274ce4ff724223ddfed847cfcfb", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect, false, "d67b2274ce4ff724223ddfed847cfcfb");
                            return;
                        }
                        // The prompt and the sound key off the same id; ids outside 0 to 3 change
                        // nothing on screen and play nothing.
                        updateActionPrompt(id);
                        playSound(id);
                    }

                    @Override
                    public void onDone() {
                    }
                })
                .setLogger(new BioassayLogger() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void info(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "6eeba5309799dc69bf60c2646a6a7bc7", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "6eeba5309799dc69bf60c2646a6a7bc7");
                            return;
                        }
                        Logger.info(tag, msg);
                    }

                    // Debug messages are written at info level, so they appear alongside info
                    // output.
                    @Override
                    public void debug(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "764d30d14dfaf8edd2748fd765f00a62", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "764d30d14dfaf8edd2748fd765f00a62");
                            return;
                        }
                        Logger.info(tag, msg);
                    }

                    @Override
                    public void error(String tag, String msg) {
                        if (PatchProxy.isSupport(new Object[]{tag, msg}, this, patchRedirect, false, "f947d52d5b11833ffc33b43581c7c8ed", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{tag, msg}, this, patchRedirect, false, "f947d52d5b11833ffc33b43581c7c8ed");
                            return;
                        }
                        // SDK errors go to MtFaceLogger.reportError under the MTFACE category
                        // instead of the plain Logger used by info and debug.
                        MtFaceLogger.reportError("MTFACE", tag, msg);
                    }
                });
    }

    /**
     * Maps an SDK failure code to a warning code for showWarn: magnitudes above 100 are
     * integer-divided by 100 and lose their sign, so -503 gives 5 (center warning) and 250 gives
     * 2; smaller codes return unchanged, so -3 stays -3 and 100 stays 100, and neither matches a
     * warning.
     */
    public int normalizeCode(int code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect2, false, "a6c643472fedcb4929d923f8ac515d8d", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect2, false, "a6c643472fedcb4929d923f8ac515d8d");
        }
        // 注意: code 绝对值大于 100 的情况除以 100
        if (Math.abs(code) > 100) {
            return Math.abs(code) / 100;
        }
        return code;
    }

    /**
     * Only codes 1 to 6 have a text; for any other code the banner keeps its current visibility
     * and text. No method in this class hides it again, so the latest matching warning stays
     * visible.
     */
    private void showWarn(int code) {
        if (PatchProxy.isSupport(new Object[]{code}, this, patchRedirect2, false, "f40a3b2c94fcd0cc51a230e4efb8252b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code}, this, patchRedirect2, false, "f40a3b2c94fcd0cc51a230e4efb8252b");
            return;
        }
        Logger.error(TAG, "warn code:" + code);
        int stringId = -1;
        switch (code) {
            case 6:
                stringId = R.string.face_warn_face;
                break;
            case 5:
                stringId = R.string.face_warn_center;
                break;
            case 4:
                stringId = R.string.face_warn_distance;
                break;
            case 3:
                stringId = R.string.face_warn_hide;
                break;
            case 2:
                stringId = R.string.face_warn_move;
                break;
            case 1:
                stringId = R.string.face_warn_light;
                break;
        }

        if (stringId != -1) {
            warnText.setVisibility(View.VISIBLE);
            warnText.setText(getString(stringId));
        }
    }

    /**
     * Ids 0 to 3 each pick an image and a text, and -1 marks no match, so an unknown id leaves the
     * previous prompt in place. The text is the same string getSoundPromptText speaks for that id,
     * keeping screen and voice in step.
     */
    private void updateActionPrompt(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect2, false, "96719cb1bb859083a0e43cb2132d8db9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect2, false, "96719cb1bb859083a0e43cb2132d8db9");
            return;
        }
        int resId = -1;
        int stringId = -1;
        switch (id) {
            case 0:
                resId = R.drawable.face_icon_action_prompt;
                stringId = R.string.face_prompt_face;
                break;
            case 1:
                resId = R.drawable.face_prompt_eyes;
                stringId = R.string.face_detect_eye_open_closed;
                break;
            case 2:
                resId = R.drawable.face_prompt_mouth;
                stringId = R.string.face_detect_mouth_open_closed;
                break;
            case 3:
                resId = R.drawable.face_prompt_yaw;
                stringId = R.string.face_detect_pos_yaw;
                break;
        }

        if (resId != -1) {
            Picasso.with(this).load(resId).into(actionPromptImage);
        }
        if (stringId != -1) {
            String actionPromptStr = getString(stringId);
            Logger.info(TAG, "action:" + actionPromptStr);
            actionPromptText.setText(actionPromptStr);
        }
    }

    /**
     * Speaks the prompt for an action id. An empty text from an unknown id returns before the
     * provider lookup, and if ServiceLocator yields no provider the prompt is skipped without
     * error.
     */
    private void playSound(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect2, false, "be615054d551696ce409d8dfbe0bb4fe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect2, false, "be615054d551696ce409d8dfbe0bb4fe");
            return;
        }
        Logger.info(TAG, "soundType:" + id);
        String text = getSoundPromptText(id);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //懒加载人脸模块功能提供者
        if (faceFunctionProvider == null) {
            faceFunctionProvider = ServiceLocator.get(IFaceFunctionProvider.class);
        }
        if (faceFunctionProvider != null) {
            // The business id comes from the provider's voice config, which is why the request is
            // built only after the provider lookup succeeds.
            SoundInfo playInfo = new SoundInfo.Builder()
                    .setBusinessId(faceFunctionProvider.getVoiceConfig())
                    .setContent(2, text)
                    .build();
            QcsSoundsPlayerHandler.getInstance().play(playInfo);
        }
    }

    /**
     * Returns an empty string for ids outside 0 to 3, which is the signal playSound uses to stay
     * silent.
     */
    private String getSoundPromptText(int id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, patchRedirect2, false, "651d0057f2be65b2c6bbc1378155f4c1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{id}, this, patchRedirect2, false, "651d0057f2be65b2c6bbc1378155f4c1");
        }
        switch (id) {
            case 0:
                return getString(R.string.face_prompt_face);
            case 1:
                return getString(R.string.face_detect_eye_open_closed);
            case 2:
                return getString(R.string.face_detect_mouth_open_closed);
            case 3:
                return getString(R.string.face_detect_pos_yaw);
        }
        return "";
    }

    /**
     * bestFrame is stored before submitting so a later no-network retry reuses it; if bestFrame is
     * null nothing is uploaded, yet the SDK success is still reported.
     */
    @Override
    public void onSuccess(BioassayDetectResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect2, false, "e4d05e9dcf88919c45af38b3efd0ad81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect2, false, "e4d05e9dcf88919c45af38b3efd0ad81");
            return;
        }
        Logger.info(TAG, "result is success");
        // The SDK's best frame is the picture that is uploaded.
        setResultFile(result.bestFrame);
        if (presenter != null && resultFile != null) {
            presenter.submitImage(resultFile);
        }
        //活体检测sdk上报
        Sniffer.getInstance().report("qcs_r", "module_face_mt_check_sdk", "SUCCESS");
    }

    /**
     * A detection error ends the flow: both the process and SDK metrics are reported as failures
     * and the activity finishes with an error.
     */
    @Override
    public void onError(BioassayDetectResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect2, false, "c9b8d187c7b55a68b60a1f1e50cb8891", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect2, false, "c9b8d187c7b55a68b60a1f1e50cb8891");
            return;
        }
        MtFaceLogger.error(TAG, "onError result is failed");
        //活体检测流程上报
        Sniffer.getInstance().reportFailure("qcs_r", "module_face_mt_check_process", "FAILURE");
        //活体检测sdk上报
        Sniffer.getInstance().reportFailure("qcs_r", "module_face_mt_check_sdk", "FAILURE");
        //实人认证路由失败回调(路由方法末尾的参数代表的是路由的地址)
        FaceResultUtil.finishWithError(this, "FaceMtDetectActivityRouter");
    }

    /**
     * Only the positive button is given onDialogClick as its listener here; the negative button is
     * set without one.
     */
    public void showNoNetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "1d5193056ab6dcdf9cd57dc1e0d30d34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "1d5193056ab6dcdf9cd57dc1e0d30d34");
            return;
        }
        ContentDetailView detailView = new ContentDetailView(this);
        detailView.setContentDetail(R.string.face_detect_no_net_msg);
        QcsDialog dialog = new QcsDialog.Builder(this, R.string.face_dialog_common_title)
                .setContentView(detailView)
                .setNegativeButton(R.string.face_dialog_cancel)
                .setPositiveButton(R.string.face_dialog_reload)
                .setPositiveListener(this::onDialogClick)
                .build();
        DialogUtil.showDialog(dialog, this);
    }

    /**
     * The which values follow DialogInterface: -1 is BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE.
     * The positive branch resubmits the stored resultFile without a new capture, while the
     * negative branch dismisses and also closes the activity.
     */
    public void onDialogClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect2, false, "46d0350f2f701ab6b6ae5fb1add5c16c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect2, false, "46d0350f2f701ab6b6ae5fb1add5c16c");
            return;
        }
        //当用户点击了showNoNetDialog里的重新采集 的ok按钮时重新上传
        if (which == -1) {
            if (presenter != null && resultFile != null) {
                presenter.submitImage(resultFile);
            }
            dialog.dismiss();
        } else if (which == -2) {
            dialog.dismiss();
            finish();
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    /**
     * Also called by onSuccess; whichever call comes last decides the file that a retry uploads.
     */
    @Override
    public void setResultFile(File resultFile) {
        this.resultFile = resultFile;
    }

    /**
     * The progress bar is created once and reused, made non-cancelable, and not shown while the
     * activity is finishing or when already visible, so repeated calls do not stack.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "ede50ea671fdd0b432d904e1a8e00c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "ede50ea671fdd0b432d904e1a8e00c60");
            return;
        }
        if (progressDialog == null) {
            progressDialog = new QcsProgressBar(this);
            progressDialog.setCancelable(false);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show(getString(R.string.face_loading));
        }
    }

    /**
     * Counterpart of showLoading; dismissal goes through DialogUtil with the same reused bar.
     */
    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "2695973faa410df1dcbff9dac3ce5de0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "2695973faa410df1dcbff9dac3ce5de0");
            return;
        }
        DialogUtil.dismissDialog(progressDialog);
    }

    /**
     * Upload success ends the flow: process and upload metrics are reported as success and the
     * FaceResult is returned through FaceResultUtil.
     */
    @Override
    public void showResult(FaceResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect2, false, "4b0548f7f5a51d4ff4f9cbf5b815d0bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect2, false, "4b0548f7f5a51d4ff4f9cbf5b815d0bf");
            return;
        }
        Logger.info(TAG, "onUploadSuccess");
        //活体检测流程上报
        Sniffer.getInstance().report("qcs_r", "module_face_mt_check_process", "success");
        //活体检测上传上报
        Sniffer.getInstance().report("qcs_r", "module_face_mt_upload", "success");
        //实人认证路由结果返回(路由方法末尾的参数代表的是路由的地址)
        FaceResultUtil.finishWithResult(this, result, "FaceMtDetectActivityRouter");
    }

    /**
     * A -1 keeps the activity open with resultFile intact for a retry; any other code reports
     * process and upload failures and finishes with an error, as onError does.
     */
    @Override
    public void showError(int errorCode, String msg) {
        if (PatchProxy.isSupport(new Object[]{errorCode, msg}, this, patchRedirect2, false, "b3af934d120e562fb690147051b39afb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorCode, msg}, this, patchRedirect2, false, "b3af934d120e562fb690147051b39afb");
            return;
        }
        MtFaceLogger.error(TAG, "onUploadFailed code:" + errorCode + ",msg:" + msg);
        //当code -1时显示无网的弹框,其他都是返回不通过
        if (errorCode == -1) {
            showNoNetDialog();
        } else {
            Sniffer.getInstance().reportFailure("qcs_r", "module_face_mt_check_process", "failure");
            Sniffer.getInstance().reportFailure("qcs_r", "module_face_mt_upload", "failure");
            FaceResultUtil.finishWithError(this, "FaceMtDetectActivityRouter");
        }
    }

    /**
     * Undoes onCreate: unsubscribes the presenter and releases the BioassayManager singleton that
     * onCreate registered with and initialized.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, "3113575ea70179aafcc5bd6c5dcb89b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, "3113575ea70179aafcc5bd6c5dcb89b1");
            return;
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.unsubscribe(this);
        }
        BioassayManager.getInstance().release();
    }
}
