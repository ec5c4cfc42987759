/*
 * Builds one tab cell from an inflated layout and switches its look between selected and
 * unselected through setTabSelected. init, reached from the three-argument constructor, caches the
 * name text, the underline image and the name text's paint. setTabSelected then changes all three
 * together, so it needs init to have run first. The other constructors chain down to the
 * three-argument one.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * com.meituan.android.paybase.widgets.tabView
 * tab项组件
 */

public final class TabItemView extends RelativeLayout implements TabSelectable {
    /**
     * Patch hook read by each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView nameView;
    /**
     * The paint object nameView draws with, so toggling fake bold on it changes nameView's
     * rendered text directly.
     */
    private TextPaint textPaint;
    /**
     * Underline that is visible only while the tab is selected.
     */
    private ImageView underlineView;

    public TabItemView(Context context) {
        // init runs during this chained call, before this constructor's own patch check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f8fced4244c3f623f01ec479a78b445b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f8fced4244c3f623f01ec479a78b445b");
        }
    }

    public TabItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, null};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "73f984b4e8ee564f6bcc82d70c071fac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "73f984b4e8ee564f6bcc82d70c071fac");
        }
    }

    public TabItemView(Context context, AttributeSet attributeSet, int i) {
        // i is not passed on; the superclass receives 0 as its default style.
        super(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet, 0};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "324b52faab7d4d268fa817a0df14da50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "324b52faab7d4d268fa817a0df14da50");
        } else {
            init();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d659606e2fa5795b2f7c9cc6ca81c6d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d659606e2fa5795b2f7c9cc6ca81c6d3");
            return;
        }
        // Attaching the layout to this view is what makes tab_item_name and tab_item_underline
        // findable below.
        LayoutInflater.from(getContext()).inflate(R.layout.paybase__tab_item, this);
        this.nameView = (TextView) findViewById(R.id.tab_item_name);
        this.underlineView = (ImageView) findViewById(R.id.tab_item_underline);
        // Must come after nameView is found, because the paint is taken from it.
        this.textPaint = this.nameView.getPaint();
    }

    @Override // com.meituan.android.paybase.widgets.tabView.TabSelectable
    public final void setTabSelected(boolean z) {
        // The flag travels to the patch hook as byte 1 for true or 0 for false.
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f22156bfabcc7da55e5936b155f70a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f22156bfabcc7da55e5936b155f70a7");
        } else if (z) {
            // Selected state: bold text, green colour and a visible underline. The unselected
            // branch reverses each of these.
            this.textPaint.setFakeBoldText(true);
            this.nameView.setTextColor(getResources().getColor(R.color.paybase__base_green));
            this.underlineView.setVisibility(View.VISIBLE);
        } else {
            this.textPaint.setFakeBoldText(false);
            // While the tab is unselected the underline is removed from layout, not just hidden.
            this.underlineView.setVisibility(View.GONE);
            this.nameView.setTextColor(getResources().getColor(R.color.paybase__text_color_3));
        }
    }
}
