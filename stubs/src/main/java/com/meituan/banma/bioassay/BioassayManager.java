/*
 * Stand-in for the liveness SDK's engine (a host: the real one judges faces with a native model).
 * The host page starts a check with its actions; the camera page feeds it the preview frames
 * (NV21). The face judgement is not rebuilt: a frame counts for the current action when it is lit
 * (mean luma at least MIN_LUMA), a dark frame gives the light warning (code 101) instead. An action
 * is done after FRAMES_PER_ACTION counted frames, and fails when its seconds run out first. When the
 * last action is done the best frame (a counted frame of the best-frame action, else the last
 * counted frame) is saved as a JPEG in StorageConfig's folder and the check passes.
 */
package com.meituan.banma.bioassay;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.banma.bioassay.bean.BioassayDetailBean;
import com.meituan.banma.bioassay.bean.BioassayDetectResult;
import com.meituan.banma.bioassay.utils.StorageConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public final class BioassayManager {

    private static final String TAG = "BioassayManager";
    private static final BioassayManager INSTANCE = new BioassayManager();

    public static final int MIN_LUMA = 40;
    public static final int FRAMES_PER_ACTION = 3;
    /** Warning code of a frame too dark to judge. */
    public static final int CODE_TOO_DARK = 101;
    /** Result codes. */
    public static final int CODE_PASS = 0;
    public static final int CODE_TIMEOUT = 1001;
    public static final int CODE_SAVE_FAILED = 1002;

    /** The host page told of the result. */
    public BioassayCallback callback;
    public BioassayDetailBean detailBean;
    /** The check that runs; null when none does. */
    public Session sessionData;

    private Context context;
    private BioassayErrorListener errorListener;
    private FailureCallback failureCallback;
    private ActionCallback actionCallback;
    private BioassayLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The host page's callback of a check's result. onDetectResult hands the result on to
     * onSuccess or onError.
     */
    public interface BioassayCallback {

        default void onSuccess(BioassayDetectResult result) {
        }

        default void onError(BioassayDetectResult result) {
        }

        default void onBestFrame(BioassayDetectResult result) {
        }

        default void onFrameSaved(File file) {
        }

        default void onDetectResult(BioassayDetectResult result) {
            if (result.success) {
                onSuccess(result);
            } else {
                onError(result);
            }
        }
    }

    /** Told of a warning about the frames (light, distance, ...): code and message. */
    public interface FailureCallback {
        void onFailure(int code, String msg);
    }

    /** Told when an action begins (its type) and when all are done. */
    public interface ActionCallback {
        void onAction(int id);

        void onDone();
    }

    /** The camera page of a check: shows the action and its seconds left. */
    public interface DetectionListener {
        void startAction(ActionBean action);

        void onCountdown(ActionBean action, int secondsLeft);

        /** The last action is done; the best frame is being saved. */
        void onActionsDone();

        /** The check ended, passed or not. */
        void onDetectionEnd();
    }

    /** One running check. */
    public static final class Session {
        final List<ActionBean> actions;
        final int bestFrameActionType;
        final DetectionListener listener;
        int index;
        int countedFrames;
        int secondsLeft;
        byte[] bestFrame;
        int bestWidth;
        int bestHeight;
        boolean bestFromBestAction;

        Session(List<ActionBean> actions, int bestFrameActionType, DetectionListener listener) {
            this.actions = actions;
            this.bestFrameActionType = bestFrameActionType;
            this.listener = listener;
        }

        ActionBean current() {
            return actions.get(index);
        }
    }

    private BioassayManager() {
    }

    public static BioassayManager getInstance() {
        return INSTANCE;
    }

    public BioassayManager init(Application application) {
        this.context = application;
        return this;
    }

    public BioassayManager setErrorListener(BioassayErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public BioassayManager setFailureCallback(FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }

    public BioassayManager setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
        return this;
    }

    public BioassayManager setLogger(BioassayLogger logger) {
        this.logger = logger;
        return this;
    }

    public void register(BioassayCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts a check of the actions, in their order; an empty list passes at the first frame.
     */
    public void start(List<ActionBean> actions, int bestFrameActionType, DetectionListener listener) {
        handler.removeCallbacksAndMessages(null);
        sessionData = new Session(actions != null ? actions : new ArrayList<ActionBean>(), bestFrameActionType, listener);
        info("start, actions:" + sessionData.actions.size());
        beginAction(sessionData);
    }

    private void beginAction(final Session session) {
        if (session.index >= session.actions.size()) {
            return;
        }
        ActionBean action = session.current();
        session.countedFrames = 0;
        session.secondsLeft = Math.max(1, action.duration);
        session.listener.startAction(action);
        if (actionCallback != null) {
            actionCallback.onAction(action.type);
        }
        handler.postDelayed(new Tick(session), 1000L);
    }

    private final class Tick implements Runnable {
        private final Session session;

        Tick(Session session) {
            this.session = session;
        }

        @Override
        public void run() {
            if (sessionData != session) {
                return;
            }
            session.secondsLeft--;
            if (session.secondsLeft <= 0) {
                info("action timed out: " + session.current().type);
                finish(session, failure(CODE_TIMEOUT, "action timed out"));
                return;
            }
            session.listener.onCountdown(session.current(), session.secondsLeft);
            handler.postDelayed(this, 1000L);
        }
    }

    /**
     * A preview frame of the camera (NV21, width x height).
     */
    public void onPreviewFrame(byte[] nv21, int width, int height) {
        Session session = sessionData;
        if (session == null || nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return;
        }
        if (meanLuma(nv21, width * height) < MIN_LUMA) {
            if (failureCallback != null) {
                failureCallback.onFailure(CODE_TOO_DARK, "too dark");
            }
            return;
        }
        boolean ofBestAction = session.index < session.actions.size()
                && session.current().type == session.bestFrameActionType;
        if (session.bestFrame == null || ofBestAction || !session.bestFromBestAction) {
            session.bestFrame = nv21.clone();
            session.bestWidth = width;
            session.bestHeight = height;
            session.bestFromBestAction = ofBestAction;
        }
        session.countedFrames++;
        if (session.index < session.actions.size() && session.countedFrames < FRAMES_PER_ACTION) {
            return;
        }
        session.index++;
        handler.removeCallbacksAndMessages(null);
        if (session.index < session.actions.size()) {
            beginAction(session);
            return;
        }
        session.listener.onActionsDone();
        if (actionCallback != null) {
            actionCallback.onDone();
        }
        File file = saveBestFrame(session);
        if (file == null) {
            finish(session, failure(CODE_SAVE_FAILED, "best frame not saved"));
            return;
        }
        BioassayDetectResult result = new BioassayDetectResult();
        result.success = true;
        result.code = CODE_PASS;
        result.bestFrame = file;
        result.bestFrameActionType = session.bestFrameActionType;
        if (callback != null) {
            callback.onFrameSaved(file);
            callback.onBestFrame(result);
        }
        finish(session, result);
    }

    private static int meanLuma(byte[] nv21, int pixels) {
        long sum = 0;
        for (int i = 0; i < pixels; i++) {
            sum += nv21[i] & 0xff;
        }
        return (int) (sum / pixels);
    }

    private static BioassayDetectResult failure(int code, String message) {
        BioassayDetectResult result = new BioassayDetectResult();
        result.success = false;
        result.code = code;
        result.message = message;
        return result;
    }

    private void finish(Session session, BioassayDetectResult result) {
        handler.removeCallbacksAndMessages(null);
        sessionData = null;
        session.listener.onDetectionEnd();
        if (callback != null) {
            callback.onDetectResult(result);
        }
    }

    /** The best frame as a grey JPEG (its luma plane), or null when it could not be written. */
    private File saveBestFrame(Session session) {
        int width = session.bestWidth;
        int height = session.bestHeight;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = session.bestFrame[i] & 0xff;
            pixels[i] = 0xff000000 | (y << 16) | (y << 8) | y;
        }
        String dir = StorageConfig.getCacheDir();
        File folder = dir != null ? new File(dir) : context != null ? context.getCacheDir() : null;
        if (folder == null) {
            error("no folder for the best frame");
            return null;
        }
        File file = new File(folder, "bioassay_best_frame_" + System.currentTimeMillis() + ".jpg");
        try {
            folder.mkdirs();
            Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file;
        } catch (Exception e) {
            error("save best frame failed: " + e.getMessage());
            if (errorListener != null) {
                errorListener.onError("save best frame failed", TAG, String.valueOf(e));
            }
            return null;
        }
    }

    /**
     * Ends any check and forgets the host page and its listeners.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        sessionData = null;
        callback = null;
        errorListener = null;
        failureCallback = null;
        actionCallback = null;
        logger = null;
    }

    private void info(String msg) {
        if (logger != null) {
            logger.info(TAG, msg);
        }
    }

    private void error(String msg) {
        if (logger != null) {
            logger.error(TAG, msg);
        }
    }
}
