/*
 * Drives the pull-to-refresh header through its stages. While the user drags, onPullProgress shows
 * the title and fades it in with the drag; showPullHint and showReleaseHint swap the title text
 * between two prompts. showLoading hides the title and spins the indicator, and onPullReset stops
 * the spinner. The spinner and title are looked up once in init and shared by all these callbacks,
 * which expect init to have run first. Constructors chain down to the three-argument one, and any
 * method can be replaced wholesale through a PatchProxy dispatch.
 */
package com.meituan.android.paybase.widgets.powerfulrecyclerview.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.CommonSpinLoadingView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.listener.PullHeader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ClassName: PullHeaderView
 * <p>
 * Description: 下拉控件
 */

public final class PullHeaderView extends RelativeLayout implements PullHeader {
    /**
     * Patch hook read by each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Spin indicator from the inflated header. It is made visible and started in showLoading, and
     * stopped in every other callback.
     */
    private CommonSpinLoadingView loadingView;
    /**
     * Prompt text. showLoading hides it, and within this class only onPullProgress makes it
     * visible again.
     */
    private TextView titleView;

    public PullHeaderView(Context context) {
        // Chains to the two-argument constructor and then the three-argument one, so init runs
        // before this constructor's own patch check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "905fe4e33a1970724b10f3f89ae34ec4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "905fe4e33a1970724b10f3f89ae34ec4");
        }
    }

    public PullHeaderView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e0d31d4f1016207359beeaef846fe895", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e0d31d4f1016207359beeaef846fe895");
        }
    }

    public PullHeaderView(Context context, AttributeSet attributeSet, int i) {
        // The style argument i is not passed on; the superclass always gets 0.
        super(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet, 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ce5b1c8caf463c637738b4a4e3bdf1a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ce5b1c8caf463c637738b4a4e3bdf1a5");
        } else {
            init();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "69bd40eda1ff805c01caca457ae92e71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "69bd40eda1ff805c01caca457ae92e71");
            return;
        }
        // Inflating into this RelativeLayout makes the header layout its children, so the lookups
        // below find the spinner and the title.
        inflate(getContext(), R.layout.paybase__pull_to_refresh_default_header, this);
        this.loadingView = (CommonSpinLoadingView) findViewById(R.id.refreshing_icon);
        this.titleView = (TextView) findViewById(R.id.text);
    }

    @Override
    public final void showPullHint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2be8895ab89d5458ad748815a54f8472", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2be8895ab89d5458ad748815a54f8472");
            return;
        }
        // Stops the spinner but leaves titleView's visibility alone. After showLoading, the prompt
        // therefore stays hidden until onPullProgress runs.
        this.loadingView.stopSpinning();
        this.titleView.setText(getContext().getString(R.string.paybase__pull_to_refresh));
    }

    @Override
    public final void showReleaseHint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "074a63afe1aea2fcab4d39bad856028b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "074a63afe1aea2fcab4d39bad856028b");
            return;
        }
        // Same steps as showPullHint; only the string resource differs.
        this.loadingView.stopSpinning();
        this.titleView.setText(getContext().getString(R.string.paybase__release_to_refresh));
    }

    @Override
    public final void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9b97afa32e4d0599dcc90534d4823ff8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9b97afa32e4d0599dcc90534d4823ff8");
            return;
        }
        // Shows the spinner and starts it. This pair sits behind
        // CommonSpinLoadingView's own patch hook, so a patch there replaces both steps.
        CommonSpinLoadingView spinView = this.loadingView;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect3 = null;
        if (PatchProxy.isSupport(objArr2, spinView, changeQuickRedirect3, false, "dec3722282e745c035f5a666e0f3c88a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr2, spinView, changeQuickRedirect3, false, "dec3722282e745c035f5a666e0f3c88a");
        } else {
            spinView.setVisibility(View.VISIBLE);
            spinView.startSpinning();
        }
        // INVISIBLE rather than GONE keeps the title's slot in the layout while the spinner runs.
        this.titleView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPullReset(float f, float f2) {
        // Both floats are boxed only to hand them to the patch hook; the body below ignores them.
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e5e1905e46548ebabdf666478fc64da4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e5e1905e46548ebabdf666478fc64da4");
            return;
        }
        // Only the spinner is stopped; the title text, visibility and alpha stay as the previous
        // call left them.
        this.loadingView.stopSpinning();
    }

    @Override
    public final void onPullProgress(float f, float f2) {
        Object[] objArr = {new Float(f), new Float(f2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3da1b41010ab1cb64c8880bbe742b9c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3da1b41010ab1cb64c8880bbe742b9c4");
            return;
        }
        // Restores the title that showLoading made invisible, so a drag after a load shows the
        // prompt again.
        this.titleView.setVisibility(View.VISIBLE);
        this.loadingView.stopSpinning();
        // Alpha is ten times f2, capped at 1. For example, f2 = 0.05 gives 0.5, and any f2 of 0.1
        // or more gives full opacity. No lower bound is applied, and f is not used.
        float f3 = 10.0f * f2;
        if (f3 > 1.0f) {
            f3 = 1.0f;
        }
        ViewCompat.setAlpha(this.titleView, f3);
    }
}
