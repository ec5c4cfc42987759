/*
 * Stands in for the IM UI SDK's text input of the send panel: an edit box and a send button.
 * Typing "@" sends EVENT_AT; the send button sends the text (EVENT_SEND_TEXT) and clears the box.
 */
package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sankuai.xm.imui.R;

public class InputEditorPlugin extends Plugin {

    public InputEditorPlugin(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        final EditText input = new EditText(context);
        input.setId(R.id.xm_sdk_input);
        input.setHint(R.string.xm_sdk_input_hint);
        row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.xm_sdk_send);
        send.setText(R.string.xm_sdk_send);
        row.addView(send);
        addView(row);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@') {
                    notifyEvent(EVENT_AT, null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && notifyEvent(EVENT_SEND_TEXT, text)) {
                    input.setText("");
                }
            }
        });
    }
}
