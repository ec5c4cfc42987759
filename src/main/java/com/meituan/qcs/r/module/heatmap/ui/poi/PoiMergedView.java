package com.meituan.qcs.r.module.heatmap.ui.poi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pin at the centre of the heat map. It lifts while the map moves and drops when the move
 * ends; once it has dropped it tells its listener, which then loads the heat around the new point.
 */
public class PoiMergedView extends View {

    private static final long DROP_DURATION_MS = 200;

    private PointAnimListener pointAnimListener;
    private final float liftHeight;

    public PoiMergedView(Context context) {
        this(context, null);
    }

    public PoiMergedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        liftHeight = 12 * context.getResources().getDisplayMetrics().density;
    }

    public void setPointAnimListener(PointAnimListener listener) {
        this.pointAnimListener = listener;
    }

    public void updateState(State state) {
        animate().cancel();
        if (state == State.START) {
            setTranslationY(-liftHeight);
            return;
        }
        animate().translationY(0).setDuration(DROP_DURATION_MS).withEndAction(() -> {
            if (pointAnimListener != null) {
                pointAnimListener.loadHeatData();
            }
        }).start();
    }

    /**
     * Stops the animation and drops the listener; the view is not used after this.
     */
    public void release() {
        animate().cancel();
        pointAnimListener = null;
    }

    /**
     * The state of the map's move.
     */
    public enum State {
        START,
        FINISH
    }

    /**
     * Told when the pin has dropped on a new point.
     */
    public interface PointAnimListener {
        void loadHeatData();
    }
}
