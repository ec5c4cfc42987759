/*
 * Reports clicks on RecyclerView items. Each child view gets the same click listener as it
 * attaches to the window. A click looks up the view's adapter position at that moment and passes
 * it to the listener.
 */
package com.meituan.qcs.r.module.widgets;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item clicks for a RecyclerView: each attached item view gets a click listener that reports its
 * adapter position to {@link #onItemClickListener}.
 */
public final class ItemClickSupport {

    private final RecyclerView recyclerView;

    public OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows insertions and removals made since
            // binding. NO_POSITION, for example for a removed item, is dropped.
            int position = recyclerView.getChildAdapterPosition(v);
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // Clicks that arrive before a listener is set are ignored.
                onItemClickListener.onItemClicked(recyclerView, position, v);
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Runs again for each recycled view as it reattaches, and replaces any click
                // listener set on the item root.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        // Returns this, so addTo(...).setOnItemClickListener(...) can be chained.
        return this;
    }

    /**
     * Listener of item clicks.
     */
    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }
}
