/*
 * Serves a web page's request for an image, either picked from the gallery or captured with a
 * camera. exec reads the page's JSON arguments into a ChooseImageRequest, and qcsChooseImage
 * passes it, with the configured image root and file-provider authority, to a ChooseImageHandler
 * that holds the request and the callback. For the gallery it starts a pick activity. For the
 * camera it checks permissions, finds a writable directory and starts a custom or system camera.
 * Either way it leaves an ImageResultListener on the callback to deliver the returned image.
 */
package com.meituan.qcs.r.module.knb.jshandlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dianping.titans.js.DelegatedJsHandler;
import com.dianping.titans.js.JsCallback;
import com.dianping.titansmodel.JsResult;
import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.knb.KnbManager;
import com.meituan.qcs.r.module.knb.model.ChooseImageRequest;
import com.meituan.qcs.r.module.permissions.PermissionRequest;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge handler with no typed input (Void); every reply to the page goes through the JsResult
 * callback, which is this object itself.
 */
public class QcsrChooseImageJsHandler extends DelegatedJsHandler<Void, JsResult> {
    /**
     * Each method except getSignature first asks PatchProxy.isSupport about this field, and when
     * it answers true, that method's call goes to PatchProxy.accessDispatch and the body below is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getSignature() {
        return "Bka95cE1D7eAMh5UpMGBHsdz6y3S7+hRFD6tD5xpgAEmzZJ9qgYvwOFdjVZllZ2iG/oQgXZekboKGv45KTo5vQ==";
    }

    @Override
    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f0fcbc3c878f6424c3dcbd5d360ae83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f0fcbc3c878f6424c3dcbd5d360ae83");
            return;
        }
        // optInt and optBoolean give 0 and false for missing keys, so a page that omits sizes or
        // quality sends zeros rather than failing here.
        int maxWidth = jsBean().argsJson.optInt("maxWidth");
        int maxHeight = jsBean().argsJson.optInt("maxHeight");
        boolean ensureUpright = jsBean().argsJson.optBoolean("ensureUpright");
        int quality = jsBean().argsJson.optInt("quality");
        int width = jsBean().argsJson.optInt("width");
        int height = jsBean().argsJson.optInt("height");
        // Resolved from "source" with a fallback to "type"; see getCameraType.
        String cameraType = getCameraType(jsBean().argsJson);
        String returnType = jsBean().argsJson.optString("returnType");
        int orientationType = jsBean().argsJson.optInt("orientationType");
        // -1 marks "options absent": getJSONObject throws when the key is missing, which leaves
        // type at -1 and tipContent empty. If options is present but has no "type", optInt yields
        // 0 instead, so the two cases reach the request differently.
        int type = -1;
        String tipContent = "";
        try {
            JSONObject optionsObject = jsBean().argsJson.getJSONObject("options");
            type = optionsObject.optInt("type");
            tipContent = optionsObject.optString("tipContent");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing options object is only reported; the request is still built and sent with
            // the defaults above.
            CarrierLogger.report("knb_camera", "type_choose_image", "获取options失败:" + e.getMessage());
        }
        ChooseImageRequest.Builder builder = new ChooseImageRequest.Builder();
        builder.ensureUpright = ensureUpright;
        builder.height = height;
        builder.maxHeight = maxHeight;
        builder.maxWidth = maxWidth;
        builder.orientationType = orientationType;
        builder.quality = quality;
        builder.returnType = returnType;
        builder.tipContent = tipContent;
        builder.cameraType = cameraType;
        builder.width = width;
        builder.type = type;
        // Passes this handler as the callback, so every success or failure reply travels back
        // through this bridge object.
        qcsChooseImage(builder.build(), this);
    }

    public void qcsChooseImage(ChooseImageRequest request, JsCallback<JsResult> jsCallback) {
        if (PatchProxy.isSupport(new Object[]{request, jsCallback}, this, changeQuickRedirect, false, "959da4ec503d06dca1d7022035c5ebde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{request, jsCallback}, this, changeQuickRedirect, false, "959da4ec503d06dca1d7022035c5ebde");
        } else {
            // Both values come from the shared KnbManager config at call time, so a config change
            // takes effect on the next request.
            String rootPath = KnbManager.getInstance().getConfig().getImageRootPath();
            String authority = KnbManager.getInstance().getConfig().getFileProviderAuthority();
            ChooseImageHandler handler = new ChooseImageHandler(request, jsCallback);
            Object[] startArgs = {rootPath, authority};
            if (PatchProxy.isSupport(startArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "67c155d386dd02b42698b1ce93ae3af8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(startArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "67c155d386dd02b42698b1ce93ae3af8");
                return;
            }
            // With no callback there is nothing to answer, so the request ends silently without
            // any reply to the page.
            if (handler.callback == null) {
                return;
            }
            handler.rootPath = rootPath;
            JsResult result = new JsResult();
            // A null request is answered with a failure and reported, rather than ignored.
            if (handler.model == null) {
                result.message = "param is empty";
                handler.callback.failCallback(result);
                CarrierLogger.report("knb_camera", "type_choose_image", "param is empty");
                return;
            }
            // Any sourceType other than "camera", in any letter case and including null or empty,
            // takes the gallery path.
            if (!"camera".equalsIgnoreCase(handler.model.sourceType)) {
                // pick an image from the album
                Object[] albumArgs = {result};
                if (PatchProxy.isSupport(albumArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "dc4625593b327bfe28a192ea4fd7bc6a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(albumArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "dc4625593b327bfe28a192ea4fd7bc6a");
                    return;
                }
                try {
                    Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    ((Activity) handler.callback.getContext()).startActivityForResult(intent, 101);
                    ChooseImageRequest currentRequest = handler.model;
                    JsCallback<JsResult> currentCallback = handler.callback;
                    // The listener is installed only after the pick activity started without
                    // error, and gets a null photo file because the gallery supplies its own
                    // image.
                    handler.callback.setOnActivityResultListener(handler.new ImageResultListener(result, currentRequest, null, currentCallback));
                    return;
                } catch (Exception e) {
                    result.message = e.getMessage();
                    handler.callback.failCallback(result);
                    return;
                }
            }
            Object[] cameraArgs = {result, authority};
            if (PatchProxy.isSupport(cameraArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "c1668a15a4ac43d71453488b11098d1d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(cameraArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "c1668a15a4ac43d71453488b11098d1d");
                return;
            }
            Object[] permissionArgs = new Object[0];
            boolean hasPermissions;
            if (PatchProxy.isSupport(permissionArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "f979b9a532b969b2a29d572374700c70", 4611686018427387904L)) {
                hasPermissions = (Boolean) PatchProxy.accessDispatch(permissionArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "f979b9a532b969b2a29d572374700c70");
            } else {
                Context context = handler.callback.getContext();
                // All three permissions must be held; missing any one of them counts as denied.
                hasPermissions = PermissionRequest.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                        && PermissionRequest.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                        && PermissionRequest.hasPermission(context, "android.permission.CAMERA");
            }
            if (!hasPermissions) {
                Sniffer.getInstance().reportFailure("qcs_r", "module_choose_camera", "request_permission");
                // The current call is failed before permissions are requested, so a later grant
                // does not resume this request; the page has to call again.
                handler.fail("permission denied for camera or external sdcard.");
                handler.requestCameraPermissions();
                return;
            }
            Object[] takePhotoArgs = {result, authority};
            if (PatchProxy.isSupport(takePhotoArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "a2700277349c805e701480941599c30f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(takePhotoArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "a2700277349c805e701480941599c30f");
            } else {
                Object[] dirArgs = new Object[0];
                String photoDir = null;
                if (PatchProxy.isSupport(dirArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "ce66fd5200554dfd808bd53af762c34e", 4611686018427387904L)) {
                    photoDir = (String) PatchProxy.accessDispatch(dirArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "ce66fd5200554dfd808bd53af762c34e");
                } else {
                    String configuredPath = handler.rootPath;
                    // The configured root is tried first. Only if ensureDirectory rejects it does
                    // the code fall back to a "dicm" folder inside the app's files directory.
                    if (handler.ensureDirectory(configuredPath)) {
                        Logger.info("rootPath", configuredPath + " ok");
                        photoDir = configuredPath;
                    } else {
                        // fall back to the app's private files directory
                        CarrierLogger.report("knb_camera", "type_choose_image", "file path not exist.");
                        Context backupContext = AppContextHolder.appContext;
                        // Each fallback step that cannot proceed is reported and leaves photoDir
                        // null, which the check after this block turns into a failure reply.
                        if (backupContext == null) {
                            CarrierLogger.report("knb_camera", "type_choose_image", "back-up context is null.");
                        } else {
                            File filesDir = backupContext.getFilesDir();
                            if (filesDir == null) {
                                CarrierLogger.report("knb_camera", "type_choose_image", "back-up cacheDir is null.");
                            } else {
                                String backupPath = filesDir.getAbsolutePath() + File.separator + "dicm";
                                if (handler.ensureDirectory(backupPath)) {
                                    CarrierLogger.report("knb_camera", "type_choose_image", "back-up file is ok.");
                                    Logger.info("rootPath", "back-up path " + backupPath + " ok");
                                    photoDir = backupPath;
                                } else {
                                    CarrierLogger.report("knb_camera", "type_choose_image", "back-up file mkdir failure.");
                                }
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(photoDir)) {
                    handler.fail("file path not exist.");
                } else {
                    // The file name is the current local time in yyyyMMdd_HHmmss form plus ".jpg",
                    // so two captures within the same second get the same path.
                    String photoPath = new File(photoDir).getPath() + File.separator
                            + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())
                            + ".jpg";
                    File photoFile = new File(photoPath);
                    ChooseImageRequest currentRequest = handler.model;
                    JsCallback<JsResult> currentCallback = handler.callback;
                    // The custom camera is considered only when the request carries a cameraConfig
                    // or a cameraType other than -1; otherwise the system camera is always used.
                    if (handler.model != null && (!TextUtils.isEmpty(handler.model.cameraConfig) || handler.model.cameraType != -1)) {
                        boolean useSystemCamera = false;
                        Object[] switchArgs = new Object[0];
                        if (PatchProxy.isSupport(switchArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "31feffff807ff5c0555a78cb6c849c7b", 4611686018427387904L)) {
                            useSystemCamera = (Boolean) PatchProxy.accessDispatch(switchArgs, handler, ChooseImageHandler.changeQuickRedirect, false, "31feffff807ff5c0555a78cb6c849c7b");
                        } else if (handler.knbConfig != null && handler.knbConfig.useSystemCamera()) {
                            useSystemCamera = true;
                        }
                        if (!useSystemCamera) {
                            handler.startCustomCamera(authority, photoFile);
                        } else {
                            handler.startSystemCamera(authority, photoFile);
                        }
                    } else {
                        handler.startSystemCamera(authority, photoFile);
                    }
                    // The listener receives the planned photo file so the result handler can find
                    // the captured image at that path.
                    handler.callback.setOnActivityResultListener(handler.new ImageResultListener(result, currentRequest, photoFile, currentCallback));
                }
            }
            // Reached whenever permissions were held, including when no photo directory could be
            // found and the call was already failed above.
            Sniffer.getInstance().reportSuccess("qcs_r", "module_choose_camera", "has_permission");
        }
    }

    /**
     * 获取 cameraType
     *
     * @param webParams web 参数
     * @return cameraType, camera or album
     */
    private String getCameraType(JSONObject webParams) {
        // PatchProxy may supply the return value here instead of the body below.
        if (PatchProxy.isSupport(new Object[]{webParams}, this, changeQuickRedirect, false, "c0d71fa6e60943dba00e86ba5de6a457", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{webParams}, this, changeQuickRedirect, false, "c0d71fa6e60943dba00e86ba5de6a457");
        }
        //用常见的 source来取， 取不到再用 type来取
        String cameraTypeBySource = webParams.optString("source");
        if (!TextUtils.isEmpty(cameraTypeBySource)) {
            return cameraTypeBySource;
        } else {
            return webParams.optString("type");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "241a1361643341d950b1f7124d95f2ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "241a1361643341d950b1f7124d95f2ad");
            return;
        }
        // Apart from the PatchProxy check, activity results go unchanged to the DelegatedJsHandler
        // implementation.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
