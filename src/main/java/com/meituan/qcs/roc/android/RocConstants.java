package com.meituan.qcs.roc.android;

import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.util.Map;

/**
 * Fixed paths and addresses of this app.
 */
public final class RocConstants {

    private RocConstants() {
    }

    /**
     * Where the app keeps its files on shared storage.
     */
    public static final class StoragePaths {

        /** The app's folder on shared storage; update packages are downloaded into it. */
        public static String appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + BuildConfig.APPLICATION_ID + File.separator;

        private StoragePaths() {
        }
    }

    /**
     * The customer service pages.
     */
    public static final class CustomerServiceUrls {

        private static final String SERVICE_URL = H5Urls.getFeUrl() + "customerService";

        private CustomerServiceUrls() {
        }

        /**
         * The customer service page for the given entry type, with the given parameters (may be
         * null) added to its query.
         */
        public static String getServiceUrl(int type, Map<String, Object> params) {
            Uri.Builder builder = Uri.parse(SERVICE_URL).buildUpon()
                    .appendQueryParameter("type", String.valueOf(type));
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (!"type".equals(entry.getKey()) && entry.getValue() != null) {
                        builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return builder.build().toString();
        }
    }

    /**
     * The app's front-end (H5) pages.
     */
    public static final class H5Urls {

        private static final String FE_URL = "https://ride.provider.example/r/fe/";

        private H5Urls() {
        }

        /** Where the front-end pages are served from. */
        public static String getFeUrl() {
            return FE_URL;
        }
    }

    /**
     * The websocket gateway's addresses. XChannelHost picks one by the network environment; the
     * hot-patch hook below may hand it another.
     */
    public static final class WebSocketUrls {

        public static ChangeQuickRedirect quickRedirect;

        private WebSocketUrls() {
        }
    }
}
