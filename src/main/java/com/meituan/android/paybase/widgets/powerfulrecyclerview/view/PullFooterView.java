/*
 * Provides the footer shown while a pull-to-load list fetches more items: construction inflates a
 * layout holding a spinner, and startLoading sets that spinner turning. Every constructor funnels
 * into the three-argument one, which runs init unless a patch hook takes over. Each method first
 * asks PatchProxy whether a replacement is installed; if one is, it dispatches to that replacement
 * and skips its own body.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.listener.PullFooter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ClassName: PullFooterView
 * <p>
 * Description: 普通底部加载控件
 */

public final class PullFooterView extends FrameLayout implements PullFooter {
    /**
     * Patch hook read by every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Spinner found in the inflated footer layout. It is assigned only in init, so it stays null
     * if a patch replaced init.
     */
    private CommonSpinLoadingView loadingView;

    public PullFooterView(Context context) {
        // Delegates with a null attribute set, so init has already run by the time the patch check
        // below executes; a dispatch here cannot undo the inflation.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99b2f20667e2943d3bc93aba1c53b0c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99b2f20667e2943d3bc93aba1c53b0c7");
        }
    }

    public PullFooterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85a81520e915657eb7c97abc695dc828", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85a81520e915657eb7c97abc695dc828");
        }
    }

    public PullFooterView(Context context, AttributeSet attributeSet, int i) {
        // Whatever value i holds, the superclass receives 0 as its default style attribute.
        super(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet, 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "37bb7830a99261ccfa816fb048683936", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "37bb7830a99261ccfa816fb048683936");
        } else {
            init();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7176cbe85fd4daae1bedc27b819e76a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7176cbe85fd4daae1bedc27b819e76a4");
            return;
        }
        // Attaches the inflated footer layout as children of this FrameLayout, which is why the
        // lookup below finds the spinner inside it.
        inflate(getContext(), R.layout.paybase__pull_to_refresh_default_footer, this);
        this.loadingView = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
    }

    @Override
    public final void startLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bf5dea35a848ae317cc1c5065bc24b1c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bf5dea35a848ae317cc1c5065bc24b1c");
        } else {
            // Depends on init having assigned loadingView.
            this.loadingView.startSpinning();
        }
    }

    /**
     * Leaves the spinner as it is; in this class only startLoading touches it.
     */
    @Override
    public final void reset() {
    }
}
