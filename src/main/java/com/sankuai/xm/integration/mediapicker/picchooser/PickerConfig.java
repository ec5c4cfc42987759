package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.Context;

/**
 * Settings of one pick: how many items, which MIME type and media kinds, and the largest size of
 * a normal image, a GIF and a video (0 for no limit).
 */
public class PickerConfig {

    public static final String TYPE_IMAGE = "image/*";
    public static final String MEDIA_IMAGE = "image";

    public int limit = 9;
    public String type = TYPE_IMAGE;
    public String supportMediaType = MEDIA_IMAGE;
    public long maxSizeNormalImage;
    public long maxSizeGif;
    public long maxSizeVideo;

    public PickerConfig(Context context) {
    }

    /**
     * Whether the item is of a wanted kind and within its size limit.
     */
    boolean accepts(MediaItem item) {
        if (item.isVideo()) {
            return supportMediaType.contains("video") && (maxSizeVideo <= 0 || item.size <= maxSizeVideo);
        }
        if (item.isGif()) {
            return maxSizeGif <= 0 || item.size <= maxSizeGif;
        }
        return maxSizeNormalImage <= 0 || item.size <= maxSizeNormalImage;
    }
}
