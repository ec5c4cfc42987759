/*
 * Shows the details of one past order. onCreate reads the order id from the launching intent and
 * builds a DetailPresenter, which reports back through the View2 callbacks such as showLoading,
 * onOrderLoaded and onOrderLoadFailed. A loaded order is kept in orderInfo, and renderOrder then
 * drives the info bar, the false-order fragment and renderOrderStatus. renderOrderStatus chooses
 * between the cancel-detail fragment and one of the two fee fragments, and sets the evaluation
 * view and the press-for-money button to match. The presenter is attached in onResume and detached
 * in onStop. Retry, a successful blacklist and a RESULT_OK child result all ask it to refresh, and
 * the back key hands the current orderInfo to the caller.
 */
package com.meituan.qcs.r.module.history.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.base.TitleBarConfig;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.evaluation.api.EvaluationView;
import com.meituan.qcs.r.module.history.HistoryModule;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.history.detail.infobar.OrderInfoBarFragment;
import com.meituan.qcs.r.module.history.detail.tool.HistoryToolsFragment;
import com.meituan.qcs.r.module.history.url.HistoryUrls;
import com.meituan.qcs.r.module.history.util.PaymentReminder;
import com.meituan.qcs.r.module.knb.api.IWebViewService;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeDetailFragment;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeErrorFragment;
import com.meituan.qcs.r.module.orderui.listener.OrderFeeListener;
import com.meituan.qcs.r.module.orderui.sham.FalseOrderInfoFragment;
import com.meituan.qcs.r.module.widgets.StatusLayout;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Serves as the presenter's view, as the listener for the tools dialog (which calls
 * onBlacklistClick), and as the retry listener that StatusLayout calls from its error state.
 */
public class HistoryOrderDetailActivity extends BaseActivity implements OrderDetailContract.View2, HistoryToolsFragment.OnToolClickListener, StatusLayout.OnRetryListener {

    /**
     * Every method first asks PatchProxy.isSupport about this redirect; when that returns true,
     * the arguments go to accessDispatch and the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * start and startForResult write the order id under this key, and onCreate reads it back.
     */
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    /**
     * onBackPressed puts the current orderInfo under this key. It can be null if no order was ever
     * loaded.
     */
    public static final String RESULT_ORDER_INFO = "result_order_info";
    @Nullable
    private String orderId;
    @Nullable
    private OrderInfo orderInfo;
    @Nullable
    private OrderDetailContract.Presenter presenter;
    @Nullable
    private IWebViewService webViewService;
    /**
     * Created lazily in showLoading and not cancelable by the user.
     */
    private QcsProgressBar progressBar;
    @Nullable
    private QcsDialog blacklistDialog;
    private StatusLayout layoutView;
    private TextView pressForMoneyView;
    /**
     * Created on demand in updateFalseOrder and kept after removal, so a later render adds the
     * same instance back.
     */
    private FalseOrderInfoFragment falseOrderInfoFragment;
    /**
     * This and orderCancelDetailFragment come from the inflated layout in bindViews and are never
     * recreated. The fee fragments are added at runtime.
     */
    private OrderInfoBarFragment orderInfoBarFragment;
    private OrderFeeErrorFragment orderFeeErrorFragment;
    private OrderCancelDetailFragment orderCancelDetailFragment;
    private OrderFeeDetailFragment orderFeeDetailFragment;
    @Nullable
    private EvaluationView evaluationView;

    public HistoryOrderDetailActivity() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c81135e9805082950595a5c4c092d461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c81135e9805082950595a5c4c092d461");
            return;
        }
        // Both services are fetched when the activity is built. webViewService is checked for null
        // before opening the cancel-rule page.
        this.webViewService = ServiceLocator.getService(IWebViewService.class);
        this.evaluationView = ServiceLocator.getService(EvaluationView.class);
    }


    /**
     * Starts the screen without a request code, so the caller never receives the RESULT_ORDER_INFO
     * extra set in onBackPressed.
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, patchRedirect, true, "d9416fbb8527b1a6700aeb3c139fdf42", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, patchRedirect, true, "d9416fbb8527b1a6700aeb3c139fdf42");
            return;
        }
        Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The caller's onActivityResult gets RESULT_OK and the order under RESULT_ORDER_INFO when the
     * user leaves with the back key.
     */
    public static void startForResult(Activity activity, int requestCode, String orderId) {
        if (PatchProxy.isSupport(new Object[]{activity, Integer.valueOf(requestCode), orderId}, null, patchRedirect, true, "8c085b6b698605deaa5ba542352bcd71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{activity, Integer.valueOf(requestCode), orderId}, null, patchRedirect, true, "8c085b6b698605deaa5ba542352bcd71");
            return;
        }
        Intent intent = new Intent(activity, HistoryOrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_ID, orderId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final void configTitleBar(TitleBarConfig conf) {
        if (PatchProxy.isSupport(new Object[]{conf}, this, patchRedirect, false, "286d9f84624dccc91ceaca09cb76ecad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{conf}, this, patchRedirect, false, "286d9f84624dccc91ceaca09cb76ecad");
            return;
        }
        conf.showTitle = true;
        conf.titleRes = R.string.history_detail_title;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "bd69d3b19f681a3d6ba6dc9122bdc14d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "bd69d3b19f681a3d6ba6dc9122bdc14d");
            return;
        }
        super.onCreate(savedInstanceState);
        // Wraps the detail layout in a StatusLayout so the screen can switch between content and
        // an error view with retry. It starts on content before any data arrives.
        layoutView = new StatusLayout(this, R.layout.history_activity_detail, true);
        setContentView(layoutView);
        layoutView.showContent();
        // Attaches the tracker for this page. onDestroy detaches it.
        HistoryTracker.getInstance().attach(this);
        // Must run after setContentView, because it looks up fragments and views in the layout
        // that was just inflated.
        bindViews();

        // Stays null if the extra is missing, and is passed to the presenter as it is.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        presenter = new DetailPresenter(orderId, this, new PresenterCallback());
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3703f2fdfa077365fba9d856264ea4e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3703f2fdfa077365fba9d856264ea4e2");
            return;
        }
        super.onResume();
        if (presenter != null) {
            // onResume follows every onPause but onStop does not, so onAttachView can run more
            // than once between two detaches.
            presenter.onAttachView(this);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ba5be8ff5543f680a0d0ff2f90990f49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ba5be8ff5543f680a0d0ff2f90990f49");
            return;
        }
        super.onStart();
        // Runs on every start, including a return from another activity, so the tracker's page
        // name is set again each time.
        HistoryTracker.getInstance().resetPageName(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "652ae04449102ce2af4eb64ae71a3881", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "652ae04449102ce2af4eb64ae71a3881");
            return;
        }
        super.onStop();
        if (presenter != null) {
            presenter.onDetachView(this);
        }
    }


    /**
     * Left empty because onCreate builds the presenter directly and keeps its own reference.
     */
    @Override
    public void setPresenter(BasePresenter doPresenter) {

    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "29f8f60a71e57d73837132f760e3451c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "29f8f60a71e57d73837132f760e3451c");
            return;
        }
        orderInfoBarFragment = (OrderInfoBarFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_info);
        orderCancelDetailFragment = (OrderCancelDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_order_cancel_detail);
        pressForMoneyView = (TextView) findViewById(R.id.press_for_money);
        // Hides the cancel-detail fragment at first. renderOrderStatus shows it only for canceled
        // orders. commitAllowingStateLoss lets the transaction go through even after the state has
        // been saved.
        getSupportFragmentManager().beginTransaction().hide(orderCancelDetailFragment).commitAllowingStateLoss();
    }

    /**
     * 渲染订单信息
     */
    private void renderOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5700772cb5c23c04c24223bfc79c65fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5700772cb5c23c04c24223bfc79c65fa");
            return;
        }
        // The spinner is dismissed before the null check, so the error path does not leave it on
        // screen.
        hideProgress();
        if (orderInfo == null) {
            // The error view gets this activity as its retry listener, so its retry button reaches
            // onRetry and reloads through the presenter.
            layoutView.showError(getString(R.string.history_no_data), this);
            return;
        }
        // The info bar is bound first, then the false-order section, then the status-dependent
        // sections. showContent comes last and replaces any earlier error view.
        orderInfoBarFragment.bindOrder(orderInfo);
        updateFalseOrder();
        renderOrderStatus();
        layoutView.showContent();
    }

    /**
     * 更新订单状态
     */
    private void renderOrderStatus() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "66924367a0a57b1d8d308ede2c5feea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "66924367a0a57b1d8d308ede2c5feea1");
            return;
        }
        if (orderInfo == null) {
            return;
        }
        // A status that converts to CANCELED takes the first branch. Any other status, including
        // one convertValue cannot match, takes the fee and evaluation branch.
        boolean cancel = OrderStatus.convertValue(orderInfo.orderStatus) == OrderStatus.CANCELED;
        if (cancel) {
            // A canceled order shows no fee fragment and no evaluation, only the cancel details.
            hideFeeFragments();
            if (evaluationView != null) {
                evaluationView.hideEvaluation(this);
            }
            getSupportFragmentManager().beginTransaction().show(orderCancelDetailFragment).commitAllowingStateLoss();
            orderCancelDetailFragment.showCancelInfo(orderInfo);
        } else {
            // Any non-null fail message selects the error fragment, even an empty one. Only null
            // shows the normal fee detail.
            if (orderInfo.orderInfoFailMessage != null) {
                showFeeError();
            } else {
                showFeeDetail();
            }
            if (evaluationView != null) {
                evaluationView.showEvaluation(this, R.id.fl_id_evaluation, orderInfo, null);
            }
            // Hidden again here, so an order that was canceled and later reloaded as not canceled
            // drops the cancel details.
            getSupportFragmentManager().beginTransaction().hide(orderCancelDetailFragment).commitAllowingStateLoss();
        }
        if (pressForMoneyView != null) {
            HistoryModule.getInstance();
            // Visible only for an order that is not canceled and has showNotifyPendingPayment set.
            // INVISIBLE keeps the button's space in the layout.
            pressForMoneyView.setVisibility(cancel || !orderInfo.showNotifyPendingPayment ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private void showFeeError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "359adf7c0bee0b732fee3303df7bebf3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "359adf7c0bee0b732fee3303df7bebf3");
            return;
        }
        // Removes the detail fragment so that only one of the two fee fragments is on screen at a
        // time.
        if (orderFeeDetailFragment != null && orderFeeDetailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(orderFeeDetailFragment).commitAllowingStateLoss();
        }
        // Created with the current order whenever it is not added. While it stays added, later
        // renders push new data through update() instead of building a new fragment.
        if (orderFeeErrorFragment == null || !orderFeeErrorFragment.isAdded()) {
            orderFeeErrorFragment = OrderFeeErrorFragment.newInstance(orderInfo);
        }
        if (!orderFeeErrorFragment.isAdded()) {
            // Replaces whatever is in the error container with this fragment and shows it.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fee_detail_error, orderFeeErrorFragment).show(orderFeeErrorFragment).commitAllowingStateLoss();
        } else {
            orderFeeErrorFragment.updateOrderInfo(orderInfo);
        }
    }

    private void showFeeDetail() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1f6f058bdf85eadcda685439856ad689", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1f6f058bdf85eadcda685439856ad689");
            return;
        }
        // Removes the error fragment first, the mirror of the removal in showFeeError.
        if (orderFeeErrorFragment != null && orderFeeErrorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(orderFeeErrorFragment).commitAllowingStateLoss();
        }
        // Built only once per activity, unlike the error fragment. It is reused even after
        // hideFeeFragments removes it, and its listener is attached only here.
        if (orderFeeDetailFragment == null) {
            orderFeeDetailFragment = OrderFeeDetailFragment.newInstance(orderInfo);
            orderFeeDetailFragment.feeListener = new OrderFeeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPayResult(boolean icPayResult) {
                    if (PatchProxy.isSupport(new Object[]{icPayResult ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "ba5c90ea5bd205dfa613b0f953c1a49a", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{icPayResult ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "ba5c90ea5bd205dfa613b0f953c1a49a");
                        return;
                    }
                    // 支付成功后将本地订单标记为已完成
                    if (icPayResult && orderInfo != null) {
                        orderInfo.orderStatus = OrderStatus.PAYED.getValue();
                        if (orderInfo.payInfo != null) {
                            // Sets a fixed pay mode value. The code gives no meaning for it.
                            orderInfo.payInfo.payMode = 2;
                        }
                    }
                }

                @Override
                public void onFeeDetailClick() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bde04ed068a8a6d13121c738cc30394d", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bde04ed068a8a6d13121c738cc30394d");
                        return;
                    }
                    // Uses the id from the intent, not the loaded order's id.
                    HistoryTracker.getInstance().trackFeeDetailClick(orderId);
                }
            };
        }
        if (!orderFeeDetailFragment.isAdded()) {
            // Data is pushed before the fragment is added, so it has the current order when it
            // attaches. An added fragment just receives update.
            orderFeeDetailFragment.update(orderInfo);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_fee_detail, orderFeeDetailFragment).show(orderFeeDetailFragment).commitAllowingStateLoss();
        } else {
            orderFeeDetailFragment.update(orderInfo);
        }
    }

    private void hideFeeFragments() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a89da86fc98c4227aa33ad3f0f64aaa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a89da86fc98c4227aa33ad3f0f64aaa7");
            return;
        }
        // Both fee fragments are removed but their fields are kept. showFeeDetail can re-add the
        // same detail instance, while showFeeError builds a new error fragment whenever its old
        // one is no longer added.
        if (orderFeeDetailFragment != null && orderFeeDetailFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(orderFeeDetailFragment).commitAllowingStateLoss();
        }
        if (orderFeeErrorFragment != null && orderFeeErrorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(orderFeeErrorFragment).commitAllowingStateLoss();
        }
    }

    private void updateFalseOrder() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ec7cb4f639516869d4da2c6492853246", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ec7cb4f639516869d4da2c6492853246");
            return;
        }
        // The false-order section appears only when the loaded order carries falseOrderInfo.
        // Otherwise any existing fragment is removed.
        if (orderInfo != null && orderInfo.falseOrderInfo != null) {
            if (falseOrderInfoFragment == null) {
                falseOrderInfoFragment = FalseOrderInfoFragment.newInstance(orderInfo.falseOrderInfo);
            }
            if (!falseOrderInfoFragment.isAdded()) {
                // Same pattern as the fee detail: update first, then add into the container. An
                // attached fragment only gets the update.
                falseOrderInfoFragment.update(orderInfo.falseOrderInfo);
                getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_false_order, falseOrderInfoFragment)
                    .show(falseOrderInfoFragment)
                    .commitAllowingStateLoss();
            } else {
                falseOrderInfoFragment.update(orderInfo.falseOrderInfo);
            }
        } else {
            if (falseOrderInfoFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(falseOrderInfoFragment).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Picks the action by view id: the menu opens the tools dialog, the cancel-rules view opens a
     * web page, and the press-for-money view sends a payment reminder.
     */
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "1b4adaa3d83ef026df5ca1dbb5466577", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "1b4adaa3d83ef026df5ca1dbb5466577");
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_menu) {
            HistoryTracker.getInstance().trackMenuClick(orderId);
            // orderInfo can still be null here if the order has not loaded yet.
            HistoryToolsFragment toolsFragment = HistoryToolsFragment.newInstance(orderInfo);
            // Setting the listener to this sends the dialog's blacklist choice to
            // onBlacklistClick.
            toolsFragment.listener = this;
            toolsFragment.show(getSupportFragmentManager(), "tools_dialog");
        } else if (id == R.id.tv_cancel_rules) {
            String url = HistoryUrls.getCancelRuleUrl();

            // When the web view service is missing or the URL is empty, the click is only logged.
            if (webViewService == null || TextUtils.isEmpty(url)) {
                QcsLogger.log("HistoryOrderDetailActivity", "WebViewActivityService or mUrlService is null.");
                return;
            }

            webViewService.openUrl(this, url);
        } else if (id == R.id.press_for_money) {
            HistoryTracker.getInstance().trackPressForMoneyClick(orderId);
            // Uses the intent's order id, the same id the tracking call uses.
            PaymentReminder.remind(orderId, this);
        }
    }

    @Override
    public final void onBlacklistClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "84bdcfef968b1994db9582c20f2ec2c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "84bdcfef968b1994db9582c20f2ec2c4");
            return;
        }
        // Builds the dialog, its content view and its button handler only on the first click.
        // Later clicks show the same dialog again.
        if (blacklistDialog == null) {
            DialogContentView messageView = new DialogContentView(this);
            messageView.setContentDetail(R.string.history_blacklist_content);
            QcsDialog.Builder builder = new QcsDialog.Builder(this, R.string.history_blacklist_title)
                    .setNegativeButton(R.string.history_dialog_cancel)
                    .setPositiveButton(R.string.history_dialog_confirm);
            builder.contentView = messageView;
            builder.onClickListener = new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, "af8aa4bc3e431c21f8f8ca94886f58b5", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{dialog, which}, this, changeQuickRedirect, false, "af8aa4bc3e431c21f8f8ca94886f58b5");
                        return;
                    }
                    // Confirm leaves the dialog open while the request runs. onAddBlacklistSuccess
                    // or onAddBlacklistFailed closes it.
                    if (which == DialogInterface.BUTTON_POSITIVE) {//确认
                        HistoryTracker.getInstance().trackBlacklistConfirm();
                        if (presenter != null && orderInfo != null) {
                            // Sends the loaded order's own orderId, not the id read from the
                            // intent.
                            presenter.addBlacklist(orderInfo.orderId);
                        } else {
                            // Without a presenter or a loaded order, no request is sent, so the
                            // dialog is closed right away.
                            dialog.dismiss();
                        }
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {//取消
                        HistoryTracker.getInstance().trackBlacklistCancel();
                        dialog.dismiss();
                    }
                }
            };
            blacklistDialog = builder.create();
        }
        blacklistDialog.show();
    }

    @Override
    public final void onAddBlacklistSuccess(String driverId) {
        if (PatchProxy.isSupport(new Object[]{driverId}, this, patchRedirect, false, "e836f073ddb039a8ba0965ef6a058b7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{driverId}, this, patchRedirect, false, "e836f073ddb039a8ba0965ef6a058b7c");
            return;
        }
        // Logs the driver id the presenter returns, then shows a toast and closes the dialog.
        QcsLogger.log("HistoryOrderDetailActivity", "onAddBlacklistSuccess:" + driverId);
        ToastUtil.show(this, R.string.history_blacklist_success);
        if (blacklistDialog != null) {
            blacklistDialog.dismiss();
        }
        if (presenter != null) {
            // Reloads the order so the screen shows its state after the blacklist change.
            presenter.refresh();
        }
    }

    @Override
    public final void onAddBlacklistFailed(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "e6e2e0dc28594091fa5a1e05f28300c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "e6e2e0dc28594091fa5a1e05f28300c7");
            return;
        }
        // Falls back to the generic failure string when there is no exception or its message is
        // empty. Otherwise the server's message is shown.
        if (exception == null || TextUtils.isEmpty(exception.msg)) {
            ToastUtil.show(this, R.string.history_blacklist_failed);
        } else {
            ToastUtil.show(this, exception.msg);
        }
        if (blacklistDialog != null) {
            blacklistDialog.dismiss();
        }
    }

    private void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9241aa184325e75fad245326839479e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9241aa184325e75fad245326839479e");
            return;
        }
        // Does nothing while the activity is finishing. onDestroy dismisses the bar without that
        // check.
        if (!isFinishing() && progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1b9743e9b4d5c3d21a13c1c54788853d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1b9743e9b4d5c3d21a13c1c54788853d");
            return;
        }
        // Both windows are dismissed before super.onDestroy so they do not outlive the activity.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        if (blacklistDialog != null) {
            blacklistDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with the tracker attach in onCreate.
        HistoryTracker.getInstance().detach();
    }

    @Override
    public final void onRetry() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "48c477c252a21d427b11873b64a4271c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "48c477c252a21d427b11873b64a4271c");
            return;
        }
        // Called from StatusLayout's retry on the error view. It asks the presenter for the order
        // again.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public final void showNetError() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d639766c61c7ee5d31bd11cad09db3ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d639766c61c7ee5d31bd11cad09db3ea");
            return;
        }
        // Network errors open a separate screen instead of using this layout's error view.
        NetErrorActivity.start(this);
    }

    @Override
    public final void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "2f65ad45db2a3654419480eb3ee0b4c4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "2f65ad45db2a3654419480eb3ee0b4c4");
            return;
        }
        // The bar is built once and reused. Calls made while it is already showing do nothing.
        if (progressBar == null) {
            progressBar = new QcsProgressBar(this);
            progressBar.setCancelable(false);
        }
        if (progressBar.isShowing()) {
            return;
        }
        progressBar.show();
    }

    @Override
    public final void onOrderLoaded(@NonNull OrderInfo order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, patchRedirect, false, "d6784a4159626bdb3077a67b18359dd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, patchRedirect, false, "d6784a4159626bdb3077a67b18359dd2");
            return;
        }
        // Each load replaces the previous order and runs the whole render again, so fragments
        // already added only receive update calls.
        this.orderInfo = order;
        renderOrder();
    }

    @Override
    public final void onOrderLoadFailed(ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "5d42dccd7ca914fa2ac613befbf88f32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "5d42dccd7ca914fa2ac613befbf88f32");
            return;
        }
        hideProgress();
        // Shows the exception's formatted message in the error view, with this activity as the
        // retry listener. The exception is used without a null check.
        layoutView.showError(exception.formatErrorMessage(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "1cf1a001a3d098ef5631c2d4a7464660", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, patchRedirect, false, "1cf1a001a3d098ef5631c2d4a7464660");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK triggers a reload, whatever its request code.
        if (resultCode == RESULT_OK) {
            if (presenter != null) {
                presenter.refresh();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "812ed7935968357c47c049a0aabe344b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "812ed7935968357c47c049a0aabe344b");
            return;
        }
        // Always returns RESULT_OK with the current orderInfo, which can be null or carry the
        // payed status set by the pay-result listener. It calls finish directly instead of
        // super.onBackPressed.
        Intent intent = new Intent();
        intent.putExtra(RESULT_ORDER_INFO, orderInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
