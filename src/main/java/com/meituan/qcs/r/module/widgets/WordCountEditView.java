/*
 * Stacks a text field above a right-aligned count of its characters against the limit of 100. The
 * field's length filter stops input past the limit. A text watcher refreshes the count after every
 * change, whether typed or set through setText.
 */
package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field with a limit of characters and the count typed so far under it, e.g. "12/100".
 */
public class WordCountEditView extends LinearLayout {

    private static final int MAX_LENGTH = 100;

    private final EditText editText;
    private final TextView countView;

    public WordCountEditView(Context context) {
        this(context, null);
    }

    public WordCountEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // LengthFilter drops characters beyond 100, including those from a longer paste or
        // setText, so the count never goes above 100/100.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the count always matches the field's current content.
                updateCount();
            }
        });
        // Fills in the count before any edit, so an empty field shows 0/100.
        updateCount();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
    }

    private void updateCount() {
        // Counts characters in the field. Twelve typed characters show 12/100.
        countView.setText(editText.length() + "/" + MAX_LENGTH);
    }
}
