/*
 * Drives one menu toggle from an integer status stream and forwards taps to the navigation base.
 * start subscribes to navigator.parallelStatus(). Each value sets the elevated flag, may force the
 * bound view's selected state, runs updateVisibility to show or hide the item and call
 * notifyStateChanged, and is then stored in mode. updateSelected stores the enabled flag and
 * replays mode onto the view, with status 1 meaning selected and 2 meaning unselected. Every view
 * change waits on bind having supplied a MenuItem with a view, and stop ends the subscription.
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

public final class ParallelCommand extends MenuCommand {
    /**
     * Read at the top of every method here; if PatchProxy.isSupport accepts it, accessDispatch
     * handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Optional; each reportParallelToggle call is guarded, so leaving it null only drops the
     * report.
     */
    @Nullable
    private LbsReporter lbsReporter;

    @NonNull
    private NaviBase naviBase;

    @NonNull
    private NaviCore navigator;
    private static final String TAG = "ParallelCommand";
    private Subscription subscription;
    /**
     * Last status value received, 0 before any arrives; updateSelected uses it to restore the
     * view's selection.
     */
    AtomicInteger mode;
    /**
     * Set by updateSelected and starting true, so the item can appear before that is ever called.
     */
    private boolean enabled;
    /**
     * Set true by status 1 or 2 and false by 0; the item is shown only while this and enabled are
     * both true.
     */
    boolean elevated;

    public ParallelCommand(int menuId, @NonNull NaviBase naviBase, @NonNull NaviCore navigator, @Nullable LbsReporter lbsReporter) {
        super(menuId);
        Object[] objArr = {Integer.valueOf(menuId), naviBase, navigator, lbsReporter};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddabc3c0e8dd51b62fe6514bb47acba9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddabc3c0e8dd51b62fe6514bb47acba9");
            return;
        }
        this.mode = new AtomicInteger();
        this.enabled = true;
        this.elevated = false;
        this.naviBase = naviBase;
        this.navigator = navigator;
        this.lbsReporter = lbsReporter;
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e71a95c5aebfddc308a4b35e7c96bcd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e71a95c5aebfddc308a4b35e7c96bcd3");
            return;
        }
        super.start();
        // Unsubscribes any live earlier subscription first so a repeated start does not leave two
        // subscribers updating the view.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
        }
        // Errors and completion are ignored, so if the stream stops the item stays in the state
        // set by its last value.
        this.subscription = this.navigator.parallelStatus().subscribe(new Subscriber<Integer>() {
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
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "8d3ec9d5060b48e5452c8af1818d3fa2", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "8d3ec9d5060b48e5452c8af1818d3fa2");
                    return;
                }
                Logger.info(ParallelCommand.TAG, "remind parallel road type: " + num);
                // Selection before this value is applied, passed on so updateVisibility can detect
                // a change.
                boolean isParallel = ParallelCommand.this.isSelected();
                // Example: the view is unselected and 1 arrives, so isParallel is false, the view
                // becomes selected and elevated becomes true; if enabled, updateVisibility(false)
                // finds the item visible with false != true and notifies. A value of 0 leaves the
                // selection and hides the item; any value outside 0 to 2 changes no flag but is
                // still stored.
                switch (num.intValue()) {
                    case 0:
                        ParallelCommand.this.elevated = false;
                        break;
                    case 1:
                        ParallelCommand.this.elevated = true;
                        if (ParallelCommand.this.menuItem != null && ParallelCommand.this.menuItem.getView() != null) {
                            ParallelCommand.this.menuItem.getView().setSelected(true);
                            break;
                        }
                        break;
                    case 2:
                        ParallelCommand.this.elevated = true;
                        if (ParallelCommand.this.menuItem != null && ParallelCommand.this.menuItem.getView() != null) {
                            ParallelCommand.this.menuItem.getView().setSelected(false);
                            break;
                        }
                        break;
                }
                // Called before mode is stored, so mode is updated only after the view reflects
                // the value.
                ParallelCommand.this.updateVisibility(isParallel);
                ParallelCommand.this.mode.set(num.intValue());
            }
        });
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void bind(@Nullable MenuItem menuItem, @NonNull MenuViewType menuViewType) {
        Object[] objArr = {menuItem, menuViewType};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c2bed55b6181215e61851a08d121ca86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c2bed55b6181215e61851a08d121ca86");
            return;
        }
        // The superclass receives the item even when it or its view is null, but then no click
        // listener is attached.
        super.bind(menuItem, menuViewType);
        if (menuItem == null || menuItem.getView() == null) {
            return;
        }
        menuItem.getView().setOnClickListener(this::onClick);
    }

    /**
     * Toggles the view's selection before calling toSide, so the tapped state holds only until the
     * next status value of 1 or 2 replaces it.
     */
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8181625b499f42f2d3b4bdb8f0af5567", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8181625b499f42f2d3b4bdb8f0af5567");
            return;
        }
        // Uses the same key as handleToggle, so a hook registered for that key also takes over the
        // tap once the first check passes.
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "10394a13da84f4d60aa464f3b7d0e30d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "10394a13da84f4d60aa464f3b7d0e30d");
            return;
        }
        toggleSelected();
        Logger.info(TAG, "toggle to-side:" + isSelected());
        if (this.lbsReporter != null) {
            this.lbsReporter.reportParallelToggle();
        }
        this.naviBase.toSide();
    }

    /**
     * The argument becomes the enabled flag; mode 1 selects the view and mode 2 unselects it, each
     * only if a view is bound, while 0 or any other value leaves the selection alone.
     */
    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void updateSelected(boolean enabled) {
        Object[] objArr = {Byte.valueOf(enabled ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ddf03562ff1e82caa3dd85edb736c5e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ddf03562ff1e82caa3dd85edb736c5e6");
            return;
        }
        this.enabled = enabled;
        // Captured before the replay so updateVisibility can notice a selection change caused by
        // it.
        boolean isParallel = isSelected();
        switch (this.mode.get()) {
            case 1:
                if (this.menuItem != null && this.menuItem.getView() != null) {
                    this.menuItem.getView().setSelected(true);
                    break;
                }
                break;
            case 2:
                if (this.menuItem != null && this.menuItem.getView() != null) {
                    this.menuItem.getView().setSelected(false);
                    break;
                }
                break;
            default:
                break;
        }
        // Always called, but it returns at once when no view is bound, so the new enabled flag
        // only takes effect on a later call.
        updateVisibility(isParallel);
    }

    // Shows the item only while enabled and a choice is available; notifies when visibility or selection changed.
    private void updateVisibility(boolean wasSelected) {
        Object[] objArr = {Byte.valueOf(wasSelected ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79be4565c2026103d4ef50284cc849b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79be4565c2026103d4ef50284cc849b6");
            return;
        }
        if (this.menuItem == null || this.menuItem.getView() == null) {
            return;
        }
        // isVisible is read before the view's visibility is changed, so visibilityChanged compares
        // against the previous state.
        boolean visible = this.enabled && this.elevated;
        boolean visibilityChanged = visible != isVisible();
        if (visible) {
            this.menuItem.getView().setVisibility(View.VISIBLE);
        } else {
            this.menuItem.getView().setVisibility(View.GONE);
        }
        // Example: turning enabled off while visible hides the item and notifies with visible
        // false; while the item is hidden, a selection change alone does not notify.
        if (visibilityChanged || (visible && wasSelected != isSelected())) {
            notifyStateChanged(visible, isSelected());
        }
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7d39b44a5e755164900971fb773e4535", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7d39b44a5e755164900971fb773e4535");
            return;
        }
        super.stop();
        // Returns when there is no live subscription; otherwise unsubscribes but keeps the field,
        // and start later sees it as unsubscribed and replaces it.
        if (this.subscription == null || this.subscription.isUnsubscribed()) {
            return;
        }
        this.subscription.unsubscribe();
    }

    @Override // com.meituan.qcs.r.module.map.menu.api.MenuCommand
    public final boolean isSelected() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Reads only the view's selected flag, giving false whenever no item or view is bound.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a9a142009c5ec13a40945ef15b45e9a", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3a9a142009c5ec13a40945ef15b45e9a")).booleanValue() : this.menuItem != null && this.menuItem.getView() != null && this.menuItem.getView().isSelected();
    }

    /**
     * Performs the same toggle, log, report and toSide steps as the body of onClick.
     */
    private void handleToggle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "10394a13da84f4d60aa464f3b7d0e30d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "10394a13da84f4d60aa464f3b7d0e30d");
            return;
        }
        toggleSelected();
        Logger.info(TAG, "toggle to-side:" + isSelected());
        if (this.lbsReporter != null) {
            this.lbsReporter.reportParallelToggle();
        }
        this.naviBase.toSide();
    }
}
