/*
 * Keeps one shared TimingTracker holding a list of TimingListener callbacks that callers register,
 * unregister or clear, plus a dispatchTime entry point that takes a type string and a duration.
 * getInstance lazily creates the shared object under the class lock. The listener list is a plain
 * ArrayList created in the constructor. Each method with a body first asks PatchProxy whether a
 * redirect is installed; if one is, it hands the call over and skips its own body.
 */
package com.meituan.android.common.locate.provider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class TimingTracker {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set lazily by getInstance. The constructor stays public, so other TimingTracker objects with
     * their own listener lists can also exist.
     */
    private static TimingTracker instance;
    /**
     * Created empty in the constructor. It stays null only if the constructor body was skipped by
     * a PatchProxy redirect, which is why the methods below check for null.
     */
    private List<TimingListener> listeners;

    /**
     * Type strings that can be passed as the type argument of dispatchTime.
     */
    public static final String TYPE_DB_INIT_TIME = "type_db_init_time";
    public static final String TYPE_NETWORK_TIME = "type_network_time";
    public static final String TYPE_COMPOSE_JSON_HOLDER_TIME = "type_compose_json_holder_time";
    public static final String TYPE_JSON_PARSE_TIME = "type_json_parse_time";
    public static final String TYPE_SEARCH_DB_TIME = "type_search_db_time";
    public static final String TYPE_SAVE_DB_TIME = "type_save_db_time";

    public interface TimingListener {
        void onTimeRecorded(String type, long time);
    }

    public TimingTracker() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "83110170e56d4c94d4c811c4ce5849e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "83110170e56d4c94d4c811c4ce5849e3");
            return;
        }
        listeners = new ArrayList<>();
    }

    public static synchronized TimingTracker getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "f863438060fc7d26fe2d0bccd1abffe2", 4611686018427387904L)) {
            return (TimingTracker) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "f863438060fc7d26fe2d0bccd1abffe2");
        }
        if (instance == null) {
            instance = new TimingTracker();
        }
        return instance;
    }

    public final void addListener(TimingListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "d8565c152d743d44da1839d68cb1d46c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "d8565c152d743d44da1839d68cb1d46c");
            return;
        }
        if (listeners == null) {
            return;
        }
        // Duplicates are not checked. Adding the same listener twice stores it twice, and one
        // removeListener call then drops only the first copy, because ArrayList.remove removes the
        // first equal element.
        listeners.add(listener);
    }

    public final void removeListener(TimingListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "79012cb9d20f28297310064059b6993d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "79012cb9d20f28297310064059b6993d");
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        listeners.remove(listener);
    }

    public final void clearListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "56077ec2262ed6f9cbd13b60dc4c2785", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "56077ec2262ed6f9cbd13b60dc4c2785");
            return;
        }
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        listeners.clear();
    }

    public final void dispatchTime(String type, long time) {
        if (PatchProxy.isSupport(new Object[]{type, new Long(time)}, this, quickRedirect, false, "2714cf07b4490a6ab2b33651b5ea8bec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, new Long(time)}, this, quickRedirect, false, "2714cf07b4490a6ab2b33651b5ea8bec");
            return;
        }
        // With a null or empty list the method returns at once, so with no registered listener
        // nothing happens after the PatchProxy check.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        // listeners are iterated but not notified
        for (TimingListener listener : listeners) {
        }
    }

}
