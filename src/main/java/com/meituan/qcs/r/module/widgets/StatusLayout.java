package com.meituan.qcs.r.module.widgets;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A screen's content with an error state over it: the error shows a message, and a tap on it
 * asks the retry listener to load again.
 */
public class StatusLayout extends FrameLayout {

    private final View contentView;
    private final TextView errorView;
    private OnRetryListener retryListener;

    /**
     * @param contentVisible whether the content shows from the start
     */
    public StatusLayout(Context context, @LayoutRes int contentLayout, boolean contentVisible) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(contentLayout, this, false);
        addView(contentView);
        errorView = new TextView(context);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentView.setVisibility(contentVisible ? VISIBLE : INVISIBLE);
    }

    public void showContent() {
        contentView.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
    }

    /**
     * Shows the error message in place of the content; a tap on it calls the listener.
     */
    public void showError(CharSequence message, OnRetryListener listener) {
        retryListener = listener;
        setRequestError(message);
    }

    /**
     * Shows the error message in place of the content.
     */
    public void setRequestError(CharSequence message) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
    }

    /**
     * Listener of a tap on the error.
     */
    public interface OnRetryListener {
        void onRetry();
    }
}
