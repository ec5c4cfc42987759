/*
 * Reads the app's package name and version, turns log payloads into UTF-8 bytes, and gives the
 * Horn client a service that posts a request body to GlobalConfig.logUploadUrl. The service reads
 * the URL each time it is asked for a call, so a URL set later is picked up on the next request.
 * While the URL is null or empty, it hands back null instead of a call. Each execute of that call
 * opens its own HttpURLConnection and closes it before returning.
 */
package com.meituan.android.common.horn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the Horn client knows of the app, and its way to the log server.
 */
public final class AppInfo {

    private static final String TAG = "HornAppInfo";

    private static final HornService SERVICE = body -> {
        String url = GlobalConfig.logUploadUrl;
        return TextUtils.isEmpty(url) ? null : new PostCall(url, body);
    };

    private AppInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersion(Context context) {
        try {
            // The result is null both when the package cannot be found and when versionName itself
            // is null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The bytes a log payload is sent as: its UTF-8 text; null for none.
     */
    public static byte[] encode(String payload) {
        return payload == null ? null : payload.getBytes(StandardCharsets.UTF_8);
    }

    public static HornService getService() {
        return SERVICE;
    }

    /**
     * Notes an upload attempt; attemptsLeft counts down from 3.
     */
    public static void reportUploadAttempt(int attemptsLeft) {
        HornLogger.debug(TAG, "log upload attempt, left: " + attemptsLeft);
    }

    /**
     * A POST of the body to the URL, over HttpURLConnection.
     */
    private static final class PostCall implements Call<ResponseBody> {

        private final String url;
        private final RequestBody body;

        PostCall(String url, RequestBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                // The body's type and bytes are read on each execute. They must be written out
                // before getResponseCode, which waits for the server's reply.
                connection.setRequestProperty("Content-Type", body.contentType());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.content());
                }
                int code = connection.getResponseCode();
                ResponseBody responseBody = null;
                // Only a 200 reply gets a body. Any other code, for example 204 or 500, gives a
                // Response with a null body, and the error stream is never read.
                if (code == HttpURLConnection.HTTP_OK) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        // The reply is copied in chunks of at most 1024 bytes until read returns
                        // -1, so a body of any length is collected whole.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            bytes.write(buffer, 0, read);
                        }
                    }
                    responseBody = new ResponseBody(bytes.toByteArray());
                }
                return new Response<>(url, code, connection.getResponseMessage(), responseBody);
            } finally {
                // Runs on success and on any IOException, so the connection is released before the
                // result or the exception leaves the method.
                connection.disconnect();
            }
        }

        @Override
        public Call<ResponseBody> clone() {
            // The clone shares url and body with the original. It can be executed apart from it
            // only because execute opens a new connection every time.
            return new PostCall(url, body);
        }
    }
}
