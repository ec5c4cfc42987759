/*
 * Checks the upload of the Horn log queue against a loopback server on the "/horn/log" path, with
 * the answer status set by the test. Each test points GlobalConfig.logUploadUrl at the server and
 * clears it afterwards. The test queues one fetch log and flushes three times: once while the
 * server fails, once while it succeeds, and once more with the queue empty.
 */
package com.meituan.android.common.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.roc.android.MApplicationTest;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class HornLogTest {

    private HttpServer server;
    /**
     * Added to on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile int status = 200;

    @Before
    public void startLogServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/horn/log", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Set after start so the port chosen for port 0 is known.
        GlobalConfig.logUploadUrl = "http://localhost:" + server.getAddress().getPort() + "/horn/log";
    }

    @After
    public void stopLogServer() {
        GlobalConfig.logUploadUrl = null;
        server.stop(0);
    }

    private static String fetchLog(Application app, String name) {
        // A config set named "all" holding one entry under the given name with version "v7", which
        // the uploaded log reports as its configVersion.
        ConfigSet fetched = new ConfigSet("all");
        fetched.put(name, "v7", System.currentTimeMillis());
        return HornLogger2.buildSingleLogJson(app, HornLogger2.buildConfigInfo(app, fetched, name, "etag-1"), "fetch", false);
    }

    @Test
    public void theLogQueueIsSentAndClearedOnceTheServerTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        status = 500;
        HornLogUploader.addLog(fetchLog(app, "qcsr_all"));
        // flushLogs returns true here even though every post got 500; the count is read right
        // after it returns, so the posts are done by then.
        assertTrue(HornLogUploader.flushLogs());
        // three tries, and the entry stays queued
        assertEquals(3, received.size());

        status = 200;
        received.clear();
        // With a 200 answer the queued entry goes out in a single post.
        assertTrue(HornLogUploader.flushLogs());
        assertEquals(1, received.size());
        JSONObject payload = new JSONObject(received.get(0));
        assertEquals("met-horn-log", payload.getString("category"));
        assertEquals(app.getPackageName(), payload.getJSONObject("env").getString("packageName"));
        assertEquals("v7", payload.getJSONArray("logs").getJSONObject(0).getString("configVersion"));

        received.clear();
        // The entry was dropped after the accepted post, so this flush posts nothing.
        assertTrue(HornLogUploader.flushLogs());
        assertEquals(0, received.size());
    }
}
