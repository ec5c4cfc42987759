/*
 * Shows the report items as two kinds of row: a title row for a report type and an issue row, each
 * inflated from its own layout. The rows come from the public items list, which the adapter only
 * reads, so whoever changes the list must notify the adapter. Icons are loaded from their address
 * with Picasso.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.ReportItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The issue grid: title rows of the report types and the issues under them.
 */
public class UgcReportRecyclerViewAdapter extends RecyclerView.Adapter<UgcReportRecyclerViewAdapter.ItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Filled from outside; position i of the list is row i of the grid.
     */
    public List<ReportItem> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        // The row kind follows isTitle and chooses the layout inflated in onCreateViewHolder.
        return items.get(position).isTitle ? TYPE_TITLE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_TITLE ? R.layout.ugc_item_report_title : R.layout.ugc_item_report;
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ReportItem item = items.get(position);
        holder.name.setText(item.name);
        // The icon is null when the inflated layout has no view with that id, so both branches
        // check it before use.
        if (holder.icon != null && !TextUtils.isEmpty(item.iconUrl)) {
            Picasso.with(holder.icon.getContext()).load(item.iconUrl).into(holder.icon);
        } else if (holder.icon != null) {
            // A recycled holder may still have a load in progress or an old image; both are
            // cleared so a row without an icon shows none.
            Picasso.with(holder.icon.getContext()).cancelRequest(holder.icon);
            holder.icon.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        // Gives 0 when the list is null, so an empty grid shows no rows.
        return items == null ? 0 : items.size();
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView icon;

        ItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_report_name);
            icon = (ImageView) itemView.findViewById(R.id.iv_report_icon);
        }
    }
}
