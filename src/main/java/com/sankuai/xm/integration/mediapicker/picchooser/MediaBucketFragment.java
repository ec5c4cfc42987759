/*
 * Lists the device's image albums with how many images each holds. onViewCreated queries the media
 * store on the activity's executor when there is one. It then posts the result to the main thread,
 * where the result is stored in the activity and grouped by album. Tapping a row asks the activity
 * to show the grid for that album. onDestroyView drops pending posts and the list view, so a late
 * result draws nothing.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.integration.mediapicker.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * The albums (buckets) of the device's images, with their counts. The images are read on the
 * picker's executor and kept in the activity; a tap on an album shows its images.
 */
public class MediaBucketFragment extends Fragment {

    /**
     * Bound to the main looper, so a result computed on a worker thread comes back to the UI
     * thread, where views may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LinearLayout bucketList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bucketList = new LinearLayout(inflater.getContext());
        bucketList.setId(R.id.xm_sdk_bucket_list);
        bucketList.setOrientation(LinearLayout.VERTICAL);
        return bucketList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be MediaPickActivity; any other host fails this cast.
        final MediaPickActivity activity = (MediaPickActivity) getActivity();
        Runnable load = new Runnable() {
            @Override
            public void run() {
                final ArrayList<MediaItem> items = MediaItem.queryImages(activity);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.setImageItems(items);
                        showBuckets(activity, items);
                    }
                });
            }
        };
        ExecutorService executor = activity.getExecutorService();
        // Without an executor the query runs on the calling thread. The result still goes through
        // the handler, so showBuckets runs after onViewCreated returns either way.
        if (executor != null) {
            executor.execute(load);
        } else {
            load.run();
        }
    }

    private void showBuckets(final MediaPickActivity activity, ArrayList<MediaItem> items) {
        // The load may finish after the view is destroyed or the fragment is detached. getString
        // and the views need both, so such a late result is dropped.
        if (bucketList == null || !isAdded()) {
            return;
        }
        // LinkedHashMap keeps albums in first-seen order, and images arrive newest first, so the
        // album holding the newest image is listed first. E.g. buckets A, B, A give A=2, then B=1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (MediaItem item : items) {
            Integer count = counts.get(item.bucket);
            counts.put(item.bucket, count == null ? 1 : count + 1);
        }
        // Clears rows left by an earlier load before the new ones are added.
        bucketList.removeAllViews();
        for (final Map.Entry<String, Integer> bucket : counts.entrySet()) {
            TextView row = new TextView(activity);
            row.setText(getString(R.string.xm_sdk_media_bucket, bucket.getKey(), bucket.getValue()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // MediaGridFragment reads the album name under this key to filter its images.
                    bundle.putString("bucket", bucket.getKey());
                    activity.showMediaGrid(bundle);
                }
            });
            bucketList.addView(row);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes a result still queued on the handler, so no callback touches the destroyed view.
        mainHandler.removeCallbacksAndMessages(null);
        bucketList = null;
        super.onDestroyView();
    }
}
