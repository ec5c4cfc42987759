/*
 * Builds and queues the notice shown when an order was closed by CC, then handles its buttons and
 * dismissal. The constructor builds one of two dialog variants, chosen by whether the closed order
 * carries a nextOrder. show() places that dialog in the shared DialogQueue under the
 * ORDER_FINISH_BY_CC tag and reshuffles the OngoingOrderManager slots so the pre-order becomes the
 * on-going one. Button handlers remove the tag from the queue and may navigate to the new order or
 * to the history detail. Each method first asks PatchProxy whether patchRedirect supplies a
 * replacement for the call; if so, that replacement's result is used and the body is skipped.
 */
package com.meituan.qcs.r.module.homepage.ccfinishorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.homepage.HomePageConfigHolder;
import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.mainpage.OrderNavigator;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;
import com.meituan.qcs.uicomponents.widgets.dialog.innerview.DialogContentView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the dialog shown when an order was closed by CC and puts it into the {@link DialogQueue}.
 */
public final class OrderFinishByCcDialogHolder implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {

  public static ChangeQuickRedirect patchRedirect;
  private static final String TAG = "OrderFinishByCCDialogHolder";

  /**
   * Order that was closed; a non-null nextOrder selects the single-button variant, and a null one
   * enables the rest-manager show/dismiss calls.
   */
  private OrderInfo orderInfo;
  private DialogQueue dialogQueue;
  private QcsDialog dialog;
  /**
   * Looked up once from ServiceLocator and may be null, so onNegativeClicked checks it before
   * routing.
   */
  private IFlutterRouter flutterRouter;

  /**
   * The dialog is built here rather than lazily, so show() can enqueue it right away. The inner
   * PatchProxy check uses createDialog's identifier, so a replacement registered for createDialog
   * also supplies the dialog built here.
   */
  public OrderFinishByCcDialogHolder(@NonNull Activity activity, @NonNull DialogQueue dialogQueue,
      @NonNull OrderInfo orderInfo) {
    Object[] objArr = {activity, dialogQueue, orderInfo};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4a1c1fc0f5aed1b095247db08d527de6", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4a1c1fc0f5aed1b095247db08d527de6");
      return;
    }
    flutterRouter = ServiceLocator.getService(IFlutterRouter.class);
    this.orderInfo = orderInfo;
    this.dialogQueue = dialogQueue;
    Object[] objArr2 = {activity};
    ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "df02046982f0e12abcf35decb12c5da2", 4611686018427387904L)) {
      this.dialog = (QcsDialog) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "df02046982f0e12abcf35decb12c5da2");
    } else if (this.orderInfo.nextOrder != null) {
      QcsLogger.i(TAG, "close by cc createDialog has nextOrder");
      DialogContentView contentView = new DialogContentView(activity);
      contentView.setContentDetail(R.string.order_finish_by_cc_pre_order_content);
      QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.order_finish_by_cc_title);
      builder.contentView = contentView;
      QcsDialog.Builder buttonBuilder = builder.setPositiveButton(R.string.order_finish_by_cc_pre_order_positive);
      buttonBuilder.onClickListener = (dialogInterface, which) -> goToNewOrder(activity, dialogInterface, which);
      this.dialog = buttonBuilder.build();
    } else {
      QcsLogger.i(TAG, "close by cc createDialog no nextOrder");
      DialogContentView contentView = new DialogContentView(activity);
      contentView.setContentDetail(R.string.order_finish_by_cc_normal_order_content);
      QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.order_finish_by_cc_title);
      builder.contentView = contentView;
      QcsDialog.Builder buttonBuilder = builder.setNegativeButton(R.string.order_finish_by_cc_normal_order_negative)
          .setPositiveButton(R.string.order_finish_by_cc_normal_order_positive);
      buttonBuilder.onClickListener = (dialogInterface, which) -> onNegativeClicked(activity, dialogInterface, which);
      this.dialog = buttonBuilder.build();
    }
    // Registering this holder as dismiss listener lets onDismiss fire however the dialog closes,
    // not only through a button.
    this.dialog.setOnDismissListener(this);
    this.dialog.setOnShowListener(this);
  }

  /**
   * Builds a fresh dialog by the same rule as the constructor but does not store it or attach the
   * dismiss and show listeners, so callers must wire those themselves.
   */
  public final QcsDialog createDialog(@NonNull Activity activity) {
    Object[] objArr = {activity};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df02046982f0e12abcf35decb12c5da2", 4611686018427387904L)) {
      return (QcsDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "df02046982f0e12abcf35decb12c5da2");
    }
    if (this.orderInfo.nextOrder != null) {
      QcsLogger.i(TAG, "close by cc createDialog has nextOrder");
      DialogContentView contentView = new DialogContentView(activity);
      contentView.setContentDetail(R.string.order_finish_by_cc_pre_order_content);
      QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.order_finish_by_cc_title);
      builder.contentView = contentView;
      QcsDialog.Builder buttonBuilder = builder.setPositiveButton(R.string.order_finish_by_cc_pre_order_positive);
      buttonBuilder.onClickListener = (dialogInterface, which) -> goToNewOrder(activity, dialogInterface, which);
      return buttonBuilder.build();
    }
    QcsLogger.i(TAG, "close by cc createDialog no nextOrder");
    DialogContentView contentView = new DialogContentView(activity);
    contentView.setContentDetail(R.string.order_finish_by_cc_normal_order_content);
    QcsDialog.Builder builder = new QcsDialog.Builder(activity, R.string.order_finish_by_cc_title);
    builder.contentView = contentView;
    QcsDialog.Builder buttonBuilder = builder.setNegativeButton(R.string.order_finish_by_cc_normal_order_negative)
        .setPositiveButton(R.string.order_finish_by_cc_normal_order_positive);
    buttonBuilder.onClickListener = (dialogInterface, which) -> onNegativeClicked(activity, dialogInterface, which);
    return buttonBuilder.build();
  }

  /**
   * Takes the queue slot away first so the dialog no longer blocks others, then opens whatever
   * sits in the on-going slot. That slot holds the promoted pre-order only if show() ran first and
   * the config did not skip promotion; if it is empty, an error is logged and no page opens.
   */
  private void goToNewOrder(Activity activity, DialogInterface dialog, int which) {
    Object[] objArr = {activity, dialog, Integer.valueOf(which)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "af6e635fbc48a48b472a318fa2d1a825", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "af6e635fbc48a48b472a318fa2d1a825");
      return;
    }
    QcsLogger.i(TAG, "close by cc go to new order");
    removeFromQueue();
    OngoingOrder onGoingOrder = OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_ON_GOING);
    if (onGoingOrder == null) {
      QcsLogger.e(TAG, "close by cc order is null");
      return;
    }
    OrderNavigator.openOrder(activity, onGoingOrder.getOrderId(), null);
  }

  private void onNegativeClicked(Activity activity, DialogInterface dialog, int which) {
    Object[] objArr = {activity, dialog, Integer.valueOf(which)};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0a97f207f3ff717f6e5fc6a31a8981f4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0a97f207f3ff717f6e5fc6a31a8981f4");
      return;
    }
    // Android's DialogInterface.BUTTON_NEGATIVE is -2, so only the negative button opens the
    // Flutter history detail for the closed order; the positive button just leaves the queue.
    if (which == -2 && this.flutterRouter != null) {
      Map<String, Object> map = new HashMap<>();
      map.put("orderId", this.orderInfo.orderId);
      this.flutterRouter.startFlutterActivity(activity, "historyOrderDetail", "", map);
    }
    // Runs for either button, so the tag leaves the queue even when routing was skipped because
    // flutterRouter is null.
    removeFromQueue();
  }

  /**
   * Returns whether the dialog went into the queue. The slot changes below run whatever that
   * result is.
   */
  public final boolean show() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "df2310991a7807e6a1633a148904bedd", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "df2310991a7807e6a1633a148904bedd")).booleanValue();
    }
    boolean enqueued = PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ff01acbb4a06b90a7614bfcdab04255", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ff01acbb4a06b90a7614bfcdab04255")).booleanValue() : this.dialogQueue.enqueue(this.dialog, DialogQueue.DialogTag.ORDER_FINISH_BY_CC);
    IHomePageConfig.OrderConfig orderConfig = HomePageConfigHolder.getInstance().getOrderConfig();
    // A null config counts as skipping promotion. When promotion runs, the on-going slot is
    // cleared even if there is no pre-order, leaving it empty.
    if (!(orderConfig == null || orderConfig.skipPreOrderPromotion())) {
      // Move the pre-order into the on-going slot
      OngoingOrder preOrder = OngoingOrderManager.getInstance().getOrder(OrderType.TYPE_PRE);
      OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_ON_GOING);
      if (preOrder != null) {
        QcsLogger.i(TAG, "close by cc preOrder Id:" + preOrder.getOrderId());
        OngoingOrderManager.getInstance().setOrder(preOrder.getOrderId(), OrderType.TYPE_ON_GOING);
      }
    }
    // The pre slot is cleared on every path, so after show() a pre-order exists at most in the
    // on-going slot.
    OngoingOrderManager.getInstance().clearOrder(OrderType.TYPE_PRE);
    OrderInfo orderInfo2 = this.orderInfo;
    // Only the variant without a next order reports its showing to DriverRestManager; onDismiss
    // makes the matching dismiss call under the same condition.
    if (orderInfo2 != null && orderInfo2.nextOrder == null) {
      DriverRestManager.getInstance().onOrderFinishDialogShow();
    }
    return enqueued;
  }

  /**
   * Called by both button handlers; it removes by tag, so it acts on any dialog queued under
   * ORDER_FINISH_BY_CC, not only this holder's.
   */
  public final void removeFromQueue() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "89eacf4fc469c199f4250135b2e8b2ea", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "89eacf4fc469c199f4250135b2e8b2ea");
      return;
    }
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "79308a9e74cb568521e3dfed4bdbff33", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "79308a9e74cb568521e3dfed4bdbff33");
    } else {
      this.dialogQueue.remove(DialogQueue.DialogTag.ORDER_FINISH_BY_CC);
    }
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    Object[] objArr = {dialog};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "818602051c41f0ada035fe29973125cd", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "818602051c41f0ada035fe29973125cd");
      return;
    }
    OrderInfo orderInfo2 = this.orderInfo;
    if (orderInfo2 != null && orderInfo2.nextOrder == null) {
      // Subscribing with empty callbacks starts the rest-info request and discards its result and
      // errors.
      rx.Observable<Object> restInfoRequest = DriverRestManager.getInstance().requestRestInfo();
      restInfoRequest.subscribe(NetworkCallbacks.empty());
      DriverRestManager.getInstance().onOrderFinishDialogDismiss();
    }
  }

  @Override
  public final void onShow(DialogInterface iDialog) {
  }

  public final boolean isInQueue() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9ff01acbb4a06b90a7614bfcdab04255", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9ff01acbb4a06b90a7614bfcdab04255")).booleanValue() : this.dialogQueue.enqueue(this.dialog, DialogQueue.DialogTag.ORDER_FINISH_BY_CC);
  }

  /**
   * Does the same tag removal as removeFromQueue, and checks PatchProxy under the same identifier
   * that removeFromQueue uses for its inner step.
   */
  public final void releaseQueue() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79308a9e74cb568521e3dfed4bdbff33", 4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79308a9e74cb568521e3dfed4bdbff33");
    } else {
      this.dialogQueue.remove(DialogQueue.DialogTag.ORDER_FINISH_BY_CC);
    }
  }

  /**
   * Compares against the next order's id only, not the closed order's. It returns false when there
   * is no next order. TextUtils.equals treats two nulls as equal, so a null orderId matches a next
   * order whose id is also null.
   */
  public final boolean isSameOrder(String orderId) {
    Object[] objArr = {orderId};
    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5343b8f0972f215ebbd9f2e4c11de582", 4611686018427387904L)) {
      return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5343b8f0972f215ebbd9f2e4c11de582")).booleanValue();
    }
    OrderInfo orderInfo2 = this.orderInfo;
    if (orderInfo2 == null || orderInfo2.nextOrder == null) {
      return false;
    }
    QcsLogger.i(TAG, "close by cc orderId:" + orderId + ",next orderId:" + this.orderInfo.nextOrder.orderId);
    return TextUtils.equals(orderId, this.orderInfo.nextOrder.orderId);
  }
}
