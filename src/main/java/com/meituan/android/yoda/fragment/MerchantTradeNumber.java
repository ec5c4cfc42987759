/*
 * Shows a verification page where the user types into a four-cell numeric input after seeing a
 * payment's type, date and merchant order number. onViewCreated wires up the views, then
 * requestPrompt fetches the prompt, and its success handler fills the title, tip, date, number and
 * refresh link before focusing the input. When the input listener reports true, startCountdown
 * waits 66 ms and submitOrderId sends the typed text as payOrderId. The refresh row fetches the
 * prompt again, and the help link asks the host callback to open a help page. Every method first
 * offers its call to PatchProxy and returns early when that redirect takes it.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.interfaces.IRequestListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.util.KeyboardUtil;
import com.meituan.android.yoda.util.Utils;
import com.meituan.android.yoda.widget.drawable.RefreshIconDrawable;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.meituan.android.yoda.widget.view.ImageTextView;
import com.meituan.android.yoda.widget.view.TextInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Render a page to let user complete certain merchant trade number.
 * It supports 2 types to complete merchant trade number, use trade number from alipay
 * or wechat.
 */
public class MerchantTradeNumber extends BaseFragment {
    /**
     * Checked at the top of each method through PatchProxy.isSupport; when that check passes,
     * accessDispatch runs instead of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageTextView titleView;
    /**
     * Tappable row that calls requestPrompt again; updateRemainingCount decides whether it is
     * visible and enabled.
     */
    private View refreshGroup;
    /**
     * Holds the prompt details; it becomes visible only when a prompt is parsed, and it is hidden
     * on the failure paths.
     */
    private View contentGroup;
    private TextView numberText;
    private TextView dateText;
    private TextView refreshText;
    /**
     * Gets its click listener only in updatePaymentType, so it has none from this class until a
     * prompt arrives.
     */
    private BaseTextView findHowView;
    /**
     * Four-cell numeric entry configured in initViews; its listeners drive submission and behavior
     * recording.
     */
    private TextInputView inputView;
    private TextView tipText;

    @Override
    public final String getPageId() {
        return "c_ju1938mx";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "8b2fcacca34b97dd28e4a934eac03b54", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "8b2fcacca34b97dd28e4a934eac03b54");
        }
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_merchanttradenumber, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "9e336bed80b06d4551938f42c6a20660", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "9e336bed80b06d4551938f42c6a20660");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before requestPrompt, because the request callbacks write into
        // contentGroup, inputView and the text views that it looks up.
        initViews(view);
        requestPrompt();
        // hideKeyboard is passed as a callback to the base class helper for the choose-other-type
        // control.
        initChooseOtherType(view, R.id.yoda_merchantTradeNumber_choose_other_type, "", this::hideKeyboard);
    }

    /**
     * Init views used in this page. 
     */
    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f46abd0c1d3b2f8b42d22c3c14153a45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f46abd0c1d3b2f8b42d22c3c14153a45");
            return;
        }
        titleView = view.findViewById(R.id.yoda_merchantTradeNumber_title);

        refreshGroup = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_viewGroup);
        // A tap on the refresh row calls onRetryClick, which fetches a new prompt.
        refreshGroup.setOnClickListener(this::onRetryClick);
        refreshText = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_textView);
        // The padding is in raw pixels, while setTextSize(float) takes scaled pixels, so the text
        // is 12sp.
        refreshText.setPadding(10, 10, 10, 10);
        refreshText.setTextSize(12);

        // The theme color is applied only for a non-default theme; otherwise the color from the
        // layout is kept.
        if (!UiConfig.getInstance().isDefaultTheme()) {
            refreshText.setTextColor(UiConfig.getInstance().getThemeColor());
        }
        ImageView refreshImg = view.findViewById(R.id.yoda_merchantTradeNumber_refresh_img);
        // The refresh icon is drawn in code in the configured icon color and set as the image
        // background rather than as its source.
        Drawable refreshIcon = new RefreshIconDrawable()
                .withColor(UiConfig.getInstance().getIconColor());
        refreshImg.setBackground(refreshIcon);

        contentGroup = view.findViewById(R.id.yoda_merchantTradeNumber_content_viewGroup);
        dateText = view.findViewById(R.id.yoda_merchantTradeNumber_date);
        numberText = view.findViewById(R.id.yoda_merchantTradeNumber_number);

        findHowView = view.findViewById(R.id.yoda_merchantTradeNumber_findHow);
        setViewBid(findHowView, "b_x17z9t6v");
        findHowView.setTextColor(UiConfig.getInstance().getThemeColor());

        inputView = view.findViewById(R.id.yoda_merchantTradeNumber_textInputView);
        // Each cell is 45dp by 38dp, with a 0.5dp border that becomes 1dp when focused.
        inputView.itemWidth = Utils.dp2px(45.0F);
        inputView.itemHeight = Utils.dp2px(38.0F);
        // The setters return a TextInputView, so the chain goes on from each returned instance,
        // and public fields are set between the calls.
        TextInputView borderedInput = inputView.setBorderWidth(Utils.dp2px(0.5F));
        borderedInput.focusBorderWidth = Utils.dp2px(1.0F);
        TextInputView styledInput = borderedInput.setBorderColor(Color.parseColor("#DCDCDC"))
                .setFillColor(-1)
                .setTextSize(Utils.sp2px(25.0F));
        styledInput.itemSpacing = Utils.dp2px(15.0F);
        // The keyboard offers digits.
        TextInputView numberInput = styledInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberInput.showCursor = true;
        // Four cells are configured here; the listeners below are attached to the instance that
        // setItemCount returns.
        TextInputView countedInput = numberInput.setItemCount(4);
        // inputListener gets a Boolean that startCountdown turns into a delayed submit, and
        // textListener hands each text to the behavior recorder.
        countedInput.inputListener = this::startCountdown;
        countedInput.textListener = this::recordInputBehavior;

        tipText = view.findViewById(R.id.yoda_merchantTradeNumber_findHow_tip);
    }

    /**
     * Request the order info shown on this page:
     * 1. current used payment type.
     * 2. the date user paid for this order.
     * 3. user's merchant order number.
     * 4. the remaining count of refreshing the order info.
     */
    private void requestPrompt() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "e011f3345c4c6f3125fe599d20e88db2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "e011f3345c4c6f3125fe599d20e88db2");
            return;
        }
        // The progress indicator stays up until either callback runs, and each callback hides it
        // first.
        showProgress();

        // No extra parameters are sent; the base class request method supplies whatever else the
        // call needs.
        request(null, new IRequestListener<YodaResult>() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void onSuccess(String request, @NonNull YodaResult data) {
                if (PatchProxy.isSupport(new Object[]{request, data}, this, patchRedirect, false, "61f5c8cd7ae574c2a715e3a1e7846b2b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, data}, this, patchRedirect, false, "61f5c8cd7ae574c2a715e3a1e7846b2b");
                    return;
                }
                hideProgress();
                // parse prompt from YodaResult
                final Prompt prompt = parsePrompt(data, Map.class);
                if (prompt != null) {
                    contentGroup.setVisibility(View.VISIBLE);
                    // A failure while setting the payment type is caught, so the date, number and
                    // remaining count still update.
                    try {
                        updatePaymentType(prompt.paytype);
                    } catch (Exception e) { /**/ }
                    updatePayDate(prompt.paydate);
                    updateMerchantNumber(prompt.payno);
                    updateRemainingCount(prompt.remaincount);
                    // Focus moves to the input only after the content is visible.
                    inputView.focusInput();
                } else {
                    // A status of 0 with an error object is treated as a reported failure: the
                    // content is hidden and the error is handed to handleError. Any other result
                    // without a prompt only shows the network-error toast, and only while the page
                    // is still valid.
                    if (data.status == 0 && data.error != null) {
                        hideContentView();
                        handleError(request, data.error, false);
                    } else {
                        if (!isPageInvalid()) {
                            Utils.showToast(getActivity(), R.string.yoda_error_net);
                        }
                    }
                }
            }

            @Override
            public final void onError(String request, @NonNull com.meituan.android.yoda.retrofit.Error e) {
                if (PatchProxy.isSupport(new Object[]{request, e}, this, patchRedirect, false, "d0b07503410ec0a71339876a023236ef", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{request, e}, this, patchRedirect, false, "d0b07503410ec0a71339876a023236ef");
                    return;
                }
                hideProgress();
                // hideContentView sets the content to GONE and closes the keyboard; the next line
                // then sets the content to INVISIBLE.
                hideContentView();
                contentGroup.setVisibility(View.INVISIBLE);
                handleError(request, e, false);
            }
        });
    }

    /**
     * Submit the order id entered by the user.
     */
    private void submitOrderId() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "86e46f04f4c74c73df3ec999f4ed09aa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "86e46f04f4c74c73df3ec999f4ed09aa");
            return;
        }
        showProgress();

        HashMap<String, String> params = new HashMap<>();
        // The full text of the input cells is sent under the key payOrderId.
        params.put("payOrderId", inputView.getFullStr());
        request(params, new IRequestListener<YodaResult>() {
            @Override
            public final void onSuccess(String request, @NonNull YodaResult data) {
                hideProgress();
                // A successful response goes to the base class processData, with null as the third
                // argument.
                processData(request, data, null);
            }

            @Override
            public final void onError(String request, @NonNull com.meituan.android.yoda.retrofit.Error e) {
                hideProgress();
                handleError(request, e, false);
            }
        });
    }

    /**
     * Update the title, tip and help link for the payment type.
     */
    private void updatePaymentType(String paymentType) {
        if (PatchProxy.isSupport(new Object[]{paymentType}, this, patchRedirect, false, "2ebb57e44a20d29db69815ead320ae56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paymentType}, this, patchRedirect, false, "2ebb57e44a20d29db69815ead320ae56");
            return;
        }
        // The payment type is compared case-insensitively with the Alipay resource string. Any
        // other value, including null, takes the WeChat branch, since equalsIgnoreCase(null)
        // returns false.
        if (Utils.getString(R.string.yoda_complete_merchant_trade_number_use_zhifubao).equalsIgnoreCase(paymentType)) {
            titleView.a(Utils.getString(R.string.yoda_complete_merchant_trade_number_via_order_info),
                    BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_alipay), 3, 5);
            tipText.setText(String.format(Utils.getString(R.string.yoda_complete_merchant_trade_number_tips1)));
            // The help link is rebound on each prompt, so after a refresh it matches the latest
            // payment type.
            findHowView.setOnClickListener(this::openAlipayOrderHelp);
        } else {
            titleView.a(Utils.getString(R.string.yoda_complete_merchant_trade_number_use_wechat),
                    BitmapFactory.decodeResource(getResources(), R.drawable.yoda_icon_wechat), 3, 5);
            tipText.setText(Utils.getString(R.string.yoda_complete_merchant_trade_number_tips2));
            findHowView.setOnClickListener(this::openWechatOrderHelp);
        }
    }

    private void updatePayDate(String date) {
        if (PatchProxy.isSupport(new Object[]{date}, this, patchRedirect, false, "af778d7351299369bbae188322091086", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{date}, this, patchRedirect, false, "af778d7351299369bbae188322091086");
            return;
        }
        String dateText = Utils.getString(R.string.yoda_complete_merchant_trade_number_pay_time);
        // The resource string is used as a format pattern, and a null date becomes an empty string
        // so the label still renders.
        this.dateText.setText(String.format(dateText, date == null ? "" : date));
    }

    private void updateMerchantNumber(String number) {
        if (PatchProxy.isSupport(new Object[]{number}, this, patchRedirect, false, "fff9032e730a9a52bab803a798bc6481", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{number}, this, patchRedirect, false, "fff9032e730a9a52bab803a798bc6481");
            return;
        }
        String merchantNumberText = Utils.getString(R.string.yoda_complete_merchant_trade_number_merchant_number);
        // Like the date, a null number is formatted as an empty string before the text is fitted
        // to the screen.
        numberText.setText(String.format(merchantNumberText, number == null ? "" : number));

        // Any exception from the fitting step is printed and ignored, so the number text set above
        // stays in place.
        try {
            adjustNumberTextSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Automatically adjust appropriate textsize of certain user's merchant order number,
     * for those users who use long order number will got a nicely layout view.
     */
    private void adjustNumberTextSize() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "4477ffdc4a2ce681f51a2ff008f892fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "4477ffdc4a2ce681f51a2ff008f892fd");
            return;
        }
        // The usable width is the full screen width less 34dp. For example, on a 1080-pixel-wide
        // screen where 34dp converts to 102 pixels, the limit is 978 pixels.
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float width = metrics.widthPixels - Utils.dp2pxFloat(34.0F);
        // The paint size shrinks one pixel at a time until the measured text is no wider than that
        // limit.
        while (numberText.getPaint().measureText(numberText.getText().toString()) > width) {
            numberText.getPaint().setTextSize(numberText.getPaint().getTextSize() - 1.0F);
        }
        // The date label takes the same final size, so both lines match after the number has
        // shrunk.
        dateText.getPaint().setTextSize(numberText.getPaint().getTextSize());
    }

    private void updateRemainingCount(int count) {
        if (PatchProxy.isSupport(new Object[]{count}, this, patchRedirect, false, "f3fc2790a727d3b6fd7153ec312d8b39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{count}, this, patchRedirect, false, "f3fc2790a727d3b6fd7153ec312d8b39");
            return;
        }
        // With three or more refreshes left, a generic "another group" label is shown. With one or
        // two, the count is formatted into the text; for example, 2 goes into the left-group
        // string. With zero or a negative count, the row is hidden and disabled so it cannot be
        // tapped.
        if (count >= 3) {
            refreshText.setText(Utils.getString(R.string.yoda_complete_merchant_trade_number_another_group));
            refreshGroup.setVisibility(View.VISIBLE);
            refreshGroup.setEnabled(true);
        } else if (count > 0) {
            String refreshTextStr = String.format(
                    Utils.getString(R.string.yoda_complete_merchant_trade_number_left_group),
                    count);
            refreshText.setText(refreshTextStr);
            refreshGroup.setVisibility(View.VISIBLE);
            refreshGroup.setEnabled(true);
        } else {
            // INVISIBLE rather than GONE keeps the row's space in the layout.
            refreshGroup.setVisibility(View.INVISIBLE);
            refreshGroup.setEnabled(false);
        }
    }

    private void onRetryClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "38d475581e9222685a6d741f467f63c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "38d475581e9222685a6d741f467f63c8");
            return;
        }
        // Request info to show remaining count, merchant number and time of payment.
        requestPrompt();
    }

    /**
     * Hide the input method if current in the show status.
     */
    private void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "5f62d41497884076cecccb07e770786c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "5f62d41497884076cecccb07e770786c");
            return;
        }
        // This is passed as the callback in onViewCreated, so the keyboard is closed when the
        // other-type control uses that callback.
        KeyboardUtil.hideKeyboard(inputView);
    }

    /**
     * Hide the content view and the input method.
     */
    private void hideContentView() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "df29ca49c08287684cac62de6ede8f8d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "df29ca49c08287684cac62de6ede8f8d");
            return;
        }
        contentGroup.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(inputView);
    }

    /**
     * Submit the order id after a short delay.
     *
     * @param show use this parameter to control whether to submit.
     */
    private void startCountdown(Boolean show) {
        if (PatchProxy.isSupport(new Object[]{show}, this, patchRedirect, false, "f652bf8744ec4e03491442560ada903c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{show}, this, patchRedirect, false, "f652bf8744ec4e03491442560ada903c");
            return;
        }
        if (show) {
            // The submit runs through runDelayed after 66 ms and only when true was passed; a
            // false value does nothing.
            runDelayed(this::submitOrderId, 66L);
        }
    }

    private void recordInputBehavior(String behavior) {
        if (PatchProxy.isSupport(new Object[]{behavior}, this, patchRedirect, false, "56c70b02f3b836b3600a2b22a8103012", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{behavior}, this, patchRedirect, false, "56c70b02f3b836b3600a2b22a8103012");
            return;
        }
        // Each text from the input listener is recorded against the input view.
        BehaviorRecorder.record(inputView, behavior);
    }

    /**
     * Open webview to tell user how to find her/his order id in Alipay.
     */
    private void openAlipayOrderHelp(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a42cf35ce3e68403734ec769072ab561", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a42cf35ce3e68403734ec769072ab561");
            return;
        }
        // Nothing happens when no callback is set. Otherwise the help URL is sent to the host
        // through dispatch, with this page's request code.
        if (callback != null) {
            Bundle extra = new Bundle();
            // The URL is the plugin host followed by a fixed path whose payordertype parameter
            // selects the Alipay help.
            String url = YodaPlugins.getInstance().getHost() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=alipay&appType=4";
            // The key string is used exactly as written; the receiver has to read the same key.
            extra.putString("wenview_url", url);
            callback.dispatch(requestCode, 2147483644, extra);
        }
    }

    /**
     * Open webview to tell user how to find her/his order id in Wechat.
     */
    private void openWechatOrderHelp(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "93d36571be760fb4c24d80507508e74d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "93d36571be760fb4c24d80507508e74d");
            return;
        }
        if (callback != null) {
            Bundle extra = new Bundle();
            // The same path as the Alipay help, except that payordertype selects the WeChat help.
            String url = YodaPlugins.getInstance().getHost() + "v2/app/orderIdExa?requestCode=j32f-42&payordertype=wechat&appType=4";
            extra.putString("wenview_url", url);
            callback.dispatch(requestCode, 2147483644, extra);
        }
    }

    @Override
    public final int getFlowType() {
        return 0;
    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public final int getRequestCode() {
        return 97;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {

    }

}
