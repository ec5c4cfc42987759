/*
 * Shows a screen where the user types an order number to pass verification, submits it, and
 * forwards the outcome to the inherited verify listener. Setup runs in onViewCreated: views are
 * looked up, listeners are attached, and an info request is sent whose success opens the soft
 * keyboard after a short delay. One click listener, built in the constructor, serves both the
 * verify button and the clear control by comparing view ids, so it depends on initViews having
 * filled those fields before any click. A text watcher keeps the clear control and the verify
 * button in step with whether the field is empty, and the submit callbacks restore the button
 * afterwards. Most methods open with a PatchProxy guard that can hand the call, with its
 * arguments, to PatchProxy and skip the body.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfigManager;
import com.meituan.android.yoda.interfaces.IRequestListener;
import com.meituan.android.yoda.interfaces.IVerifyListener;
import com.meituan.android.yoda.model.StatModel;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.DisplayUtils;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.android.yoda.widget.drawable.BackgroundDrawable;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Relies on inherited members (requestInfo, submit, handleError, progress helpers, statistics
 * helpers, verifyListener and requestCode) that are called unqualified below.
 */
public class TradeNumberFragment extends BaseFragment {

    /**
     * Static hook passed to every PatchProxy guard in this class; the guards consult it before
     * running each method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseEditText editText;
    private View clearInputView;
    private BaseButton verifyButton;
    private TextView tipView;
    /**
     * Created lazily by showOptionsDialog on its first call and reused afterwards.
     */
    private BottomSheetDialog optionsDialog;
    /**
     * Holds option key to label pairs copied in by setOptions; showOptionsDialog returns early
     * while it is empty.
     */
    private ArrayMap<String, String> optionsMap;
    /**
     * Key of the current option: the first key seen by setOptions, later replaced by
     * onOptionSelected.
     */
    private String selectedKey;

    public TradeNumberFragment() {
        // When isSupport reports a patch for this constructor, the call is dispatched there and
        // the rest, including the field setup below, is skipped.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8535a73d99306eb0ee9b15a8fc4917d5");
            return;
        }
        // Starts with room for 8 entries; it grows if setOptions copies in more.
        optionsMap = new ArrayMap<>(8);
        // Created here but only usable after initViews, because it reads verifyButton and
        // clearInputView when a click arrives.
        clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a9401ad8dfa6505da375a3e062ba5f30");
                    return;
                }
                // Ids are compared rather than view references, so the two views need distinct
                // ids; if they matched, the verify branch would always win.
                if (v.getId() == verifyButton.getId()) {
                    submitTradeNumber();
                } else if (v.getId() == clearInputView.getId()) {
                    // Setting empty text fires the watcher from bindListeners, which hides the
                    // clear control and disables the verify button.
                    editText.setText("");
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a", 4611686018427387904L)) {
            // A patch result replaces the inflated view entirely.
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1247e4b9918c29439af56c3e6ceeec1a");
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.yoda_fragment_tradenumber, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "cf6f0a35233c6a971fa4d4420335c91b");
            return;
        }
        // Order matters: initViews fills the view fields, bindListeners attaches to them, and the
        // request callbacks later read editText, so none can move earlier.
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners();
        requestTradeNumberInfo();
        // clearEditFocus is handed to the inherited statIdView along with the choose-other-type
        // view and its reporting id.
        statIdView(view, R.id.yoda_tradeNumber_choose_other_type, "b_eidl1in8", this::clearEditFocus);
    }

    private void clearEditFocus() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "210305599f962c284945df3ca944902a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "210305599f962c284945df3ca944902a");
            return;
        }
        // Null check covers a callback arriving before initViews has assigned the field.
        if (editText != null) {
            editText.clearFocus();
        }
    }

    private void initViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, "2f7a9bffad2bb730a26c13ca4f5fc05f");
            return;
        }
        TextView textView = root.findViewById(R.id.yoda_tradeNumber_title);
        ViewUtils.applyTitleStyle(textView);

        BackgroundDrawable sd = new BackgroundDrawable()
                .color(Color.parseColor("#BFBFBF"))
                .radius(8.0f)
                .strokeWidth(1f);
        sd.useLevel = true;
        int size = (int) DisplayUtils.dp2px(12.0f);
        sd.setBounds(0, 0, size, size);

        editText = root.findViewById(R.id.yoda_tradeNumber_editText);
        // Associates the input field with its reporting id through the inherited bindBid.
        bindBid(editText ,"b_ns1fq6zs");

        clearInputView = root.findViewById(R.id.yoda_tradeNumber_clearInput);

        verifyButton = root.findViewById(R.id.yoda_tradeNumber_verify_btn);
        bindBid(verifyButton, "b_2zo66yoa");
        tipView = root.findViewById(R.id.yoda_tradeNumber_tip);
        // Must follow the tipView lookup just above, since initTipText writes into tipView.
        initTipText();
    }

    private void initTipText() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "f198df9309de8f07a4e35f1a5af0b47b");
            return;
        }
        // Joins two string resources so only the second part can be styled; for example, parts of
        // 10 and 4 characters give fullLength 14, start 10 and end 14, covering exactly the second
        // part.
        String fullString = getResources().getString(R.string.yoda_tradeNumber_tips)
                + getResources().getString(R.string.yoda_tradeNumber_tips2);
        int fullLength = fullString.length();
        int start = fullLength - getResources().getString(R.string.yoda_tradeNumber_tips2).length();
        int end = fullLength;
        SpannableString spannableString = new SpannableString(fullString);

        // the second tip part is a link to the order id example page
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (PatchProxy.isSupport(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09", 4611686018427387906L)) {
                    PatchProxy.accessDispatch(new Object[]{widget}, this, changeQuickRedirect, false, "e9a2f27088abf3fdfa9c21df4a34fe09");
                    return;
                }
                // Reports the link click with the stats parameters for its own reporting id before
                // any navigation.
                StatModel.from(getStatParams("b_x17z9t6v")).reportClick();
                // Without a verify listener the click is only reported and nothing opens.
                if (TradeNumberFragment.this.verifyListener != null) {
                    Bundle bundle = new Bundle();
                    // The URL is the plugin host followed by a fixed path; the bundle key is
                    // passed verbatim and must match what the onNextVerify receiver reads.
                    bundle.putString("wenview_url", YodaPlugins.getInstance().getHost() + "v2/app/orderIdExa?requestCode=xxx");
                    // Uses this fragment's requestCode with a fixed result code, so the listener
                    // can tell this request apart from a real verification step.
                    TradeNumberFragment.this.verifyListener.onNextVerify(TradeNumberFragment.this.requestCode, 2147483644, bundle);
                }
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the clickable range.
        spannableString.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(UiConfigManager.getInstance().getThemeColor());
        // Colours the same range with the configured theme colour so the link stands out from the
        // first part.
        spannableString.setSpan(foregroundColorSpan, start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not deliver touches to the ClickableSpan
        // and the link would do nothing.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindListeners() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "1dc0b8b9ca273d62a4226dfebd296a51");
            return;
        }
        // Shares the constructor's listener, which tells the two sources apart by view id.
        verifyButton.setOnClickListener(clickListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "c0cf3be81bb0e121ddc98e3bc511fafd");
                    return;
                }
                // Length is never negative, so this is true exactly when the field is empty.
                boolean textIsEmpty = s.length() <= 0;
                // The clear control is shown only while there is text to clear.
                clearInputView.setVisibility(textIsEmpty ? View.GONE : View.VISIBLE);
                // An empty field disables verify, so an empty order id cannot be submitted from
                // the button.
                setVerifyButtonEnabled(!textIsEmpty);
            }
        });

        clearInputView.setOnClickListener(clickListener);
    }

    private void requestTradeNumberInfo() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "4c2c30b8c9d2110ad7b5936c7e58453d");
            return;
        }
        // Passes null as the first argument; only the listener carries information here.
        requestInfo(null, new IRequestListener<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, result}, this, changeQuickRedirect, false, "fe3faa26c1021b935876728216396474");
                    return;
                }
                // Progress is hidden first in both callbacks, so it disappears whatever the
                // outcome.
                TradeNumberFragment.this.hideProgress();
                // Checked in order: any non-null String payload counts as success; otherwise a
                // status of 0 with an error goes to handleError; everything else shows the generic
                // network toast.
                if (getResultData(result, String.class) != null) {
                    // give the page a moment before focusing the input
                    runDelayed(() -> focusInput(), 300L);
                } else if (result.status == 0 && result.error != null) {
                    handleError(requestCode, result.error, false);
                } else {
                    // Skips the toast while the activity is finishing, when there is no screen
                    // left to show it on.
                    if (!isActivityFinishing()) {
                        DisplayUtils.showToast(TradeNumberFragment.this.getActivity(), R.string.yoda_error_net);
                    }
                }
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "f15a0e48b39a3b3eab09b8fcb4098eff");
                    return;
                }
                TradeNumberFragment.this.hideProgress();
                handleError(requestCode, error, false);
            }

            private void focusInput() {
                if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "6240d38a464c8aee0c6f3514ac01e713", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "6240d38a464c8aee0c6f3514ac01e713");
                    return;
                }
                // Runs from the delayed callback 300 ms after a successful response, bringing up
                // the keyboard for the field.
                ViewUtils.showSoftInput(editText);
            }
        });
    }

    private View.OnClickListener clickListener;

    /**
     * A null or empty argument changes nothing; otherwise optionsMap is replaced with its entries
     * and selectedKey becomes the first key in the argument's own iteration order.
     */
    private void setOptions(Map<String, String> optionsMap) {
        if (PatchProxy.isSupport(new Object[]{optionsMap}, this, changeQuickRedirect, false, "669d84181f73339e41b82c111d102daf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{optionsMap}, this, changeQuickRedirect, false, "669d84181f73339e41b82c111d102daf");
            return;
        }
        if (optionsMap != null && optionsMap.size() > 0) {
            this.optionsMap.clear();
            this.optionsMap.putAll(optionsMap);
            for (Map.Entry<String, String> entry: optionsMap.entrySet()) {
                selectedKey = entry.getKey();
                break;
            }
        }
    }

    private void submitTradeNumber() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "ae06bbbe43f5c71ce650b8f060dc9009");
            return;
        }
        // Progress is shown and the button disabled before the request, so further taps cannot
        // start a second submit while this one is pending.
        showProgress();
        setVerifyButtonEnabled(false);

        HashMap<String, String> xparams = new HashMap<>();
        // The field text is sent as typed, without trimming; an input of " 123 " goes out with its
        // spaces.
        xparams.put("orderId", editText.getText().toString());
        // Channel is always sent as the fixed string "0".
        xparams.put("channel", "0");

        submit(xparams, new IVerifyListener() {
            @Override
            public void onVerifySuccess(String requestCode, int code, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(code), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(code), result}, this, changeQuickRedirect, false, "6ff44e40678e74e690d012eb2698b81d");
                    return;
                }
                hideProgress();
                if (TradeNumberFragment.this.verifyListener != null) {
                    // Success is passed on unchanged to the inherited listener, if one is set.
                    TradeNumberFragment.this.verifyListener.onVerifySuccess(requestCode, code, result);
                }
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onNextVerify(String requestCode, int code, Bundle result) {
                if (PatchProxy.isSupport(new Object[]{requestCode, new Integer(code), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, new Integer(code), result}, this, changeQuickRedirect, false, "019ae39fd0126ecdd4ed86eee77ff17f");
                    return;
                }
                hideProgress();
                if (TradeNumberFragment.this.verifyListener != null) {
                    // A next-step result is forwarded the same way, then the button is re-enabled.
                    TradeNumberFragment.this.verifyListener.onNextVerify(requestCode, code, result);
                }
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onCancel(String requestCode, String message) {
                if (PatchProxy.isSupport(new Object[]{requestCode, message}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, message}, this, changeQuickRedirect, false, "bf4454bb736d69fb12a2066918689868");
                    return;
                }
                hideProgress();
                if (TradeNumberFragment.this.verifyListener != null) {
                    TradeNumberFragment.this.verifyListener.onCancel(requestCode, message);
                }
            }

            @Override
            public void onFail(String requestCode) {
                if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "ee11e46b11820535748bb9c4b342eed9");
                    return;
                }
                // A failure only restores the UI; the inherited listener is not notified here.
                hideProgress();
                setVerifyButtonEnabled(true);
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (PatchProxy.isSupport(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{requestCode, error}, this, changeQuickRedirect, false, "539ed1c9080adeb7215c91ed78e78acd");
                    return;
                }
                hideProgress();
                // When handleError returns false the field is cleared, which fires the watcher and
                // disables the button, and the next line then re-enables it, leaving an enabled
                // button over an empty field.
                if (!handleError(requestCode, error, true)) {
                    editText.setText("");
                    setVerifyButtonEnabled(true);
                }
            }
        });
    }

    private void setVerifyButtonEnabled(boolean enable) {
        // The boolean is passed to the patch guard as byte 1 or 0.
        if (PatchProxy.isSupport(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "ddb4d32210252cb89caa884bee7a117c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{enable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "ddb4d32210252cb89caa884bee7a117c");
            return;
        }
        // Delegates to the inherited setEnable for the actual state change.
        setEnable(verifyButton, enable);
    }

    private void showOptionsDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "71214455f77f99e0d3fc447e0cdfff52", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "71214455f77f99e0d3fc447e0cdfff52");
            return;
        }
        // With no options there is nothing to list, so no dialog is created or shown.
        if (optionsMap.size() == 0) {
            return;
        }
        // Items are built only when the dialog is first created; later changes to optionsMap do
        // not show up in an existing dialog.
        if (optionsDialog == null) {
            FragmentActivity activity = getActivity();
            optionsDialog = new BottomSheetDialog(activity);
            optionsDialog.setCancelable(true);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            int padding_h = (int) DisplayUtils.dp2px(22.0f);
            int padding_v = (int) DisplayUtils.dp2px(10.0f);
            // Only bottom padding is set on the container; each item adds its own horizontal and
            // vertical padding.
            linearLayout.setPadding(0, 0, 0, padding_v);
            for (Map.Entry<String, String> entry: optionsMap.entrySet()) {
                AppCompatTextView item = new AppCompatTextView(activity);
                item.setPadding(padding_h, padding_v, padding_h, padding_v);
                final String value = entry.getValue();
                final String key = entry.getKey();
                item.setText(value);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Key and value are copied into final locals so each item's lambda keeps its own
                // key.
                item.setOnClickListener(v -> onOptionSelected(key, v));
                linearLayout.addView(item);
            }
            optionsDialog.setContentView(linearLayout);
        }
        optionsDialog.show();
    }

    private void onOptionSelected(String key , View view) {
        if (PatchProxy.isSupport(new Object[]{key, view}, this, changeQuickRedirect, false, "665fb8c0d3f7a939991da60c895b62a1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, view}, this, changeQuickRedirect, false, "665fb8c0d3f7a939991da60c895b62a1");
            return;
        }
        // Closes the sheet before recording the choice; the view argument is not used.
        optionsDialog.dismiss();
        selectedKey = key;
    }

    @Override
    public final void resetInput(boolean useEmail) {
        if (PatchProxy.isSupport(new Object[]{useEmail ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c6944e99f960107401a735c220b80cce" ,4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{useEmail ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "c6944e99f960107401a735c220b80cce");
            return;
        }
        // A false flag leaves the current text unchanged.
        if (useEmail) {
            editText.setText("");
        }
    }

    @Override
    public final int getPageType() {
        // Returns the same constant on every call; no state affects it.
        return 90;
    }

    @Override
    public final String getPageId() {
        // Fixed page id returned for this screen on every call.
        return "c_ju1938mx";
    }

    @Override
    public final void onPageShown() {
    }

    @Override
    public final int getRequestCode() {
        // Always returns 0 for this fragment.
        return 0;
    }
}
