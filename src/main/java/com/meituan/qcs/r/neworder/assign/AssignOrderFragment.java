/*
 * Counts down one second per tick on a main-thread handler, starting from the configured timeout,
 * and shows the count on the accept button. Pressing accept pauses the count and posts the order
 * id to IAssignOrderService. On success the order is recorded as ongoing and its page opens. On
 * failure the button comes back and ticking resumes from where it stopped. The timeout and a
 * successful accept both end in close, which stops ticking and calls onClose on the host if the
 * host implements AssignOrderListener.
 */
package com.meituan.qcs.r.neworder.assign;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.bean.order.neworder.AcceptableOrder;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.homepage.mainpage.OrderNavigator;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.r.module.order.going.OngoingOrderManager;
import com.meituan.qcs.r.module.order.going.OrderType;
import com.meituan.qcs.r.neworder.R;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The card of an assigned order: the order and the accept button, which counts down the seconds
 * the page shows (RemoteConfig.assignOrderShowTimeout). Accepted by the back end, the order goes
 * into service and its on-road page opens; a refusal is shown and the countdown goes on. When the
 * countdown runs out the order is dropped. Either way the listener closes the page.
 */
public class AssignOrderFragment extends Fragment {

    private static final String TAG = "AssignOrderFragment";
    private static final String ARG_ORDER = "arg_order";
    private static final long TICK_MS = 1000L;

    @Nullable
    private AcceptableOrder order;
    @Nullable
    private AssignOrderListener listener;
    private Button acceptButton;
    /**
     * Bound to the main looper, so onTick and the button text changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so removeCallbacks can cancel exactly the pending tick.
     */
    private final Runnable tick = this::onTick;
    private int secondsLeft;
    @Nullable
    private Subscription acceptSubscription;

    /**
     * The order may be null. The card then shows no id, the accept button stays disabled, and only
     * the countdown runs.
     */
    public static AssignOrderFragment newInstance(@Nullable AcceptableOrder order) {
        AssignOrderFragment fragment = new AssignOrderFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER, order);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement AssignOrderListener, the listener stays null and close
        // only stops the countdown.
        if (context instanceof AssignOrderListener) {
            listener = (AssignOrderListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = getArguments() == null ? null : (AcceptableOrder) getArguments().getParcelable(ARG_ORDER);
        // Read once per fragment instance. If the view is rebuilt, it resumes from the remaining
        // count instead of restarting.
        secondsLeft = ConfigManager.getInstance().getConfig().assignOrderShowTimeout;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.neworder_fragment_assign_order, container, false);
        TextView orderView = view.findViewById(R.id.tv_order_id);
        acceptButton = view.findViewById(R.id.btn_accept);
        if (order != null) {
            orderView.setText(getString(R.string.neworder_assign_order_id, order.orderId));
            // accept is wired only here, which is why it can read order.orderId without a null
            // check.
            acceptButton.setOnClickListener(v -> accept());
        } else {
            acceptButton.setEnabled(false);
        }
        showSecondsLeft();
        handler.postDelayed(tick, TICK_MS);
        return view;
    }

    private void onTick() {
        // With a timeout of 3, the ticks show 2, then 1, and the third tick reaches 0 and closes.
        // A timeout of 1 or less closes on the first tick.
        secondsLeft--;
        if (secondsLeft > 0) {
            showSecondsLeft();
            handler.postDelayed(tick, TICK_MS);
            return;
        }
        Logger.i(TAG, "countdown over, order dropped: " + (order == null ? "empty" : order.orderId));
        close();
    }

    private void showSecondsLeft() {
        acceptButton.setText(getString(R.string.neworder_assign_accept, secondsLeft));
    }

    /**
     * The countdown waits while the back end answers.
     */
    private void accept() {
        // The countdown stops first so the order cannot be dropped while the request is in flight.
        // Disabling the button blocks a second request.
        handler.removeCallbacks(tick);
        acceptButton.setEnabled(false);
        final String orderId = order.orderId;
        Logger.i(TAG, "accept order " + orderId);
        Map<String, Object> fields = new HashMap<>();
        fields.put("orderId", orderId);
        // The request runs on the io scheduler and its answer comes back on the main thread. The
        // subscription is kept so onDestroyView can cancel it.
        acceptSubscription = NetworkManager.getInstance().create(IAssignOrderService.class).acceptOrder(fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkCallbacks<JsonObject>() {
                    @Override
                    public void onResponse(@Nullable JsonObject data) {
                        // Skips the answer if the fragment is no longer attached to an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        OngoingOrderManager.getInstance().setOrder(orderId, OrderType.TYPE_ON_GOING);
                        OrderNavigator.openOrder(getActivity(), orderId, null);
                        close();
                    }

                    @Override
                    public void onFailed(@NonNull ApiException e) {
                        Logger.e(TAG, "accept order " + orderId + " failed: " + e.getMessage());
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.showError(getActivity(), e.formatErrorMessage());
                        acceptButton.setEnabled(true);
                        // Resumes from the current secondsLeft, so the time spent waiting for the
                        // answer does not count.
                        handler.postDelayed(tick, TICK_MS);
                    }
                });
    }

    /**
     * Common end of the timeout and a successful accept. Removing the tick keeps onTick from
     * running again after close.
     */
    private void close() {
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A pending tick would otherwise fire after the view is gone and write to acceptButton.
        handler.removeCallbacks(tick);
        if (acceptSubscription != null) {
            acceptSubscription.unsubscribe();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a later close does not call a host the fragment has left.
        listener = null;
    }

    /**
     * The page that holds the card; it closes when the order is accepted or dropped.
     */
    public interface AssignOrderListener {

        void onClose();
    }
}
