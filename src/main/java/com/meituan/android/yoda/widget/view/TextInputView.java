/*
 * A fixed-length text input made of one centred AppCompatEditText filling a LinearLayout, drawn
 * over a GradientDrawable whose stroke and fill the setters change. Each text change sends the
 * whole text to textListener and tells inputListener whether the length equals itemCount. Set
 * itemWidth, itemSpacing, itemHeight and showCursor before calling setItemCount, because that call
 * reads them to size the field and show or hide the cursor. The setters return this, so they can
 * be chained.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.android.yoda.interfaces.Callback;
import com.meituan.android.yoda.util.KeyboardUtil;

/**
 * An input of a fixed number of characters (itemCount cells). textListener gets the text on every
 * change, inputListener whether all cells are filled.
 */
public class TextInputView extends LinearLayout {
    public int itemWidth;
    public int itemHeight;
    public int itemSpacing;
    /**
     * setBorderColor uses this as its stroke width; setBorderWidth does not write it.
     */
    public int focusBorderWidth;
    public boolean showCursor;
    public Callback<Boolean> inputListener;
    public Callback<String> textListener;

    private final EditText editText;
    private final GradientDrawable border = new GradientDrawable();
    /**
     * Defaults to 1 until setItemCount runs, so until then inputListener gets true at exactly one
     * character.
     */
    private int itemCount = 1;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AppCompatEditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setBackground(border);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textListener != null) {
                    textListener.onEvent(s.toString());
                }
                if (inputListener != null) {
                    // The LengthFilter keeps the length from passing itemCount, so this is true
                    // only when the last cell is filled; with 6 cells it turns true at the sixth
                    // character and false again after a delete.
                    inputListener.onEvent(s.length() == itemCount);
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TextInputView setBorderWidth(int width) {
        // The stroke colour here is a fixed light grey; a later setBorderColor replaces the whole
        // stroke and uses focusBorderWidth as its width.
        border.setStroke(width, 0xFFDCDCDC);
        return this;
    }

    public TextInputView setBorderColor(int color) {
        border.setStroke(focusBorderWidth, color);
        return this;
    }

    public TextInputView setFillColor(int color) {
        border.setColor(color);
        return this;
    }

    public TextInputView setTextSize(int px) {
        // The size is taken in raw pixels, so the user's font scale does not enlarge it.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    public TextInputView setInputType(int type) {
        editText.setInputType(type);
        return this;
    }

    /**
     * The number of cells; the input takes no more characters, and is as wide as its cells.
     */
    public TextInputView setItemCount(int count) {
        itemCount = count;
        // Replaces any earlier filters; typed or pasted text past count characters is cut off.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        editText.setCursorVisible(showCursor);
        // The width is the cells plus the gaps between them; for example, 6 cells of 40 px with 8
        // px spacing give 6*40 + 5*8 = 280 px.
        editText.setMinimumWidth(count * itemWidth + (count - 1) * itemSpacing);
        editText.setMinimumHeight(itemHeight);
        return this;
    }

    public String getFullStr() {
        return editText.getText().toString();
    }

    public void focusInput() {
        KeyboardUtil.showKeyboard(editText);
    }
}
