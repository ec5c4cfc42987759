/*
 * Stands in for the IM UI SDK's default title bar: a title (with an optional drop-down mark), and
 * on the right an image or a text button. Settings made before the bar is built apply when it is.
 */
package com.sankuai.xm.imui.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.theme.Theme;

public class DefaultTitleBarAdapter implements TitleBarAdapter {

    private Context context;
    private LinearLayout bar;
    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;

    private CharSequence title;
    private int titleRes;
    private boolean indicatorVisible;
    private int rightImageRes;
    private boolean rightImageShown;
    private int rightTextRes;
    private boolean rightTextShown;
    private View.OnClickListener titleClickListener;
    private View.OnClickListener rightClickListener;

    @Override
    public void onAttach(Activity activity) {
        context = activity;
    }

    @Override
    public View createView(Context ctx, ViewGroup container) {
        context = ctx;
        bar = new LinearLayout(ctx);
        bar.setId(R.id.xm_sdk_title_bar);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(ctx);
        titleView.setId(R.id.xm_sdk_title);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightImageView = new ImageView(ctx);
        rightImageView.setId(R.id.xm_sdk_title_right_image);
        bar.addView(rightImageView);
        rightTextView = new TextView(ctx);
        rightTextView.setId(R.id.xm_sdk_title_right_text);
        bar.addView(rightTextView);
        apply();
        if (container != null) {
            container.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return bar;
    }

    private void apply() {
        if (bar == null) {
            return;
        }
        CharSequence text = title != null ? title : titleRes != 0 ? context.getText(titleRes) : "";
        titleView.setText(indicatorVisible ? text + " \u25BE" : text);
        titleView.setOnClickListener(titleClickListener);
        if (rightImageRes != 0) {
            rightImageView.setImageResource(rightImageRes);
        }
        rightImageView.setVisibility(rightImageShown ? View.VISIBLE : View.GONE);
        rightImageView.setOnClickListener(rightClickListener);
        if (rightTextRes != 0) {
            rightTextView.setText(rightTextRes);
        }
        rightTextView.setVisibility(rightTextShown ? View.VISIBLE : View.GONE);
        rightTextView.setOnClickListener(rightClickListener);
    }

    public void setTitle(CharSequence text) {
        title = text;
        apply();
    }

    public void setTitleRes(int res) {
        title = null;
        titleRes = res;
        apply();
    }

    public void setTitleIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
        apply();
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleClickListener = listener;
        apply();
    }

    public void setRightImage(int res) {
        rightImageRes = res;
        apply();
    }

    public void showRightImage() {
        rightImageShown = true;
        apply();
    }

    public void setRightText(int res) {
        rightTextRes = res;
        apply();
    }

    public void showRightText() {
        rightTextShown = true;
        apply();
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
        apply();
    }

    public void show() {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (bar != null && theme != null) {
            bar.setBackgroundColor(theme.titleBarColor);
            titleView.setTextColor(theme.titleTextColor);
        }
    }
}
