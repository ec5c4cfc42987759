/*
 * Shows a full-screen preview of a captured ID-card or handheld photo and, once the user confirms,
 * compresses and uploads the images, then requests identity authentication. For the front type,
 * confirming only returns RESULT_OK with the launching intent. For the other types each path in
 * imagePaths is compressed asynchronously and uploaded, and replies come back through the
 * RequestCallback methods, told apart by the request code given to NetManager. Front and back URLs
 * collect in uploadedUrls while frontUploading and backUploading track outstanding requests, and
 * authenticate2 runs only after both flags are clear and every slot is filled. Dialog buttons
 * reach the static on* helpers through listener objects, which send the user back to a sample
 * screen.
 */
package com.meituan.android.paybase.idcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.common.activity.PayBaseActivity;
import com.meituan.android.paybase.common.analyse.AnalyseUtils;
import com.meituan.android.paybase.common.dialog.DialogFactory;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.dialog.BasePayDialog;
import com.meituan.android.paybase.dialog.ToastUtils;
import com.meituan.android.paybase.dialog.progressdialog.PayProgressDialog;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;
import com.meituan.android.paybase.idcard.compress.CompressCallback;
import com.meituan.android.paybase.idcard.compress.IdCardImageCompressor;
import com.meituan.android.paybase.idcard.request.IdCardOcrRequestService;
import com.meituan.android.paybase.idcard.utils.AnalyseParams;
import com.meituan.android.paybase.net.NetManager;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;
import com.meituan.android.paybase.utils.AnalyticsLogger;
import com.meituan.android.paybase.utils.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;

/**
 * Acts as the RequestCallback for every request it creates, so one instance receives upload and
 * authentication replies alike, and the integer "what" argument decides which branch handles each
 * reply.
 */
public class OcrCapturePreviewActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback {

    /**
     * Passed as the redirect argument to every PatchProxy check below; when a check returns true,
     * the call goes through accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * TYPE_ID_FRONT makes confirm hand the result straight back, while TYPE_ID_BACK and
     * TYPE_HANDHELD make it upload; TYPE_HANDHELD also selects the handheld upload call and the
     * handheld leave dialog.
     */
    public static final int TYPE_ID_FRONT = 0;
    public static final int TYPE_ID_BACK = 1;
    public static final int TYPE_HANDHELD = 2; // 手持

    /**
     * These request codes go to NetManager.create and come back as "what" in onAuthInfoLoaded and
     * onAuthError, so they must stay distinct from each other.
     */
    private static final int REQUEST_UPLOAD_FRONT = 56;
    private static final int REQUEST_UPLOAD_BACK = 57;
    private static final int REQUEST_UPLOAD_HANDHELD = 60;
    private static final int REQUEST_AUTHENTICATE = 59;

    /**
     * Overwritten in onCreate from the "type" extra; the default applies only when the extra is
     * absent.
     */
    private int type = TYPE_ID_FRONT;
    /**
     * Index matters: for non-handheld types, index 0 is uploaded as the front image and any other
     * index as the back image.
     */
    private String[] imagePaths;
    /**
     * Slot 0 holds the front URL and slot 1 the back URL. onCreate resizes the array to
     * imagePaths.length when paths are given, so the all-filled check in onAuthInfoLoaded covers
     * exactly one slot per path.
     */
    private String[] uploadedUrls;
    /**
     * Path of the image drawn in the preview; an empty value makes onCreate finish at once.
     */
    private String showPath;
    /**
     * Each flag is raised just before its upload request is sent and lowered by the success reply
     * or by the error handler, so both being false means no ID upload is still pending.
     */
    private boolean frontUploading = false, backUploading = false;

    /**
     * Sets up a three-slot URL array so uploadedUrls is never null, even when onCreate gets no
     * paths.
     */
    public OcrCapturePreviewActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16b67d712e0cf2bb01b221b3574bc4cc");
        } else {
            uploadedUrls = new String[3];
            frontUploading = false;
            backUploading = false;
        }
    }

    public static void startPreviewForResult(Activity activity, int requestCode, String showPath, int type, String... imagePaths) {
        if (PatchProxy.isSupport(new Object[]{activity, Integer.valueOf(1), showPath, Integer.valueOf(type), imagePaths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, Integer.valueOf(1), showPath, Integer.valueOf(type), imagePaths}, null, changeQuickRedirect, true, "1c8fca11ee01ed6bddd4cb00e3ccb28a");
            return;
        }
        // Packs the extras under the keys "paths", "type" and "showPath", which onCreate reads
        // back.
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", imagePaths);
        intent.putExtra("type", type);
        intent.putExtra("showPath", showPath);
        activity.startActivityForResult(intent, 1);
    }

    public static void startPreview(Activity activity, String showPath, int type, String... imagePaths) {
        if (PatchProxy.isSupport(new Object[]{activity, showPath, Integer.valueOf(1), imagePaths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, showPath, Integer.valueOf(1), imagePaths}, null, changeQuickRedirect, true, "819817ea26ff3aaf7c17615a1d42052d");
            return;
        }
        // Starts without expecting a result and stores TYPE_ID_BACK as the type extra, so confirm
        // in this preview takes the upload path.
        Intent intent = new Intent(activity, OcrCapturePreviewActivity.class);
        intent.putExtra("paths", imagePaths);
        intent.putExtra("type", TYPE_ID_BACK);
        intent.putExtra("showPath", showPath);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c0baadd94afbfdbfda75d2851d42c003");
            return;
        }
        // Window features must be requested before any content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        getWindow().setBackgroundDrawableResource(R.color.paybase__transparent);

        setContentView(R.layout.paybase__ocr_activity_capture_preview);

        // The extras are read before the empty check so that a missing preview path can close the
        // screen before any view is touched.
        type = getIntent().getIntExtra("type", TYPE_ID_FRONT);
        imagePaths = getIntent().getStringArrayExtra("paths");
        showPath = getIntent().getStringExtra("showPath");
        // With nothing to show, the activity finishes; the return keeps the rest of setup from
        // running on a closing screen.
        if (TextUtils.isEmpty(showPath)) {
            finish();
            return;
        }
        // A null or empty path array keeps the three-slot array from the constructor.
        if (imagePaths != null && imagePaths.length != 0) {
            uploadedUrls = new String[imagePaths.length];
        }

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView txtRetry = (TextView) findViewById(R.id.txt_retry);
        TextView txtConfirm = (TextView) findViewById(R.id.txt_confirm);
        ImageView img = (ImageView) findViewById(R.id.img);

        imgBack.setOnClickListener(this);
        txtRetry.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        // The front step only returns to the caller, so its button reads as a plain confirm; the
        // other types submit right away, and their label says so.
        if (type == TYPE_ID_FRONT ) {
            txtConfirm.setText("确认");
        } else {
            txtConfirm.setText("确认并提交");
        }

        Point point = new Point();
        // getRealSize on API 17+ includes the system bar area, which matches the full-screen
        // window set above; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            getWindowManager().getDefaultDisplay().getRealSize(point);
        } else {
            getWindowManager().getDefaultDisplay().getSize(point);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with inJustDecodeBounds fills only outWidth and outHeight, without allocating
        // the bitmap, so the size can be checked cheaply.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(showPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // The larger of the two ratios is used so that both sides fit while keeping the aspect
        // ratio. For example, a 4000x3000 image on a 1080x1920 screen gives max(3.70, 1.56) =
        // 3.70, so the image is shown at 1080x810. The compound division truncates back to int.
        if (width > point.x || height > point.y) {
            float scale = Math.max(width / (float) point.x, height / (float) point.y);
            width /= scale;
            height /= scale;
        }
        // Loads the file at the size computed above rather than at full resolution.
        PayConfig.getInstance().imageLoader()
                .load(showPath)
                .resize(width, height)
                .build()
                .into(img);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fbff7af93df28a76ddb35f730d2450de");
            return;
        }
        // Back goes through onBackPressed so that the leave-confirmation dialog is shown instead
        // of closing at once.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
            return;
        }
        // Retake only logs the event and closes this preview.
        if (v.getId() == R.id.txt_retry) {
            AnalyseUtils.logEvent(getPageName(), "点击重新拍照", AnalyseParams.bizType, AnalyseParams.sceneType);
            finish();
            return;
        }
        if (v.getId() == R.id.txt_confirm) {
            AnalyseUtils.logEvent(getPageName(), "点击确认", AnalyseParams.bizType, AnalyseParams.sceneType);

            // Each non-empty path is checked and then handed to compressAndUpload along with its
            // index, which later picks front or back. Empty paths are skipped, so their URL slot
            // stays empty.
            if (type != TYPE_ID_FRONT) {
                for (int i = 0; i < imagePaths.length; i++) {
                    String path = imagePaths[i];
                    if (!TextUtils.isEmpty(path)) {
                        // A missing file aborts the loop, although uploads for earlier indexes may
                        // already have started; the toast is shown and the activity finishes.
                        if (!new File(path).exists()) {
                            ToastUtils.show(OcrCapturePreviewActivity.this, "文件不存在，请重新拍摄");
                            finish();
                            dismissProgress();
                            return;
                        }
                        compressAndUpload(path, i);
                    }
                }
            } else {
                // The front step sends back the launching intent unchanged, so the caller receives
                // the same paths and showPath it passed in.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }

    }

    /**
     * Static entry used from the compression callback. A handheld upload uses
     * REQUEST_UPLOAD_HANDHELD; otherwise index 0 goes out as REQUEST_UPLOAD_FRONT and any other
     * index as REQUEST_UPLOAD_BACK, with the matching flag raised first so the reply can lower it.
     * If encodeFile throws, the exception is logged and no request is sent.
     */
    public static void uploadImageFor(OcrCapturePreviewActivity ocrCapturePreviewActivity, String path, int i) {
        if (PatchProxy.isSupport(new Object[]{path, Integer.valueOf(i)}, ocrCapturePreviewActivity, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, Integer.valueOf(i)}, ocrCapturePreviewActivity, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96");
            return;
        }
        if (ocrCapturePreviewActivity.type == TYPE_HANDHELD) {
            try {
                NetManager.getInstance().create(IdCardOcrRequestService.class, ocrCapturePreviewActivity, REQUEST_UPLOAD_HANDHELD).uploadHandheldImg(FileUtils.encodeFile(path),AnalyseParams.bizType);
            } catch (IOException e) {
                e.printStackTrace();
                AnalyticsLogger.logException(e);
            }
        } else {
            if (i == 0 ) {
                ocrCapturePreviewActivity.frontUploading = true;
                try {
                    NetManager.getInstance().create(IdCardOcrRequestService.class, ocrCapturePreviewActivity, REQUEST_UPLOAD_FRONT).uploadIDImg(FileUtils.encodeFile(path),AnalyseParams.bizType);
                } catch (IOException e) {
                    e.printStackTrace();
                    AnalyticsLogger.logException(e);
                }
            } else {
                ocrCapturePreviewActivity.backUploading = true;
                try {
                    NetManager.getInstance().create(IdCardOcrRequestService.class, ocrCapturePreviewActivity, REQUEST_UPLOAD_BACK).uploadIDImg(FileUtils.encodeFile(path),AnalyseParams.bizType);
                } catch (IOException e) {
                    e.printStackTrace();
                    AnalyticsLogger.logException(e);
                }
            }
        }
    }

    private void showErrorDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "37422088331ee99bed370e9730c941c0");
            return;
        }
        // A null or empty message is replaced with the default ID-recognition failure text, which
        // is what onAuthInfoLoaded relies on when it passes null.
        if (TextUtils.isEmpty(message)) {
            message = "无法识别您的身份证，请重新拍摄";
        }
        // The dialog offers a single retake button, backed by a RetakeListener built with this
        // activity.
        new DialogFactory.Builder(OcrCapturePreviewActivity.this)
                .setMessage(message)
                .setNegativeButton("重新拍摄", PatchProxy.isSupport(new Object[]{this}, null, null, true, "67ec891fd03d022eaebffe5b38742f3d", 4611686018427387904L)
                        ? (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(new Object[]{this}, null, null, true, "67ec891fd03d022eaebffe5b38742f3d")
                        : new RetakeListener(this))
                .create().show();
    }

    private void backToIdDemo(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd");
            return;
        }
        // Dismisses the dialog, opens the ID sample screen with the current biz and scene values,
        // then closes this preview.
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(OcrCapturePreviewActivity.this, AnalyseParams.bizType, AnalyseParams.sceneType);
        finish();
    }

    private void showUploadErrorDialog(final int type, String message) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), message}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), message}, this, changeQuickRedirect, false, "5bc128e67c4483f36da2b6401ac0aab1");
            return;
        }
        // When no message is given, type 0 chooses the ID-card network failure text and any other
        // type chooses the photo failure text.
        if (TextUtils.isEmpty(message)) {
            message = type == 0 ? "由于网络原因，您的身份证上传失败，请重试" : "由于网络原因，您的照片上传失败，请重试";
        }
        // Cancel gets the type so it can pick which sample screen to open; Retry gets only the
        // activity because it re-reads imagePaths.
        new DialogFactory.Builder(OcrCapturePreviewActivity.this)
                .setMessage(message)
                .setNegativeButton("取消", PatchProxy.isSupport(new Object[]{this, Integer.valueOf(type)}, null, null, true, "96ff677bff501204e1eae84851184ec2", 4611686018427387904L)
                        ? (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(new Object[]{this, Integer.valueOf(type)}, null, null, true, "96ff677bff501204e1eae84851184ec2")
                        : new CancelUploadListener(this, type))
                .setPositiveButton("重试", PatchProxy.isSupport(new Object[]{this}, null, null, true, "c8db01ef6ae3fa9bf672347ad83583f0", 4611686018427387904L)
                        ? (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(new Object[]{this}, null, null, true, "c8db01ef6ae3fa9bf672347ad83583f0")
                        : new RetryUploadListener(this))
                .create().show();
    }

    private void handleUploadErrorChoice(int type, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), dialog}, this, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), dialog}, this, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724");
            return;
        }
        // Type 0 returns to the ID sample and any other type to the handheld sample; this preview
        // is left open underneath.
        dialog.dismiss();
        if (type == 0) {
            IdCardOcrDemoActivity.launch(OcrCapturePreviewActivity.this, AnalyseParams.bizType, AnalyseParams.sceneType);
        } else {
            PeopleOcrDemoActivity.start((Activity) this);
        }

    }

    private void verifyFilesExist(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd");
            return;
        }

        // Re-runs compress-and-upload for every path when the type is not front; the first missing
        // file stops the loop, closes the progress dialog and finishes the activity.
        if (type != TYPE_ID_FRONT) {
            for (int i = 0; i < imagePaths.length; i++) {
                String p2 = imagePaths[i];
                File file = new File(p2);
                if (!file.exists()) {
                    dismissProgress();
                    ToastUtils.show(OcrCapturePreviewActivity.this, "文件不存在，请重新拍摄");
                    finish();
                    return;
                }
                // 压缩并上传
                compressAndUpload(p2, i);
            }
        }

    }

    /**
     * Shows the upload progress dialog, then compresses off the calling path. Both the success and
     * the failure callback go on to upload, using the compressed file on success and the original
     * on failure, so a compression error never blocks the upload.
     */
    private void compressAndUpload(String path, int i ) {
        if (PatchProxy.isSupport(new Object[]{path, Integer.valueOf(i)}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, Integer.valueOf(i)}, this, changeQuickRedirect, false, "855801b040ce25c3a4c9bc84f0741728");
            return;
        }
        // When this runs once per image, showProgress returns early if a dialog is already
        // showing, so only one progress dialog appears.
        showProgress( true, R.drawable.paybase__orc_upload_loading,"照片上传中");
        IdCardImageCompressor.getInstance(OcrCapturePreviewActivity.this).compressAsync(path, new CompressCallback() {
            @Override
            public void onStart(String imagePath) {
            }

            @Override
            public void onSuccess(String imagePath, String compressPath) {
                AnalyseUtils.logEvent(OcrCapturePreviewActivity.this.getPageName(), "图片压缩成功", AnalyseParams.bizType, AnalyseParams.sceneType);

                uploadImageFor(OcrCapturePreviewActivity.this, compressPath, i);
            }

            @Override
            public void onFailure(final String imagePath, final Exception error) {
                AnalyseUtils.logEvent(OcrCapturePreviewActivity.this.getPageName(), "图片压缩失败", AnalyseParams.bizType, error.getMessage());

                uploadImageFor(OcrCapturePreviewActivity.this, path, i);
            }
        });
    }

    /**
     * Instance form of uploadImageFor, with the same type and index routing and the same flag
     * handling.
     */
    private void uploadImage(String path, int i) {
        if (PatchProxy.isSupport(new Object[]{path, Integer.valueOf(i)}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, Integer.valueOf(i)}, this, changeQuickRedirect, false, "31e667e6ed159a995fce1e7f788e3a96");
            return;
        }
        if (type == TYPE_HANDHELD) {
            try {
                NetManager.getInstance().create(IdCardOcrRequestService.class, this, REQUEST_UPLOAD_HANDHELD).uploadHandheldImg(FileUtils.encodeFile(path), AnalyseParams.bizType);
            } catch (IOException e) {
                e.printStackTrace();
                AnalyticsLogger.logException(e);
            }
        } else {
            if (i == 0) {
                frontUploading = true;
                try {
                    NetManager.getInstance().create(IdCardOcrRequestService.class, this, REQUEST_UPLOAD_FRONT).uploadIDImg(FileUtils.encodeFile(path), AnalyseParams.bizType);
                } catch (IOException e) {
                    e.printStackTrace();
                    AnalyticsLogger.logException(e);
                }
            } else {
                backUploading = true;
                try {
                    NetManager.getInstance().create(IdCardOcrRequestService.class, this, REQUEST_UPLOAD_BACK).uploadIDImg(FileUtils.encodeFile(path), AnalyseParams.bizType);
                } catch (IOException e) {
                    e.printStackTrace();
                    AnalyticsLogger.logException(e);
                }
            }
        }
    }

    /**
     * Sends only slots 0 and 1, so both front and back URLs must already be set; the caller checks
     * that every slot is non-empty first.
     */
    private void authenticate2(String[] uploadedUrls) {
        if (PatchProxy.isSupport(new Object[]{uploadedUrls}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uploadedUrls}, this, changeQuickRedirect, false, "4b624b49254b50e01b94d89fbe796d8b");
            return;
        }
        // The caller has just dismissed the upload progress dialog, so this call can open a new
        // one for the authentication step.
        showProgress(true,R.drawable.paybase__ocr_authentication_loading,"身份证验证中");

        NetManager.getInstance().create(IdCardOcrRequestService.class, this, REQUEST_AUTHENTICATE).authenticate(uploadedUrls[0],uploadedUrls[1],AnalyseParams.bizType);
    }

    @Override
    public final void onStepStarted(int what) {
    }

    @Override
    public final void onStepFinished(int what) {
    }

    /**
     * Dispatches on the request code: ID uploads collect URLs and may start authentication, a
     * handheld upload returns to the ID sample screen, and an authentication reply routes to
     * success or the error dialog.
     */
    @Override
    public final void onAuthInfoLoaded(int what, Object result) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(what), result}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(what), result}, this, changeQuickRedirect, false, "66e798621bd4f5228a4570440e486880");
            return;
        }
        if (what == REQUEST_UPLOAD_FRONT || what == REQUEST_UPLOAD_BACK) {
            // A null result returns before the flags are touched.
            if (result == null) {
                return;
            }
            UploadImgResult uploadImgResult = (UploadImgResult) result;

            // The flag for the side that replied is lowered and its URL is stored in the matching
            // slot.
            if (what == REQUEST_UPLOAD_FRONT) {
                AnalyseUtils.logEvent(getPageName(), "身份证正面上传成功",AnalyseParams.bizType, AnalyseParams.sceneType);
                frontUploading = false;
                uploadedUrls[0] = uploadImgResult.getUrl();
            } else {
                AnalyseUtils.logEvent(getPageName(), "身份证背面上传成功",AnalyseParams.bizType, AnalyseParams.sceneType);
                backUploading = false;
                uploadedUrls[1] = uploadImgResult.getUrl();
            }

            // This check runs only once both sides have replied. For example, if the front reply
            // arrives while the back is still in flight, backUploading is still true and nothing
            // happens; the back reply then lowers the last flag and triggers the check.
            if ((!backUploading && !frontUploading)) {
                boolean allSuccess = true;
                // Any empty slot, such as one whose path was skipped, cancels authentication; the
                // progress dialog is still dismissed below.
                for (String url : uploadedUrls) {
                    if (TextUtils.isEmpty(url)) {
                        allSuccess = false;
                        break;
                    }
                }
                dismissProgress();
                if (allSuccess) {
                    // 开始认证
                    AnalyseUtils.logEvent(getPageName(), "身份认证开始", AnalyseParams.bizType, AnalyseParams.sceneType);
                    authenticate2(uploadedUrls);
                }
            }
        }
        // A non-empty URL brings IdCardOcrDemoActivity forward with result "success". CLEAR_TOP
        // with SINGLE_TOP reuses an instance already in the task and removes the activities above
        // it.
        if (what == REQUEST_UPLOAD_HANDHELD) {
            String url = ((UploadImgResult) result).getUrl();
            if (!TextUtils.isEmpty(url)) {
                AnalyseUtils.logEvent(getPageName(), "手持照片上传成功", AnalyseParams.bizType, AnalyseParams.sceneType);

                Intent intent = new Intent(OcrCapturePreviewActivity.this, IdCardOcrDemoActivity.class);
                intent.putExtra("result", "success");
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        if (what == REQUEST_AUTHENTICATE){
            dismissProgress();
            AuthenticationResult authenticationInfo = (AuthenticationResult) result;
            // Only an access value of 1 counts as passed; any other value shows the default error
            // dialog.
            if (authenticationInfo.getIsAccessed() == 1) {
                AnalyseUtils.logEvent(getPageName(), "身份认证成功",
                        AnalyseParams.bizType, AnalyseParams.sceneType);
                // Scene "0" returns to the ID sample with a success result, while any other scene
                // moves on to the handheld sample.
                if ("0".equals(AnalyseParams.sceneType)) {
                    Intent intent = new Intent(this, IdCardOcrDemoActivity.class);
                    intent.putExtra("result", "success");
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    ToastUtils.show(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                } else {
                    openPeopleDemo();
                    ToastUtils.show(this, "身份证验证通过", ToastUtils.ToastType.TOAST_TYPE_SUCCESS);
                }
            } else {
                AnalyseUtils.logEvent(getPageName(), "身份认证失败",
                        AnalyseParams.bizType, AnalyseParams.sceneType);
                this.showErrorDialog(null);
            }
        }
    }

    /**
     * Opens the handheld sample screen; it is shared by the authentication success branch and the
     * handheld leave confirmation.
     */
    public final void openPeopleDemo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68427f8f7e222b771f0545944dffb789");
            return;
        }
        PeopleOcrDemoActivity.start((Activity) this);
    }

    @Override
    public final void onAuthError(int what, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(what), exception}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(what), exception}, this, changeQuickRedirect, false, "1336608528800fefd4a624b87bab46f2");
            return;
        }
        // Either ID upload failing dismisses progress and, if a flag is still raised, shows one
        // upload-error dialog of type 0 with the server message when the exception is a
        // PayException.
        if (what == REQUEST_UPLOAD_FRONT || what == REQUEST_UPLOAD_BACK) {
            dismissProgress();
            // The dialog is shown while either flag is still raised, and both are then
            // cleared. When both uploads fail, only the first failure produces a dialog.
            if (frontUploading || backUploading) {
                AnalyseUtils.logEvent(OcrCapturePreviewActivity.this.getPageName(), "身份证上传失败", AnalyseParams.bizType, AnalyseParams.sceneType);
                // 上传失败弹窗
                showUploadErrorDialog(TYPE_ID_FRONT, exception instanceof PayException ? exception.getMessage(): null);
                frontUploading = false;
                backUploading = false;
            }
        }
        // A handheld failure uses type 1, so the photo wording is the fallback and Cancel leads to
        // the handheld sample.
        if (what == REQUEST_UPLOAD_HANDHELD) {
            AnalyseUtils.logEvent(OcrCapturePreviewActivity.this.getPageName(), "手持照片上传失败", AnalyseParams.bizType, AnalyseParams.sceneType);
            dismissProgress();
            showUploadErrorDialog(1, (exception instanceof PayException) ? exception.getMessage() : null);
        }
        if (what == REQUEST_AUTHENTICATE) {
            AnalyseUtils.logEvent(OcrCapturePreviewActivity.this.getPageName(),"身份认证失败", AnalyseParams.bizType, AnalyseParams.sceneType);
            dismissProgress();
            // The exception message is shown as is; if it is empty, showErrorDialog substitutes
            // its default text.
            showErrorDialog(exception.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3713f9e5bb7df6bd74e5eec1d3f79043");
            return;
        }

        // super.onBackPressed is never called, so back only opens a confirmation. ID types confirm
        // into the ID sample, and the handheld type confirms into the handheld sample.
        if (type != TYPE_HANDHELD) {
            new DialogFactory.Builder(OcrCapturePreviewActivity.this)
                    .setMessage("确认要离开吗？")
                    .setNegativeButton("取消", CancelLeaveIdListener.getInstance())
                    .setPositiveButton("确认", PatchProxy.isSupport(new Object[]{this}, null, null, true, "666ff73a89da49f401c6ee765d69455f", 4611686018427387904L)
                            ? (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(new Object[]{this}, null, null, true, "666ff73a89da49f401c6ee765d69455f")
                            : new ConfirmLeaveIdListener(this))
                    .create().show();
        } else {
            new DialogFactory.Builder(OcrCapturePreviewActivity.this)
                    .setMessage("确认要离开吗？")
                    .setNegativeButton("取消", CancelLeaveHandheldListener.getInstance())
                    .setPositiveButton("确认", PatchProxy.isSupport(new Object[]{this}, null, null, true, "04975d6591c44d9e7b7b69fae3bfadd8", 4611686018427387904L)
                            ? (BasePayDialog.ButtonListener) PatchProxy.accessDispatch(new Object[]{this}, null, null, true, "04975d6591c44d9e7b7b69fae3bfadd8")
                            : new ConfirmLeaveHandheldListener(this))
                    .create().show();
        }
    }

    private void onIdSampleConfirmed(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6");
            return;
        }
        // Logs the choice, closes the dialog and opens the ID sample without finishing this
        // preview.
        AnalyseUtils.logEvent(getPageName(), "点击确认返回身份证示范", AnalyseParams.bizType, AnalyseParams.sceneType);
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(OcrCapturePreviewActivity.this, AnalyseParams.bizType, AnalyseParams.sceneType);
    }

    private void returnToHoldSample(Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093");
            return;
        }
        // Logs the choice, closes the dialog and opens the handheld sample through openPeopleDemo.
        AnalyseUtils.logEvent(getPageName(), "点击确认返回手持示范", AnalyseParams.bizType, AnalyseParams.sceneType);
        dialog.dismiss();
        openPeopleDemo();
    }

    public final void showProgress(boolean cancelable, int iconRes, String title) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte) 1), Integer.valueOf(iconRes), title}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte) 1), Integer.valueOf(iconRes), title}, this, changeQuickRedirect, false, "63a903bba8b273c04bb7d6db4b4b1586");
            return;
        }
        // Skips showing when the activity is finishing, when dialogBlocked is set, or when the
        // inherited progressDialog is already visible, so repeated calls never stack dialogs.
        if (isFinishing() || this.dialogBlocked || progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        // An empty title falls back to the default progress string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.paybase__progress_dialog_text_1);
        }
        progressDialog = new PayProgressDialog(this, iconRes, title);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    public static void onRetake(OcrCapturePreviewActivity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, activity, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, activity, changeQuickRedirect, false, "0a824bedcf07219cc3991a4901d2d9fd");
            return;
        }
        // Static form of backToIdDemo: closes the dialog, opens the ID sample and finishes the
        // given activity.
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(activity, AnalyseParams.bizType, AnalyseParams.sceneType);
        activity.finish();
    }

    public static void onUploadErrorCancel(OcrCapturePreviewActivity activity, int type, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), dialog}, activity, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), dialog}, activity, changeQuickRedirect, false, "8baca1e10a6c3749e013bc4a6cad1724");
            return;
        }
        // Type 0 leads to the ID sample and any other value to the handheld sample; the activity
        // is not finished.
        dialog.dismiss();
        if (type == 0) {
            IdCardOcrDemoActivity.launch(activity, AnalyseParams.bizType, AnalyseParams.sceneType);
            return;
        }
        PeopleOcrDemoActivity.start((Activity) activity);
    }

    public static void onUploadRetry(OcrCapturePreviewActivity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, activity, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, activity, changeQuickRedirect, false, "123d189cf4dca7590d5aad2a819f20dd");
            return;
        }
        // Static retry path that repeats the confirm upload loop for every stored path. The first
        // missing file closes progress, shows a toast and finishes the activity before any later
        // path is handled.
        if (activity.type != TYPE_ID_FRONT) {
            for (int i = 0; i < activity.imagePaths.length; i++) {
                String path = activity.imagePaths[i];
                if (!new File(path).exists()) {
                    activity.dismissProgress();
                    ToastUtils.show(activity, "文件不存在，请重新拍摄");
                    activity.finish();
                    return;
                }
                activity.compressAndUpload(path, i);
            }
        }
    }

    public static void onLeaveIdConfirmed(OcrCapturePreviewActivity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, activity, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, activity, changeQuickRedirect, false, "b66bd4721f30772826660e5818bda8e6");
            return;
        }
        // Static form of onIdSampleConfirmed; it dismisses the dialog and opens the ID sample
        // while leaving the activity running.
        AnalyseUtils.logEvent(activity.getPageName(), "点击确认返回身份证示范", AnalyseParams.bizType, AnalyseParams.sceneType);
        dialog.dismiss();
        IdCardOcrDemoActivity.launch(activity, AnalyseParams.bizType, AnalyseParams.sceneType);
    }

    public static void onLeaveHandheldConfirmed(OcrCapturePreviewActivity activity, Dialog dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, activity, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, activity, changeQuickRedirect, false, "8cf049833f6d1ce5436d759146852093");
            return;
        }
        // Static form of returnToHoldSample; it dismisses the dialog and opens the handheld sample
        // through the activity's openPeopleDemo.
        AnalyseUtils.logEvent(activity.getPageName(), "点击确认返回手持示范", AnalyseParams.bizType, AnalyseParams.sceneType);
        dialog.dismiss();
        activity.openPeopleDemo();
    }
}
