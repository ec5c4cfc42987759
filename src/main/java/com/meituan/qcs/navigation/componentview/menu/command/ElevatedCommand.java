/*
 * Drives one menu toggle from an integer status stream and forwards taps to the navigation base.
 * start subscribes to navigator.elevatedStatus(). Each value sets the elevated flag, may force the
 * bound view's selected state, runs updateVisibility to show or hide the item and call
 * notifyStateChanged, and is then stored in mode. updateSelected stores the enabled flag and
 * replays the stored mode onto the view. No view change happens until bind has supplied a MenuItem
 * with a view, and stop ends the subscription.
 */
package com.meituan.qcs.navigation.componentview.menu.command;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.navi.base.NaviBase;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.map.menu.api.MenuCommand;
import com.meituan.qcs.r.module.map.menu.api.MenuItem;
import com.meituan.qcs.r.module.map.menu.api.MenuViewType;
import com.meituan.qcs.r.navigation.core.NaviCore;
import com.meituan.qcs.r.navigation.core.lbsreport.LbsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;
import rx.Subscription;

public final class ElevatedCommand extends MenuCommand {
    /**
     * Read at the top of every method here; when PatchProxy.isSupport accepts it, accessDispatch
     * runs and the method returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * May be null, so each report call is guarded and a null reporter only skips the report.
     */
    @Nullable
    private LbsReporter lbsReporter;

    @NonNull
    private NaviBase naviBase;

    @NonNull
    private NaviCore navigator;
    private static final String TAG = "ElevatedCommand";
    private Subscription subscription;
    /**
     * Last status value received, 0 until the first one arrives; updateSelected reads it to
     * restore the view's selection.
     */
    AtomicInteger mode;
    /**
     * True after status 1 or 2 and false after 0; together with enabled it decides whether the
     * item is shown.
     */
    boolean elevated;
    /**
     * Last value passed to updateSelected, starting as true so the item can show before that is
     * ever called.
     */
    private boolean enabled;

    public ElevatedCommand(int menuId, @NonNull NaviBase naviBase, @NonNull NaviCore navigator, @Nullable LbsReporter lbsReporter) {
        super(menuId);
        Object[] objArr = {Integer.valueOf(menuId), naviBase, navigator, lbsReporter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e16407d5340ee19aecf7a61cebd16d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e16407d5340ee19aecf7a61cebd16d9");
            return;
        }
        this.mode = new AtomicInteger();
        this.elevated = false;
        this.enabled = true;
        this.naviBase = naviBase;
        this.navigator = navigator;
        this.lbsReporter = lbsReporter;
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "597bbfc06f0e2feb63d58cf490d56579", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "597bbfc06f0e2feb63d58cf490d56579");
            return;
        }
        super.start();
        // Drops an earlier live subscription so a repeated start does not leave two subscribers
        // both writing the same view.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        // onCompleted and onError are empty, so when the stream ends or fails the view keeps
        // whatever state the last value left.
        this.subscription = this.navigator.elevatedStatus().subscribe(new Subscriber<Integer>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // rx.Observer
            public final void onCompleted() {
            }

            @Override // rx.Observer
            public final void onError(Throwable th) {
            }

            @Override // rx.Observer
            public final void onNext(Integer num) {
                Object[] objArr2 = {num};
                ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "fc56e5cb428cd3a5417e982cac7ff781", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "fc56e5cb428cd3a5417e982cac7ff781");
                    return;
                }
                Logger.info(ElevatedCommand.TAG, "reportElevatedShow next ===== " + num);
                // Captured before the switch so updateVisibility can tell whether this value
                // changed the selection.
                boolean isElevated = ElevatedCommand.this.isSelected();
                // Example: the view is selected and 1 arrives, so isElevated is true, the view
                // becomes unselected and elevated becomes true; if enabled, updateVisibility(true)
                // sees the item visible and true != false, so it notifies. A value of 0 leaves the
                // selection alone and hides the item; values outside 0 to 2 change no flag but are
                // still stored.
                switch (num.intValue()) {
                    case 0:
                        ElevatedCommand.this.elevated = false;
                        break;
                    case 1:
                        ElevatedCommand.this.elevated = true;
                        if (ElevatedCommand.this.menuItem != null && ElevatedCommand.this.menuItem.getView() != null) {
                            ElevatedCommand.this.menuItem.getView().setSelected(false);
                            break;
                        }
                        break;
                    case 2:
                        ElevatedCommand.this.elevated = true;
                        if (ElevatedCommand.this.menuItem != null && ElevatedCommand.this.menuItem.getView() != null) {
                            ElevatedCommand.this.menuItem.getView().setSelected(true);
                            break;
                        }
                        break;
                }
                // Runs before mode is stored, so mode only takes the new value once the view
                // reflects it.
                ElevatedCommand.this.updateVisibility(isElevated);
                ElevatedCommand.this.mode.set(num.intValue());
            }
        });
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void bind(@Nullable MenuItem menuItem, @NonNull MenuViewType menuViewType) {
        Object[] objArr = {menuItem, menuViewType};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a966276f44760f166e8212db11c2a970", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a966276f44760f166e8212db11c2a970");
            return;
        }
        // With a null item or view the superclass still receives it, but no click listener is
        // attached.
        super.bind(menuItem, menuViewType);
        if (menuItem == null || menuItem.getView() == null) {
            return;
        }
        menuItem.getView().setOnClickListener(this::onClick);
    }

    /**
     * Flips the view's selection locally before telling the navigation base, so a later status
     * value of 1 or 2 can overwrite the tapped state.
     */
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f61ec690ea38922ebafa35c9be798c7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f61ec690ea38922ebafa35c9be798c7f");
            return;
        }
        // This second check shares its key with handleToggle, so a hook registered for that key
        // also intercepts the tap after the first check passes.
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "b14b5214d90ce575e29cda7d954967a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "b14b5214d90ce575e29cda7d954967a7");
            return;
        }
        toggleSelected();
        Logger.info(TAG, "toggle elevated:" + isSelected());
        if (this.lbsReporter != null) {
            this.lbsReporter.reportElevatedToggle();
        }
        this.naviBase.elevate();
    }

    /**
     * Performs the same toggle, log, report and elevate steps as the body of onClick.
     */
    private void handleToggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b14b5214d90ce575e29cda7d954967a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b14b5214d90ce575e29cda7d954967a7");
            return;
        }
        toggleSelected();
        Logger.info(TAG, "toggle elevated:" + isSelected());
        if (this.lbsReporter != null) {
            this.lbsReporter.reportElevatedToggle();
        }
        this.naviBase.elevate();
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void updateSelected(boolean enabled) {
        Object[] objArr = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "aea1fc0e2f884c77a1c60f7030dd228a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "aea1fc0e2f884c77a1c60f7030dd228a");
            return;
        }
        this.enabled = enabled;
        // Without a view the new enabled flag is kept but visibility is left for the next status
        // value to apply.
        if (this.menuItem == null || this.menuItem.getView() == null) {
            return;
        }
        // Taken before the mode replay so updateVisibility can detect a selection change caused by
        // it.
        boolean isElevated = isSelected();
        switch (this.mode.get()) {
            case 1:
                this.menuItem.getView().setSelected(false);
                break;
            case 2:
                this.menuItem.getView().setSelected(true);
                break;
            default:
                break;
        }
        updateVisibility(isElevated);
    }

    // Shows the item only while enabled and a choice is available; notifies when visibility or selection changed.
    private void updateVisibility(boolean wasSelected) {
        Object[] objArr = {Byte.valueOf(wasSelected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d6eb68a1628ab95cc06b1c85b5b674d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d6eb68a1628ab95cc06b1c85b5b674d3");
            return;
        }
        if (this.menuItem == null || this.menuItem.getView() == null) {
            return;
        }
        // isVisible is read before the view's visibility is set, so visibilityChanged compares the
        // new decision with the previous state.
        boolean visible = this.enabled && this.elevated;
        boolean visibilityChanged = visible != isVisible();
        if (visible) {
            this.menuItem.getView().setVisibility(View.VISIBLE);
        } else {
            this.menuItem.getView().setVisibility(View.GONE);
        }
        // Example: enabled and elevated with the item hidden gives visibilityChanged true and a
        // notification even if selection did not move; while hidden, a selection change alone does
        // not notify.
        if (visibilityChanged || (visible && wasSelected != isSelected())) {
            notifyStateChanged(visible, isSelected());
        }
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9789acfe2105c742db8f6416a1faaa9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9789acfe2105c742db8f6416a1faaa9d");
            return;
        }
        super.stop();
        // Returns early when there is no live subscription; otherwise unsubscribes and clears the
        // field so the next start builds a fresh one.
        if (this.subscription == null || this.subscription.isUnsubscribed()) {
            return;
        }
        this.subscription.unsubscribe();
        this.subscription = null;
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final boolean isSelected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Selection lives only in the view's selected flag, so this is false whenever no item or
        // view is bound.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f06bb8794e856cd895bffcc0bba0075", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f06bb8794e856cd895bffcc0bba0075")).booleanValue() : this.menuItem != null && this.menuItem.getView() != null && this.menuItem.getView().isSelected();
    }
}
