/*
 * Wraps an OkHttp image request so that, when reporting for "image_download" is enabled, the
 * response body's length and top-level content type are reported through ImageReporter under the
 * request URL. When reporting is disabled, the request simply proceeds down the chain. With a
 * debug flag set, a notice is printed first.
 */
package com.sankuai.meituan.skyeye.library.image.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.skyeye.library.core.ReportController;
import com.sankuai.meituan.skyeye.library.core.DebugConfig;
import com.sankuai.meituan.skyeye.library.image.ImageReporter;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Interceptor to report image download metric
 */
public final class ImageDownloadInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Response intercept(Chain chain) throws IOException {

        // When PatchProxy reports support for this call, its dispatched result is returned and
        // none of the body below runs.
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, "74e88849da7bfa1cfd6c345641a8ce74", 4611686018427387904L)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, "74e88849da7bfa1cfd6c345641a8ce74");
        }
        // Disabled reporting skips all metric work, so the response is returned untouched.
        if (!ReportController.getInstance().isReportEnabled("image_download", null, false)) {
            if (DebugConfig.debug) {
                System.out.println(String.format("Bussiness-Monitor:Report-Block:[module:%s],[type:%s]",
                        "image_download", "null"));
            }
            Request request = chain.request();
            return chain.proceed(request);
        }

        Request request = chain.request();
        Response response = null;
        // Once a response has been obtained, a failure while building or sending the metric still
        // returns that response; a failed request throws on to the caller.
        try {
            response = chain.proceed(request);
            if (request != null && response != null && response.body() != null) {
                ResponseBody responseBody = response.body();
                Map metric = new HashMap<>();
                // OkHttp gives -1 when the length is unknown, as with a chunked body, and that
                // value is reported as-is.
                metric.put("size", responseBody.contentLength());
                if (responseBody.contentType() != null) {
                    // Only the top-level type is kept, so "image/webp" is recorded as "image".
                    metric.put("type", response.body().contentType().type());
                } else {
                    // An empty string keeps the "type" key present even when no content type is
                    // known.
                    metric.put("type", "");
                }
                ImageReporter.report(request.url().toString(), metric);
            }
        } catch (Exception e) {
            // A null response means proceed itself failed.
            if (response == null) {
                throw e;
            }
            return response;
        }
        return response;
    }
}
