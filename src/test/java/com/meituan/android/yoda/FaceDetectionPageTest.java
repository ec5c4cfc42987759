/*
 * Mounts FaceDetectionSubFragment2 in a Robolectric activity and drives it with hand-made face
 * results. The Caller's listener records each pass or error as a string in a list. A face listener
 * registered on the YodaPlugins singleton collects every result array it is given. feed pushes one
 * result and drains the main looper, tip reads the page's hint text, and press clicks a labelled
 * button in the latest dialog. The face listener is added in setUp and removed in tearDown because
 * the plugin list outlives each test.
 */
package com.meituan.android.yoda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.yoda.fragment.face.FaceDetectionSubFragment2;
import com.meituan.android.yoda.interfaces.YodaVerifyListener;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The face-detection page's result listener: a pass goes to the caller and the face listeners, a refusal to a retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FaceDetectionPageTest {

    /**
     * Entries look like "pass resp-face-1" or "error 121002", so comparing the list's toString
     * checks the whole sequence in a single assertion.
     */
    private final List<String> outcome = new ArrayList<>();
    private final List<FaceDetectionResult[]> faces = new ArrayList<>();
    /**
     * tearDown must remove this same instance, because list removal matches the exact object.
     */
    private final YodaFaceDetectionResponseListener faceListener = faces::add;
    private FaceDetectionSubFragment2 page;

    @Before
    public void setUp() {
        FaceDetectionSubFragment2.Caller caller = new FaceDetectionSubFragment2.Caller();
        caller.responseListener = new YodaVerifyListener() {
            @Override
            public void onYodaResponse(String requestCode, String responseCode) {
                outcome.add("pass " + responseCode);
            }

            @Override
            public void onNextVerify(String requestCode, int code, Bundle bundle) {
            }

            @Override
            public void onVerifyUpdate(String requestCode, int code, Bundle bundle) {
            }

            @Override
            public void onCancel(String requestCode) {
            }

            @Override
            public void onError(String requestCode, Error error) {
                outcome.add("error " + error.code);
            }
        };
        // The listener goes on the singleton's shared list, so without the matching removal it
        // would keep collecting faces in later tests.
        YodaPlugins.getInstance().faceDetectionResponseListeners.add(faceListener);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = FaceDetectionSubFragment2.newInstance("face-1", caller);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void tearDown() {
        YodaPlugins.getInstance().faceDetectionResponseListeners.remove(faceListener);
    }

    private void feed(String feature) {
        page.onFacesDetected(new FaceDetectionResult[]{new FaceDetectionResult(feature)});
        // idle runs only tasks already due, not delayed ones; this is why a pass is not yet
        // delivered after feed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tip() {
        // Relies on the hint TextView being the first child of the page's root ViewGroup; another
        // layout would break these casts.
        return ((TextView) ((ViewGroup) page.getView()).getChildAt(0)).getText().toString();
    }

    private static void press(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The buttons are taken from the first child of the dialog's content view; if no label
        // matches, the AssertionError below names the missing text.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View child = buttons.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                child.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void aPassedFaceShowsTheTipThenReachesTheCallerAndTheFaceListeners() {
        feed("driver-face");
        assertEquals("核验成功", tip());
        assertTrue(outcome.isEmpty());

        // Moving the clock 2000 ms releases the delayed delivery; the empty outcome just before
        // shows the caller is told only after the success tip has been shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("[pass resp-face-1]", outcome.toString());
        assertEquals(1, faces.size());
        // The face listener gets the same array that was fed, so its feature string comes back
        // unchanged.
        assertEquals("driver-face", faces.get(0)[0].feature);
    }

    @Test
    public void aRefusedFaceIsTriedAgainUntilTheTriesAreUsedThenTheErrorGoesToTheCaller() {
        // After the first refusal the retry button closes the dialog and the hint goes back to its
        // default text.
        feed("someone-else");
        press("再试一次");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("请正对屏幕", tip());

        feed("someone-else");
        press("再试一次");
        feed("someone-else");
        // The third refused face brings a dialog offering page.errorButtonText instead of a retry;
        // pressing it sends error 121002 to the caller, and no face listener is called.
        assertNotNull(ShadowDialog.getLatestDialog());
        press(page.errorButtonText);
        assertEquals("[error 121002]", outcome.toString());
        assertTrue(faces.isEmpty());
    }
}
