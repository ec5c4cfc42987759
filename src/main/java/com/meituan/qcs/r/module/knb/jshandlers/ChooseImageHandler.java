/*
 * Starts one web-page request for an image and delivers the result back through a JsCallback. The
 * request either opens a camera or opens the gallery picker, depending on the request's
 * sourceType. The camera path checks storage and camera permissions and works out an output
 * directory. It then launches either the CameraActivity screen or the system camera, writing to a
 * timestamped JPEG. In both paths an ImageResultListener is registered on the callback, so the
 * later activity result can be turned into a file list. That list is handed to a background
 * ChooseImageTask, which is stored on the handler and cancelled if the host is destroyed.
 */
package com.meituan.qcs.r.module.knb.jshandlers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.JsResult;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.android.camera.CameraActivity;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.knb.IKnbConfig;
import com.meituan.qcs.r.module.knb.R;
import com.meituan.qcs.r.module.knb.model.ChooseImageRequest;
import com.meituan.qcs.r.module.permissions.PermissionRequest;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.CloseUtils;
import com.meituan.qcs.r.module.toolkit.SystemSettingsUtils;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.ContentDetailView;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Closeable;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each instance serves a single request. Its fields are read again later, from the asynchronous
 * result and destroy listeners, so they must stay valid after chooseImage returns.
 */
public final class ChooseImageHandler {
    /**
     * Every method first asks PatchProxy.isSupport with this redirect. When that reports support,
     * the call goes to accessDispatch instead and the method body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    /** The redirect that QcsrChooseImageJsHandler's inlined copy of chooseImage asks. */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request code for the system camera launch; collectFiles maps it back to the photo file
     * chosen before launch.
     */
    private static final int REQUEST_CAMERA = 100;
    /**
     * Request code for the gallery pick; the chosen image arrives as a content URI in the result
     * Intent.
     */
    private static final int REQUEST_PICK_IMAGE = 101;
    /**
     * Request code for CameraActivity; collectFiles treats it exactly like REQUEST_CAMERA.
     */
    private static final int REQUEST_CUSTOM_CAMERA = 102;
    /**
     * Request code passed to ActivityCompat.requestPermissions; nothing in this class reads a
     * permission result back.
     */
    private static final int REQUEST_PERMISSIONS = 102;
    /**
     * A null request makes chooseImage fail at once with "param is empty".
     */
    ChooseImageRequest model;
    /**
     * Serves as the Context (cast to Activity to start screens), the target of success and fail
     * results, and the place where the result and destroy listeners are installed.
     */
    JsCallback<JsResult> callback;
    /**
     * Set only by chooseImage and read by resolveRootPath, so the camera path depends on
     * chooseImage having run first.
     */
    String rootPath;
    /**
     * Looked up once in the constructor and may be null; isCustomCameraEnabled then answers false.
     */
    IKnbConfig knbConfig;
    /**
     * Holds the ChooseImageTask started after a successful result, so the destroy listener can
     * cancel it.
     */
    AsyncTask currentTask;


    /**
     * Only stores its arguments and fetches the IKnbConfig service; no screen is opened until
     * chooseImage is called.
     */
    public ChooseImageHandler(ChooseImageRequest request, JsCallback<JsResult> callback) {
        if (PatchProxy.isSupport(new Object[]{request, callback}, this, patchRedirect, false, "bd69918ef8855a2bfd34024a35cb5dda", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, callback}, this, patchRedirect, false, "bd69918ef8855a2bfd34024a35cb5dda");
            return;
        }
        this.knbConfig = ServiceLocator.getService(IKnbConfig.class);
        model = request;
        this.callback = callback;
    }

    /**
     * Entry point. dir becomes the camera output directory, and authority is the FileProvider
     * authority used on API 24 and above. With a null callback nothing happens and no result is
     * sent. The sourceType check ignores case, so "Camera" also selects the camera. Any other
     * value, including null, opens the gallery.
     */
    public final void chooseImage(String dir, String authority) {
        if (PatchProxy.isSupport(new Object[]{dir, authority}, this, patchRedirect, false, "67c155d386dd02b42698b1ce93ae3af8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dir, authority}, this, patchRedirect, false, "67c155d386dd02b42698b1ce93ae3af8");
            return;
        }
        if (callback == null) {
            return;
        }
        this.rootPath = dir;
        // This single JsResult travels into the chosen branch, and the result listener later
        // writes its message into it.
        JsResult response = new JsResult();
        if (model == null) {
            response.message = "param is empty";
            callback.failCallback(response);

            CarrierLogger.report("knb_camera", "type_choose_image", "param is empty");
            return;
        } else if ("camera".equalsIgnoreCase(model.sourceType)) {
            startCameraChoose(response, authority);
        } else {
            pickImage(response);
        }
    }

    /**
     * All three permissions must already be granted to launch. When any is missing, a fail result
     * is sent before permission is requested, so the page gets its answer at once and has to call
     * again after the user grants access.
     */
    private void startCameraChoose(JsResult response, final String authority) {
        if (PatchProxy.isSupport(new Object[]{response, authority}, this, patchRedirect, false, "c1668a15a4ac43d71453488b11098d1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response, authority}, this, patchRedirect, false, "c1668a15a4ac43d71453488b11098d1d");
            return;
        }
        if (hasCameraPermissions()) {
            startCameraChooseWithPermission(response, authority);
            Sniffer.getInstance().reportSuccess("qcs_r", "module_choose_camera", "has_permission");
        } else {
            Sniffer.getInstance().reportFailure("qcs_r", "module_choose_camera", "request_permission");
            fail("permission denied for camera or external sdcard.");
            requestCameraPermissions();
        }
    }

    /**
     * Returns false for a null or empty path. Otherwise it returns true if the path already exists
     * or mkdirs succeeds; mkdirs also creates any missing parent directories.
     */
    boolean ensureDirectory(String path) {
        if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, "afc978aad80b6e5ad91629491aa9aa80", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, "afc978aad80b6e5ad91629491aa9aa80");
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() || file.mkdirs();

    }

    /**
     * Prefers rootPath. If that directory cannot be made, it falls back to a "dicm" folder under
     * the app's files directory, e.g. a files dir of "<files>" gives "<files>/dicm". It returns
     * null when neither works. Each failure step is reported to CarrierLogger so the cause can be
     * told apart.
     */
    private String resolveRootPath() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ce66fd5200554dfd808bd53af762c34e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ce66fd5200554dfd808bd53af762c34e");
        }
        String ret = rootPath;
        if (ensureDirectory(rootPath)) {
            Logger.info("rootPath", rootPath + " ok");

        } else {
            // Reset first so that a failed fallback returns null rather than the directory that
            // just proved unusable.
            ret = null;
            CarrierLogger.report("knb_camera", "type_choose_image", "file path not exist.");
            if (AppContextHolder.context != null) {
                File cacheDir = AppContextHolder.context.getFilesDir();
                if (cacheDir == null) {
                    CarrierLogger.report("knb_camera", "type_choose_image", "back-up cacheDir is null.");
                } else {
                    String backUpPath = cacheDir.getAbsolutePath() + File.separator + "dicm";
                    if (ensureDirectory(backUpPath)) {
                        CarrierLogger.report("knb_camera", "type_choose_image", "back-up file is ok.");
                        Logger.info("rootPath", "back-up path " + backUpPath + " ok");
                        ret = backUpPath;
                    } else {
                        CarrierLogger.report("knb_camera", "type_choose_image", "back-up file mkdir failure.");
                    }
                }
            } else {
                CarrierLogger.report("knb_camera", "type_choose_image", "back-up context is null.");
            }
        }
        return ret;
    }

    /**
     * Resolves the directory and names the photo from the current local time with the pattern
     * yyyyMMdd_HHmmss. A capture at 14:07:09 gives a name ending in "_140709.jpg". The result
     * listener is registered after either camera is launched and keeps this photo file, because
     * the camera result carries no path of its own.
     */
    private void startCameraChooseWithPermission(JsResult response, String authority) {
        if (PatchProxy.isSupport(new Object[]{response, authority}, this, patchRedirect, false, "a2700277349c805e701480941599c30f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response, authority}, this, patchRedirect, false, "a2700277349c805e701480941599c30f");
            return;
        }
        String rootPath = resolveRootPath();
        if (TextUtils.isEmpty(rootPath)) {
            fail("file path not exist.");
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        File outDir = new File(rootPath);
        final String picPath = outDir.getPath() + File.separator + sdf.format(new Date()) + ".jpg";
        File photo = new File(picPath);

        // The custom camera is used only when a model exists, it carries a cameraConfig or a
        // cameraType other than -1, and the config check answers false. For example, cameraType -1
        // with an empty cameraConfig always goes to the system camera.
        if (model != null && (!TextUtils.isEmpty(model.cameraConfig) || model.cameraType != -1) && (!isCustomCameraEnabled())) {
            startCustomCamera(authority, photo);
        } else {
            startSystemCamera(authority, photo);
        }

        // 设置结果监听
        callback.setOnActivityResultListener(new ImageResultListener(response, model, photo, callback));
    }

    // true makes the system camera be used instead of the custom one
    private boolean isCustomCameraEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "31feffff807ff5c0555a78cb6c849c7b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "31feffff807ff5c0555a78cb6c849c7b");
        }
        // A missing config service counts as false, which keeps the custom camera available.
        return this.knbConfig != null && this.knbConfig.useSystemCamera();
    }

    /**
     * Builds the output URI without an Intent and passes it to CameraActivity along with the
     * request code, camera type and config. Any exception, such as the callback context not being
     * an Activity, is turned into a fail result and a report.
     */
    @SuppressLint("MissingPermission")
    void startCustomCamera(String authority, File photo) {
        if (PatchProxy.isSupport(new Object[]{authority, photo}, this, patchRedirect, false, "a4d17a932030c7bb9ea136359a398fcb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authority, photo}, this, patchRedirect, false, "a4d17a932030c7bb9ea136359a398fcb");
            return;
        }
        try {
            Uri outUri = buildOutputUri(null, authority, photo);
            CameraActivity.start((Activity) callback.getContext(), REQUEST_CUSTOM_CAMERA, outUri, model.cameraType, model.cameraConfig);
        } catch (Exception e) {
            fail(e.getMessage());
            CarrierLogger.report("knb_camera", "type_choose_image", "doStartCustomCamera fail:" + e.getMessage());
        }

    }

    /**
     * On API 24 and above it returns a FileProvider content URI. FileProvider.getUriForFile throws
     * IllegalArgumentException when the authority or the file's location is not covered by a
     * declared provider. Older versions get a plain file URI. The Intent flag is only set when an
     * Intent is given.
     */
    @NonNull
    private Uri buildOutputUri(@Nullable Intent intent, String authority, File photo) {
        if (PatchProxy.isSupport(new Object[]{intent, authority, photo}, this, patchRedirect, false, "b9e42aeafa5d184c01583b13f8abfae2", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(new Object[]{intent, authority, photo}, this, patchRedirect, false, "b9e42aeafa5d184c01583b13f8abfae2");
        }
        Uri outUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outUri = FileProvider.getUriForFile(callback.getContext(), authority, photo);
            // Add flag.
            if (intent != null) {
                intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            }
        } else {
            outUri = Uri.fromFile(photo);
        }
        return outUri;
    }

    /**
     * EXTRA_OUTPUT makes the camera app write the full image to the URI, which is why the listener
     * later reads the prepared photo file rather than the returned data. Launch errors become a
     * fail result plus a report.
     */
    void startSystemCamera(String authority, File photo) {
        if (PatchProxy.isSupport(new Object[]{authority, photo}, this, patchRedirect, false, "cc2568a302f5c3f368ba589f5df6b63e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{authority, photo}, this, patchRedirect, false, "cc2568a302f5c3f368ba589f5df6b63e");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri outUri = buildOutputUri(intent, authority, photo);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);

        try {
            ((Activity) callback.getContext()).startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            fail(e.getMessage());
            CarrierLogger.report("knb_camera", "type_choose_image", "doStartSystemCamera fail:" + e.getMessage());
        }
    }

    /**
     * Builds a fresh JsResult for each failure; a null exception message yields a null message.
     */
    void fail(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "3b27f229898a98e945724065bf33abbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "3b27f229898a98e945724065bf33abbb");
            return;
        }
        JsResult jsResult = new JsResult();
        jsResult.message = message;
        callback.failCallback(jsResult);
    }

    /**
     * True only when both storage permissions and the camera permission are all granted.
     */
    private boolean hasCameraPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f979b9a532b969b2a29d572374700c70", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f979b9a532b969b2a29d572374700c70");
        }
        Context context = callback.getContext();
        return PermissionRequest.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionRequest.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && PermissionRequest.hasPermission(context, Manifest.permission.CAMERA);
    }

    /**
     * Static accessor used from the inner listener classes to read the running task.
     */
    public static AsyncTask getCurrentTask(ChooseImageHandler handler) {
        return handler.currentTask;
    }

    /**
     * Stores the task and returns the same value, so the result of execute() can be assigned and
     * passed on in one expression.
     */
    public static AsyncTask setCurrentTask(ChooseImageHandler handler, AsyncTask currentTask) {
        handler.currentTask = currentTask;
        return currentTask;
    }

    /**
     * Does nothing but log when the callback context is not an Activity. When no permission in the
     * set needs a rationale, which is also the case before the first request, it calls the system
     * permission request. If that throws, a toast sends the user to settings instead. When any
     * permission does need a rationale, the app's own dialog leading to system settings is shown.
     */
    void requestCameraPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "50524291e849ad0acb96f1584c89409f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "50524291e849ad0acb96f1584c89409f");
            return;
        }
        Context context = callback.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            if (isPermissionPermanentlyDenied(activity, permissions)) {
                try {
                    CarrierLogger.report("knb_camera", "type_choose_image_new", "chooseCamera permission can show system dialog");
                    ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
                } catch (Exception e) {
                    ToastUtils2.show(activity, "没有相机或sdcard的权限，请前往权限设置");
                    CarrierLogger.report("knb_camera", "type_choose_image", "获取权限失败:" + e.getMessage());
                }
            } else {
                CarrierLogger.report("knb_camera", "type_choose_image_new", "chooseCamera permission not show system dialog");
                QcsDialog dialog = buildPermissionDialog(activity);
                dialog.show();
            }
        } else {
            CarrierLogger.report("knb_camera", "type_choose_image_new", "chooseCamera knb context is not activity");
        }

    }

    /**
     * The dialog text combines a fixed explanation with the label of what is missing. Only the
     * positive button does anything here: it opens the app's settings page and dismisses the
     * dialog.
     */
    private QcsDialog buildPermissionDialog(final Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, patchRedirect, false, "cc8445faf9ba4b907701dd7024961b60", 4611686018427387904L)) {
            return (QcsDialog) PatchProxy.accessDispatch(new Object[]{activity}, this, patchRedirect, false, "cc8445faf9ba4b907701dd7024961b60");
        }
        ContentDetailView contentDetail = new ContentDetailView(activity);
        String detail = buildPermissionMessage();
        contentDetail.setContentDetail(detail);
        QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.knb_permission_camera_title);
        builder.contentView = contentDetail;
        builder.negativeText = "取消";
        builder.positiveText = "去设置";
        builder.onClickListener = new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "2bff24ce5d5df579541b190e62cfa155", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, patchRedirect, false, "2bff24ce5d5df579541b190e62cfa155");
                    return;
                }
                if (i == DialogInterface.BUTTON_POSITIVE) {
                    SystemSettingsUtils.openAppSettings(activity);
                    dialogInterface.dismiss();
                }
            }
        };
        return builder.build();
    }

    /**
     * Reads resources through the application context held by AppContextHolder, not through the
     * activity, and appends the missing-permission label.
     */
    private String buildPermissionMessage() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a93bbb07cdeef35d939333f1f520fdaa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a93bbb07cdeef35d939333f1f520fdaa");
        }
        return AppContextHolder.context.getResources().getString(R.string.knb_permission_camera_content)
                + describeMissingPermission(AppContextHolder.context);
    }

    /**
     * Storage counts as granted only when both read and write are. Camera granted but storage not
     * gives the storage label. Storage granted but camera not gives the camera label. Neither
     * gives the combined label. Both granted gives an empty string and a report, since the dialog
     * should not have been reached then.
     */
    private String describeMissingPermission(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c5522f06f7af8bd1b777babe2fa317e8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c5522f06f7af8bd1b777babe2fa317e8");
        }
        if ((PermissionRequest.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && PermissionRequest.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE))
                || PermissionRequest.hasPermission(context, Manifest.permission.CAMERA)) {
            if (!PermissionRequest.hasPermission(context, Manifest.permission.CAMERA)) {
                return "相机权限";
            }
            if (PermissionRequest.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionRequest.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                CarrierLogger.report("knb_camera", "type_choose_image_new", "camera is null");
                return "";
            }
            return "存储权限";
        }
        return "相机/存储权限";
    }

    /**
     * Returns false as soon as any permission wants a rationale. It returns true only when none
     * does, which covers never-asked permissions as well as ones refused for good. An empty array
     * gives true.
     */
    private boolean isPermissionPermanentlyDenied(Activity activity, String[] permissions) {
        if (PatchProxy.isSupport(new Object[]{activity, permissions}, this, patchRedirect, false, "cdd5cbcdb4511c436b5b813c5b001876", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{activity, permissions}, this, patchRedirect, false, "cdd5cbcdb4511c436b5b813c5b001876");
        }
        for (int i = 0; i < permissions.length; i++) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for an image from the external media store. The listener is installed only after a
     * successful launch, and with a null file, because the pick result supplies its own URI. A
     * launch error fails through the shared response object.
     */
    private void pickImage(JsResult response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "dc4625593b327bfe28a192ea4fd7bc6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "dc4625593b327bfe28a192ea4fd7bc6a");
            return;
        }
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) callback.getContext()).startActivityForResult(intent, REQUEST_PICK_IMAGE);
            callback.setOnActivityResultListener(new ImageResultListener(response, model, null, callback));
        } catch (Exception e) {
            response.message = e.getMessage();
            callback.failCallback(response);
        }
    }

    /**
     * Declared non-static so it can reach the enclosing handler's currentTask. It keeps its own
     * references to the response, request, target file and callback.
     */
    final class ImageResultListener implements JsCallback.OnActivityResultListener {
        public static ChangeQuickRedirect patchRedirect;
        public JsCallback<JsResult> callback;
        public File file;
        public ChooseImageRequest model;
        public JsResult response;

        public ImageResultListener(JsResult response, ChooseImageRequest model, File file,
                                   JsCallback<JsResult> callback) {
            if (PatchProxy.isSupport(new Object[]{ChooseImageHandler.this, response, model, file, callback}, this, patchRedirect, false, "225397441fc822fa5313dbfc566391da", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{ChooseImageHandler.this, response, model, file, callback}, this, patchRedirect, false, "225397441fc822fa5313dbfc566391da");
                return;
            }
            this.callback = callback;
            this.response = response;
            this.model = model;
            this.file = file;
        }

        /**
         * Registered only after a task has started. When the host is destroyed the running task is
         * cancelled with interruption allowed, so no result is posted to a dead page.
         */
        private void registerDestroyListener() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ede7412fd7aae2b016cde45964b7af66", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ede7412fd7aae2b016cde45964b7af66");
                return;
            }
            callback.setOnDestroyListener(new JsCallback.OnDestroyListener() {
                @Override
                public final void onDestroy() {
                    if (getCurrentTask(ChooseImageHandler.this) != null) {
                        getCurrentTask(ChooseImageHandler.this).cancel(true);
                    }
                }
            });
        }

        /**
         * Adds at most one file. For a pick, it queries the DATA column of the returned URI and
         * takes the first row. Any error, such as a missing column whose index is -1, is logged
         * and swallowed, leaving the list empty. For both camera codes it adds the prepared file
         * without checking that the file exists, and unknown codes add nothing.
         */
        private void collectFiles(List<File> files, int requestCode, Intent data) {
            if (PatchProxy.isSupport(new Object[]{files, Integer.valueOf(requestCode), data}, this, patchRedirect, false, "7e31fe7511ab4af845a35ae566afd04d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{files, Integer.valueOf(requestCode), data}, this, patchRedirect, false, "7e31fe7511ab4af845a35ae566afd04d");
                return;
            }
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            Cursor cursor = null;
                            try {
                                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                                Context context = callback.getContext();
                                cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    String picturePath = cursor.getString(columnIndex);
                                    files.add(new File(picturePath));
                                }
                            } catch (Throwable th) {
                                Logger.error("chooseImageJsHandler", Log.getStackTraceString(th));
                                CarrierLogger.report("knb_camera", "type_choose_image", "prepare Files失败:" + th.getMessage());
                            } finally {
                                // Runs on success and failure alike; the cursor may still be null
                                // if the query never returned.
                                CloseUtils.closeQuietly(cursor);
                            }
                        }
                    }
                    break;
                case REQUEST_CAMERA:
                case REQUEST_CUSTOM_CAMERA:
                    if (this.file != null) {
                        files.add(this.file);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Any result other than RESULT_OK, including a user cancel, goes back as a success result
         * with a cancel message rather than as a failure. An empty file list is likewise reported
         * as success with "choose image empty." Otherwise the files go to a ChooseImageTask, which
         * is stored and then guarded by the destroy listener.
         */
        @Override
        public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "61a9771f99327b5c0808c6f7182e6462", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "61a9771f99327b5c0808c6f7182e6462");
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                reportMessage("choose image cancelled.");
                return;
            }

            List<File> files = new ArrayList<>();
            collectFiles(files, requestCode, data);
            if (files.isEmpty()) {
                reportMessage("choose image empty.");
                CarrierLogger.report("knb_camera", "type_choose_image", "choose image empty.");
                return;
            }
            setCurrentTask(ChooseImageHandler.this, new ChooseImageTask(files, model, callback).execute());
            registerDestroyListener();
        }

        /**
         * Overwrites the message on the response object shared since chooseImage and always
         * delivers it through successCallback.
         */
        private void reportMessage(String message) {
            if (PatchProxy.isSupport(new Object[]{message}, this, patchRedirect, false, "0f0ff61105b2d85470c1b52217eac012", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, patchRedirect, false, "0f0ff61105b2d85470c1b52217eac012");
                return;
            }
            JsResult resp = response;
            resp.message = message;
            callback.successCallback(resp);
        }
    }

    /**
     * A null closeable is ignored. RuntimeExceptions from close are rethrown, while checked
     * exceptions are dropped.
     */
    private void closeQuietly(Closeable closeable) {
        if (PatchProxy.isSupport(new Object[]{closeable}, this, patchRedirect, false, "edad14690c98be3228f9c2ddab2ac421", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{closeable}, this, patchRedirect, false, "edad14690c98be3228f9c2ddab2ac421");
            return;
        }
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
