/*
 * Drives the network log through its write and upload path against a loopback HTTP server started
 * for each test. The server records each request as an Upload in a queue and answers with the
 * status held in a field, so a test can make uploads fail and then succeed. Setup clears pending
 * report records and points the "logan" Horn config at the server before any upload. Teardown
 * stops the server and turns the "networkstatus" tag back on. Tests poll the queue with a timeout
 * because uploads reach the server on another thread.
 */
package com.dianping.networklog;

import static com.meituan.qcs.roc.android.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dianping.logreportswitcher.LogReportSwitcher;
import com.meituan.android.common.horn.Horn;
import com.meituan.crtmp.VoiceLog;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class NetworkLogTest {

    /** One upload as the server got it. */
    private static final class Upload {
        final String path;
        final Headers headers;
        final byte[] body;

        Upload(String path, Headers headers, byte[] body) {
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    private HttpServer server;
    /**
     * Filled by the server's handler thread and drained by the test thread; the blocking queue
     * lets poll wait up to a timeout for an upload.
     */
    private final BlockingQueue<Upload> uploads = new LinkedBlockingQueue<>();
    /**
     * Read on the server thread for each response, so volatile makes a change by the test visible
     * to the next request.
     */
    private volatile int status = 200;

    @Before
    public void startLogServer() throws Exception {
        // Port 0 lets the system pick a free port, so the real port is read back from getAddress
        // when the host URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before the response is sent, so the queued Upload holds
                // the bytes as posted.
                uploads.add(new Upload(exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), in.readAllBytes()));
            }
            byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Pending records left by an earlier test would otherwise be retried or counted in this
        // test's assertions.
        clearPending();
        // Must come after start so the port is bound; the log library takes its upload host from
        // this config.
        Horn.update("logan", "{\"host\":\"http://localhost:" + server.getAddress().getPort() + "/\"}");
    }

    @After
    public void stopLogServer() {
        server.stop(0);
        // Restores the tag that aSwitchedOffTagWritesNothing turns off, since the switcher
        // instance outlives each test.
        LogReportSwitcher.Holder.INSTANCE.setEnabled("networkstatus", true);
    }

    private static void clearPending() {
        for (ReportRecord record : ReportStore.StoreRegistry.INSTANCE.getPendingRecords()) {
            ReportStore.StoreRegistry.INSTANCE.removePending(record);
        }
    }

    private static String today() {
        // Formats in the default time zone; this is the day string passed to LogSwitch.upload for
        // the current log file.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String md5(byte[] data) throws Exception {
        // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so a digest
        // starting with a zero byte gives fewer than 32 hex digits, and the header must match that
        // form.
        return new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)).toString(16);
    }

    @Test
    public void aLogLineGoesToTheDaysFileAndTheUploadPostsTheFile() throws Exception {
        NetworkLogManager manager = NetworkLogManager.getInstance();
        long before = manager.getLogSize();
        VoiceLog.logAudio("recording started");
        // Growth of the log size shows the line was written to today's file before any upload.
        assertTrue(manager.getLogSize() > before);

        LogSwitch.upload(today(), "driver-1", "task-1", "push", "voice", true, "check", "x");
        // The upload runs asynchronously; poll returns null after 10 seconds if nothing arrived,
        // which the next assertion catches.
        Upload upload = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(upload);
        assertEquals("/logan/upload", upload.path);
        String body = new String(upload.body, StandardCharsets.UTF_8);
        assertTrue(body.contains("\"content\":\"XVoice:audio:recording started\""));
        assertTrue(body.contains("\"type\":3"));
        assertEquals("task-1", upload.header("taskId"));
        assertEquals("driver-1", upload.header("userId"));
        // The digest is taken over the body exactly as received, so any change to the body in
        // transit would show here.
        assertEquals(md5(upload.body), upload.header("md5"));
        assertEquals("2.5.64", upload.header("version"));
        // A successful upload leaves no record to retry.
        assertTrue(ReportStore.StoreRegistry.INSTANCE.getPendingRecords().isEmpty());
    }

    @Test
    public void aSwitchedOffTagWritesNothing() {
        NetworkLogManager manager = NetworkLogManager.getInstance();
        LogReportSwitcher.Holder.INSTANCE.setEnabled("networkstatus", false);
        long before = manager.getLogSize();
        // This writes under the switched-off tag; equal sizes before and after show nothing was
        // written.
        new NetworkStatusHelper(RuntimeEnvironment.getApplication()).reportNetworkStatus(ConnectivityManager.TYPE_WIFI);
        assertEquals(before, manager.getLogSize());

        LogSwitch.logTags(new String[]{"order"}, "accepted");
        // Another tag still writes, so only the switched-off tag is silenced.
        assertTrue(manager.getLogSize() > before);
    }

    @Test
    public void aFailedUploadWaitsForTheNextConnection() throws Exception {
        VoiceLog.log("line to send");
        // Set after the log line and before the upload, so only the upload request gets the 500.
        status = 500;
        LogSwitch.upload(today(), "driver-1", "task-2", "push", "voice", true, "check", null);
        // The failing attempt still reaches the server; taking it off the queue here lets the
        // later poll see only the retry.
        assertNotNull(uploads.poll(10, TimeUnit.SECONDS));
        // The record is stored after the failure response, on another thread, hence the wait.
        await(() -> !ReportStore.StoreRegistry.INSTANCE.getPendingRecords().isEmpty());
        assertEquals("task-2", ReportStore.StoreRegistry.INSTANCE.getPendingRecords().get(0).taskId);

        status = 200;
        // A connectivity broadcast triggers the retry of pending records; idling the main looper
        // delivers it to the registered receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Upload again = uploads.poll(10, TimeUnit.SECONDS);
        assertNotNull(again);
        assertEquals("task-2", again.header("taskId"));
        assertTrue(new String(again.body, StandardCharsets.UTF_8).contains("line to send"));
        // The record is removed once the retried upload succeeds, again asynchronously.
        await(() -> ReportStore.StoreRegistry.INSTANCE.getPendingRecords().isEmpty());
    }

    @Test
    public void aDayWithoutLogSendsNothing() {
        // the upload of that day waited for a connection; it is tried again, finds no log and leaves the store
        ReportStore.StoreRegistry.INSTANCE.addPending(new ReportRecord("2001-01-01", "driver-1", "task-3", "push", "voice", "check", null));
        LogSwitch.upload("2001-01-01", "driver-1", "task-3", "push", "voice", true, "check", null);
        await(() -> ReportStore.StoreRegistry.INSTANCE.getPendingRecords().isEmpty());
        // The queue stays empty because nothing was posted for the day without a log.
        assertTrue(uploads.isEmpty());
    }
}
