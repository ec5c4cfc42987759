/*
 * Shows photo folders in a RecyclerView, one row each with the folder's thumbnail, name and photo
 * count. The list is held by reference, so changes to it need a notify call before they show. A
 * tap on a row reads onFolderClickListener at that moment, so the listener can be set or replaced
 * after binding.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.android.paybase.config.PayConfig;
import com.meituan.android.paybase.idcard.bean.PhotoFolder;

import java.util.List;

/**
 * List of photo folders: thumbnail, name and number of photos. A tap hands the folder to
 * onFolderClickListener.
 */
public class PhotoFolderAdapter extends RecyclerView.Adapter<PhotoFolderAdapter.FolderHolder> {

    /**
     * May stay null; taps are then ignored.
     */
    public OnFolderClickListener onFolderClickListener;
    private final Context context;
    private final List<PhotoFolder> folders;

    public interface OnFolderClickListener {
        void onFolderClick(PhotoFolder photoFolder);
    }

    public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderHolder(LayoutInflater.from(context).inflate(R.layout.paybase__ocr_item_photo_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderHolder holder, int position) {
        final PhotoFolder folder = folders.get(position);
        holder.name.setText(folder.getName());
        // The count is passed as text because setText with an int would be read as a string
        // resource id.
        holder.count.setText(String.valueOf(folder.getCount()));
        // The thumbnail path is loaded through the image loader that PayConfig provides.
        PayConfig.getInstance().getImageLoader().load(folder.getThumbnail()).into(holder.thumbnail);
        // Each bind sets a new listener holding that row's folder, so a recycled row reports the
        // folder it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (onFolderClickListener != null) {
                onFolderClickListener.onFolderClick(folder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static final class FolderHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;
        final TextView count;

        FolderHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.folder_thumbnail);
            name = (TextView) itemView.findViewById(R.id.folder_name);
            count = (TextView) itemView.findViewById(R.id.folder_count);
        }
    }
}
