package com.meituan.qcs.r.module.homepage.message;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.qcs.r.module.homepage.workbench.animator.MessageItemAnimator;

import java.util.List;

/**
 * The workbench section of the driver's messages, one line each; hidden while there are none. The
 * list's animator runs on the workbench's RecyclerView.
 */
public class MessageListAdapterView extends LinearLayout {

    MessagePresenter presenter;

    public MessageListAdapterView(Context context, MessageItemAnimator itemAnimator) {
        super(context);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void refresh() {
        if (presenter != null) {
            presenter.refresh();
        }
    }

    void showMessages(List<String> messages) {
        removeAllViews();
        for (String message : messages) {
            TextView line = new TextView(getContext());
            line.setText(message);
            addView(line);
        }
        setVisibility(messages.isEmpty() ? GONE : VISIBLE);
    }
}
