/*
 * Stand-in for the locate SDK's client (the engine that drives its locators). It runs the
 * network locator (GearsLocator) for its listeners and hands them its results. The locate server
 * is reached over OkHttp at the address of the setting "locate.server" (a system property such as
 * http://127.0.0.1:8765), else at http://127.0.0.1:8700 on this machine; the client's interceptor (query parameters of the app)
 * applies to each request.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;

import com.meituan.android.common.locate.locator.GearsLocator;
import com.meituan.android.common.locate.locator.LocatorListener;
import com.meituan.android.common.locate.provider.GpsInfo;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The locate SDK client, made by {@link LocationClientBuilder}.
 */
public class LocationClient {
    /** The setting (system property) with the locate server's address. */
    public static final String SERVER_SETTING = "locate.server";

    /** Without the setting the locate server is looked for on this machine, never at the code's host. */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8700";

    public final Context context;
    public final RawCall.Factory callFactory;
    public final Interceptor interceptor;
    public final String authKey;
    public final int type;
    public final int mode;

    private final CopyOnWriteArrayList<LocationResult.LocationListener> listeners = new CopyOnWriteArrayList<>();
    private GearsLocator gearsLocator;

    private final LocatorListener locatorListener = new LocatorListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onGpsInfo(GpsInfo info) {
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location == null) {
                return;
            }
            MtLocation result = location instanceof MtLocation ? (MtLocation) location : new MtLocation(location, 0);
            for (LocationResult.LocationListener listener : listeners) {
                if (!listener.onLocationGot(result)) {
                    listeners.remove(listener);
                }
            }
        }
    };

    LocationClient(Context context, RawCall.Factory callFactory, Interceptor interceptor, String authKey, int type, int mode) {
        this.context = context == null ? null : context.getApplicationContext();
        this.callFactory = callFactory;
        this.interceptor = interceptor;
        this.authKey = authKey;
        this.type = type;
        this.mode = mode;
    }

    /**
     * Starts the network locator (on the caller's thread, which needs a looper) for the listener.
     */
    public synchronized void startLocate(LocationResult.LocationListener listener, boolean once, boolean wait) {
        if (!listeners.addIfAbsent(listener)) {
            return;
        }
        if (gearsLocator == null) {
            gearsLocator = new GearsLocator(context, httpClient(), 0, mode);
            gearsLocator.addListener(locatorListener);
        }
        gearsLocator.start();
    }

    /**
     * Stops the network locator when its last listener leaves.
     */
    public synchronized void stopLocate(LocationResult.LocationListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && gearsLocator != null) {
            gearsLocator.stop();
        }
    }

    private OkHttpClient httpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(toServer(chain.request())))
                .addInterceptor(chain -> interceptor == null ? chain.proceed(chain.request()) : throughAppInterceptor(chain))
                .build();
    }

    private static Request toServer(Request request) {
        HttpUrl base = HttpUrl.parse(System.getProperty(SERVER_SETTING, DEFAULT_SERVER));
        if (base == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
    }

    /**
     * Lets the app's interceptor see the request (its URL) and change it, then sends it.
     */
    private Response throughAppInterceptor(final okhttp3.Interceptor.Chain chain) throws IOException {
        final Response[] sent = new Response[1];
        final String[] body = new String[1];
        interceptor.intercept(new Interceptor.Chain() {
            @Override
            public com.sankuai.meituan.retrofit2.Request request() {
                Request request = chain.request();
                return new com.sankuai.meituan.retrofit2.Request.Builder().url(request.url().toString()).method(request.method()).build();
            }

            @Override
            public RawResponse proceed(com.sankuai.meituan.retrofit2.Request request) throws IOException {
                Response response = chain.proceed(chain.request().newBuilder().url(request.url()).build());
                body[0] = response.body() == null ? "" : response.body().string();
                sent[0] = response;
                return new RawResponse() {
                    @Override
                    public int code() {
                        return sent[0].code();
                    }

                    @Override
                    public String body() {
                        return body[0];
                    }
                };
            }
        });
        if (sent[0] == null) {
            throw new IOException("the request was not sent");
        }
        return sent[0].newBuilder().body(ResponseBody.create(sent[0].body() == null ? null : sent[0].body().contentType(), body[0])).build();
    }
}
