/*
 * Runs a real HTTP server on loopback that serves a 7-byte image body at /avatar.png, and an
 * OkHttp client with ImageDownloadInterceptor added. The tests check that bodies arrive unchanged
 * and that report lines under the ImageReporter tag appear only while the image_download switch is
 * on. Each test gets a new server and client; the After method stops the server and turns the
 * switch off, since ReportController is a shared singleton.
 */
package com.sankuai.meituan.skyeye.library.image.interceptor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sankuai.meituan.skyeye.library.core.ReportController;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadInterceptorTest {

    /**
     * 7 bytes long, which is the size the report must state.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    private HttpServer server;
    private OkHttpClient client;

    @Before
    public void startImageServer() throws Exception {
        // Port 0 lets the system pick a free port; url() reads it back from the server.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/avatar.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The declared length equals the body, so the client reads exactly these 7 bytes.
            exchange.sendResponseHeaders(200, IMAGE.length);
            exchange.getResponseBody().write(IMAGE);
            exchange.close();
        });
        server.start();
        client = new OkHttpClient();
        client.interceptors().add(new ImageDownloadInterceptor());
    }

    @After
    public void stopImageServer() {
        server.stop(0);
        ReportController.getInstance().setReportEnabled("image_download", false);
    }

    private String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/avatar.png";
    }

    private static List<ShadowLog.LogItem> reports() {
        return ShadowLog.getLogsForTag("ImageReporter");
    }

    @Test
    public void imagesPassUnchangedAndAreReportedOnlyWhenSwitchedOn() throws Exception {
        Response response = client.newCall(new Request.Builder().url(url()).build()).execute();
        assertArrayEquals(IMAGE, response.body().bytes());
        // The switch is off at start, so the download logs no report.
        assertTrue(reports().isEmpty());

        ReportController.getInstance().setReportEnabled("image_download", true);
        response = client.newCall(new Request.Builder().url(url()).build()).execute();
        assertArrayEquals(IMAGE, response.body().bytes());
        assertEquals(1, reports().size());
        // The single report begins with the requested URL and carries JSON with the size and type
        // fields.
        String report = reports().get(0).msg;
        assertTrue(report.startsWith(url()));
        assertTrue(report.contains("\"size\":7"));
        assertTrue(report.contains("\"type\":\"image\""));
    }

    @Test
    public void aFailedDownloadThrowsToTheCaller() {
        ReportController.getInstance().setReportEnabled("image_download", true);
        String address = url();
        // With the server stopped before the request, the connection fails; the IOException
        // reaches the caller and no report is logged even with the switch on.
        server.stop(0);
        try {
            client.newCall(new Request.Builder().url(address).build()).execute();
            fail("no server, no image");
        } catch (IOException expected) {
            assertTrue(reports().isEmpty());
        }
    }
}
