package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.util.KeyboardUtil;

/**
 * An input for the hidden part of a masked text: the shown head, blankCount characters to fill in,
 * the shown tail. textListener gets the filled-in part on every change, completeListener whether
 * all blanks are filled, actionListener the keyboard's done action. With showSuccess, a complete
 * input turns green.
 */
public class TextSuccessInputView extends LinearLayout {
    public boolean showSuccess;
    public Callback<String> textListener;
    public Callback<Boolean> completeListener;
    public Runnable actionListener;

    private final TextView headView;
    private final EditText editText;
    private final TextView tailView;
    private String head = "";
    private String tail = "";
    private int blankCount;
    private int defaultColor;

    public TextSuccessInputView(Context context) {
        this(context, null);
    }

    public TextSuccessInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        headView = new AppCompatTextView(context);
        editText = new AppCompatEditText(context);
        tailView = new AppCompatTextView(context);
        addView(headView);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(tailView);
        defaultColor = editText.getCurrentTextColor();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionListener != null && isComplete()) {
                actionListener.run();
            }
            return true;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean complete = isComplete();
                editText.setTextColor(showSuccess && complete ? Color.parseColor("#27AE60") : defaultColor);
                if (textListener != null) {
                    textListener.onEvent(s.toString());
                }
                if (completeListener != null) {
                    completeListener.onEvent(complete);
                }
            }
        });
    }

    /**
     * Mode 1 takes a name, any other mode digits.
     */
    public TextSuccessInputView setMode(int mode) {
        editText.setInputType(mode == 1 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                : InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public TextSuccessInputView setHead(String head) {
        this.head = head == null ? "" : head;
        return this;
    }

    public TextSuccessInputView setTail(String tail) {
        this.tail = tail == null ? "" : tail;
        return this;
    }

    public TextSuccessInputView setBlankCount(int count) {
        blankCount = Math.max(count, 0);
        return this;
    }

    /**
     * Takes the head, tail and blank count set so far: the input takes blankCount characters.
     */
    public TextSuccessInputView build() {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(blankCount)});
        return this;
    }

    /**
     * Shows the head and tail and empties the blanks.
     */
    public void refresh() {
        headView.setText(head);
        tailView.setText(tail);
        editText.setText("");
    }

    /**
     * The whole text: head, the filled-in part, tail.
     */
    public String getFullStr() {
        return head + editText.getText().toString() + tail;
    }

    public void onShown() {
        KeyboardUtil.showKeyboard(editText);
    }

    public void release() {
        textListener = null;
        completeListener = null;
        actionListener = null;
    }

    private boolean isComplete() {
        return blankCount > 0 && editText.length() == blankCount;
    }
}
