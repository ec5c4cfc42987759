/*
 * Stand-in for the IM SDK's dev tools: a page to switch the IM server environment, which tells
 * its listeners of a switch. The page is not rebuilt: open() only logs, and setEnv switches.
 */
package com.sankuai.xm.devtools;

import android.content.Context;
import android.util.Log;

import com.sankuai.xm.network.setting.EnvType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class XmDevTools {

    private static final String TAG = "XmDevTools";
    private static final XmDevTools INSTANCE = new XmDevTools();

    private final List<EnvChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile EnvType envType = EnvType.ENV_RELEASE;

    private XmDevTools() {
    }

    public static XmDevTools getInstance() {
        return INSTANCE;
    }

    public void addEnvChangeListener(EnvChangeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeEnvChangeListener(EnvChangeListener listener) {
        listeners.remove(listener);
    }

    public void open(Context context) {
        Log.i(TAG, "open, env " + envType);
    }

    /** Switches the IM server environment, as the dev tools page does. */
    public void setEnv(EnvType type) {
        envType = type;
        for (EnvChangeListener listener : listeners) {
            listener.onEnvChanged(type);
        }
    }

    public interface EnvChangeListener {

        void onEnvChanged(EnvType envType);
    }
}
