/*
 * Drives a full-screen issue-report flow: the presenter loads issue types, which become a grid of
 * categories, and a tap either opens a list of sub-issues or sends a report at once. Each report
 * goes to the presenter as a ReportParams built from the Intent extras, the city id and the
 * location, and a matching query string is kept in reportUrl. On success the query gains the
 * report id, the success panel slides in with a countdown, and confirm opens the web page while
 * cancel or the countdown's end closes the screen. Page switches slide one view out and post the
 * next step DELAY_MS later.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.DisplayUtils;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.module.ugcreport.IUgcWebUrlService;
import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.widgets.BlankRecyclerView;
import com.meituan.qcs.r.module.widgets.ItemClickSupport;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the presenter's view, as the click handler for the close, retry and success buttons, and
 * as the item click handler for both the category grid and the sub-issue list.
 */
public class UgcReportActivity extends BaseActivity
        implements View.OnClickListener, UgcReportContract.IView, ItemClickSupport.OnItemClickListener {
    static final String TAG = "UgcReportActivity";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_NAVI_DATA = "extra_navi_data";
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * Milliseconds between starting a page's slide-out and the posted follow-up step (show
     * sub-page, show success, close or open web).
     */
    public static final int DELAY_MS = 300;

    /**
     * A ViewStub is GONE until it is made visible, so onItemClicked uses this stub's visibility to
     * tell grid taps from sub-list taps.
     */
    ViewStub subPageStub;
    private ViewStub successViewStub;

    // 问题分类选择的 recyclerView 的 adapter
    private UgcReportRecyclerViewAdapter recyclerAdapter;
    // 问题分类子选项的 recyclerView 的 adapter
    private UgcReportSubPageAdapter subPageAdapter;

    private RelativeLayout reportPage;
    // 上报成功弹窗
    View successView;
    // 子问题选择弹窗
    View subPageView;

    Button cancelButton;
    Button confirmButton;
    private FrameLayout container;

    /**
     * 0 gives the full-height grid; 1 keeps only the road-report issue type. The value is also
     * sent as the report source and as is_quick in the URL.
     */
    private int from = 0;
    private String orderId;
    private String naviData;

    /**
     * Name of the tapped category that has sub-items; read as the sub-page title when the stub
     * inflates.
     */
    private String selectedOrderKey;

    // 加载失败时的重试视图
    private View retryLoadingView;
    private ImageView retryIcon;
    private TextView retryText;

    /**
     * Set by setupToolbar and cleared by showRetryButton; while true, retry taps start no new
     * load.
     */
    boolean loading;

    // 用于完善url ，来打开
    String reportUrl;

    UgcReportContract.IPresenter presenter;

    /**
     * Both services are looked up when the activity object is created and may be null;
     * openWebReport checks both.
     */
    IWebViewService webViewService = ServiceLocator.getService(IWebViewService.class);
    IUgcWebUrlService ugcWebUrlService = ServiceLocator.getService(IUgcWebUrlService.class);

    public static Intent newIntent(Context context, int from, @Nullable String orderId, String naviData) {
        Intent intent = new Intent(context, UgcReportActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        // A null order id is stored as "", so the id read back later holds "" rather than null.
        intent.putExtra(EXTRA_ORDER_ID, orderId == null ? "" : orderId);
        intent.putExtra(EXTRA_NAVI_DATA, naviData);
        return intent;
    }

    public static void start(Context context, int from, @Nullable String orderId, String naviData) {
        context.startActivity(newIntent(context, from, orderId, naviData));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras must be read before initViews, because the grid layout depends on from, and the
        // presenter is created last because its callbacks touch the views.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.ugc_alpha_show, 0);
        setContentView(R.layout.ugc_activity_report);
        loadIntentExtras();
        initViews();
        presenter = new UgcReportPresenter(this, new UgcReportModel(), this);
        presenter.onAttachView(this);
        presenter.loadIssues();
    }

    /**
     * Without an Intent the fields keep from = 0 and null strings.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        from = intent.getIntExtra(EXTRA_FROM, 0);
        naviData = intent.getStringExtra(EXTRA_NAVI_DATA);
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
    }

    private void initViews() {
        reportPage = (RelativeLayout) findViewById(R.id.report_page);
        reportPage.setOnClickListener(this);
        showView(reportPage);
        // 关闭按钮
        ImageButton closeButton = (ImageButton) findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);
        container = (FrameLayout) findViewById(R.id.fl_container);
        container.setOnClickListener(this);
        retryLoadingView = findViewById(R.id.retry_loading);
        retryLoadingView.setOnClickListener(this);
        retryIcon = (ImageView) findViewById(R.id.iv_retry_loading);
        retryText = (TextView) findViewById(R.id.tv_retry_loading);

        // Three columns; category titles span all of them through the span lookup below.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        BlankRecyclerView recyclerView = (BlankRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setBlankListener(new GsonProvider(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        setLayoutForMode(recyclerView, from == 0);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(this);

        recyclerAdapter = new UgcReportRecyclerViewAdapter();
        recyclerView.setAdapter(recyclerAdapter);
        // Example: items [title, a, b, c, d] give rows "title", "a b c", "d".
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 分类标题占满一行
                com.meituan.qcs.r.module.ugcreport.bean.ReportItem viewItem = recyclerAdapter.items.get(position);
                return viewItem.isTitle ? layoutManager.getSpanCount() : 1;
            }
        });
        // 子问题页面
        subPageStub = (ViewStub) findViewById(R.id.sub_page);
        // Runs once, when showSubPage first makes the stub visible: it stores the inflated view,
        // sets its title, and wires a vertical list to this activity's item click handler and the
        // current sub-page adapter.
        subPageStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                subPageView = inflated;
                ((TextView) inflated.findViewById(R.id.tv_sub_title)).setText(selectedOrderKey);
                RecyclerView subPageRecyclerView = (RecyclerView) inflated.findViewById(R.id.sub_recycler_view);
                subPageRecyclerView.setLayoutManager(new LinearLayoutManager(UgcReportActivity.this));
                ItemClickSupport.addTo(subPageRecyclerView).setOnItemClickListener(UgcReportActivity.this);
                subPageRecyclerView.setAdapter(subPageAdapter);
            }
        });
        successViewStub = (ViewStub) findViewById(R.id.onroad_report_success_view);
        successViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                bindSuccessViews(stub, inflated);
            }
        });
    }

    /**
     * Same guard and steps as a tap on the retry view: show the loading state, then ask the
     * presenter for issues.
     */
    public final void retryLoad() {
        if (!loading) {
            setupToolbar();
            presenter.loadIssues();
        }
    }

    /**
     * Looks views up through the activity rather than the inflated argument; cancel dismisses the
     * flow and confirm opens the web report.
     */
    public final void bindSuccessViews(ViewStub stub, View inflated) {
        successView = findViewById(R.id.rl_navi_report_success);
        cancelButton = (Button) findViewById(R.id.btn_navi_report_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_navi_report_ok);
        confirmButton.setOnClickListener(this);
    }

    // 显示 loading 状态
    void setupToolbar() {
        if (loading) {
            return;
        }
        loading = true;
        if (retryIcon != null) {
            retryIcon.setImageResource(R.drawable.ugc_ic_navi_report_progress);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ugc_self_rotate);
            retryIcon.startAnimation(animation);
        }
        if (retryText != null) {
            retryText.setText(getString(R.string.ugc_report_loading));
        }
    }

    // 页面异常，重新加载
    private void showRetryButton() {
        loading = false;
        if (retryIcon != null) {
            retryIcon.clearAnimation();
            retryIcon.setImageDrawable(getResources().getDrawable(R.drawable.ugc_bg_btn_navi_report_refresh));
        }
        if (retryText != null) {
            retryText.setText(getString(R.string.ugc_report_retry));
        }
    }

    /**
     * Full size fills the parent with a 14dp top margin; otherwise the grid wraps its content with
     * a 34dp margin. The new params replace those from the layout, so the BELOW rule is added
     * again afterwards.
     */
    private void setLayoutForMode(RecyclerView recyclerView, boolean isFullSize) {
        if (isFullSize) {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // full size
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = DisplayUtils.dp2px(this, 14.0F);
        } else {
            recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).topMargin = DisplayUtils.dp2px(this, 34.0F);
        }
        ((RelativeLayout.LayoutParams) recyclerView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.tv_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDetachView(this);
    }

    @Override
    public void setPresenter(@Nullable BasePresenter presenter) {
        // Any presenter that is not an IPresenter fails this cast with ClassCastException.
        this.presenter = (UgcReportContract.IPresenter) presenter;
    }

    @Override
    public final void isPreAgreementMockLegal() {
        // Shows the retry area in its loading state.
        retryLoadingView.setVisibility(View.VISIBLE);
        setupToolbar();
    }

    @Override
    public final void showIssueList(com.meituan.qcs.r.module.ugcreport.bean.IssueList issueList) {
        // Hides the retry area, optionally filters the types, then appends rows to the adapter's
        // list and refreshes it.
        retryLoadingView.setVisibility(View.GONE);
        // 仅保留路况上报
        if (from == 1 && issueList != null && issueList.issueTypes != null) {
            Iterator<com.meituan.qcs.r.module.ugcreport.bean.IssueType> it = issueList.issueTypes.iterator();
            while (it.hasNext()) {
                com.meituan.qcs.r.module.ugcreport.bean.IssueType next = it.next();
                if (next != null && !next.name.equals(getString(R.string.ugc_report_road_report))) {
                    it.remove();
                }
            }
        }
        UgcReportRecyclerViewAdapter adapter = recyclerAdapter;
        // When PatchProxy.isSupport is true, accessDispatch handles the call and the inline code
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{issueList}, adapter,
                UgcReportRecyclerViewAdapter.changeQuickRedirect, false, "0162cd6e8aaf89aac18e4bf9b9cfbf8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{issueList}, adapter,
                    UgcReportRecyclerViewAdapter.changeQuickRedirect, false, "0162cd6e8aaf89aac18e4bf9b9cfbf8b");
            return;
        }
        if (issueList == null || issueList.issueTypes == null) {
            return;
        }
        for (com.meituan.qcs.r.module.ugcreport.bean.IssueType issueType : issueList.issueTypes) {
            int reportType = issueType.reportType;
            // Title rows appear only with two or more types. Example: types with 3 and 2 secondary
            // issues give 2 titles + 5 items = 7 rows; after the from == 1 filter leaves one type,
            // no title is added.
            if (issueList.issueTypes.size() > 1) {
                // Titles carry no icon and -1 for report type and option.
                adapter.items.add(new com.meituan.qcs.r.module.ugcreport.bean.ReportItem("", issueType.name, true,
                        -1, -1));
            }
            if (issueType.secondaryIssues == null) {
                continue;
            }
            for (com.meituan.qcs.r.module.ugcreport.bean.SecondaryIssue issueSecondaryList : issueType.secondaryIssues) {
                // Each grid item takes its reportType from the enclosing issue type and its option
                // from the secondary issue.
                com.meituan.qcs.r.module.ugcreport.bean.ReportItem item = new com.meituan.qcs.r.module.ugcreport.bean.ReportItem(
                        issueSecondaryList.iconUrl, issueSecondaryList.name, false, reportType,
                        issueSecondaryList.reportOption);
                // Only a non-null subIssues list sets subItems; in onItemClicked a non-null
                // subItems list, even an empty one, opens the sub-page instead of reporting.
                if (issueSecondaryList.subIssues != null) {
                    List<com.meituan.qcs.r.module.ugcreport.bean.SubReportItem> subItems = new ArrayList<>();
                    for (com.meituan.qcs.r.module.ugcreport.bean.SubIssue subType : issueSecondaryList.subIssues) {
                        // 子菜单
                        subItems.add(new com.meituan.qcs.r.module.ugcreport.bean.SubReportItem(subType.name,
                                subType.iconUrl, subType.reportOption, reportType));
                    }
                    item.subItems = subItems;
                }
                adapter.items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void showRetryState() {
        retryLoadingView.setVisibility(View.VISIBLE);
        showRetryButton();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.fl_container || id == R.id.btn_navi_report_cancel) {
            dismissReport();
        } else if (id == R.id.retry_loading) {
            if (!loading) {
                setupToolbar();
                presenter.loadIssues();
            }
        } else if (id == R.id.btn_navi_report_ok) {
            hideView(successView);
            successView.postDelayed(
                    () -> openWebReport(), DELAY_MS);
        }
    }

    // 跳转web页上报
    public final void openWebReport() {
        if (webViewService != null && ugcWebUrlService != null) {
            webViewService.open(this, ugcWebUrlService.getWebUrl() + reportUrl);
        } else {
            Logger.log(TAG, "WebViewActivityService is null.");
        }
        finish();
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int position, View view) {
        // 获取当前城市 id 和定位
        CityInfo cityInfo = LocationManager2.getInstance().getCityInfo();
        int cityId;
        if (cityInfo == null) {
            cityId = 0;
        } else {
            cityId = OrderTypeParser.parseInt(cityInfo.getCityId());
        }
        QcsLocation location = LocationManager2.getInstance().getLocation();
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (subPageStub.getVisibility() == View.GONE) {
            UgcReportRecyclerViewAdapter adapter = recyclerAdapter;
            com.meituan.qcs.r.module.ugcreport.bean.ReportItem recyclerItem;
            // PatchProxy may supply the item; otherwise an out-of-range position or missing list
            // yields null and the tap is ignored.
            if (PatchProxy.isSupport(new Object[] { position }, adapter, UgcReportRecyclerViewAdapter.changeQuickRedirect,
                    false, "34c82c09ceb9c08ae86c31d096f9662f", 4611686018427387904L)) {
                recyclerItem = (com.meituan.qcs.r.module.ugcreport.bean.ReportItem) PatchProxy.accessDispatch(
                        new Object[] { position }, adapter, UgcReportRecyclerViewAdapter.changeQuickRedirect, false,
                        "34c82c09ceb9c08ae86c31d096f9662f");
            } else if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                recyclerItem = adapter.items.get(position);
            } else {
                recyclerItem = null;
            }
            if (recyclerItem == null) {
                return;
            }
            // A new sub-page adapter is made per selection and filled with this item's sub-items;
            // the grid slides out and the sub-page is shown DELAY_MS later.
            if (recyclerItem.subItems != null) {
                // 有子选项时显示子问题页面
                selectedOrderKey = recyclerItem.name;
                subPageAdapter = new UgcReportSubPageAdapter();
                UgcReportSubPageAdapter subPageAdapter2 = subPageAdapter;
                List<com.meituan.qcs.r.module.ugcreport.bean.SubReportItem> list = recyclerItem.subItems;
                if (PatchProxy.isSupport(new Object[] { list }, subPageAdapter2,
                        UgcReportSubPageAdapter.changeQuickRedirect, false, "7580d7d68ac731ce3ef00561e1fb10c6",
                        4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[] { list }, subPageAdapter2,
                            UgcReportSubPageAdapter.changeQuickRedirect, false, "7580d7d68ac731ce3ef00561e1fb10c6");
                } else {
                    subPageAdapter2.items = list;
                    subPageAdapter2.notifyDataSetChanged();
                }
                hideView(reportPage);
                reportPage.postDelayed(
                        () -> showSubPage(), DELAY_MS);
                return;
            }
            // A leaf item sends its report first, then the matching web query is stored for
            // onReportSuccess to extend.
            presenter.report(buildReportParams(cityId, recyclerItem.reportType, latitude, longitude,
                    recyclerItem.reportOption));
            // 完善 web 的 url， 准备上报
            reportUrl = buildReportUrl(recyclerItem.reportOption, recyclerItem.reportType, latitude, longitude,
                    cityId);
        } else {
            // 上报子分类
            UgcReportSubPageAdapter adapter = subPageAdapter;
            com.meituan.qcs.r.module.ugcreport.bean.SubReportItem subRecyclerItem;
            if (PatchProxy.isSupport(new Object[]{ position }, adapter,
                    UgcReportSubPageAdapter.changeQuickRedirect, false, "69ae94291fb75f8ed947e56e7586be25", 4611686018427387904L)) {
                subRecyclerItem = (com.meituan.qcs.r.module.ugcreport.bean.SubReportItem)
                        PatchProxy.accessDispatch(new Object[]{ position }, adapter,
                                UgcReportSubPageAdapter.changeQuickRedirect, false, "69ae94291fb75f8ed947e56e7586be25");
            } else if (adapter.items != null && position >= 0 && position < adapter.items.size()) {
                subRecyclerItem = adapter.items.get(position);
            } else {
                subRecyclerItem = null;
            }
            if (subRecyclerItem == null) {
                return;
            }
            presenter.report(buildReportParams(cityId, subRecyclerItem.reportType, latitude, longitude,
                    subRecyclerItem.reportOption));
            reportUrl = buildReportUrl(subRecyclerItem.reportOption, subRecyclerItem.reportType, latitude, longitude,
                    cityId);
        }
    }

    // 显示子问题的页面
    public final void showSubPage() {
        // Making the stub visible inflates it on the first call, and its listener sets subPageView
        // before showView runs.
        subPageStub.setVisibility(View.VISIBLE);
        showView(subPageView);
    }

    @Override
    public void onBackPressed() {
        dismissReport();
    }

    /**
     * Slides out whichever page is showing and closes after DELAY_MS; if nothing is found, the
     * activity finishes at once.
     */
    private void dismissReport() {
        View visibleReportView = getVisibleReportView();
        if (visibleReportView == null) {
            finish();
            return;
        }
        hideView(visibleReportView);
        visibleReportView.postDelayed(
                () -> closePage(), DELAY_MS);
    }

    public final void closePage() {
        // The fade-out exit transition must follow finish() to apply to this close.
        finish();
        overridePendingTransition(0, R.anim.ugc_alpha_dismiss);
    }

    /**
     * Fills the request from the tapped item, the location and the Intent extras; status, user
     * type, business type and platform are fixed values, and source is from.
     */
    private com.meituan.qcs.r.module.ugcreport.bean.ReportParams buildReportParams(
            int cityId, int reportType, double latitude, double longitude, int reportOption) {
        com.meituan.qcs.r.module.ugcreport.bean.ReportParams reportParams = new com.meituan.qcs.r.module.ugcreport.bean.ReportParams();
        reportParams.cityId = cityId;
        reportParams.reportType = reportType;
        reportParams.reportStatus = 0;
        reportParams.source = from;

        reportParams.latitude = latitude;
        reportParams.longitude = longitude;

        reportParams.orderId = orderId;

        reportParams.userType = 1;

        reportParams.businessType = 21;

        reportParams.reportOption = reportOption;

        // 使用 json 格式传递
        reportParams.naviData = naviData;
        reportParams.platform = 1;

        reportParams.deviceInfo = DeviceInfoUtils.getDeviceInfo();
        return reportParams;
    }

    /**
     * Values are joined as-is. Example: from 0, option 3, type 2, lat 31.2, lng 121.5, city 10,
     * order "" gives "?is_quick=0&report_opt=3&report_type=2&lat=31.2&lng=121.5&city_id=10&o_id=".
     */
    private String buildReportUrl(
            int reportOption, int reportType, double latitude, double longitude, int cityId) {
        return "?is_quick=" + from
                + "&report_opt=" + reportOption
                + "&report_type=" + reportType
                + "&lat=" + latitude
                + "&lng=" + longitude
                + "&city_id=" + cityId
                + "&o_id=" + orderId;
    }

    @Override
    public final void onReportSuccess(String reportId) {
        reportUrl = reportUrl + "&report_id=" + reportId;
        View reportView = getVisibleReportView();
        hideView(reportView);
        reportView.postDelayed(() -> showSuccessState(), DELAY_MS);
    }

    /**
     * Checks the main page, then the sub-page, and otherwise returns successView, which stays null
     * until the success stub has inflated.
     */
    private View getVisibleReportView() {
        // 返回显示中的最外层页面
        if (reportPage.getVisibility() == View.VISIBLE) {
            // 初始页面
            return reportPage;
        } else if (subPageView != null && subPageView.getVisibility() == View.VISIBLE) {
            // 子页面
            return subPageView;
        } else {
            // 成功页面
            return successView;
        }
    }

    private void showSuccessState() {
        // A fully transparent, non-clickable backdrop means taps outside the success panel no
        // longer dismiss the flow.
        container.setBackgroundColor(Color.parseColor("#00000000"));
        container.setClickable(false);
        // Inflating the stub runs bindSuccessViews, so successView and the buttons are set before
        // showView and the countdown use them.
        successViewStub.setVisibility(View.VISIBLE);
        showView(successView);
        presenter.startCountdown();
    }

    @Override
    public final void showError(ApiException exception2) {
        // A null exception shows nothing; otherwise its formatted message appears as an error
        // toast.
        if (exception2 != null) {
            ToastUtils2.showError(this, exception2.formatErrorMessage());
        }
    }

    @Override
    public final void updateCountdown(long second) {
        // The seconds left are formatted into the cancel label and rendered as HTML; cancelButton
        // is bound only once the success view exists.
        cancelButton.setText(Html.fromHtml(getString(R.string.ugc_report_issue_cancel, second)));
    }

    @Override
    public final void onCountdownFinished() {
        // At countdown end the success panel slides out and the screen closes after DELAY_MS.
        hideView(successView);
        successView.postDelayed(() -> closePage(), DELAY_MS);
    }

    void showView(View view) {
        // A null view is ignored; otherwise it becomes visible and slides in from the bottom.
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        view.startAnimation(animation);
    }

    private void hideView(final View view) {
        if (view == null) {
            return;
        }
        // The view stays VISIBLE while sliding out and turns GONE only after the animation's own
        // duration, so getVisibleReportView can still return it during that window.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        view.startAnimation(animation);
        long duration = animation.getDuration();
        view.postDelayed(
                () -> view.setVisibility(View.GONE), duration);
    }
}
