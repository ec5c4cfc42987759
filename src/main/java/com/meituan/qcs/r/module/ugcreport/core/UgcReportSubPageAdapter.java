/*
 * Lists the names of SubReportItem entries in a RecyclerView, one row per item. The caller assigns
 * items directly. Each row view is inflated from ugc_item_sub_report, and its text view is looked
 * up once per holder and reused on every later bind.
 */
package com.meituan.qcs.r.module.ugcreport.core;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.ugcreport.R;
import com.meituan.qcs.r.module.ugcreport.bean.SubReportItem;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The list of the sub-issues of the picked issue.
 */
public class UgcReportSubPageAdapter extends RecyclerView.Adapter<UgcReportSubPageAdapter.SubItemHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null counts as an empty list. After replacing or changing it, the adapter must be notified
     * before the rows change.
     */
    public List<SubReportItem> items;

    @NonNull
    @Override
    public SubItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_item_sub_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SubItemHolder holder, int position) {
        // Never reached while items is null, because getItemCount then returns 0.
        holder.name.setText(items.get(position).name);
    }

    @Override
    public int getItemCount() {
        // With three items this returns 3, so positions 0 to 2 are bound.
        return items == null ? 0 : items.size();
    }

    static final class SubItemHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SubItemHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_sub_report_name);
        }
    }
}
