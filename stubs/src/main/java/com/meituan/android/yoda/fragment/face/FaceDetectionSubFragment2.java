/*
 * Stand-in for the risk-verify SDK's face-liveness page (a host: the camera preview and the
 * liveness detector are not rebuilt). It opens the front camera and shows a tip; the faces it
 * captured are fed with onFacesDetected(results) by a test or run. They go to the verification
 * server (standin.yoda.YodaServer, posted as "feature"), whose answer reaches the listener the page
 * makes for the request (FaceDetectionSubFragment2$2). A refused face may be tried again while the
 * page has tries left (3); the listener's dialogs use the page's dialog.
 */
package com.meituan.android.yoda.fragment.face;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.fragment.BaseFragment;
import com.meituan.android.yoda.interfaces.YodaVerifyListener;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

import standin.yoda.YodaServer;

public class FaceDetectionSubFragment2 extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MAX_TRIES = 3;
    private static final String TIP_DETECTING = "请正对屏幕";

    /** Statistics of the page. */
    public final Map<String, Object> valLab = new HashMap<>();
    public final Map<String, Object> customParams = new HashMap<>();
    public String action = "face";
    public String method = "face";
    public FaceDialog dialog;
    public String cancelButtonText = "换个方式验证";
    public String errorButtonText = "退出验证";
    public String cancelButtonTag = "b_face_cancel";
    public String errorButtonTag = "b_face_error";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Caller caller;
    private Camera camera;
    private TextView tipView;
    private boolean dialogShowing;
    private int tries;

    public static FaceDetectionSubFragment2 newInstance(String requestCode, Caller caller) {
        FaceDetectionSubFragment2 page = new FaceDetectionSubFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_REQUEST_CODE, requestCode);
        page.setArguments(args);
        page.caller = caller;
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setGravity(Gravity.CENTER);
        tipView = new TextView(inflater.getContext());
        root.addView(tipView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog = new FaceDialog(getActivity());
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } catch (RuntimeException e) {
            camera = null;
        }
        restartDetection(this);
    }

    @Override
    public void onDestroyView() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * The faces the liveness check captured: they go to the verification server.
     */
    public void onFacesDetected(FaceDetectionResult[] results) {
        if (dialogShowing) {
            return;
        }
        tries++;
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("feature", results.length == 0 ? null : results[0].feature);
        final String code = requestCode;
        final YodaResult result = new Gson().fromJson(YodaServer.verify(code, params), YodaResult.class);
        final YodaVerifyListener listener = new FaceDetectionSubFragment2$2(this, action, results);
        handler.post(() -> {
            if (result.status == 1) {
                Object responseCode = result.data instanceof Map ? ((Map<?, ?>) result.data).get("response_code") : null;
                listener.onYodaResponse(code, responseCode == null ? null : String.valueOf(responseCode));
            } else {
                listener.onError(code, result.error);
            }
        });
    }

    /**
     * Whether a refused face may be tried again: while the page has tries left.
     */
    public boolean shouldRetry(String requestCode, Error error) {
        return tries < MAX_TRIES;
    }

    public static void onResponseReceived(FaceDetectionSubFragment2 page) {
        page.hideProgress();
        if (page.camera != null) {
            page.camera.stopPreview();
        }
    }

    public static Caller getCaller(FaceDetectionSubFragment2 page) {
        return page.caller;
    }

    public static void showTip(FaceDetectionSubFragment2 page, String tip) {
        if (page.tipView != null) {
            page.tipView.setText(tip);
        }
    }

    public static Handler getHandler(FaceDetectionSubFragment2 page) {
        return page.handler;
    }

    public static int getFaceListenerCount(FaceDetectionSubFragment2 page) {
        return YodaPlugins.getInstance().faceDetectionResponseListeners.size();
    }

    public static void setDialogShowing(FaceDetectionSubFragment2 page, boolean showing) {
        page.dialogShowing = showing;
    }

    public static Camera getCamera(FaceDetectionSubFragment2 page) {
        return page.camera;
    }

    /**
     * Starts the check again: the preview runs and the tip asks for the face.
     */
    public static void restartDetection(FaceDetectionSubFragment2 page) {
        if (page.camera != null) {
            page.camera.startPreview();
        }
        TimeUtil.start();
        showTip(page, TIP_DETECTING);
    }

    public static void switchVerify(FaceDetectionSubFragment2 page) {
        page.caller.switchListener.run();
    }

    /**
     * A dialog button was pressed: a statistics event, not sent by the stand-in.
     */
    public static void onButtonClicked(FaceDetectionSubFragment2 page, String tag) {
    }

    /**
     * Who opened the page: the listener of the outcome and, optionally, the switch to another way
     * of verifying.
     */
    public static final class Caller {
        public YodaVerifyListener responseListener;
        public Runnable switchListener;
    }

    /**
     * The page's dialog: a message and up to two buttons.
     */
    public static final class FaceDialog extends Dialog {
        private final TextView titleView;
        private final TextView messageView;
        private final Button positiveButton;
        private final Button negativeButton;

        FaceDialog(Context context) {
            super(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(context);
            messageView = new TextView(context);
            negativeButton = new Button(context);
            positiveButton = new Button(context);
            root.addView(titleView);
            root.addView(messageView);
            root.addView(negativeButton);
            root.addView(positiveButton);
            setContentView(root);
        }

        public FaceDialog setMessage(String message, float textSizeSp) {
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            return this;
        }

        public FaceDialog setTitleVisibility(int visibility) {
            titleView.setVisibility(visibility);
            return this;
        }

        public FaceDialog setPositiveButton(String text, float textSizeSp, View.OnClickListener listener) {
            return button(positiveButton, text, textSizeSp, listener);
        }

        public FaceDialog setNegativeButton(String text, float textSizeSp, View.OnClickListener listener) {
            return button(negativeButton, text, textSizeSp, listener);
        }

        private FaceDialog button(Button button, String text, float textSizeSp, View.OnClickListener listener) {
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            button.setOnClickListener(listener);
            return this;
        }
    }
}
