/*
 * Shows a horizontally swiping image banner that loops without end and advances itself on a timer.
 * setData hands the items to a BannerViewPagerAdapter, builds one radio-button indicator per item
 * and jumps to a page far from position zero. The page-change listener then maps each selected
 * page back to a real item index, checks the matching indicator and notifies the BannerListener. A
 * Handler-posted Runnable moves the pager forward every intervalMillis, and touch, window-focus
 * and detach events stop or restart it. onFinishInflate must run before setData, because setData
 * does nothing until the pager and indicator group have been found.
 */
package com.meituan.android.paybase.widgets.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.utils.CollectionUtils;
import com.meituan.android.paybase.utils.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;

public final class BannerView<T extends BannerView.BannerItem> extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used until setData receives a positive interval.
     */
    private static final long DEFAULT_INTERVAL_MS = 4000;
    private static final int INDICATOR_MARGIN_DP = 6;
    private static final int MIN_ITEMS_FOR_AUTO_PLAY = 2;
    /**
     * Set by setAdapterAndListener; onPageSelected reads its real item count to fold virtual page
     * positions back to item indexes.
     */
    private BannerViewPagerAdapter<T> adapter;
    /**
     * Posted by startAutoScroll, and it reposts itself after each step, so one post keeps the
     * banner rotating until stopAutoScroll removes it.
     */
    private Runnable autoScrollRunnable;
    /**
     * These four margins are read from XML attributes in the constructor and copied onto the
     * pager's layout params in initViews.
     */
    private int bannerMarginBottom;
    private int bannerMarginLeft;
    private int bannerMarginRight;
    private int bannerMarginTop;
    /**
     * Created lazily by the first startAutoScroll; while null nothing has been posted, and
     * stopAutoScroll has nothing to remove.
     */
    private Handler handler;
    private RadioGroup indicatorGroup;
    /**
     * Number of real items from the latest setData, or 0 after an empty list; fewer than 2 keeps
     * auto-scroll off both here and in the Runnable.
     */
    private int itemCount;
    /**
     * The list passed to setData, indexed by the real position computed in onPageSelected.
     */
    private List<T> items;
    private BannerListener<T> listener;
    private long intervalMillis;
    private ViewPager viewPager;

    public interface BannerItem {
        String getImageUrl();
    }

    public interface BannerListener<T> {
        void loadImage(ImageView imageView, String str);

        void onItemClick(T t, int i);

        void onItemDisplay(T t, int i);

        void onItemShow(T t, int i);
    }

    public BannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // As in most methods here, when PatchProxy.isSupport reports a redirect in
        // changeQuickRedirect the call goes through accessDispatch and the body below is skipped,
        // including the field setup.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "29fad3c49c60d5bc03a871f3ce1884c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "29fad3c49c60d5bc03a871f3ce1884c3");
            return;
        }
        this.intervalMillis = DEFAULT_INTERVAL_MS;
        // Advances to the next page (wrapping to the first) and schedules itself again
        this.autoScrollRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4fc4de769bc7210692a21d0b8ffa399b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4fc4de769bc7210692a21d0b8ffa399b");
                    return;
                }
                // Stops the loop without reposting once the data drops to a single item or none.
                if (BannerView.this.itemCount < 2) {
                    return;
                }
                ViewPager pager = BannerView.this.viewPager;
                if (pager != null && pager.getAdapter() != null) {
                    int count = pager.getAdapter().getCount();
                    // With several items the adapter count is Integer.MAX_VALUE, so this normally
                    // just adds one, for example 120 to 121; it only wraps to 0 from the very last
                    // virtual page.
                    int nextItem = pager.getCurrentItem() + 1;
                    pager.setCurrentItem(pager.getCurrentItem() != count - 1 ? nextItem : 0);
                }
                // Reposting here is what makes the timer repeat; handler is non-null because this
                // Runnable only ever runs after startAutoScroll has posted it.
                BannerView.this.handler.postDelayed(BannerView.this.autoScrollRunnable, BannerView.this.intervalMillis);
            }
        };
        // An attribute left out of the layout gives a margin of 0; the TypedArray is recycled once
        // the four values are read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.paybase__Banner);
        this.bannerMarginTop = obtainStyledAttributes.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginTop, 0);
        this.bannerMarginBottom = obtainStyledAttributes.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginBottom, 0);
        this.bannerMarginLeft = obtainStyledAttributes.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginLeft, 0);
        this.bannerMarginRight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.paybase__Banner_bannerMarginRight, 0);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void onFinishInflate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c7ebb0ef4dfe2f4ed55ef587b1f55b7b");
            return;
        }
        super.onFinishInflate();
        // The banner layout is inflated into this view before initViews runs, because initViews
        // looks up the pager and indicator group by id.
        LayoutInflater.from(getContext()).inflate(R.layout.paybase__banner_view, this, true);
        initViews();
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "329b9cbd519eac39980db145af773444", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "329b9cbd519eac39980db145af773444");
            return;
        }
        this.viewPager = (ViewPager) findViewById(R.id.vp_banner_item_container);
        this.indicatorGroup = (RadioGroup) findViewById(R.id.rg_banner_indicator);
        // Edits the existing params object in place, so the margins read from XML take effect when
        // the pager is next laid out.
        if (this.viewPager.getLayoutParams() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.viewPager.getLayoutParams();
            layoutParams.topMargin = this.bannerMarginTop;
            layoutParams.bottomMargin = this.bannerMarginBottom;
            layoutParams.leftMargin = this.bannerMarginLeft;
            layoutParams.rightMargin = this.bannerMarginRight;
        }
        if (this.indicatorGroup.getLayoutParams() != null) {
            ((RelativeLayout.LayoutParams) this.indicatorGroup.getLayoutParams()).bottomMargin = this.bannerMarginBottom + DensityUtils.dp2px(getContext(), 6.0f);
        }
    }

    /**
     * setData and startAutoScroll return early until initViews has found both views.
     */
    private boolean areViewsReady() {
        return (this.viewPager == null || this.indicatorGroup == null) ? false : true;
    }

    private void setAdapterAndListener(BannerViewPagerAdapter<T> bannerViewPagerAdapter) {
        Object[] objArr = {bannerViewPagerAdapter};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2748f649cce5543ba6f890e47a51ef7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2748f649cce5543ba6f890e47a51ef7");
            return;
        }
        this.adapter = bannerViewPagerAdapter;
        // Replaces any earlier adapter; the page listener is re-registered right after so it reads
        // the new adapter's real count.
        this.viewPager.setAdapter(bannerViewPagerAdapter);
        setViewPagerListener(this.viewPager);
        // Keeps two pages on each side of the current one alive, so neighbouring images are ready
        // before a swipe.
        this.viewPager.setOffscreenPageLimit(2);
    }

    /**
     * i is the drawable resource drawn below each indicator button; i2 is the real item count.
     */
    private void updateIndicators(int i, int i2) {
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eef8076259745849a9dc73d852e242f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eef8076259745849a9dc73d852e242f0");
            return;
        }
        RadioGroup radioGroup = this.indicatorGroup;
        // Only two or more items get indicators, one button per item, in item order so child k
        // matches item k.
        if (i2 > 1) {
            radioGroup.removeAllViewsInLayout();
            for (int i3 = 0; i3 < i2; i3++) {
                RadioButton radioButton = (RadioButton) RadioButton.inflate(getContext(), R.layout.paybase__banner_indicator_item, null);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, i);
                radioGroup.addView(radioButton);
            }
        } else {
            // A single item or none shows no indicator at all.
            radioGroup.removeAllViews();
        }
    }

    private void setViewPagerListener(ViewPager viewPager2) {
        Object[] objArr = {viewPager2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cd7266e8d959af50cb790aea995b076c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cd7266e8d959af50cb790aea995b076c");
            return;
        }
        // Clearing first keeps repeated setData calls from stacking several listeners on the same
        // pager.
        viewPager2.clearOnPageChangeListeners();
        viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onPageScrolled(int i, float f, int i2) {
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageSelected(int i) {
                Object[] objArr = {Integer.valueOf(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1b1b428fbe99f780b05fa1b1f484d3bf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1b1b428fbe99f780b05fa1b1f484d3bf");
                    return;
                }
                // Folds the virtual page back to an item index; for example page 121 with 3 items
                // gives 121 % 3 = 1.
                int realCount = i % BannerView.this.adapter.getRealCount();
                // Child realCount of the group is the indicator built for that item in
                // updateIndicators.
                BannerView.this.indicatorGroup.check(BannerView.this.indicatorGroup.getChildAt(realCount).getId());
                if (BannerView.this.listener != null) {
                    BannerView.this.listener.onItemShow(BannerView.this.items.get(realCount), realCount);
                }
            }
        });
        // The touch listener pauses auto-scroll during a drag and resumes it on release.
        viewPager2.setOnTouchListener(BannerTouchListener.createTouchListener(this));
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "26cfbd05ae4808b5ca7096332a4c88a3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "26cfbd05ae4808b5ca7096332a4c88a3")).booleanValue();
        }
        // Returning false leaves the event for the ViewPager to handle.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            stopAutoScroll();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoScroll();
        }
        return false;
    }

    private void startAutoScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "459080d9bdf3c879da3af47930d21dc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "459080d9bdf3c879da3af47930d21dc6");
        } else if (areViewsReady() && this.itemCount >= 2) {
            // Removing any pending post first keeps exactly one callback queued, so repeated
            // starts reset the delay instead of speeding the banner up.
            stopAutoScroll();
            if (this.handler == null) {
                // The no-argument Handler binds to the calling thread's Looper; the callers here
                // are view callbacks and setData.
                this.handler = new Handler();
            }
            this.handler.postDelayed(this.autoScrollRunnable, this.intervalMillis);
        }
    }

    private void stopAutoScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc78046af0ad3dfa087b7b994a505500", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc78046af0ad3dfa087b7b994a505500");
        } else if (this.handler != null) {
            // Removes the queued step; if none is queued this does nothing.
            this.handler.removeCallbacks(this.autoScrollRunnable);
        }
    }

    public final void setData(List<T> list, long j, BannerListener<T> bannerListener) {
        Object[] objArr = {list, new Long(j), bannerListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2d38b39b21ed1353d00619165349e8f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2d38b39b21ed1353d00619165349e8f7");
        } else {
            // Falls back to the default light rectangle indicator drawable.
            setData(list, R.drawable.paybase__banner_indicator_rect_light, j, bannerListener);
        }
    }

    public final void setData(List<T> list, @DrawableRes int i, long j, BannerListener<T> bannerListener) {
        Object[] objArr = {list, new Integer(i), new Long(j), bannerListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7844354361ef4e1105d83fc12e1c9d18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7844354361ef4e1105d83fc12e1c9d18");
        } else if (areViewsReady()) {
            CollectionUtils.isEmpty(list);
            // An empty list hides the whole banner and stops the timer, and the earlier items,
            // listener and adapter are left as they were.
            if (CollectionUtils.isEmpty((Collection) list)) {
                this.itemCount = 0;
                stopAutoScroll();
                setVisibility(View.GONE);
                return;
            }
            this.items = list;
            this.itemCount = list.size();
            this.listener = bannerListener;
            // A zero or negative interval keeps the previous one; for example passing 0 the first
            // time leaves the 4000 ms default.
            if (j > 0) {
                this.intervalMillis = j;
            }
            setVisibility(View.VISIBLE);
            // A fresh adapter is built on every call, so the pager recreates all of its pages.
            setAdapterAndListener(new BannerViewPagerAdapter(getContext(), list, bannerListener));
            updateIndicators(i, list.size());
            if (list.size() > 1) {
                // Starts far from page 0 so the user can swipe backwards too; with 3 items the
                // pager opens at page 120, and 120 % 3 = 0 shows the first item.
                this.viewPager.setCurrentItem(this.adapter.getRealCount() * 40);
            } else if (bannerListener != null) {
                // With one item there is no jump to another page, so the single item is reported
                // here through onItemDisplay.
                bannerListener.onItemDisplay(list.get(0), 0);
            }
            // Does nothing for a single item, since startAutoScroll needs itemCount of at least 2.
            startAutoScroll();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "14bd9f0af713d3b738e2a72de4ea719b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "14bd9f0af713d3b738e2a72de4ea719b");
            return;
        }
        super.onWindowFocusChanged(z);
        // Rotation runs only while the window has focus, and the timer restarts with a full
        // interval when focus returns.
        if (z) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a937d046ded90f1f63716dfaca3814cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a937d046ded90f1f63716dfaca3814cc");
            return;
        }
        super.onDetachedFromWindow();
        // Removes the queued step once the view leaves the window, so the pager stops advancing
        // off screen.
        stopAutoScroll();
    }

    /**
     * Static entry used by BannerTouchListener; a MOVE pauses the given banner's timer, UP or
     * CANCEL restarts it, and returning false lets the pager keep handling the gesture.
     */
    public static boolean handleTouchEvent(BannerView bannerView, View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, bannerView, changeQuickRedirect2, false, "26cfbd05ae4808b5ca7096332a4c88a3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, bannerView, changeQuickRedirect2, false, "26cfbd05ae4808b5ca7096332a4c88a3")).booleanValue();
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            bannerView.stopAutoScroll();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            bannerView.startAutoScroll();
        }
        return false;
    }
}
