/*
 * Drives XvoiceManager directly. Each test starts a recording for an order, feeds in a new order
 * status through onOrderStatusChanged, then waits on the files in the app's xvoice folder and on
 * MssClient to see the upload. Progress is read from the log lines under the RtmpLog tag. await is
 * used because the files change only some time after the status call returns.
 */
package com.meituan.qcs.r.module.xvoice;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meituan.android.mss.MssClient;
import com.meituan.mss.VoiceUploader;
import com.meituan.qcs.r.module.bean.order.OrderStatus;
import com.meituan.qcs.r.module.order.going.OngoingOrder;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Queue;

/**
 * In-trip recording: the login sets up XvoiceManager (recorder and MSS uploader); a recording
 * started for an order on the road stops when the order ends, and its file is uploaded to the
 * storage bucket, with the retries of VoiceUploader when uploads fail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class VoiceRecordingTest {

    /**
     * The folder the recordings go into; a successful upload removes its file from here.
     */
    private File voiceDir;

    @Before
    public void logIn() {
        // Logs user 1001 in again before every test, so the recorder and uploader exist for that
        // user.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        voiceDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "xvoice");
    }

    /** The order ends: OngoingOrderManager tells its listeners the new status. */
    private static void orderStatus(String orderId, OrderStatus status) {
        // Calls the manager as the order manager would, then gives the main looper one second so
        // the stop and the start of the upload can run.
        XvoiceManager.getInstance().onOrderStatusChanged(new OngoingOrder(orderId, status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Matches a substring in any message logged under RtmpLog; messages under other tags are
     * ignored.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RtmpLog")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private String[] recordedFiles() {
        // File.list returns null when the folder does not exist, and that is read as no files.
        String[] names = voiceDir.list();
        return names == null ? new String[0] : names;
    }

    @Test
    public void recordingOfAnOrderOnTheRoadStopsAtItsEndAndItsFileIsUploaded() throws Exception {
        XvoiceManager voice = XvoiceManager.getInstance();
        voice.startRecord("order-1", "voice-1", "rtmp://media.example/live/voice-1");
        assertEquals("voice-1", voice.getCurrentVoiceId());
        assertTrue(logged("start voiceId:voice-1"));

        // PAYED ends the order, so the running recording for order-1 stops.
        orderStatus("order-1", OrderStatus.PAYED);

        assertTrue(logged("stop voiceId:voice-1"));
        await(() -> recordedFiles().length == 0);
        // The uploaded name starts with the voice id and an underscore; the rest of the name is
        // not checked.
        assertTrue(logged("[upload] done voice-1_"));
        // a finished order cannot record again
        voice.startRecord("order-1", "voice-2", "rtmp://media.example/live/voice-2");
        // A new start for the finished order is ignored, so the current voice id stays voice-1.
        assertEquals("voice-1", voice.getCurrentVoiceId());
    }

    @Test
    public void aFailedUploadIsRetriedTwiceThenParkedUntilTheNetworkComesBack() throws Exception {
        // Three failures with status 503: the first try and two retries all fail, which the "count
        // 2" line below confirms.
        MssClient.failNext(3, 503);
        XvoiceManager.getInstance().startRecord("order-2", "voice-3", "rtmp://media.example/live/voice-3");
        orderStatus("order-2", OrderStatus.CANCELED);

        // the third failure parks the file until the network comes back
        Queue<?> parked = ReflectionHelpers.getField(VoiceUploader.getInstance(), "retryQueue");
        await(() -> !parked.isEmpty());
        assertTrue(logged("[upload] fail max time voice-3"));
        assertTrue(logged("[upload] retry voice-3"));
        assertTrue(logged("count 2"));
        String[] left = recordedFiles();
        assertEquals(1, left.length);
        // Nothing reached the audio bucket, and the file stays on disk for the later retry.
        assertNull(MssClient.getObject("qcsraudio", left[0]));

        // A connectivity broadcast wakes the parked upload, and idling the looper delivers the
        // broadcast to its receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        await(() -> recordedFiles().length == 0);
        assertFalse(new File(voiceDir, left[0]).exists());
        assertNotNull(MssClient.getObject("qcsraudio", left[0]));
    }
}
