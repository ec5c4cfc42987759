/*
 * Screen that asks the user to fill in the hidden part of their name and sends the full name for
 * verification. Once the view exists, initViews wires the button and the name input, then requests
 * a prompt whose message fills the text view and whose masked name sets the input's visible head,
 * tail and number of blanks. The input reports completion through setNextEnabled, which turns the
 * next button on or off. Tapping the button, or the input's action, submits the full name through
 * verify, and a failed request turns the button back on. Most methods first ask PatchProxy whether
 * changeQuickRedirect supplies a replacement; if so, the replacement runs and the body is skipped.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.R;
import com.meituan.android.yoda.bean.Prompt;
import com.meituan.android.yoda.interfaces.RequestListener;
import com.meituan.android.yoda.model.behavior.BehaviorRecorder;
import com.meituan.android.yoda.model.report.ErrorReporter;
import com.meituan.android.yoda.util.ResourceUtil;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.TextSuccessInputView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.regex.Pattern;

public final class CompleteNameFragment extends BaseFragment {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One match covers a whole run of asterisks, so "A***B" splits into just "A" and "B" rather
     * than leaving empty pieces between the stars.
     */
    private static final Pattern ASTERISK_PATTERN = Pattern.compile("\\*+");

    /**
     * These three views are set only in initViews, so they stay null until the view has been
     * created.
     */
    private BaseButton nextButton;
    private TextSuccessInputView nameInput;
    private TextView promptView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "e39d335074462c33a79302827d6109be");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null and should hold "request_code", otherwise this line
        // throws or leaves requestCode null.
        requestCode = getArguments().getString("request_code");
        // Android does not allow retained instances for fragments nested in another fragment, so
        // retaining applies only when the fragment is attached directly.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "4f9fd81880f8a5f8f43c8ced7833e34f");
        }
        return inflater.inflate(R.layout.yoda_fragment_completename, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "c088fecffbda2e65771912108222cb3d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "8a39d917e13f2b072979254f13d8abfc");
        } else {
            nextButton = (BaseButton) view.findViewById(R.id.yoda_cName_btn_next);
            setBid(nextButton, "b_2zo66yoa");
            nextButton.setOnClickListener(v -> submitFullName(v));
            nameInput = (TextSuccessInputView) view.findViewById(R.id.yoda_cn_textSuccessInputView);
            setBid(nameInput, "b_7t9qb9in");
            // Mode 1 and the listeners must be set before the prompt arrives, because applyMask
            // rebuilds this same input once requestPrompt's answer comes back.
            TextSuccessInputView input = nameInput.setMode(1);
            input.showSuccess = true;
            input.textListener = text -> recordInput(text);
            input.completeListener = complete -> setNextEnabled(complete);
            input.actionListener = () -> clickNext();
            setupChooseOtherType(view, R.id.yoda_cn_choose_other_type, "b_eidl1in8", null);
            promptView = (TextView) view.findViewById(R.id.yoda_cn_textView2);
            // The prompt arrives asynchronously, so the input starts without head, tail or blanks
            // until onSuccess runs.
            requestPrompt();
            // Focus is requested after a 200 ms delay, once the view has had time to lay out,
            // instead of inside this setup pass.
            postDelayed(() -> focusNameInput(), 200L);
        }
    }

    // Shows the visible parts of a masked name around the runs of '*'.
    private void applyMask(String mask) {
        if (PatchProxy.isSupport(new Object[]{mask}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mask}, this, changeQuickRedirect, false, "bc3cbca4c0144021dff4fe3d2c938adb");
            return;
        }
        // Example: "A**B" splits into ["A", "B"], giving head "A", tail "B" and 4 - 1 - 1 = 2
        // blanks; "AB**" splits into ["AB"], giving head "AB" and 4 - 2 = 2 blanks.
        String[] split = ASTERISK_PATTERN.split(mask);
        if (split.length > 1) {
            nameInput.setHead(split[0]).setTail(split[1]).setBlankCount(mask.length() - split[0].length() - split[1].length()).build().refresh();
        } else if (split.length > 0) {
            if (mask.startsWith("*")) {
                nameInput.setTail(split[0]).setBlankCount(mask.length() - split[0].length()).build().refresh();
            } else {
                nameInput.setHead(split[0]).setBlankCount(mask.length() - split[0].length()).build().refresh();
            }
        }
    }

    private void submitFullName(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d5997e7750da87db30c9d1739f3127ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d5997e7750da87db30c9d1739f3127ea");
        } else {
            submitFullName();
        }
    }

    private void submitFullName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f70b05b7cbd750999f88b2be66abbf");
            return;
        }
        // The button is disabled right after prepareSubmit so a second tap cannot send another
        // request while this one is pending.
        prepareSubmit();
        setButtonEnabled(nextButton, false);
        HashMap<String, String> params = new HashMap<>();
        // nameInput.getFullStr() is sent under the key "filledName"; it is the only parameter
        // passed to verify.
        params.put("filledName", nameInput.getFullStr());
        getTag();
        nameInput.getFullStr();
        verify(params, new RequestListener<String>() {
            // Nothing is done here; on success the button stays disabled.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Exception error) {
                // On failure the button is re-enabled and focus returns to the input so the user
                // can correct the name and try again.
                setButtonEnabled(nextButton, true);
                nameInput.requestFocus();
            }
        });
    }

    private void clickNext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fb83ea1e84b64d3345cd1f5ddf8ba30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fb83ea1e84b64d3345cd1f5ddf8ba30");
        } else {
            // Sends the input's action through the button's click listener, so it ends in the same
            // submitFullName path as a tap.
            nextButton.performClick();
        }
    }

    private void recordInput(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "1a830206c47c6235829ce25b0ea5e505", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "1a830206c47c6235829ce25b0ea5e505");
        } else {
            BehaviorRecorder.record(nameInput, name);
        }
    }

    private void focusNameInput() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6006369daedcbf56eb4c780256e8a20c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6006369daedcbf56eb4c780256e8a20c");
        } else {
            nameInput.requestFocus();
        }
    }

    /**
     * isEnabled is unboxed, so a null value would throw instead of being treated as false.
     */
    private void setNextEnabled(Boolean isEnabled) {
        if (PatchProxy.isSupport(new Object[]{isEnabled}, this, changeQuickRedirect, false, "333eb1f2c8aa28b3e3d3d3e8c85a059c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{isEnabled}, this, changeQuickRedirect, false, "333eb1f2c8aa28b3e3d3d3e8c85a059c");
        } else {
            setButtonEnabled(nextButton, isEnabled.booleanValue());
            // Focus moves to the button only when the input reports it is complete; when it
            // reports incomplete, focus stays where it is.
            if (isEnabled) {
                nextButton.requestFocus();
            }
        }
    }

    private void requestPrompt() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6baa805ea2c3cfe1c9e98ec28dbbd2b");
            return;
        }
        // requestInfo is given null instead of a parameter map.
        requestInfo(null, new RequestListener<String>() {
            @Override
            public void onSuccess(String prompt) {
                Prompt parsed = parsePrompt(prompt);
                // A null result from parsePrompt means the prompt could not be read; the message
                // and the mask then stay unchanged.
                if (parsed != null) {
                    promptView.setText(parsed.message);
                    applyMask(parsed.defaultShowFull);
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }

    private Prompt parsePrompt(String prompt) {
        if (PatchProxy.isSupport(new Object[]{prompt}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1", 4611686018427387904L)) {
            return (Prompt) PatchProxy.accessDispatch(new Object[]{prompt}, this, changeQuickRedirect, false, "fa2ee9cb9547c89b5e32766fe9c3aea1");
        }
        // Any parse exception is reported together with the raw prompt string and turned into a
        // null return, so a malformed prompt does not escape into requestPrompt's listener.
        try {
            return new Gson().fromJson(prompt, new TypeToken<Prompt>() {
                    }.getType());
        } catch (Exception e) {
            ErrorReporter.getInstance().report(ResourceUtil.getString(R.string.yoda_complete_name_info_error), this, prompt);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, "18fb8b263d0ffd72f6df8e8bfe7b15ab");
            return;
        }
        // Only the change to visible is passed on to the input; becoming hidden is ignored.
        if (visible) {
            nameInput.onShown();
        }
    }

    @Override
    public void clearListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1820754babbd98e9ec04452482c07fb");
            return;
        }
        // Each view is checked for null because this can run before initViews has assigned them.
        if (nextButton != null) {
            nextButton.setOnClickListener(null);
        }
        if (nameInput != null) {
            nameInput.release();
        }
        if (promptView != null) {
            promptView.setOnClickListener(null);
        }
    }

    @Override
    public int getFragmentType() {
        return 100;
    }

    @Override
    public String getPageId() {
        return "c_03dwpoxt";
    }

    @Override
    public int getDisplayMode() {
        return 0;
    }
}
