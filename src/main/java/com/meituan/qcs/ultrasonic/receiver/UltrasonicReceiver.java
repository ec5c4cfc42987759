package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.qcs.logger.Logger;

/**
 * Receiver of the ultrasonic signal sent in the car. Parsing runs between startParsing and
 * stopParsing; the microphone and the signal decoder are not part of this project.
 */
public final class UltrasonicReceiver {

    private static final String TAG = "UltrasonicReceiver";
    private static final UltrasonicReceiver INSTANCE = new UltrasonicReceiver();

    private volatile boolean parsing;
    private volatile String hashKey;
    private volatile long startTripTime;

    private UltrasonicReceiver() {
    }

    public static UltrasonicReceiver getInstance() {
        return INSTANCE;
    }

    public void startParsing() {
        parsing = true;
        Logger.i(TAG, "start parsing");
    }

    public void stopParsing() {
        parsing = false;
        Logger.i(TAG, "stop parsing");
    }

    /**
     * The key the received signal is checked with.
     */
    public void setHashKey(String key) {
        hashKey = key;
        Logger.i(TAG, "hash key set");
    }

    /**
     * Notes that the trip has started now.
     */
    public void reportStartTripTime() {
        startTripTime = System.currentTimeMillis();
        Logger.i(TAG, "start trip time " + startTripTime);
    }
}
