/*
 * Shows why an order was cancelled: who cancelled it, the stated reason and a liability block with
 * title, subtitle and remarks. onViewCreated binds the views that showCancelInfo and its helpers
 * write to, so showCancelInfo must be called after the view exists. Liability remarks may wrap a
 * segment in %% markers, which becomes a clickable span that opens the appeal URL through the web
 * view service looked up in the constructor.
 */
package com.meituan.qcs.r.module.history.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.BaseFragment;
import com.meituan.qcs.r.module.bean.order.OrderInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelInfo;
import com.meituan.qcs.r.module.bean.order.cancel.OrderCancelLiability;
import com.meituan.qcs.r.module.history.R;
import com.meituan.qcs.r.module.knb.api.IWebViewService;

/**
 * 订单取消详情页
 */
public class OrderCancelDetailFragment extends BaseFragment {

    /**
     * Delimiter pair in liability remarks; the text between the first and last occurrence becomes
     * the appeal link and every marker is removed from the displayed text.
     */
    private static final String PLACEHOLDER_MARKER = "%%";
    /**
     * Looked up once per instance; it can be null, so the link click checks it before use.
     */
    private IWebViewService webViewService;

    ImageView cancelByIcon;
    TextView cancelByText;
    TextView cancelReasonText;
    View liabilityWrapper;

    TextView guiltyText;
    TextView guiltyReasonText;
    TextView guiltyIssueText;

    public OrderCancelDetailFragment() {
        webViewService = ServiceLocator.getService(IWebViewService.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.history_fragment_cancel_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields bound here are read by the show methods; calling showCancelInfo before this
        // point would dereference unbound views.
        cancelByIcon = view.findViewById(R.id.img_cancel_by);
        cancelByText = view.findViewById(R.id.tv_responsibility_from);
        cancelReasonText = view.findViewById(R.id.tv_cancel_reason);
        liabilityWrapper = view.findViewById(R.id.cancel_liability_wrapper);
        guiltyText = view.findViewById(R.id.tv_cancel_guilty);
        guiltyReasonText = view.findViewById(R.id.tv_cancel_guilty_reason);
        guiltyIssueText = view.findViewById(R.id.tv_cancel_guilty_issue);
    }

    /**
     * Returns without touching any view when the order or its cancel info is null, leaving the
     * layout as inflated.
     */
    public final void showCancelInfo(OrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.orderCancelInfo == null) {
            return;
        }
        final OrderCancelInfo cancelInfo = orderInfo.orderCancelInfo;
        showCancelBy(cancelInfo.cancelBy);
        showCancelReason(cancelInfo.cancelReason);
        showLiability(orderInfo);
    }

    private void showCancelBy(int cancelBy) {
        // Defaults cover every code other than 20, 21 and 22, so unknown or zero codes display as
        // a system cancellation.
        int cancelByRes = R.string.history_cancel_by_system;
        int cancelByIconRes = R.drawable.history_ic_system_cancel;
        switch (cancelBy) {
            case 20:
                cancelByRes = R.string.history_cancel_by_customer;
                cancelByIconRes = R.drawable.history_ic_customer_cancel;
                break;
            case 21:
                cancelByRes = R.string.history_cancel_by_driver;
                cancelByIconRes = R.drawable.history_ic_driver_cancel;
                break;
            case 22:
                cancelByRes = R.string.history_cancel_by_customer_service;
                cancelByIconRes = R.drawable.history_ic_service_cancel;
                break;
        }
        cancelByText.setText(cancelByRes);
        cancelByIcon.setImageResource(cancelByIconRes);
    }

    private void showCancelReason(String reason) {
        // A null or empty reason hides the reason view instead of showing the formatted template
        // with a blank value.
        if (!TextUtils.isEmpty(reason)) {
            cancelReasonText.setText(formatString(R.string.history_cancel_reason, reason));
        } else {
            cancelReasonText.setVisibility(View.GONE);
        }
    }

    private void showLiability(OrderInfo orderInfo) {
        final OrderCancelLiability liability = orderInfo.cancelLiabilityNew;
        // With no liability object the whole block is hidden and the remaining fields are left
        // untouched.
        if (liability == null) {
            liabilityWrapper.setVisibility(View.GONE);
            return;
        }
        liabilityWrapper.setVisibility(View.VISIBLE);

        // Only liabCode 2 selects the red title colour and the affecting reminder; every other
        // code uses the primary colour and the non-affecting reminder.
        final boolean isDriverLiable = liability.liabCode == 2;

        guiltyText.setTextColor(isDriverLiable
                ? getResources().getColor(R.color.colorSecondaryRedNormal)
                : getResources().getColor(R.color.colorPrimary));

        if (!TextUtils.isEmpty(liability.title)) { // 直接使用返回的title
            guiltyText.setText(liability.title);
        } else { // 本地通过 liabCode 进行渲染 title
            guiltyText.setText(getResString(isDriverLiable
                    ? R.string.history_cancel_affection_reminder
                    : R.string.history_cancel_no_affection_reminder));
        }

        if (!TextUtils.isEmpty(liability.subtitle)) {
            guiltyReasonText.setVisibility(View.VISIBLE);
            guiltyReasonText.setText(liability.subtitle);
        } else {
            guiltyReasonText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liability.remarks)) {
            guiltyIssueText.setVisibility(View.VISIBLE);
            // Without a movement method the TextView would not route taps to the ClickableSpan, so
            // the appeal link would not respond.
            guiltyIssueText.setMovementMethod(new SafeLinkMovementMethod());
            guiltyIssueText.setText(buildAppealText(liability.remarks, liability.remarksAppealUrl));
        } else {
            guiltyIssueText.setVisibility(View.GONE);
        }
    }

    private CharSequence buildAppealText(String remarks, String appealUrl) {
        // At least two markers are required; remarks with none or a single marker are returned
        // unchanged as plain text.
        if (remarks.contains(PLACEHOLDER_MARKER) && remarks.indexOf(PLACEHOLDER_MARKER)
                != remarks.lastIndexOf(PLACEHOLDER_MARKER)) {
            int start = remarks.indexOf(PLACEHOLDER_MARKER);
            // the closing marker shifts left by every marker removed before it
            int end = remarks.substring(0, remarks.lastIndexOf(PLACEHOLDER_MARKER))
                    .replaceAll(PLACEHOLDER_MARKER, "").length();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // replaceAll takes a regex, but %% has no special meaning there, so each marker is
            // removed literally.
            stringBuilder.append(remarks.replaceAll(PLACEHOLDER_MARKER, ""));
            stringBuilder.setSpan(new AppealClickableSpan(appealUrl), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return stringBuilder;
        }
        return remarks;
    }

    /**
     * Inner class so it can reach the fragment's resources, activity and web view service when
     * drawn or clicked.
     */
    final class AppealClickableSpan extends ClickableSpan {
        private String appealUrl;

        public AppealClickableSpan(String appealUrl) {
            this.appealUrl = appealUrl;
        }

        @Override
        public final void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Overrides the default link look with the primary colour and no underline after the
            // base styling is applied.
            ds.setColor(getResources().getColor(R.color.colorPrimary));
            ds.setUnderlineText(false);
        }

        @Override
        public final void onClick(@NonNull View widget) {
            // When the service is missing the click only logs and nothing opens.
            if (webViewService != null) {
                webViewService.startWebView(getActivity(), appealUrl);
            } else {
                QcsLogger.log("OrderCancelDetailFragment", "WebViewActivityService is null.");
            }
        }
    }

    final class SafeLinkMovementMethod extends LinkMovementMethod {

        @Override
        public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                return super.onTouchEvent(widget, buffer, event);
            } catch (Exception e) {
                return true;
            }
        }
    }
}
