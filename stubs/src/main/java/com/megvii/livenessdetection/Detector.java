/*
 * Stand-in for the Face++ liveness SDK's detector (a host: the real one judges faces and actions
 * with a native model). The host feeds it the preview frames (NV21) with doDetection. The face
 * judgement is not rebuilt: a frame shows a face when it is lit (mean luma at least MIN_LUMA); such
 * a frame counts for the current action, and the action passes after FRAMES_PER_ACTION counted
 * frames. An action not passed within TIMEOUT_MS of its start fails with TIMEOUT. Every frame is
 * reported to the listener with the time left. The last passed frame is kept as the best image.
 */
package com.megvii.livenessdetection;

import android.content.Context;
import android.os.SystemClock;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

import java.util.HashMap;
import java.util.UUID;

public final class Detector {

    public static final int MIN_LUMA = 40;
    public static final int FRAMES_PER_ACTION = 3;
    public static final long TIMEOUT_MS = 10000L;

    /** The actions the detector asks for; DONE when none is left. */
    public enum DetectionType {
        NONE, POS_PITCH, POS_YAW, DONE
    }

    /** Why an action failed. */
    public enum DetectionFailedType {
        TIMEOUT
    }

    /**
     * The host's listener (obfuscated name): an action passed (answers the next action), an action
     * failed, a frame was judged (with the milliseconds left).
     */
    public interface a_2 {
        DetectionType a(DetectionFrame frame);

        void a(DetectionFailedType type);

        void a(long timeLeft, DetectionFrame frame);
    }

    private a_2 listener;
    private DetectionType current = DetectionType.NONE;
    private long actionStart;
    private int countedFrames;
    private DetectionFrame bestFrame;
    private boolean initialized;

    public Detector(Context context) {
    }

    /** Loads the model; false when the SDK cannot run. */
    public boolean init(Context context) {
        initialized = context != null;
        return initialized;
    }

    public void setDetectionListener(a_2 listener) {
        this.listener = listener;
    }

    /** Starts the action; its time starts now. */
    public void changeDetectionType(DetectionType type) {
        current = type;
        countedFrames = 0;
        actionStart = SystemClock.uptimeMillis();
    }

    public void reset() {
        current = DetectionType.NONE;
        countedFrames = 0;
        bestFrame = null;
    }

    /** Judges one frame for the current action. */
    public void doDetection(byte[] data, int width, int height, int rotation) {
        if (!initialized || listener == null || current == DetectionType.NONE || current == DetectionType.DONE) {
            return;
        }
        DetectionFrame frame = new DetectionFrame(data, width, height, rotation);
        long left = TIMEOUT_MS - (SystemClock.uptimeMillis() - actionStart);
        if (left <= 0) {
            current = DetectionType.NONE;
            listener.a(DetectionFailedType.TIMEOUT);
            return;
        }
        listener.a(left, frame);
        if (frame.e() == null) {
            return;
        }
        if (++countedFrames >= FRAMES_PER_ACTION) {
            bestFrame = frame;
            DetectionType next = listener.a(frame);
            changeDetectionType(next == null ? DetectionType.DONE : next);
        }
    }

    /** The result of a passed check: its token (delta) and the best image as JPEG. */
    public FaceIDDataStruct getFaceIDDataStruct() {
        FaceIDDataStruct data = new FaceIDDataStruct();
        data.delta = UUID.randomUUID().toString();
        data.images = new HashMap<>();
        if (bestFrame != null) {
            data.images.put("image_best", bestFrame.toJpeg());
        }
        return data;
    }

    public void release() {
        initialized = false;
        listener = null;
    }
}
