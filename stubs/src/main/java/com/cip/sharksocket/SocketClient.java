/*
 * Stand-in for the sharksocket SDK's websocket client. The SDK is a wrapper around OkHttp's
 * websocket; this stand-in opens the socket with the real okhttp3 client, with the builder's
 * timeouts, ping interval and host resolver, and tells its callback what it does.
 *
 * The gateway is a host that is not here: when the setting (system property) "xchannel.server"
 * holds an address such as ws://127.0.0.1:8765, every socket goes there instead of the host of its
 * request (path and query stay); without it, ws://127.0.0.1:8701 on this machine.
 */
package com.cip.sharksocket;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class SocketClient {

    /** The setting (system property) with the gateway's address. */
    public static final String SERVER_SETTING = "xchannel.server";

    /** Without the setting the gateway is looked for on this machine, never at the code's host. */
    private static final String DEFAULT_SERVER = "ws://127.0.0.1:8701";

    /**
     * The client's log lines go to the app through this callback.
     */
    public interface Callback {
        void onLog(String message);
    }

    /**
     * Makes the resolver with which the client looks up the addresses of its hosts.
     */
    public interface HostResolverFactory {
        HostResolver create();
    }

    /**
     * Looks up the addresses of a host.
     */
    public interface HostResolver {
        List<InetAddress> lookup(String host) throws UnknownHostException;
    }

    private final OkHttpClient okHttpClient;
    private final Callback callback;

    SocketClient(OkHttpClient okHttpClient, Callback callback) {
        this.okHttpClient = okHttpClient;
        this.callback = callback;
    }

    /**
     * Opens a websocket for the request; the listener hears of its open, frames, close and failure.
     */
    public WebSocket newWebSocket(Request request, WebSocketListener listener) {
        Request sent = toServer(request);
        log("connect " + sent.url());
        return okHttpClient.newWebSocket(sent, listener);
    }

    private void log(String message) {
        if (callback != null) {
            callback.onLog(message);
        }
    }

    private static Request toServer(Request request) {
        String server = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        HttpUrl base = HttpUrl.parse(server.replaceFirst("^ws:", "http:").replaceFirst("^wss:", "https:"));
        if (base == null) {
            return request;
        }
        return request.newBuilder().url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
    }

    public static final class SocketClientBuilder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private Callback callback;

        public SocketClientBuilder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public SocketClientBuilder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public SocketClientBuilder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public SocketClientBuilder pingInterval(long interval, TimeUnit unit) {
            builder.pingInterval(interval, unit);
            return this;
        }

        public SocketClientBuilder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public SocketClientBuilder hostResolverFactory(HostResolverFactory factory) {
            final HostResolver resolver = factory.create();
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                    return resolver.lookup(hostname);
                }
            });
            return this;
        }

        public SocketClient build() {
            return new SocketClient(builder.build(), callback);
        }
    }
}
