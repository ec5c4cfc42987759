/*
 * Shows the bill-check page for an order in the checking-bill status: it lets the driver enter
 * extra fees, shows a running total and the server's price rows, and sends the bill. onCreate
 * looks up the order, wires the views and fee-input fragments, then attaches a CheckBillPresenter,
 * which calls back through the BillView methods to show order info, dialogs, progress and results.
 * Fee edits flow from each InputFeeFragmentFast through one shared FeeChangeListener into the four
 * fee fields, and refreshTotalFeeText adds them to the server pay amount. confirmBill hands the
 * four fees to the presenter, and reportPhase or onConfirmBillFailed reports the outcome.
 */
package com.meituan.qcs.r.module.onroad.bill;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.andorid.order.datasource.tools.OrderDataTools;
import com.meituan.qcs.r.module.base.ActivityUtils;
import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.bean.order.pay.PriceShow;
import com.meituan.qcs.r.module.onroad.OnRoadManager;
import com.meituan.qcs.r.module.onroad.R;
import com.meituan.qcs.r.module.onroad.config.OnRoadBillConfig;
import com.meituan.qcs.r.module.onroad.config.OnRoadBillView;
import com.meituan.qcs.r.module.onroad.sniffer.OnRoadSniffer;
import com.meituan.qcs.r.module.onroad.ui.detail.OnRoadOrderDetailActivity;
import com.meituan.qcs.r.module.onroad.ui.finish.OrderFinishActivity;
import com.meituan.qcs.r.module.onroad.widgets.SlideBar;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.orderui.fee.OrderFeeErrorFragment;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.uicomponents.manager.QcsFontManager;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.qcs.uicomponents.widgets.progressbar.QcsProgressBar;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Most methods begin with the same guard: when PatchProxy.isSupport reports a redirect, the call
 * goes through PatchProxy.accessDispatch and the body below is skipped.
 */
public class CheckBillActivity extends BaseActivity
        implements View.OnClickListener, CheckBillContract.BillView, SlideBar.SlideBarUnlockListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * start writes the same literal key "order_id" directly, and onCreate reads that literal too,
     * so a change to this value must be made in all three places.
     */
    public static final String ORDER_ID_EXTRA = "order_id";
    private static final String TAG = "CheckBillActivity";

    /**
     * Stays null when onCreate finishes early for a missing order, which is why every presenter
     * call below is null-checked.
     */
    @Nullable
    CheckBillPresenter presenter;

    /**
     * Created lazily by showFeeError from the first failing OrderInfo and reused for later
     * updates.
     */
    private OrderFeeErrorFragment feeErrorFragment;

    private String orderId;
    /**
     * Controls whether the change-price entry can appear at all; when null the entry is always
     * hidden.
     */
    @Nullable
    private OnRoadBillConfig orderSettings;

    private TextView changePriceView, additionalFeeView;
    private QcsProgressBar progressBar;
    private View totalFeeContainer;
    private TextView totalFeesView;

    private SlideBar unlockBar;
    private TableLayout feeListContainer;


    /**
     * Supplies the voice business id for the send-bill announcement; when null no voice is played.
     */
    @Nullable
    private OnRoadBillView feeConfig;

    /**
     * The four extra fees are written by FeeChangeListener, and payInfoMoney by showOrderInfo. All
     * start at 0, and payInfoMoney keeps its last value when a later OrderInfo has no pay amount.
     */
    private double otherFee = 0, highwayFee = 0, parkingFee = 0, roadBridgeFee = 0, payInfoMoney = 0;

    public CheckBillActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "444df099177a9faaed6463b3123866f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "444df099177a9faaed6463b3123866f2");
            return;
        }
        // Both configs are read once from the OnRoadManager singleton when the activity is
        // constructed, so later changes to them are not seen by this page.
        feeConfig = OnRoadManager.getInstance().getBillView();
        orderSettings = OnRoadManager.getInstance().getBillConfig();
    }

    public static void start(Context context, String orderId) {
        if (PatchProxy.isSupport(new Object[]{context, orderId}, null, changeQuickRedirect, true, "31118431822db7f4b4d1cc094f2b7a8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, orderId}, null, changeQuickRedirect, true, "31118431822db7f4b4d1cc094f2b7a8f");
            return;
        }
        // Builds an explicit intent carrying the order id; onCreate reads the id back from that
        // extra.
        Intent intent = new Intent(context, CheckBillActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }


    /**
     * Left empty: the presenter is created and held directly in onCreate instead.
     */
    @Override
    public void setPresenter(BasePresenter basePresenter) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "0f7f73f20685e9d4bb7f6a7da1e947b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "0f7f73f20685e9d4bb7f6a7da1e947b8");
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.onroad_fast_activity_bill);
        PageTracker.getInstance().attach(this);
        // A missing extra yields a null orderId, which is passed as-is to the order query.
        this.orderId = getIntent().getStringExtra("order_id");
        // The status is passed as both bounds, so only an order whose status is exactly
        // CHECKING_BILL should count as a match.
        OrderDataTools.OrderQueryResult queryResult = OrderDataTools.queryOrderByStatus(this.orderId, OrderStatus.CHECKING_BILL.getValue(), OrderStatus.CHECKING_BILL.getValue());
        // The sniffer report is made either way; only the report kind differs with the match
        // result.
        if (queryResult.isMatched()) {
            OnRoadSniffer.reportNormal("activity_bill_show", queryResult.getMessage());
        } else {
            OnRoadSniffer.reportAbnormal("activity_bill_show", queryResult.getMessage());
        }
        OngoingOrder ongoingOrder = queryResult.getOrder();
        // Without a stored order there is nothing to bill, so the page closes before any view is
        // bound or presenter created.
        if (ongoingOrder == null) {
            finish();
            return;
        }
        // Views must be bound before the presenter is attached, since its callbacks write to these
        // views.
        bindViews();
        this.presenter = new CheckBillPresenter(this, ongoingOrder, new BillCallback());
        this.presenter.attach(this);
    }

    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "086804683bba660d2b2482cf4782b2a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "086804683bba660d2b2482cf4782b2a4");
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.on_road_fast_title_bill);
        findViewById(R.id.btn_order_detail).setOnClickListener(this);
        this.totalFeesView = (TextView) findViewById(R.id.tv_total_fees);
        QcsFontManager.getInstance(this).applyNumberFont(this.totalFeesView);
        this.additionalFeeView = (TextView) findViewById(R.id.tv_des_additional_fee);
        QcsFontManager.getInstance(this).applyNumberFont(this.additionalFeeView);
        this.changePriceView = (TextView) findViewById(R.id.tl_bill_change_price);
        this.changePriceView.setOnClickListener(this);
        this.totalFeeContainer = findViewById(R.id.ll_total_fee_container);
        this.feeListContainer = (TableLayout) findViewById(R.id.tl_fee_list_container);
        this.unlockBar = (SlideBar) findViewById(R.id.unlock_bar);
        this.unlockBar.setText(R.string.on_road_fast_send_bill);
        this.unlockBar.setUpPanelBackgournd(R.color.onroadColorSlideBarOnBill);
        this.unlockBar.setDownPanelBackground(R.color.onroadColorSlideBarOnFinish);
        this.unlockBar.setOnUnlockListener(this);
        FeeChangeListener feeChangeListener = new FeeChangeListener();
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.ll_fragments_container);
        // Each child of the fragments container is paired by position with an entry of this string
        // array. The array must have at least as many entries as there are children, and each
        // child must host an InputFeeFragmentFast, or the loop fails.
        String[] stringArray = getResources().getStringArray(R.array.on_road_fast_fee_item_list);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            InputFeeFragmentFast inputFeeFragmentFast = (InputFeeFragmentFast) getSupportFragmentManager().findFragmentById(childAt.getId());
            inputFeeFragmentFast.setFeeName(stringArray[i]);
            // All fee fragments share one listener, which tells them apart by the id passed in
            // onFeeChanged.
            inputFeeFragmentFast.feeListener = feeChangeListener;
        }
        ((TextView) findViewById(R.id.tv_compass_banner)).setVisibility(UserManager.getInstance().getUserInfo().getCompassFlag() == 1 ? 0 : 8);
    }

    @Override
    public final void showOrderInfo(@NonNull OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "c62f40820fa049042bd1140fba93f663", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "c62f40820fa049042bd1140fba93f663");
            return;
        }
        // A failure message takes priority: the error fragment is shown and the price rows and
        // change-price entry are left as they were.
        if (orderInfo.orderInfoFailMessage != null) {
            this.totalFeeContainer.setVisibility(View.GONE);
            showFeeError(orderInfo);
            return;
        }
        // With no pay amount, the total row is hidden and the additional-fee hint is
        // shown. Fee edits still refresh the hidden total text.
        if (orderInfo.payInfo == null || TextUtils.isEmpty(orderInfo.payInfo.money)) {
            this.totalFeeContainer.setVisibility(View.GONE);
            this.additionalFeeView.setVisibility(View.VISIBLE);
        } else {
            this.additionalFeeView.setVisibility(View.GONE);
            this.totalFeeContainer.setVisibility(View.VISIBLE);
            // The parsed pay amount becomes the base of the total. For example, a money string
            // parsed to 30.0 with 12.5 of entered fees shows 42.5.
            this.payInfoMoney = OrderTypeParser.parseMoney(orderInfo.payInfo.money);
            refreshTotalFeeText();
        }
        // Runs only on the non-error path, after the total has been refreshed.
        updateChangePriceEntry(orderInfo.replaceStatus);
        // The fee table is rebuilt from scratch on each call, so repeated updates do not duplicate
        // rows. A null priceShowList leaves the table empty.
        this.feeListContainer.removeAllViews();
        if (orderInfo.priceShowList == null) {
            return;
        }
        for (PriceShow priceShow : orderInfo.priceShowList) {
            // Each PriceShow becomes one inflated row with its name on the left and its value on
            // the right.
            TableRow tableRow = (TableRow) getLayoutInflater().inflate(R.layout.onroad_fast_view_fee_item, null);
            ((TextView) tableRow.findViewById(R.id.tv_bill_left)).setText(priceShow.name);
            ((TextView) tableRow.findViewById(R.id.tv_bill_right)).setText(priceShow.value);
            this.feeListContainer.addView(tableRow);
        }
    }

    private void showFeeError(OrderInfo orderInfo) {
        if (PatchProxy.isSupport(new Object[]{orderInfo}, this, changeQuickRedirect, false, "2f549dc6b97e2211c055f0a94e83a907", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderInfo}, this, changeQuickRedirect, false, "2f549dc6b97e2211c055f0a94e83a907");
            return;
        }
        // The fragment is created from the first failing OrderInfo only; later calls pass new data
        // through updateOrderInfo instead.
        if (this.feeErrorFragment == null) {
            this.feeErrorFragment = OrderFeeErrorFragment.newInstance(orderInfo);
        }
        if (!this.feeErrorFragment.isAdded()) {
            // commitAllowingStateLoss lets the transaction go through even if the activity's state
            // has already been saved, at the cost of possibly losing it on restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_order_fee_detail_error, this.feeErrorFragment).show(this.feeErrorFragment).commitAllowingStateLoss();
        } else {
            this.feeErrorFragment.updateOrderInfo(orderInfo);
        }
    }

    private void updateChangePriceEntry(int replaceStatus) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(replaceStatus)}, this, changeQuickRedirect, false, "72262f37200eb45b57cecb4fe190925e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(replaceStatus)}, this, changeQuickRedirect, false, "72262f37200eb45b57cecb4fe190925e");
        } else if (this.changePriceView != null) {
            // The config switch overrides the server status: when it is missing or off, the entry
            // stays hidden whatever replaceStatus is.
            if (this.orderSettings == null || !this.orderSettings.isChangePriceEnabled()) {
                this.changePriceView.setVisibility(View.GONE);
                return;
            }
            this.changePriceView.setVisibility(View.VISIBLE);
            // 2: the price can be switched to the estimate, 3: it can be switched back to the real price
            switch (replaceStatus) {
                case 2:
                    this.changePriceView.setText(R.string.on_road_fast_change_to_estimate);
                    return;
                case 3:
                    this.changePriceView.setText(R.string.on_road_fast_change_to_real);
                    return;
                default:
                    // Any other status hides the entry again, even though it was made visible just
                    // above.
                    this.changePriceView.setVisibility(View.GONE);
                    Logger.info(TAG, "Hide Price Modification Entry ,replaceStatus = " + replaceStatus);
                    return;
            }
        }
    }

    @Override
    public final void confirmBill() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dfc010defef91c86f0a3bd4fc2e07b1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dfc010defef91c86f0a3bd4fc2e07b1b");
            return;
        }
        // The voice is played only when a presenter exists, but the send-bill tracking event is
        // reported in every case.
        if (this.presenter != null) {
            playSendBillVoice();
            // Argument order is highway, road-bridge, parking, other; it differs from the field
            // declaration order and must match the presenter's parameters.
            this.presenter.confirmBill(this.highwayFee, this.roadBridgeFee, this.parkingFee, this.otherFee);
        }
        PageTracker.getInstance().reportSendBill();
    }

    private void playSendBillVoice() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "322552eec30222b8c3a180bcdcbce37d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "322552eec30222b8c3a180bcdcbce37d");
            return;
        }
        String string = getString(R.string.on_road_fast_voice_send_bill);
        if (this.feeConfig != null) {
            // Playing needs feeConfig for the voice business id; without it the send-bill
            // announcement is skipped silently.
            QcsSoundsPlayerHandler.getInstance().play(new SoundInfo.Builder().setBusinessId(this.feeConfig.getVoiceId()).setContent(2, string).build());
        }
    }

    @Override
    public final void reportPhase(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "6663a3244f960fba931588e212e176bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "6663a3244f960fba931588e212e176bb");
            return;
        }
        // Success path: toast, open the finish page for the same order, then close this page.
        Logger.info(TAG, "confirmBillSuccess, orderId:" + orderId);
        ToastUtils2.showInfo(this, R.string.on_road_fast_confirm_success);
        OrderFinishActivity.start(this, orderId);
        // -1 is Activity.RESULT_OK, returned to whichever activity started this one for a result.
        setResult(-1);
        finish();
    }

    @Override
    public final void onConfirmBillFailed(@NonNull String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, "53bb7b8be39d83a1726889104af2915b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, "53bb7b8be39d83a1726889104af2915b");
            return;
        }
        Logger.info(TAG, "confirmBillFailed, orderId:" + orderId);
        ToastUtils2.showWarning(this, R.string.on_road_fast_confirm_failed);
        // Re-enables the slide bar so the driver can try sending the bill again after a failure.
        this.unlockBar.setUnlockEnabled(true);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "0331b39e7d7f28bc95972851988027c5", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "0331b39e7d7f28bc95972851988027c5");
            return;
        }
        int id = view.getId();
        // The detail button opens the detail page and logs a click; the change-price label asks
        // the presenter to begin the change-price flow.
        if (id == R.id.btn_order_detail) {
            PageTracker.getInstance().reportOrderDetailClick();
            OnRoadOrderDetailActivity.open(this, this.orderId);
            return;
        }
        if (id == R.id.tl_bill_change_price) {
            if (this.presenter != null) {
                this.presenter.onClickChangePrice();
            }
        }
    }

    @Override
    public final void showChangePriceDialog(boolean isChangeToEstimate, double d) {
        // The boolean is boxed as a byte (1 or 0) for the dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isChangeToEstimate ? (byte) 1 : 0), Double.valueOf(d)}, this, changeQuickRedirect, false, "a4c23f21f786e533ba1819a21971d298", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isChangeToEstimate ? (byte) 1 : 0), Double.valueOf(d)}, this, changeQuickRedirect, false, "a4c23f21f786e533ba1819a21971d298");
            return;
        }
        Logger.info(TAG, "showChangePriceDialog, orderId:" + this.orderId + " isChangeToEstimate:" + isChangeToEstimate);
        DialogContentView contentView = new DialogContentView(this);
        // Every text in the dialog is picked by isChangeToEstimate. Only the estimate title
        // formats the amount d, and it is parsed as HTML, so markup in that string resource is
        // rendered.
        contentView.setContentDetail(isChangeToEstimate ? R.string.on_road_fast_dialog_to_estimate_content : R.string.on_road_fast_dialog_to_real_content);
        QcsDialog dialog = new QcsDialog.Builder(this, isChangeToEstimate ? Html.fromHtml(getString(R.string.on_road_fast_dialog_to_estimate_title, new Object[]{Double.valueOf(d)})) : getString(R.string.on_road_fast_dialog_to_real_title)).setContentView(contentView).setNegativeText(isChangeToEstimate ? R.string.on_road_fast_dialog_to_estimate_cancel : R.string.on_road_fast_dialog_to_real_cancel).setPositiveText(isChangeToEstimate ? R.string.on_road_fast_dialog_to_estimate_confirm : R.string.on_road_fast_dialog_to_real_confirm).setOnClickListener((dialogInterface, which) -> onChangePriceDialogClick(isChangeToEstimate, dialogInterface, which)).build();
        // The dialog is shown only while the activity is still valid, and any exception from show
        // is logged instead of crashing the page.
        if (!ActivityUtils.isActivityInvalid(this) && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                Logger.e(TAG, "Show Dialog exception is:" + e.getMessage());
            }
        }
    }

    /**
     * The chosen direction is captured by the lambda in showChangePriceDialog and passed back here
     * with the pressed button.
     */
    public final void onChangePriceDialogClick(boolean isChangeToEstimate, DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(isChangeToEstimate ? (byte) 1 : 0), dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "fc6945a007b5fc9dded3380261021f2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(isChangeToEstimate ? (byte) 1 : 0), dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, "fc6945a007b5fc9dded3380261021f2d");
            return;
        }
        // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm button sends the change
        // request. Any button dismisses the dialog.
        if (i == -1 && this.presenter != null) {
            this.presenter.requestChangePrice(isChangeToEstimate);
        }
        dialogInterface.dismiss();
    }

    @Override
    public final void showProgress(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "7e2599309f7158ffce9fd2977925596e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "7e2599309f7158ffce9fd2977925596e");
        } else if (!ActivityUtils.isActivityInvalid(this)) {
            // The progress bar is created once and made non-cancelable, so the user cannot dismiss
            // it while a request is running.
            if (this.progressBar == null) {
                this.progressBar = new QcsProgressBar(this);
                this.progressBar.setCancelable(false);
            }
            // While it is already showing, a second call is ignored, including its new message
            // text.
            if (!this.progressBar.isShowing()) {
                this.progressBar.show(getString(i));
            }
        }
    }

    @Override
    public final void isPreAgreementMockLegal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02d91ce2e336bfd9c39c5057a242d123", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02d91ce2e336bfd9c39c5057a242d123");
        } else if (!ActivityUtils.isActivityInvalid(this) && this.progressBar != null && this.progressBar.isShowing()) {
            this.progressBar.dismiss();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d82aca3acee93766c7e871d2f61f2921", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d82aca3acee93766c7e871d2f61f2921");
            return;
        }
        super.onStart();
        // Resets the tracker's page name each time the page becomes visible again.
        PageTracker.getInstance().resetPageName(this);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e92bb891d1ce791adfcb742788a634d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e92bb891d1ce791adfcb742788a634d5");
            return;
        }
        super.onDestroy();
        // The presenter is detached only when onCreate got far enough to create one.
        if (this.presenter != null) {
            this.presenter.detach(this);
        }
        PageTracker.getInstance().detach();
    }

    @Override
    public final void showError(@Nullable String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "0b4577cc0377898ad679dde20b10d826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "0b4577cc0377898ad679dde20b10d826");
            return;
        }
        // A null or empty server message falls back to the generic bill-request-failed text.
        ToastUtils2.showWarning(this, TextUtils.isEmpty(message) ? getString(R.string.on_road_fast_bill_req_failed) : message);
    }

    @Override
    public final void showToast(@StringRes int i) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "5049ea72c1ff523d2fc168f9da7ab52c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, "5049ea72c1ff523d2fc168f9da7ab52c");
            return;
        }
        ToastUtils2.showInfo(this, i);
    }

    @Override
    public final void closePage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e15ee67c404ccfd5d0d7cd64ee338100", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e15ee67c404ccfd5d0d7cd64ee338100");
        } else if (!ActivityUtils.isActivityInvalid(this)) {
            finish();
        }
    }

    /**
     * The back key is swallowed: super is not called, so this page can only be left through the
     * code paths that call finish.
     */
    @Override
    public void onBackPressed() {
    }

    private void refreshTotalFeeText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39fd9f5c2eb1bc21cfcc2f3545b6bfc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39fd9f5c2eb1bc21cfcc2f3545b6bfc4");
            return;
        }
        // For example, highway 10, road-bridge 5, parking 0, other 2.5 and pay amount 30 give
        // 47.5. The sum is formatted with the precision string, then placed into the total-fee
        // template.
        double d = this.highwayFee + this.roadBridgeFee + this.parkingFee + this.otherFee + this.payInfoMoney;
        if (this.totalFeesView != null) {
            this.totalFeesView.setText(getString(R.string.on_road_fast_total_fee_format, new Object[]{String.format(getString(R.string.on_road_fast_total_fee_precision), new Object[]{Double.valueOf(d)})}));
        }
    }

    /**
     * Receives fee edits from every fee fragment, stores them in the activity's fee fields and
     * refreshes the total.
     */
    final class FeeChangeListener implements InputFeeFragmentFast.FeeInputListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private FeeChangeListener() {
            if (PatchProxy.isSupport(new Object[]{CheckBillActivity.this}, this, changeQuickRedirect, false, "990349389c8f1e31fb77a4e39c851ea2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{CheckBillActivity.this}, this, changeQuickRedirect, false, "990349389c8f1e31fb77a4e39c851ea2");
            }
        }

        @Override
        public final void onFeeChanged(int i, double d) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Double.valueOf(d)}, this, changeQuickRedirect, false, "8ff6f9cb32084e390cf54c19de00aab7", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(i), Double.valueOf(d)}, this, changeQuickRedirect, false, "8ff6f9cb32084e390cf54c19de00aab7");
                return;
            }
            // The id names the fragment that changed. Each of the four known ids replaces one fee,
            // not adds to it, so the latest entry wins.
            if (i == R.id.fragment_highway) {
                CheckBillActivity.this.highwayFee = d;
            } else if (i == R.id.fragment_road_bridge) {
                CheckBillActivity.this.roadBridgeFee = d;
            } else if (i == R.id.fragment_parking) {
                CheckBillActivity.this.parkingFee = d;
            } else if (i == R.id.fragment_other) {
                CheckBillActivity.this.otherFee = d;
            }
            // The total is recomputed even for an unknown id, in which case it simply shows the
            // unchanged sum.
            CheckBillActivity.this.refreshTotalFeeText();
        }
    }
}
