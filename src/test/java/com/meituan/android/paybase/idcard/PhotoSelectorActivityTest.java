/*
 * Tests the photo picker and its preview under Robolectric with a content provider registered for
 * the media authority, so the picker sees three fixed photos in two folders. A plain host activity
 * launches the picker; the tests click grid cells and folder rows, build PhotoPreviewActivity from
 * the intent the picker started for a result, and feed the preview's result back to check what the
 * picker returns. Paths go to the preview in PHOTO_PATHS and come back in PHOTO_SELECTED_PATHS.
 */
package com.meituan.android.paybase.idcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paybase.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorActivityTest {

    /** The device's photo library as the test fills it: newest first. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Returns rows for any query in a fixed order and ignores selection and sort; each row
            // holds a path then a folder name, so MatrixCursor.addRow throws
            // IllegalArgumentException if the picker's projection does not have exactly two
            // columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/b.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/Screenshots/c.png", "Screenshots"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods do nothing, since the picker only reads.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity host;

    @Before
    public void setUp() {
        // Registering under MediaStore.AUTHORITY routes the picker's media queries to the Photos
        // provider.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Read permission is granted before the picker is built, so it does not stop to ask for
        // it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A plain activity acts as the caller, so startActivityForResult is recorded on its
        // shadow.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PhotoSelectorActivity openSelector() {
        // The last launch argument becomes the request code, as the assertion on 2 checks.
        PhotoSelectorActivity.launch(host, 1, 2);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        return Robolectric.buildActivity(PhotoSelectorActivity.class, started.intent).setup().get();
    }

    /**
     * RecyclerView binds holders only after measure and layout, and
     * findViewHolderForAdapterPosition gives null for positions not laid out, so the list is sized
     * to 1080 by 1920 first; viewId 0 means clicking the whole row.
     */
    private static void clickItem(RecyclerView list, int position, int viewId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoPickedInAFolderAndUsedInThePreviewGoesBackToTheCaller() {
        PhotoSelectorActivity selector = openSelector();
        TextView title = (TextView) selector.findViewById(R.id.txt_title);
        // With no folder chosen the title reads all photos and the grid shows all three rows.
        assertEquals("所有照片", title.getText().toString());
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.rv_image);
        assertEquals(3, grid.getAdapter().getItemCount());

        // the folder list opens from the title; choosing a folder shows its photos
        title.performClick();
        // Clicking the title shows the masking layer that holds the folder list.
        assertEquals(View.VISIBLE, selector.findViewById(R.id.lay_masking).getVisibility());
        // Position 2 of the folder list is the Screenshots folder, which holds one of the three
        // photos.
        clickItem((RecyclerView) selector.findViewById(R.id.rv_folder), 2, 0);
        assertEquals("Screenshots", title.getText().toString());
        assertEquals(View.GONE, selector.findViewById(R.id.lay_masking).getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());

        // Clicking a photo cell opens the preview with just that photo's path.
        clickItem(grid, 0, R.id.photo);
        ShadowActivity.IntentForResult previewStart = shadowOf(selector).getNextStartedActivityForResult();
        assertEquals(Arrays.asList("/sdcard/Pictures/Screenshots/c.png"), previewStart.intent.getStringArrayListExtra("PHOTO_PATHS"));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewStart.intent).setup().get();
        preview.findViewById(R.id.txt_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        // The preview's OK result makes the picker finish OK with the same path.
        shadowOf(selector).receiveResult(previewStart.intent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals(Arrays.asList("/sdcard/Pictures/Screenshots/c.png"),
                shadowOf(selector).getResultIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS"));
    }

    @Test
    public void aCheckedPhotoUsedInThePreviewGoesBackOnce() {
        // opened from its link, the picker lets several photos be checked
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("meituanpayment://photo/select"))).setup().get();
        // The link intent carries no launch extras, so the picker opens with its link defaults.
        RecyclerView grid = (RecyclerView) selector.findViewById(R.id.rv_image);
        // Checking the first photo and then opening it must still return its path only once.
        clickItem(grid, 0, R.id.photo_check);
        clickItem(grid, 0, R.id.photo);
        Intent previewStart = shadowOf(selector).getNextStartedActivityForResult().intent;
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewStart).setup().get();
        preview.findViewById(R.id.txt_use).performClick();
        assertEquals(Arrays.asList(previewStart.getStringArrayListExtra("PHOTO_PATHS").get(0)),
                shadowOf(preview).getResultIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS"));
    }

    @Test
    public void backFromThePreviewKeepsThePickerOpenAndBackClosesTheFolderListFirst() {
        PhotoSelectorActivity selector = openSelector();
        clickItem((RecyclerView) selector.findViewById(R.id.rv_image), 1, R.id.photo);
        ShadowActivity.IntentForResult previewStart = shadowOf(selector).getNextStartedActivityForResult();
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewStart.intent).setup().get();
        preview.onBackPressed();
        // Back in the preview answers RESULT_CANCELED with an empty path list, and the picker
        // stays open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(preview).getResultCode());
        assertEquals(new ArrayList<String>(), shadowOf(preview).getResultIntent().getStringArrayListExtra("PHOTO_SELECTED_PATHS"));
        shadowOf(selector).receiveResult(previewStart.intent, Activity.RESULT_CANCELED, shadowOf(preview).getResultIntent());
        assertTrue(!selector.isFinishing());

        // With the folder list open, the first back only hides it and the second closes the
        // picker.
        selector.findViewById(R.id.txt_title).performClick();
        selector.onBackPressed();
        assertEquals(View.GONE, selector.findViewById(R.id.lay_masking).getVisibility());
        assertTrue(!selector.isFinishing());
        selector.onBackPressed();
        assertTrue(selector.isFinishing());
    }
}
