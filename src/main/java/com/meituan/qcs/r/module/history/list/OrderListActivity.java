/*
 * Shows the signed-in user's order history as a pull-to-refresh list grouped by day, with sticky
 * day headers and an optional banner above it. The activity wires the views in onCreate, creates
 * the presenter and attaches itself as its view, then triggers a first refresh. Pull down calls
 * presenter.refresh, pull up calls presenter.loadMore, and the presenter answers through the View2
 * callbacks (showRefreshedOrders, appendOrders, showEmptyState, showError, showBanner). Tapping a
 * row opens the detail screen for a result, and onActivityResult writes the returned order back
 * into the adapter at the remembered position.
 */
package com.meituan.qcs.r.module.history.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.TitleBarConfig;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.history.impl.HistoryRouterImpl;
import com.meituan.qcs.r.module.history.model.BannerInfo;
import com.meituan.qcs.r.module.history.model.DayOrderList;
import com.meituan.qcs.r.module.history.model.HistoryOrder;
import com.meituan.qcs.r.module.history.util.HistoryOrderUtils;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.widgets.CommonDividerDecoration;
import com.meituan.qcs.r.module.widgets.ItemClickSupport;
import com.meituan.qcs.r.module.widgets.pulltorefresh.PullToStickyHeadRefreshRecyclerView;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.List;

public class OrderListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<RecyclerView>, OrderListContract.View2, ItemClickSupport.OnItemClickListener {
    /**
     * Each method below first asks PatchProxy whether a replacement is registered on this field;
     * if so it dispatches the call there and returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Request code for the detail screen; onItemClicked and onActivityResult use the literal 1, so
     * both must stay equal to this value.
     */
    public static final int REQUEST_ORDER_DETAIL = 1;
    private static final String TAG = "OrderListActivity";
    private OrderListAdapter adapter;
    private View bannerContainer;
    private TextView bannerText;
    private StickyRecyclerHeadersDecoration headerDecoration;
    /**
     * Adapter position of the last row opened for detail, read back in onActivityResult to find
     * the order to update; it starts at 0.
     */
    private int lastClickedPosition;
    private TextView noDataView;
    /**
     * Set in onCreate and possibly replaced through setPresenter; callers null-check it because
     * refresh callbacks may arrive before it exists.
     */
    @Nullable
    private OrderListContract.Presenter presenter;
    private PullToStickyHeadRefreshRecyclerView refreshView;
    private HistoryRouter router;
    /**
     * Looked up from ServiceLocator in the constructor and may be null, in which case banner taps
     * are only logged.
     */
    @Nullable
    private IWebViewService webViewService;

    @Override
    public final void configTitleBar(TitleBarConfig config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ea9e7bd29c65abb450dee79e84706cf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ea9e7bd29c65abb450dee79e84706cf8");
            return;
        }
        // Shows the back arrow and sets the list title for the base activity's title bar.
        config.showBack = true;
        config.titleRes = R.string.history_order_list_title;
    }

    public OrderListActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1212d446fb47eb24dc08889bc2dedbc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1212d446fb47eb24dc08889bc2dedbc6");
            return;
        }
        this.router = new HistoryRouterImpl();
        // Resolved once per activity; onClick checks the result for null before opening the banner
        // link.
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.lastClickedPosition = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bcb9d80f0081ed369fd89a3f4edd986e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bcb9d80f0081ed369fd89a3f4edd986e");
            return;
        }
        super.onCreate(bundle);
        // The layout must be set before initViews, since every findViewById there depends on it.
        setContentView(R.layout.history_activity_list);
        // Paired with detach in onDestroy; onStart renames the page each time the screen becomes
        // visible.
        OrderListStatistics.getInstance().attach(this);
        initViews();
        // The presenter is built after initViews, so any callback it makes on attach already finds
        // the views and adapter in place.
        this.presenter = new OrderListPresenter(new OrderListRepository(), this);
        this.presenter.onAttachView(this);
    }

    private void initViews() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "615c70fd89d15719b62a628d66ba07e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "615c70fd89d15719b62a628d66ba07e9");
            return;
        }
        this.bannerContainer = findViewById(R.id.ll_banner_container);
        this.bannerText = (TextView) findViewById(R.id.tv_banner);
        this.noDataView = (TextView) findViewById(R.id.tv_no_data);
        this.refreshView = (PullToStickyHeadRefreshRecyclerView) findViewById(R.id.history_order_ptrrv);
        // BOTH enables pull down (refresh, first page) and pull up (load more); showEmptyState
        // narrows it to PULL_FROM_START and showRefreshedOrders restores it.
        this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        this.refreshView.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) this.refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row taps from the RecyclerView are routed to onItemClicked, which opens the detail
        // screen for a result.
        ItemClickSupport.addTo(recyclerView).onItemClickListener = this;
        this.adapter = new OrderListAdapter(this);
        // A second click path from inside the adapter: it runs the order's action through
        // HistoryOrderUtils and reports the click, ignoring null orders.
        this.adapter.onOrderClickListener = new OrderListAdapter.OnOrderClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void onOrderClick(@Nullable HistoryOrder historyOrder) {
                Object[] objArr2 = {historyOrder};
                ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "eef73ba28ff25384f310c5f92ea9af07", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "eef73ba28ff25384f310c5f92ea9af07");
                } else if (historyOrder != null) {
                    HistoryOrderUtils.handleOrderAction(historyOrder.orderId, OrderListActivity.this);
                    OrderListStatistics.getInstance().reportOrderClick(historyOrder.orderId);
                }
            }
        };
        recyclerView.setAdapter(this.adapter);
        // Built on the adapter so it can draw sticky day headers; it must be invalidated after
        // each data change, which showRefreshedOrders and appendOrders do.
        this.headerDecoration = new StickyRecyclerHeadersDecoration(this.adapter);
        // Divider is 0.5 dp of the list divider colour, with a white drawable passed as the last
        // argument.
        CommonDividerDecoration commonDividerDecoration = new CommonDividerDecoration(this.adapter, new ColorDrawable(getResources().getColor(R.color.historyListDivider)), DisplayUtils.dp2px(this, 0.5f), new ColorDrawable(getResources().getColor(R.color.white)));
        commonDividerDecoration.b = DisplayUtils.dp2px(this, 15.0f);
        this.refreshView.setStickyRecyclerHeadersDecoration(this.headerDecoration);
        recyclerView.addItemDecoration(commonDividerDecoration);
        // start the first load once the view is laid out
        this.refreshView.post(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public final void run() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = quickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "e0b718a96781bbb3d1311a1248cf42f0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "e0b718a96781bbb3d1311a1248cf42f0");
                    return;
                }
                // setRefreshing puts the header in its refreshing state and the pull-to-refresh
                // library then reports it to the listener set above, so the first page load goes
                // through onPullDownToRefresh and presenter.refresh.
                OrderListActivity.getRefreshView(OrderListActivity.this).setRefreshing();
            }
        });
    }

    /**
     * Pull-from-start gesture; reloads the list from the first page through the presenter.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        Object[] objArr = {pullToRefreshBase};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1207070adf44e464aa188017bd744ff2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1207070adf44e464aa188017bd744ff2");
            return;
        }
        OrderListContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.refresh();
        }
    }

    /**
     * Pull-from-end gesture; only reachable while the mode is BOTH, so after an empty result it
     * cannot fire until a refresh succeeds.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> pullToRefreshBase) {
        Object[] objArr = {pullToRefreshBase};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cd306aa182d02b2584ed49ccb87940fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cd306aa182d02b2584ed49ccb87940fc");
            return;
        }
        OrderListContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    /**
     * Ends the refresh animation only when one is running, so every presenter callback can call it
     * without checking the state itself.
     */
    private void hideRefreshing() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1f693822189b233b3dfd17c665b524d9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1f693822189b233b3dfd17c665b524d9");
        } else if (this.refreshView.isRefreshing()) {
            this.refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7af4fb7310c5a0060f1f5dcc751e6c7d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7af4fb7310c5a0060f1f5dcc751e6c7d");
            return;
        }
        super.onStart();
        // Runs on every return to the foreground, including coming back from the detail screen.
        OrderListStatistics.getInstance().resetPageName(this);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9f558931df45cde5a0e46e959cde2db9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9f558931df45cde5a0e46e959cde2db9");
            return;
        }
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this destroyed view.
        OrderListContract.Presenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onDetachView(this);
        }
        OrderListStatistics.getInstance().detach();
    }

    @Override
    public void setPresenter(BasePresenter basePresenter) {
        // The cast throws ClassCastException if a presenter of any other type is passed in.
        this.presenter = (OrderListPresenter) basePresenter;
    }

    /**
     * With true, the no-data text appears only when the adapter holds zero items, so an empty
     * load-more page keeps the rows already shown. With false, the rows are cleared and pull-up is
     * disabled by switching to PULL_FROM_START. Both branches end the refresh animation.
     */
    @Override
    public final void showEmptyState(boolean z) {
        Object[] objArr = {Byte.valueOf(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d13109ec267b382e81e72634059be0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d13109ec267b382e81e72634059be0a");
            return;
        }
        if (z) {
            if (this.adapter != null && this.adapter.getItemCount() <= 0) {
                this.noDataView.setVisibility(View.VISIBLE);
            }
        } else if (this.refreshView != null && this.adapter != null) {
            this.adapter.clear();
            this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        hideRefreshing();
    }

    @Override
    public final void showRefreshedOrders(List<DayOrderList> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "41a2309ee623465ddf323567b7512aea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "41a2309ee623465ddf323567b7512aea");
            return;
        }
        if (this.refreshView != null) {
            // Restores load-more in case an earlier empty result limited the list to pull-down.
            this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Hides the no-data text left by a previous empty result, since new rows replace it.
        if (this.noDataView.isShown()) {
            this.noDataView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            OrderListAdapter orderListAdapter = this.adapter;
            Object[] objArr2 = {list};
            ChangeQuickRedirect changeQuickRedirect2 = OrderListAdapter.quickRedirect;
            if (PatchProxy.isSupport(objArr2, orderListAdapter, changeQuickRedirect2, false, "0bf0550d4b9a509d3715fc3de5248d95", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, orderListAdapter, changeQuickRedirect2, false, "0bf0550d4b9a509d3715fc3de5248d95");
            } else {
                // The adapter takes the presenter's list directly and resets lastPosition to -1
                // before redrawing everything.
                orderListAdapter.dayOrderLists = list;
                orderListAdapter.lastPosition = -1;
                orderListAdapter.notifyDataSetChanged();
            }
        }
        hideRefreshing();
        // Header positions change with the new data, so cached sticky headers are dropped and
        // recomputed.
        this.headerDecoration.invalidateHeaders();
    }

    /**
     * Adds a further page of days to the end of the list. When the first new day has the same date
     * as the last loaded day, its orders are merged into that day instead of creating a second
     * header for the same date. The passed list is modified in the process.
     */
    @Override
    public final void appendOrders(List<DayOrderList> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d0d555cda22ea28916914d81ce26dfeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d0d555cda22ea28916914d81ce26dfeb");
            return;
        }
        if (this.adapter != null) {
            OrderListAdapter orderListAdapter = this.adapter;
            Object[] objArr2 = {list};
            ChangeQuickRedirect changeQuickRedirect2 = OrderListAdapter.quickRedirect;
            if (PatchProxy.isSupport(objArr2, orderListAdapter, changeQuickRedirect2, false, "675fc05a28add80870271efd9b9da3e8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, orderListAdapter, changeQuickRedirect2, false, "675fc05a28add80870271efd9b9da3e8");
            } else {
                // With no list yet, the branch below adopts the passed list as the adapter's own
                // list.
                if (orderListAdapter.dayOrderLists != null) {
                    // merge the first new day into the last loaded day when both have the same date
                    DayOrderList dayOrderList = list.get(0);
                    int size = orderListAdapter.dayOrderLists.size();
                    // Example: loaded days [A(d1), B(d2)] and new page [C(d2), D(d3)]; C and B
                    // share date d2, so C's orders are added to B, C is removed, and D is
                    // appended, giving [A, B, D].
                    DayOrderList dayOrderList2 = orderListAdapter.dayOrderLists.get(size - 1);
                    if (dayOrderList != null && dayOrderList2 != null && TextUtils.equals(dayOrderList.date, dayOrderList2.date)) {
                        if (dayOrderList2.historyOrderList != null) {
                            dayOrderList2.historyOrderList.addAll(dayOrderList.historyOrderList);
                        } else {
                            // If the last loaded day has no order list, it takes the new day's
                            // list object instead of copying it.
                            dayOrderList2.historyOrderList = dayOrderList.historyOrderList;
                        }
                        // The merged day is removed from the incoming list so addAll below does
                        // not add it again.
                        list.remove(0);
                    }
                    orderListAdapter.dayOrderLists.addAll(list);
                } else {
                    orderListAdapter.dayOrderLists = list;
                }
                orderListAdapter.notifyDataSetChanged();
            }
        }
        hideRefreshing();
        this.headerDecoration.invalidateHeaders();
    }

    @Override
    public final void showError(ApiException apiException) {
        Object[] objArr = {apiException};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ff87cb4664610f57e376c8827a73862", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ff87cb4664610f57e376c8827a73862");
            return;
        }
        // The current rows stay as they are; only the spinner stops and the formatted API error is
        // shown as a toast.
        hideRefreshing();
        ToastUtil.showErrorToast(this, apiException.formatErrorMessage());
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int i, View view) {
        HistoryOrder order;
        Object[] objArr = {recyclerView, Integer.valueOf(i), view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bf4a436d11b80e1548515f94e59738e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bf4a436d11b80e1548515f94e59738e5");
        } else if (this.adapter != null && (order = this.adapter.getOrder(this.adapter.getDayIndex(i), this.adapter.getOrderIndex(i))) != null) {
            // Stored before navigating so the result handler can locate the same row after the
            // detail screen closes.
            this.lastClickedPosition = i;
            this.router.showHistoryOrderDetailActivityForResult(this, 1, order.orderId);
        }
    }

    @Override
    public final void showBanner(BannerInfo bannerInfo) {
        Object[] objArr = {bannerInfo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f252a97472397853d123ba1c9040b86e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f252a97472397853d123ba1c9040b86e");
        } else if (this.bannerContainer != null && this.bannerText != null) {
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.text)) {
                this.bannerText.setText(bannerInfo.text);
                // The tag is the only place the banner's link is kept; onClick reads it back from
                // the container.
                this.bannerContainer.setTag(bannerInfo);
                this.bannerContainer.setVisibility(View.VISIBLE);
                return;
            }
            this.bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hideBanner() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "14040d68a9ad4859003942ad6c5e6017", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "14040d68a9ad4859003942ad6c5e6017");
        } else if (this.bannerContainer != null) {
            this.bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only clicks on the banner container are handled; it opens the tagged banner URL in the web
     * view service, or logs which piece was missing.
     */
    @Override
    public void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "50dd8b09e5f92c4196beb9184a49f074", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "50dd8b09e5f92c4196beb9184a49f074");
        } else if (view.getId() == R.id.ll_banner_container) {
            BannerInfo bannerInfo = (BannerInfo) this.bannerContainer.getTag();
            if (this.webViewService != null && bannerInfo != null && bannerInfo.url != null) {
                this.webViewService.startWebView(this, bannerInfo.url);
                return;
            }
            // Reached when the service is null, no banner info was tagged, or the banner has no
            // URL; the log names the service and info values.
            QcsLogger.log(TAG, "Open banner link failed: webViewActivityService = " + this.webViewService + " info = " + bannerInfo);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Object[] objArr = {Integer.valueOf(i), Integer.valueOf(i2), intent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d37667ca25b503ed98e3c98c018ac6b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d37667ca25b503ed98e3c98c018ac6b3");
            return;
        }
        super.onActivityResult(i, i2, intent);
        if (i == 1 && -1 == i2 && intent != null) {
            OrderInfo orderInfo = (OrderInfo) intent.getSerializableExtra("result_order_info");
            HistoryOrder order = this.adapter.getOrder(this.adapter.getDayIndex(this.lastClickedPosition), this.adapter.getOrderIndex(this.lastClickedPosition));
            if (order != null) {
                // The order is updated in place, so the adapter's list already holds the changed
                // values before the set call below.
                order.convertFromOrderInfo(orderInfo);
            }
            OrderListAdapter orderListAdapter = this.adapter;
            int i3 = this.lastClickedPosition;
            Object[] objArr2 = {Integer.valueOf(i3), order};
            ChangeQuickRedirect changeQuickRedirect2 = OrderListAdapter.quickRedirect;
            if (PatchProxy.isSupport(objArr2, orderListAdapter, changeQuickRedirect2, false, "89e338dc0b4ebfcd99f9a5d5f19fd061", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr2, orderListAdapter, changeQuickRedirect2, false, "89e338dc0b4ebfcd99f9a5d5f19fd061");
                return;
            }
            // The same position is mapped again to its day and order index for the write-back into
            // the day's list.
            int dayIndex = orderListAdapter.getDayIndex(i3);
            int orderIndex = orderListAdapter.getOrderIndex(i3);
            // The write is skipped when the day list, the day entry or its order list is null; the
            // row is still redrawn below.
            if (!(orderListAdapter.dayOrderLists == null || orderListAdapter.dayOrderLists.get(dayIndex) == null || orderListAdapter.dayOrderLists.get(dayIndex).historyOrderList == null)) {
                orderListAdapter.dayOrderLists.get(dayIndex).historyOrderList.set(orderIndex, order);
            }
            // Only the changed row is rebound, keeping scroll position and the other rows as they
            // are.
            orderListAdapter.notifyItemChanged(i3);
        }
    }

    /**
     * Launches this screen with a plain intent and no extras from any Context.
     */
    public static void start(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "84f20393cac98cc776679310342cefb7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "84f20393cac98cc776679310342cefb7");
        } else {
            context.startActivity(new Intent(context, OrderListActivity.class));
        }
    }

    /**
     * Static accessor that the posted Runnable in initViews uses to reach the private refreshView
     * field.
     */
    public static PullToStickyHeadRefreshRecyclerView getRefreshView(OrderListActivity orderListActivity) {
        return orderListActivity.refreshView;
    }
}
