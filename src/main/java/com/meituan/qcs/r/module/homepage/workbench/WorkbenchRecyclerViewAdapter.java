/*
 * Presents a fixed array of prebuilt views as a RecyclerView list, one item per view in array
 * order. Each position has its own view type, so a holder is made once for each view, and binding
 * has nothing to do.
 */
package com.meituan.qcs.r.module.homepage.workbench;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lists the workbench's sections, each one item, in the order given: panel, banner, empty view,
 * message list. A section without content hides itself.
 */
public class WorkbenchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final View[] sections;

    public WorkbenchRecyclerViewAdapter(View... sections) {
        this.sections = sections;
    }

    /**
     * Using the position as the view type gives each section a type of its own, so a holder is
     * never reused for another position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position, so this is the view at that index.
        View section = sections[viewType];
        // A view can have only one parent, so it is taken out of any earlier parent before the
        // RecyclerView adds it.
        if (section.getParent() instanceof ViewGroup) {
            ((ViewGroup) section.getParent()).removeView(section);
        }
        // RecyclerView needs its own LayoutParams here: full width, and as tall as the content.
        section.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(section) {
        };
    }

    /**
     * The holder already wraps the section's view, and each section keeps its own content.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return sections.length;
    }
}
