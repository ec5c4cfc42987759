/*
 * Sends every LocationProvider call to whichever registered provider was last chosen by name. It
 * keeps the request, the callbacks and whether start was called, so that switchTo can detach and
 * stop the old provider and then move all three onto the new one. A request or callbacks given
 * before any switch are kept and handed over at the first switch, and start returns false until
 * some provider is chosen.
 */
package com.meituan.qcs.android.location.switchh;

import com.meituan.qcs.android.location.client.LocationCallback;
import com.meituan.qcs.android.location.client.LocationProvider;
import com.meituan.qcs.android.location.client.LocationRequest2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A provider that passes everything to one of several providers, the one last chosen with
 * {@link #switchTo(String)}. Switching while running stops the old provider and starts the new one
 * with the same request and callbacks.
 */
public class SwitchLocationProvider implements LocationProvider {
    /**
     * Keyed by provider name, so a later provider with the same name replaces the earlier one;
     * insertion order sets the order in which destroy visits them.
     */
    private final Map<String, LocationProvider> providers = new LinkedHashMap<>();
    private final List<LocationCallback> callbacks = new ArrayList<>();
    private LocationProvider current;
    private LocationRequest2 option;
    private boolean started;

    public void addProvider(LocationProvider provider) {
        if (provider != null) {
            providers.put(provider.getName(), provider);
        }
    }

    /**
     * Makes the provider of that name the one in use. An unknown name changes nothing.
     */
    public void switchTo(String name) {
        LocationProvider next = providers.get(name);
        // Choosing the provider already in use returns here, so it is not stopped and restarted.
        if (next == null || next == current) {
            return;
        }
        LocationProvider previous = current;
        // Callbacks are detached before stop, so the old provider delivers nothing more to them.
        if (previous != null) {
            for (LocationCallback callback : callbacks) {
                previous.removeCallback(callback);
            }
            previous.stop();
        }
        current = next;
        // Null until setOption is called; in that case the new provider keeps its own option.
        if (option != null) {
            next.setOption(option);
        }
        for (LocationCallback callback : callbacks) {
            next.addCallback(callback);
        }
        // Starts the new provider only if start was called and stop was not called after it.
        if (started) {
            next.start();
        }
    }

    @Override
    public String getName() {
        return "switch";
    }

    @Override
    public String getProviderInfo() {
        // With a provider named "net" in use this gives "switch:net"; before any switch it gives
        // just "switch".
        return current == null ? getName() : getName() + ":" + current.getName();
    }

    @Override
    public void setOption(LocationRequest2 option) {
        this.option = option;
        if (current != null) {
            current.setOption(option);
        }
    }

    @Override
    public void addCallback(LocationCallback callback) {
        // Skipping duplicates keeps a callback from being added to the current provider twice.
        if (callback == null || callbacks.contains(callback)) {
            return;
        }
        callbacks.add(callback);
        if (current != null) {
            current.addCallback(callback);
        }
    }

    @Override
    public void removeCallback(LocationCallback callback) {
        callbacks.remove(callback);
        if (current != null) {
            current.removeCallback(callback);
        }
    }

    @Override
    public boolean start() {
        // Recorded even when no provider is chosen, so the first switchTo starts the new one.
        started = true;
        return current != null && current.start();
    }

    @Override
    public void stop() {
        started = false;
        if (current != null) {
            current.stop();
        }
    }

    @Override
    public void destroy() {
        // Stops the current provider first, then destroys every registered provider, including
        // those never used.
        stop();
        for (LocationProvider provider : providers.values()) {
            provider.destroy();
        }
        callbacks.clear();
    }

    @Override
    public boolean isLocating() {
        return current != null && current.isLocating();
    }
}
