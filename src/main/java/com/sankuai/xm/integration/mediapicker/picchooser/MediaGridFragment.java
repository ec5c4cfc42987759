/*
 * Builds the pick screen for one set of media: a check box for each item that passes the album
 * filter and the activity's PickerConfig, and a send button. gridType chooses whether the items
 * come from the activity's image, GIF or video list. Every box listener, updateSend and send share
 * the checked list, which keeps items in the order they were checked. Send packs the checked URIs
 * into an intent with read permission and hands it to the activity.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sankuai.xm.integration.mediapicker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one kind to pick from: images of an album (gridType -1, argument "bucket"), GIFs
 * (4) or videos (5); -2 is the empty grid shown before an album is chosen. Items outside the
 * picker's sizes are left out; at most "limit" can be checked. Send returns the checked items.
 */
public class MediaGridFragment extends Fragment {

    /**
     * Must be set before onCreateView, which builds the view from it once. With -2 the view has
     * only a hint and no send button.
     */
    public int gridType = -2;

    private final List<MediaItem> checked = new ArrayList<>();
    private Button sendButton;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final MediaPickActivity activity = (MediaPickActivity) getActivity();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout grid = new LinearLayout(inflater.getContext());
        grid.setId(R.id.xm_sdk_media_grid);
        grid.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid);
        if (gridType == -2) {
            TextView hint = new TextView(inflater.getContext());
            hint.setText(R.string.xm_sdk_media_choose_album);
            grid.addView(hint);
            return root;
        }
        // Arguments are optional. Without them, limit comes from the activity's PickerConfig and
        // no album filter applies.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        final int limit = args.getInt("limit", activity.getPickerConfig().limit);
        String bucket = args.getString("bucket");
        for (final MediaItem item : itemsOfType(activity)) {
            // A null bucket, as for GIF and video grids, keeps items of every album. Items that
            // PickerConfig rejects by kind or size are skipped.
            if ((bucket != null && !TextUtils.equals(bucket, item.bucket)) || !activity.getPickerConfig().accepts(item)) {
                continue;
            }
            CheckBox box = new CheckBox(inflater.getContext());
            box.setText(item.name);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (!isChecked) {
                        checked.remove(item);
                    } else if (checked.size() >= limit) {
                        button.setChecked(false);
                        Toast.makeText(activity, getString(R.string.xm_sdk_media_limit, limit), Toast.LENGTH_SHORT).show();
                    } else {
                        checked.add(item);
                    }
                    updateSend();
                }
            });
            grid.addView(box);
        }
        // The button exists only for real grids, so updateSend does nothing in the hint grid,
        // where sendButton stays null.
        sendButton = new Button(inflater.getContext());
        sendButton.setId(R.id.xm_sdk_media_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(activity);
            }
        });
        root.addView(sendButton);
        updateSend();
        return root;
    }

    private List<MediaItem> itemsOfType(MediaPickActivity activity) {
        List<MediaItem> source;
        if (gridType == 5) {
            source = activity.getVideoItems();
        } else if (gridType == 4) {
            source = activity.getGifItems();
        } else {
            source = activity.getImageItems();
        }
        // A list the activity has not loaded yet gives an empty grid rather than a null.
        return source == null ? new ArrayList<MediaItem>() : source;
    }

    private void updateSend() {
        if (sendButton != null) {
            // The label carries the count of checked items, and the button is enabled only when at
            // least one item is checked.
            sendButton.setText(getString(R.string.xm_sdk_media_send, checked.size()));
            sendButton.setEnabled(!checked.isEmpty());
        }
    }

    private void send(MediaPickActivity activity) {
        if (checked.isEmpty()) {
            return;
        }
        // The first checked URI is both the intent's data and the clip's first item. Each later
        // URI is appended to the clip, so the clip holds the picks in the order they were checked.
        ClipData clip = ClipData.newUri(activity.getContentResolver(), "media", checked.get(0).uri);
        for (int i = 1; i < checked.size(); i++) {
            clip.addItem(new ClipData.Item(checked.get(i).uri));
        }
        Intent data = new Intent();
        data.setData(checked.get(0).uri);
        data.setClipData(clip);
        // Grants the receiver read access to the content URIs carried in the data and the clip.
        data.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.confirmPick(data);
    }
}
