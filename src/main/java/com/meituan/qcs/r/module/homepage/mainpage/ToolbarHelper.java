package com.meituan.qcs.r.module.homepage.mainpage;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.qcs.r.module.homepage.R;

/**
 * The title bar (R.id.toolbar) of a screen whose page may take the whole window: shows and hides
 * it, and its loading indicator (R.id.toolbar_progress). Pressing the title bar while the page
 * could not be loaded asks the screen to load it again.
 */
public final class ToolbarHelper {

    /**
     * The screen that owns the title bar.
     */
    public interface ToolbarHelperCallback {

        void setupToolbar();

        void reloadPage();
    }

    private final View toolbar;

    private final View progress;

    public ToolbarHelper(@NonNull Activity activity, @NonNull ToolbarHelperCallback callback) {
        toolbar = activity.findViewById(R.id.toolbar);
        progress = activity.findViewById(R.id.toolbar_progress);
        if (toolbar != null) {
            toolbar.setOnClickListener(v -> callback.reloadPage());
        }
    }

    public void show() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progress != null) {
            progress.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
