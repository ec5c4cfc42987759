/*
 * Holds one media-store entry and reads the device's images into such entries. queryImages asks
 * the media store for five columns, newest first, and builds each item's content URI from its row
 * id. isGif and isVideo classify items by MIME type for PickerConfig's size checks.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * An image or video of the device's media store: its URI, name, album (bucket), MIME type and
 * size in bytes.
 */
public class MediaItem {

    public final Uri uri;
    public final String name;
    public final String bucket;
    public final String mimeType;
    public final long size;

    MediaItem(Uri uri, String name, String bucket, String mimeType, long size) {
        this.uri = uri;
        this.name = name;
        this.bucket = bucket;
        this.mimeType = mimeType;
        this.size = size;
    }

    boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    boolean isVideo() {
        // A null MIME type counts as neither video nor GIF, so PickerConfig judges the item as a
        // normal image.
        return mimeType != null && mimeType.startsWith("video/");
    }

    /**
     * The images of the device's media store, newest first.
     */
    static ArrayList<MediaItem> queryImages(Context context) {
        ArrayList<MediaItem> items = new ArrayList<>();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE};
        Cursor cursor = context.getContentResolver().query(base, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields an empty list rather than an error.
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the order of columns: 0 is the id, 1 the name, 2 the
                // bucket, 3 the MIME type, 4 the size. Appending the id to the images URI gives
                // the item's content URI.
                items.add(new MediaItem(ContentUris.withAppendedId(base, cursor.getLong(0)), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getLong(4)));
            }
        } finally {
            // Closed in finally, so a failing row read still releases the cursor.
            cursor.close();
        }
        return items;
    }
}
