/*
 * Shows one folder's photos in a grid. selectedPaths is held by reference and edited in place, so
 * the caller sees each change. A tap on a photo reports its path. When more than one photo may be
 * chosen, a check mark on each photo toggles it in and out of the selection, capped at
 * maxSelectNum. onSelectionChanged then reports the new count.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the photos of one folder. A tap on a photo hands it to onPhotoClickListener; when more
 * than one photo may be chosen, each photo also has a mark that selects or unselects it, up to
 * the limit.
 */
public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.PhotoHolder> {

    public OnPhotoClickListener onPhotoClickListener;
    /**
     * Replaced wholesale by setPhotos; it starts empty, so the grid shows nothing until then.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Shared with the caller and matched by path string, so a photo stays marked across folders
     * and rebinds.
     */
    public ArrayList<String> selectedPaths;
    private final Context context;
    private final int maxSelectNum;

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, String photoPath);

        void onSelectionChanged(int position, int selectedCount);
    }

    public PhotoSelectAdapter(Context context, ArrayList<String> selectedPaths, int maxSelectNum) {
        this.context = context;
        this.selectedPaths = selectedPaths;
        this.maxSelectNum = maxSelectNum;
    }

    public void setPhotos(List<String> photos) {
        // Keeps a copy, so later edits to the caller's list do not change the grid without another
        // setPhotos.
        photoPaths = new ArrayList<>(photos);
        notifyDataSetChanged();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.paybase__ocr_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        final String path = photoPaths.get(position);
        PayConfig.getInstance().getImageLoader().load(path).into(holder.photo);
        holder.photo.setOnClickListener(v -> {
            if (onPhotoClickListener != null) {
                // getAdapterPosition gives the row's position at tap time, which may differ from
                // the bind-time position after items move.
                onPhotoClickListener.onPhotoClick(holder.getAdapterPosition(), path);
            }
        });
        // With a limit of 1 or less the mark is hidden, and photos are chosen only through
        // onPhotoClick.
        holder.check.setVisibility(maxSelectNum > 1 ? View.VISIBLE : View.GONE);
        holder.check.setSelected(selectedPaths.contains(path));
        holder.check.setOnClickListener(v -> toggle(holder.getAdapterPosition(), path));
    }

    private void toggle(int position, String path) {
        // A selected photo is always removed. An unselected one is added only below the limit. For
        // example, with a limit of 3 and 3 chosen, tapping a fourth does nothing and no callback
        // fires.
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxSelectNum) {
            selectedPaths.add(path);
        } else {
            return;
        }
        // Rebinds only this row so its mark shows the new state.
        notifyItemChanged(position);
        if (onPhotoClickListener != null) {
            onPhotoClickListener.onSelectionChanged(position, selectedPaths.size());
        }
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    static final class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final ImageView check;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            check = (ImageView) itemView.findViewById(R.id.photo_check);
        }
    }
}
