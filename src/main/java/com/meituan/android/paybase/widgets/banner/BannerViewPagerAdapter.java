/*
 * Supplies the ImageView pages for BannerView's ViewPager and makes a list of two or more items
 * look endless by reporting Integer.MAX_VALUE pages. instantiateItem reduces each virtual position
 * modulo the real item count and builds a new ImageView for that item. The BannerListener loads
 * each image and receives clicks, through a static bridge into onItemClicked, with the real item
 * index.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPagerAdapter<T extends BannerView.BannerItem> extends PagerAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * The caller's list as passed in, or a new empty list when null is given.
     */
    private List<T> items;
    /**
     * May be null, in which case pages get no image and no click handler.
     */
    private BannerView.BannerListener<T> listener;

    public BannerViewPagerAdapter(Context context, List<T> list, BannerView.BannerListener<T> bannerListener) {
        Object[] objArr = {context, list, bannerListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "180389e227da5595e0e8ca39cf82c726", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "180389e227da5595e0e8ca39cf82c726");
            return;
        }
        this.context = context;
        this.listener = bannerListener;
        if (list == null) {
            this.items = new ArrayList();
        } else {
            this.items = list;
        }
    }

    @Override
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "978cf610716d0e4dec186e14793ade84", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "978cf610716d0e4dec186e14793ade84")).intValue();
        } else if (this.items.size() <= 1) {
            return this.items.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its own ImageView, as returned by instantiateItem.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Object[] objArr = {viewGroup, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "114b7cf535d947e3ac839d325948eda8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "114b7cf535d947e3ac839d325948eda8");
        }
        // Maps the virtual position to a real item; for example position 121 with 3 items builds
        // item 1. With no items getCount is 0, so this is never reached.
        View createItemView = createItemView(i % getRealCount());
        viewGroup.addView(createItemView);
        return createItemView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Object[] objArr = {viewGroup, new Integer(i), obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d970cb720ba56334a02a2e0094e4f8c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d970cb720ba56334a02a2e0094e4f8c");
            return;
        }
        // The key object is the page's view, so removing it undoes the addView in instantiateItem.
        viewGroup.removeView((View) obj);
    }

    /**
     * The number of real items, unlike getCount, which returns Integer.MAX_VALUE for two or more.
     */
    public final int getRealCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01d4ecbab104cf4c09a652336a69e1a3", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01d4ecbab104cf4c09a652336a69e1a3")).intValue();
        }
        return this.items.size();
    }

    private View createItemView(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6eb9fa5e6fe571fc94de79ce9ebbf6e");
        }
        // A new ImageView is inflated for every page instantiation; views are not reused.
        ImageView imageView = (ImageView) View.inflate(this.context, R.layout.paybase__banner_item_image, null);
        T t = this.items.get(i);
        if (this.listener != null) {
            // The listener does the image loading from the item's URL.
            this.listener.loadImage(imageView, t.getImageUrl());
            // The captured i is already the real index, so click callbacks get 0..size-1 and never
            // the virtual position.
            imageView.setOnClickListener(view -> handleItemClick(this, t, i, view));
        }
        return imageView;
    }

    /**
     * Static bridge called from the click lambda; it forwards to the adapter's own onItemClicked.
     */
    public static void handleItemClick(BannerViewPagerAdapter bannerViewPagerAdapter, BannerView.BannerItem bannerItem, int i, View view) {
        Object[] objArr = {bannerItem, new Integer(i), view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, bannerViewPagerAdapter, changeQuickRedirect2, false, "a679b8c3a694c77b48c11da6881ebddd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, bannerViewPagerAdapter, changeQuickRedirect2, false, "a679b8c3a694c77b48c11da6881ebddd");
        } else {
            bannerViewPagerAdapter.onItemClicked(bannerItem, i, view);
        }
    }

    private void onItemClicked(BannerView.BannerItem bannerItem, int i, View view) {
        Object[] objArr = {bannerItem, new Integer(i), view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a679b8c3a694c77b48c11da6881ebddd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a679b8c3a694c77b48c11da6881ebddd");
            return;
        }
        // Only reached from click handlers, which are set only when listener is non-null.
        this.listener.onItemClick((T) bannerItem, i);
    }
}
