/*
 * Drives photo sending end to end under Robolectric. A fake media store is registered and a user
 * is logged in. The chat is then opened for one session, and a tap on its photo plugin must start
 * the picker for a result. The picker is built from that intent, and its album list, grid and send
 * button are worked by clicks, with the main looper idled after each. The picker's result is fed
 * back to the chat, and the session's stored messages are checked.
 */
package com.sankuai.xm.integration.mediapicker.picchooser;

import static com.meituan.qcs.roc.android.TestSupport.await;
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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.integration.mediapicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The chat's photo plugin opens the media picker declared in the manifest; the images picked
 * from an album of the device's media store come back to the chat and are sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class MediaPickTest {

    /** The device's media store: three images in two albums. */
    public static class DeviceImages extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query gets the same three rows, whatever the URI, selection or sort order. Each
         * row holds five values, so the picker's projection must name five columns or
         * MatrixCursor.addRow throws IllegalArgumentException. Two rows carry Camera, which gives
         * the album count and grid size checked below.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{3L, "road.jpg", "Camera", "image/jpeg", 2048L});
            cursor.addRow(new Object[]{2L, "screen.png", "Screenshots", "image/png", 1024L});
            cursor.addRow(new Object[]{1L, "car.jpg", "Camera", "image/jpeg", 4096L});
            return cursor;
        }

        /**
         * Nothing in the test writes to the store, so these answer only with null or zero.
         */
        @Override
        public String getType(Uri uri) {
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

    @Test
    public void imagesPickedFromAnAlbumAreSentToTheChat() throws Exception {
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        // The same session id later reads back the sent messages from IMClient.
        SessionId fleet = new SessionId(5002, 2);
        Activity chat = Robolectric.buildActivity(SessionActivity.class,
                SessionActivity.getIntent(RuntimeEnvironment.getApplication(), fleet)).setup().get();

        chat.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_plugin_photo).performClick();
        // The recorded request keeps the intent that builds the picker and that later lets
        // receiveResult find the chat's request code.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(MediaPickActivity.class.getName(), pick.intent.getComponent().getClassName());

        // Robolectric only records a started activity, so the picker is built by hand from the
        // same intent.
        final MediaPickActivity picker = Robolectric.buildActivity(MediaPickActivity.class, pick.intent).setup().get();
        picker.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup albums = picker.findViewById(R.id.xm_sdk_bucket_list);
        // The albums may be filled off the main thread, so the test polls. Camera (ids 3 and 1)
        // and Screenshots (id 2) make two.
        await(() -> albums.getChildCount() == 2);
        assertEquals("Camera (2)", ((TextView) albums.getChildAt(0)).getText().toString());
        albums.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup grid = picker.findViewById(R.id.xm_sdk_media_grid);
        // The two cells are Camera's rows, the ones with ids 3 and 1.
        assertEquals(2, grid.getChildCount());
        ((CheckBox) grid.getChildAt(0)).setChecked(true);
        ((CheckBox) grid.getChildAt(1)).setChecked(true);
        picker.findViewById(R.id.xm_sdk_media_send).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // Both checked images travel as items of the result's ClipData.
        assertEquals(2, picked.getClipData().getItemCount());

        // The result is delivered under the original request intent, and the looper is idled so
        // the chat's sending runs before the counts are read.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, IMClient.getInstance().getMessages(fleet).size());
        // The first message is the row with id 3 (road.jpg), appended to MediaStore's external
        // images URI.
        assertEquals("content://media/external/images/media/3", IMClient.getInstance().getMessages(fleet).get(0).content);
        assertEquals(IMClient.Message.TYPE_IMAGE, IMClient.getInstance().getMessages(fleet).get(1).type);
    }
}
