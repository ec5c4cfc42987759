package com.meituan.android.common.locate.locator.trigger;

import android.content.Context;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * The triggers of one network locator: the timer ({@link AutoLocTrigger}), network changes,
 * cell changes and the BLE scan ({@link ProviderTrigger}). They start together. A change makes
 * the locator locate again ({@link GearsLocator#locateNow}); the timer asks for a locate at once
 * ({@link GearsLocator#locateImmediately}).
 */
public final class TriggerHost {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * What the triggers ask of the locator.
     */
    public interface TriggerListener {
        /** Something changed around the phone: locate again. */
        void onTriggered();

        /** The timer ran out: locate now. */
        void onRequestLocation();
    }

    public final List<Trigger> triggers = new ArrayList<>();
    public boolean started;

    public TriggerHost(Context context, final GearsLocator locator) {
        TriggerListener listener = new TriggerListener() {
            @Override
            public void onTriggered() {
                locator.locateNow();
            }

            @Override
            public void onRequestLocation() {
                locator.locateImmediately();
            }
        };
        triggers.add(new AutoLocTrigger(listener));
        triggers.add(new NetworkChangeTrigger(listener, context));
        triggers.add(new CellTrigger(listener, context));
        triggers.add(new ProviderTrigger(context));
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        LogUtils.d("TriggerManager all triggers start");
        for (Trigger trigger : triggers) {
            try {
                trigger.start();
            } catch (Throwable t) {
                LogUtils.log(t);
            }
        }
    }
}
