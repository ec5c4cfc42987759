/*
 * Groups the media store's image paths into PhotoFolder objects keyed by folder display name. The
 * query is sorted by modification date, newest first, and the map keeps insertion order. As a
 * result folders are ordered by their newest photo, and the first path seen for a folder becomes
 * its thumbnail.
 */
package com.meituan.android.paybase.idcard.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.meituan.android.paybase.idcard.bean.PhotoFolder;
import com.meituan.android.paybase.utils.AnalyticsLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store, grouped by folder, newest first. A folder's
 * thumbnail is its newest photo.
 */
public final class PhotoFolderLoader {

    /**
     * The cursor is read by position: index 0 is the file path and index 1 is the folder name.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    private PhotoFolderLoader() {
    }

    /** The folders, empty when the media store cannot be read. */
    public static List<PhotoFolder> loadFolders(Context context) {
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped, so they neither create a folder nor count
                // toward one.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String name = cursor.getString(1);
                PhotoFolder folder = folders.get(name);
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(name);
                    folder.setThumbnail(path);
                    folders.put(name, folder);
                }
                folder.getPhotoList().add(path);
                // The count is kept equal to the list size after each add.
                folder.setCount(folder.getPhotoList().size());
            }
        } catch (RuntimeException e) {
            AnalyticsLogger.logException(e);
        }
        return new ArrayList<>(folders.values());
    }
}
