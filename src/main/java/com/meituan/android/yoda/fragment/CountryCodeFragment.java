/*
 * Shows a searchable-by-letter list of countries and dialing codes: CountryCodeLoader delivers
 * grouped countries, which are posted to the UI thread and flattened into one CountryDataSet. That
 * single data set feeds the adapter rows, the decoration that draws letter headers and dividers,
 * and the side letter bar that scrolls the list. Tapping a row waits 200 ms, passes {name, code}
 * to every YodaListener of a YodaCallbackHost activity, then dismisses the dialog. The action bar
 * shows a resource title between onStart and onStop, and the configured title is restored
 * afterwards.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.CountryGroup;
import com.meituan.android.yoda.callbacks.YodaCallbackHost;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.interfaces.YodaListener;
import com.meituan.android.yoda.model.CountryCodeLoader;
import com.meituan.android.yoda.util.DisplayUtils;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.android.yoda.util.YodaDialogManager;
import com.meituan.android.yoda.widget.view.SlideBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryCodeFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SlideBarView slideBar;
    private RecycleViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept as a field so showCountryData can hand it the data set after loading; it is attached in
     * initViews before any data exists and draws nothing until then.
     */
    private RecycleViewDecoration decoration;

    @Override
    public final int getRequestCode() {
        return 2147483643;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_countrycode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // initViews must run first, because the load callback uses recyclerView, decoration,
        // slideBar and layoutManager.
        loadCountries();
    }

    /**
     * 初始化UI组件
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.yoda_countrycode_recyclerView);     //联动列表
        recyclerView.addItemDecoration(decoration = new RecycleViewDecoration());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //默认线性布局
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        //侧边列表
        slideBar = (SlideBarView) view.findViewById(R.id.yoda_countrycode_slideBarView);
    }

    /**
     * 加载国家列表
     */
    private void loadCountries() {
        CountryCodeLoader.getInstance().load(groups -> handleCountryList(groups));
    }

    private void handleCountryList(List groups) {
        // A null or empty result leaves the screen blank: no adapter is created and the side bar
        // gets no letters.
        if (groups != null && groups.size() > 0) {
            //回到主线程更新UI
            runOnUiThread(() -> showCountryList(groups));
        }
    }

    /**
     * 展示国家列表
     *
     * @param groups CountryGroup列表
     */
    private void showCountryList(List groups) {
        //由CountryGroup转换为扁平的CountryDataSet
        CountryDataSet dataSet = CountryDataSet.fromGroups(groups);
        showCountryData(dataSet);
    }

    private void showCountryData(CountryDataSet dataSet) {
        if (dataSet == null) {
            return;
        }

        // The adapter is created once and reused, so a second load only swaps its data set instead
        // of attaching a new adapter.
        ensureAdapter();
        //吸顶列表进行国家绑定
        decoration.setData(dataSet);
        //侧边列表进行字母绑定
        List<String> slideData = new ArrayList<>();
        // The letters are taken from the map values in the map's iteration order, one per group,
        // so two groups with the same letter would put that letter on the bar twice.
        slideData.addAll(dataSet.indexToName.values());
        slideBar.setData(slideData);
        //侧边列表点击后，滚到recyclerView对应位置
        slideBar.callback = letter -> scrollToCountry(dataSet, letter);
        //国家列表绑定
        adapter.setData(dataSet);
    }

    /**
     * Searches linearly for the first group whose letter matches. Example: groups A with 3 items
     * and B with 2 give {0:A, 3:B}, so tapping B scrolls position 3 to the top with zero offset. A
     * letter with no group does nothing.
     */
    private void scrollToCountry(CountryDataSet dataSet, String letter) {
        for (Map.Entry<Integer, String> entry : dataSet.indexToName.entrySet()) {
            if (letter.equals(entry.getValue())) {
                layoutManager.scrollToPositionWithOffset(entry.getKey(), 0);
                break;
            }
        }
    }

    private void ensureAdapter() {
        if (adapter == null) {
            // A tap on a row ends in notifyResultAndFinish through this callback.
            adapter = new RecycleViewAdapter(result -> notifyResultAndFinish(result));
            recyclerView.setAdapter(adapter);
        }
    }

    private void notifyResultAndFinish(String[] result) {
        notifyCallbacks(result);
        YodaDialogManager.getInstance().dismiss(getActivity());
    }

    private void notifyCallbacks(String[] result) {
        // If the activity is not a YodaCallbackHost, no listener is told, but the dialog is still
        // dismissed.
        if (getActivity() instanceof YodaCallbackHost) {
            List<YodaListener> listeners = ((YodaCallbackHost) getActivity()).getListeners();
            for (YodaListener listener : listeners) {
                listener.onCountrySelected(result);
            }
        }
    }

    @Nullable
    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final int getResultFlags() {
        return 0;
    }

    @Override
    public final void onPrimaryAction() {

    }

    @Override
    public void onStart() {
        super.onStart();
        setTitleFromResource();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the list when returning to the foreground. The same refresh runs when the
        // fragment becomes visible.
        ViewUtils.refreshRecyclerView(recyclerView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with setTitleFromResource in onStart, handing the title back to the configured
        // value once this screen stops.
        setTitleFromConfig();
    }

    private void setTitleFromResource() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                actionBar.setTitle(getResources().getString(R.string.yoda_contry_code_choose_region_tips));
            }
        }
    }

    private void setTitleFromConfig() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                actionBar.setTitle(UiConfigManager.getInstance().getTitle());
            }
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // When the fragment is hidden, the list is reset to the first row, so the next showing
        // starts at the top.
        if (visible) {
            ViewUtils.refreshRecyclerView(recyclerView);
        } else if (null != layoutManager) {
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * RecyclerView分组底座数据类
     */
    static final class CountryDataSet {

        /**
         * items is the flat row list that adapter positions index into. indexToName maps the
         * adapter position of each group's first row to that group's letter. A position that is
         * absent from the map is an ordinary row.
         */
        public List<CountryGroup.CountryItem> items;
        //每一组的开始位置对应的字母
        public ArrayMap<Integer, String> indexToName;

        public CountryDataSet() {
            items = new ArrayList<>();
            indexToName = new ArrayMap<>();
        }

        /**
         * 将国家信息展平
         */
        public static CountryDataSet fromGroups(List<CountryGroup> groups) {
            CountryDataSet dataSet = new CountryDataSet();
            for (CountryGroup group : groups) {
                // The key is read before addAll, so it is the group's start position. Example: A
                // with 3 items, then B with 2, gives keys 0 and 3 and five items in total.
                dataSet.indexToName.put(dataSet.items.size(), group.letter);
                dataSet.items.addAll(group.items);
            }
            return dataSet;
        }

    }

    /**
     * RecyclerView列表样式定制
     */
    class RecycleViewDecoration extends RecyclerView.ItemDecoration {

        CountryDataSet data;
        private Rect textBounds = new Rect();
        /**
         * Sizes are converted to pixels once, when the decoration is built. headerHeight and
         * dividerHeight must match between getItemOffsets and onDraw so the drawing fills the
         * reserved gap.
         */
        private float dividerHeight = DisplayUtils.dpToPx(0.5f);
        private float headerHeight = DisplayUtils.dpToPx(27);
        private float textPadding = DisplayUtils.dpToPx(12);
        private Paint dividerPaint;
        private TextPaint textPaint;

        public RecycleViewDecoration() {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#F1F1F1"));
            dividerPaint.setAntiAlias(true);
            textPaint = new TextPaint();
            textPaint.setColor(Color.parseColor("#999999"));
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(DisplayUtils.spToPx(12));
        }

        public final void setData(CountryDataSet data) {
            this.data = data;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            if (data == null) {
                return;
            }
            // Only the currently attached children are visited, so the cost depends on visible
            // rows, not on the number of countries.
            for (int i = 0; i < parent.getChildCount(); i++) {//每一个item 需要画分隔线和（空视图 或者 字母）
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                float left = parent.getLeft();
                float right = parent.getRight();
                // The gap reserved by getItemOffsets lies above the child, so each band is drawn
                // ending at the child's top, less its margin.
                float bottom = view.getTop() - layoutParams.topMargin;
                int pos = parent.getChildAdapterPosition(view);
                // A view without an adapter position gets NO_POSITION, which has no map entry, so
                // it is drawn as a plain divider.
                String letter = data.indexToName.get(pos);
                if (TextUtils.isEmpty(letter)) {//画分隔线
                    float top = bottom - dividerHeight;
                    c.drawRect(left, top, right, bottom, dividerPaint);
                } else {//画空视图和字母
                    float top = bottom - headerHeight;
                    c.drawRect(left, top, right, bottom, dividerPaint);
                    // The baseline is set so the text sits centered in the header. Example: with a
                    // 54 px header and a 24 px text height, the baseline is 15 px above the band's
                    // bottom.
                    c.drawText(letter, left + textPadding, bottom - (headerHeight - ViewUtils.getTextHeight(textPaint, letter, textBounds)) / 2f, textPaint);
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (data == null) {
                return;
            }
            int position = parent.getChildAdapterPosition(view);
            String letter = data.indexToName.get(position);
            if (TextUtils.isEmpty(letter)) {
                // Adding 0.5 before truncating rounds to the nearest pixel. A 0.75 px divider
                // becomes (int) 1.25 = 1 px rather than 0, so the divider never disappears.
                outRect.set(0, (int) (dividerHeight + 0.5), 0, 0);
            } else {
                outRect.set(0, (int) (headerHeight + 0.5), 0, 0);
            }
        }

    }

    /**
     * RecyclerView Adapter
     */
    static class RecycleViewAdapter extends RecyclerView.Adapter {
        CountryDataSet data = null;
        private Callback<String[]> selectCallback;
        /**
         * This acts as a latch: it is cleared on the first tap and set again only after the
         * delayed selection runs, so taps during the 200 ms wait are ignored.
         */
        private boolean clickEnabled = true;

        public RecycleViewAdapter(Callback<String[]> selectCallback) {
            this.selectCallback = selectCallback;
        }

        public final void setData(CountryDataSet dataSet) {
            data = dataSet;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Before setData is called, the list reports zero rows.
            return data == null ? 0 : data.items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.yoda_item_countrycode, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            if (data != null) {
                CountryGroup.CountryItem item = data.items.get(position);
                vh.nameText.setText(item.name);
                vh.codeText.setText(item.code);
                // The listener is set again on every bind, because recycled holders would
                // otherwise keep a previous country.
                vh.itemView.setOnClickListener(v -> handleItemClick(item, v));
            }
        }

        private void handleItemClick(CountryGroup.CountryItem item, View v) {
            if (clickEnabled) {
                clickEnabled = false;
                //延时200ms再进行选择
                new Handler().postDelayed(() -> dispatchSelection(item), 200);
            }
        }

        private void dispatchSelection(CountryGroup.CountryItem item) {
            if (selectCallback != null) {
                selectCallback.onEvent(new String[]{item.name, item.code});
            }
            // Re-enabled only after the callback returns, which allows a later selection if the
            // screen is still showing.
            clickEnabled = true;
        }
    }

    /**
     * Looks up the name and code views once, so binding a recycled row only sets their text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView nameText;
        public TextView codeText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = (TextView) itemView.findViewById(R.id.yoda_phonebelong_zhName);
            this.codeText = (TextView) itemView.findViewById(R.id.yoda_phonebelong_belongNum);
        }
    }
}
