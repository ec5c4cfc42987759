/*
 * Exercises the paybase widgets as they are inflated from the widgets sample layout under
 * Robolectric. setUp sets that layout on a plain activity, and each test finds one widget by id,
 * drives its setters or clicks, and checks its child views. Item and Listener play the page's part
 * for the banner, recording each callback as a string so order and content can be asserted.
 * RecyclerView-based widgets are sized and laid out by the layout helper, because their children
 * exist only after a layout pass.
 */
package com.meituan.android.paybase.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.widgets.bankcard.BankCardInfoView;
import com.meituan.android.paybase.widgets.banner.BannerView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.view.PullFooterView;
import com.meituan.android.paybase.widgets.powerfulrecyclerview.view.PullHeaderView;
import com.meituan.android.paybase.widgets.tabView.TabItemView;
import com.meituan.android.paybase.widgets.tabView.TabRecycleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayBaseWidgetsTest {

    private Activity page;

    /**
     * Minimal banner entry whose image URL also serves as its name in the recorded events.
     */
    static final class Item implements BannerView.BannerItem {
        final String url;

        Item(String url) {
            this.url = url;
        }

        @Override
        public String getImageUrl() {
            return url;
        }
    }

    /** What a page does with the banner: loads the images it is asked to and notes shows and clicks. */
    static final class Listener implements BannerView.BannerListener<Item> {
        /**
         * Callbacks in the order received, as strings such as "load u1" or "show u2".
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void loadImage(ImageView imageView, String url) {
            events.add("load " + url);
        }

        @Override
        public void onItemClick(Item item, int position) {
            events.add("click " + item.url);
        }

        @Override
        public void onItemDisplay(Item item, int position) {
            events.add("display " + item.url);
        }

        @Override
        public void onItemShow(Item item, int position) {
            events.add("show " + item.url);
        }
    }

    @Before
    public void setUp() {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        // Replaces the empty content of the built activity with the sample layout that holds every
        // widget tested here.
        page.setContentView(R.layout.paybase__widgets_sample);
    }

    @Test
    public void cellViewShowsItsAttributesAndForwardsTheCheckBox() {
        CellView cell = (CellView) page.findViewById(R.id.sample_cell);
        // Title, description and red dot come from the sample layout's attributes, not from code.
        assertEquals("免密支付", ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals("已开通", ((TextView) cell.findViewById(R.id.desc)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.red_dot).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.cellview_checkbox).getVisibility());

        List<Boolean> checked = new ArrayList<>();
        cell.setOnCheckedChangeListener((button, isChecked) -> checked.add(isChecked));
        // Switching to the checkbox hides the right container, and a checkbox click reaches the
        // cell's listener once with true.
        cell.setUseCheckBox(true);
        assertEquals(View.GONE, cell.findViewById(R.id.rightContainer).getVisibility());
        cell.findViewById(R.id.cellview_checkbox).performClick();
        assertEquals(Arrays.asList(true), checked);
        assertTrue(cell.isCheckBoxChecked());
    }

    @Test
    public void bannerShowsItsItemsWithOneIndicatorEachAndReportsShowsAndClicks() {
        BannerView<Item> banner = (BannerView<Item>) page.findViewById(R.id.sample_banner);
        Listener listener = new Listener();
        // Three items produce three indicators; the listener is told to load and show the first
        // item at once.
        banner.setData(Arrays.asList(new Item("u1"), new Item("u2"), new Item("u3")), 0, listener);
        ViewPager pager = (ViewPager) banner.findViewById(R.id.vp_banner_item_container);
        assertEquals(3, ((RadioGroup) banner.findViewById(R.id.rg_banner_indicator)).getChildCount());
        // The pager starts at a large middle page; 120 % 3 = 0 matches u1, and after one
        // auto-scroll step 121 % 3 = 1 matches u2.
        assertEquals(120, pager.getCurrentItem());
        assertTrue(listener.events.contains("show u1"));
        assertTrue(listener.events.contains("load u1"));

        // auto-scroll moves on after the interval
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(121, pager.getCurrentItem());
        assertTrue(listener.events.contains("show u2"));

        // each page reports a click with its own item
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Every attached page is clicked, since which child holds the current page is unknown;
            // only the click for u2 is asserted.
            pager.getChildAt(i).performClick();
        }
        assertTrue(listener.events.contains("click u2"));

        // a single item: no indicators, shown once
        Listener single = new Listener();
        // A single item gets no indicators and is reported through onItemDisplay.
        banner.setData(Arrays.asList(new Item("only")), 0, single);
        assertEquals(0, ((RadioGroup) banner.findViewById(R.id.rg_banner_indicator)).getChildCount());
        assertTrue(single.events.contains("display only"));
    }

    @Test
    public void bankCardShowsNameTypeTailAndItsGradient() {
        BankCardInfoView card = (BankCardInfoView) page.findViewById(R.id.sample_bankcard);
        card.setName("招商银行");
        card.setType("储蓄卡");
        card.setCardTail("1234");
        // The background string holds two colors split by a colon, which become the gradient's
        // start and end colors, red then blue.
        card.setBackground("#FF0000:#0000FF");
        card.setIcon(null);
        assertEquals("招商银行", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("储蓄卡", ((TextView) card.findViewById(R.id.type)).getText().toString());
        // The tail is shown with a prefix before the digits given.
        assertEquals("尾号 1234", ((TextView) card.findViewById(R.id.card_tail)).getText().toString());
        GradientDrawable background = (GradientDrawable) card.findViewById(R.id.bankcard_background).getBackground();
        assertEquals(Color.RED, background.getColors()[0]);
        assertEquals(Color.BLUE, background.getColors()[1]);
        assertNull(((ImageView) card.findViewById(R.id.bank_icon)).getDrawable());
    }

    @Test
    public void tabStripSelectsTheClickedTab() {
        TabRecycleView tabs = (TabRecycleView) page.findViewById(R.id.sample_tabs);
        tabs.setDefaultAdapterWithData(Arrays.asList("全部", "收入", "支出"));
        // Children exist only after layout, so the strip is laid out before its first two tabs are
        // read.
        layout(tabs);
        TabItemView first = (TabItemView) tabs.getChildAt(0);
        TabItemView second = (TabItemView) tabs.getChildAt(1);
        assertEquals(View.VISIBLE, first.findViewById(R.id.tab_item_underline).getVisibility());

        second.performClick();
        // Laid out again after the click so the rebound items show the moved underline.
        layout(tabs);
        assertEquals(1, tabs.getmSelectedPosition());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tab_item_underline).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tab_item_underline).getVisibility());
    }

    @Test
    public void pullHeaderAndFooterFollowThePull() {
        PullHeaderView header = (PullHeaderView) page.findViewById(R.id.sample_pull_header);
        TextView hint = (TextView) header.findViewById(R.id.text);
        // Each state call switches the hint: release text, then hidden with the refresh icon
        // animating, then visible again at alpha 0.5 with the animation cleared.
        header.showReleaseHint();
        assertEquals("松开刷新", hint.getText().toString());
        header.showLoading();
        assertEquals(View.INVISIBLE, hint.getVisibility());
        assertNotNull(header.findViewById(R.id.refreshing_icon).getAnimation());
        header.onPullProgress(20f, 0.05f);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(0.5f, hint.getAlpha(), 0.001f);
        assertNull(header.findViewById(R.id.refreshing_icon).getAnimation());

        PullFooterView footer = (PullFooterView) page.findViewById(R.id.sample_pull_footer);
        // The footer's startLoading starts the same kind of icon animation.
        footer.startLoading();
        assertNotNull(footer.findViewById(R.id.refreshing_icon).getAnimation());
    }

    /**
     * Measures at exactly 1080 by 144, lays out, and runs a draw pass on a Canvas with no bitmap,
     * so children are bound and drawn before a test reads them.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 144);
        list.draw(new android.graphics.Canvas());
    }
}
