package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Context;

/**
 * The state of the main page's title: whether the driver is choosing a provider, shown by the
 * title's arrow.
 */
public class TitlePresenter {

    private final Callback callback;

    private boolean selecting;

    public TitlePresenter(Context context, Callback callback) {
        this.callback = callback;
    }

    /**
     * Shows the title's arrow for the current state.
     */
    public void loadProviderInfo() {
        callback.updateTitleArrow(selecting);
    }

    public void reset() {
        selecting = false;
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        callback.updateTitleArrow(selecting);
    }

    /**
     * The main page, told how to draw the title.
     */
    public interface Callback {

        /**
         * isDragging is true while the driver chooses a provider.
         */
        void updateTitleArrow(boolean isDragging);

        void onProviderSwitched(String providerId);
    }
}
