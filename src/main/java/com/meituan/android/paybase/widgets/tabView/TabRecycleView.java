/*
 * Lays out a horizontally scrolling strip of tabs and keeps one of them marked as selected. The
 * selected adapter position lives in selectedPosition. Each onDraw pass walks the visible
 * children, registers this view as their click handler and tells every TabSelectable child whether
 * its position matches. A click records the clicked child's position, requests a redraw, scrolls
 * that tab toward the middle and then reports it to the listener; setSelection changes the
 * position and redraws without scrolling or reporting. setDefaultAdapterWithData fills the strip
 * with TabItemView cells labelled from a list of strings.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * com.meituan.android.paybase.widgets.tabView
 * 横向tab组件
 */

public class TabRecycleView extends RecyclerView implements View.OnClickListener {
    /**
     * Patch hook for this class; SimpleAdapter declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Adapter position of the selected tab. It starts at 0, so the first tab is drawn selected
     * until a click or setSelection changes it.
     */
    private int selectedPosition;
    /**
     * May stay null; onClick checks for null before calling it.
     */
    private OnTabClickListener tabClickListener;

    /**
     * Receives the clicked child view and its adapter position, which is read after
     * selectedPosition has been updated.
     */
    public interface OnTabClickListener {
        void onTabClick(View view, int position);
    }

    /**
     * Inner, non-static adapter, so it can reach TabRecycleView.this for the context used to build
     * each cell.
     */
    class SimpleAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The caller's list itself rather than a copy; a null list would throw once getItemCount
         * runs.
         */
        public List<String> items;

        public SimpleAdapter(List<String> list) {
            Object[] objArr = {TabRecycleView.this, list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "17f54b798de1f6acd13d749f0c540db5", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "17f54b798de1f6acd13d749f0c540db5");
                return;
            }
            this.items = list;
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Every view type gets a fresh TabItemView wrapped in an anonymous ViewHolder; i is
            // not consulted.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb2253d41dbc84ee10347d0a74fc18f3", 4611686018427387904L) ? (RecyclerView.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb2253d41dbc84ee10347d0a74fc18f3") : new RecyclerView.ViewHolder(new TabItemView(TabRecycleView.this.getContext())) {
                public static ChangeQuickRedirect changeQuickRedirect;
            };
        }

        /**
         * Writes items.get(i) into the cell's tab_item_name text. The cast assumes the holder came
         * from onCreateViewHolder above, and selection styling is left to TabRecycleView.onDraw.
         */
        @Override // android.support.v7.widget.RecyclerView.Adapter
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            Object[] objArr = {viewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2f9e8bc561e7eb478449faded5ec4d41", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2f9e8bc561e7eb478449faded5ec4d41");
            } else {
                ((TextView) ((TabItemView) viewHolder.itemView).findViewById(R.id.tab_item_name)).setText(this.items.get(i));
            }
        }

        @Override // android.support.v7.widget.RecyclerView.Adapter
        public int getItemCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            // Tab count equals the number of labels.
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a444ea1845c17403743846b5fef1c778", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a444ea1845c17403743846b5fef1c778")).intValue() : this.items.size();
        }
    }

    public TabRecycleView(Context context) {
        // This constructor and the two-argument one each call init themselves, since neither
        // chains to the other.
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3fbc06857858d3c033173a24aaafd25", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3fbc06857858d3c033173a24aaafd25");
        } else {
            init();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "910f1c1d1723d3cc1354d317b4932425", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "910f1c1d1723d3cc1354d317b4932425");
        } else {
            // ViewGroups skip onDraw by default; clearing this flag is what lets the selection
            // pass in onDraw run.
            setWillNotDraw(false);
        }
    }

    @Override // android.support.v7.widget.RecyclerView
    public void setAdapter(Adapter adapter) {
        Object[] objArr = {adapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2fc8a46347ffa6378dc865609485eed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2fc8a46347ffa6378dc865609485eed");
            return;
        }
        // Each call installs a new horizontal layout manager (orientation 0) before the adapter,
        // so the tabs line up in a row whatever adapter is passed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(0);
        setLayoutManager(linearLayoutManager);
        super.setAdapter(adapter);
    }

    public TabRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b141e0af3fe38c63b53c22efe3f323a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b141e0af3fe38c63b53c22efe3f323a");
        } else {
            init();
        }
    }

    public void setTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    @Override // android.support.v7.widget.RecyclerView, android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fb0ea8f3040b44c4235f62b9b1200efb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fb0ea8f3040b44c4235f62b9b1200efb");
            return;
        }
        // Draws normally first; the loop after it only updates state on the children.
        super.onDraw(canvas);
        int childCount = getChildCount();
        // Runs on every draw and covers only attached children, so recycled cells get the click
        // handler and the correct selection style when they appear.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Registering on every pass means no separate step is needed when RecyclerView creates
            // or rebinds a cell.
            childAt.setOnClickListener(this);
            if (childAt instanceof TabSelectable) {
                TabSelectable tabSelectable = (TabSelectable) childAt;
                Object[] objArr2 = {Integer.valueOf(i)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                // Same lookup and same patch hook as getAdapterPositionAt, inlined: the adapter
                // position of child i.
                int intValue = PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "948b05ead32fdd662d4155393a9b730a", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "948b05ead32fdd662d4155393a9b730a")).intValue() : getChildAdapterPosition(getChildAt(i));
                // For example, with selectedPosition 2 and children showing positions 1 to 4, only
                // the child at position 2 is set selected and the rest are cleared.
                if (intValue == this.selectedPosition) {
                    tabSelectable.setTabSelected(true);
                } else {
                    tabSelectable.setTabSelected(false);
                }
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9320694dd1d41467d7697211ee0ff39", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9320694dd1d41467d7697211ee0ff39");
            return;
        }
        // If the view's position cannot be resolved, RecyclerView.NO_POSITION is stored.
        this.selectedPosition = getChildAdapterPosition(view);
        // invalidate leads to onDraw, which applies the new selection styling to the visible tabs.
        invalidate();
        scrollToCenter(view);
        if (this.tabClickListener != null) {
            // Called after the state change and the scroll start, so the listener sees the updated
            // position.
            this.tabClickListener.onTabClick(view, this.selectedPosition);
        }
    }

    public void setDefaultAdapterWithData(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "bd8f6f656385c1862334c0370d96fe11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "bd8f6f656385c1862334c0370d96fe11");
        } else {
            // Goes through the overridden setAdapter, which installs the horizontal layout
            // manager.
            setAdapter(new SimpleAdapter(list));
        }
    }

    /**
     * Turns a child index into that child's adapter position; onDraw computes the same value
     * inline.
     */
    private int getAdapterPositionAt(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "948b05ead32fdd662d4155393a9b730a", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "948b05ead32fdd662d4155393a9b730a")).intValue() : getChildAdapterPosition(getChildAt(i));
    }

    // 滚动使view居中显示
    private void scrollToCenter(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cec3d113e18bff055d1cadb46844a434", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cec3d113e18bff055d1cadb46844a434");
            return;
        }
        // The scroll distance is the clicked tab's centre minus this strip's own content centre,
        // both in this view's coordinates; getCenterX(this) is in parent coordinates, so getLeft()
        // is subtracted. Example: a strip at left 50 and right 450 with no padding gives 250 − 50
        // = 200. A tab spanning 300 to 380 has centre 340, so dx = 140 brings it to the middle. A
        // negative dx scrolls left.
        smoothScrollBy(-(getCenterX(this) - getLeft()) + getCenterX(view), 0);
    }

    /**
     * Midpoint of the content area between the left and right padding, in the coordinates of
     * view's parent. Integer division drops any half pixel, so left 0 and right 101 give 50.
     */
    private int getCenterX(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f06db5bc0c4b22aaa57f00b86499230", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f06db5bc0c4b22aaa57f00b86499230")).intValue() : ((view.getRight() - view.getPaddingRight()) + (view.getLeft() + view.getPaddingLeft())) / 2;
    }

    /**
     * Only stores i and redraws. It neither scrolls the tab into view nor calls the listener, and
     * i is not range-checked.
     */
    public void setSelection(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ddaa945a6c63e6060bf315142eaf9d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ddaa945a6c63e6060bf315142eaf9d0");
            return;
        }
        this.selectedPosition = i;
        invalidate();
    }

    /**
     * Current selected adapter position, which is 0 until changed.
     */
    public int getmSelectedPosition() {
        return this.selectedPosition;
    }
}
