/*
 * Stand-in for the scan center SDK's entry: it keeps the running BLE scans, so that they can be
 * stopped by their setting or its name.
 */
package com.android.scancenter;

import com.android.scancenter.scan.chain.ScanChain;
import com.android.scancenter.scan.setting.ScanSetting;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process's scan center.
 */
public final class ScanCenter {

    public static final class Holder {
        public static final ScanCenter INSTANCE = new ScanCenter();

        private Holder() {
        }
    }

    /**
     * The scans that run now.
     */
    public static final class ScanContext {
        final CopyOnWriteArrayList<ScanChain> running = new CopyOnWriteArrayList<>();

        public void add(ScanChain chain) {
            running.add(chain);
        }

        public void remove(ScanChain chain) {
            running.remove(chain);
        }
    }

    public final ScanContext scanContext = new ScanContext();

    private ScanCenter() {
    }

    /**
     * Stops the scans whose setting has this name.
     */
    public static void cancelTag(String name) {
        for (ScanChain chain : Holder.INSTANCE.scanContext.running) {
            if (name != null && name.equals(chain.setting.getName())) {
                chain.stop();
            }
        }
    }

    /**
     * Stops the scans of this setting.
     */
    public static void stopScan(ScanSetting setting) {
        for (ScanChain chain : Holder.INSTANCE.scanContext.running) {
            if (chain.setting == setting) {
                chain.stop();
            }
        }
    }
}
