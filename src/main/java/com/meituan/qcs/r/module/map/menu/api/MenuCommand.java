/*
 * bind attaches the button's view and type, after which the queries read the view's flags and
 * toggleSelected flips the selected one. Subclasses report changes through notifyStateChanged to
 * the listeners added by addVisibilityListener, each told the command's id.
 */
package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A map-menu button with its behaviour. The state lives in the bound view: selected is the view's
 * selected flag, visible its visibility. Subclasses drive the view between start and stop.
 */
public abstract class MenuCommand implements MapMenuItem {
    public final int id;
    @Nullable
    public MenuItem menuItem;
    @Nullable
    protected MenuViewType menuViewType;
    /**
     * Copy-on-write, so a listener may add another while it is being told; addVisibilityListener
     * ignores null and duplicates.
     */
    private final List<OnVisibilityListener> visibilityListeners = new CopyOnWriteArrayList<>();

    public MenuCommand(int id) {
        this.id = id;
    }

    public void start() {
    }

    public void stop() {
    }

    public void bind(@Nullable MenuItem menuItem, @NonNull MenuViewType menuViewType) {
        this.menuItem = menuItem;
        this.menuViewType = menuViewType;
    }

    /**
     * Turns the item on or off as a whole.
     */
    public void updateSelected(boolean enabled) {
    }

    public void addVisibilityListener(OnVisibilityListener l) {
        if (l != null && !visibilityListeners.contains(l)) {
            visibilityListeners.add(l);
        }
    }

    /**
     * Before bind, or with a null view, isEnabled, isSelected and isVisible all answer false.
     */
    @Override
    public boolean isEnabled() {
        View view = menuItem != null ? menuItem.getView() : null;
        return view != null && view.isEnabled();
    }

    public boolean isSelected() {
        View view = menuItem != null ? menuItem.getView() : null;
        return view != null && view.isSelected();
    }

    public boolean isVisible() {
        View view = menuItem != null ? menuItem.getView() : null;
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Flips the view's selected flag without telling the listeners; a subclass calls
     * notifyStateChanged for that.
     */
    public void toggleSelected() {
        View view = menuItem != null ? menuItem.getView() : null;
        if (view != null) {
            view.setSelected(!view.isSelected());
        }
    }

    /**
     * The selected argument reaches each listener as its highlighted flag.
     */
    protected void notifyStateChanged(boolean visible, boolean selected) {
        for (OnVisibilityListener l : visibilityListeners) {
            l.onVisibilityChanged(id, this, visible, selected);
        }
    }
}
