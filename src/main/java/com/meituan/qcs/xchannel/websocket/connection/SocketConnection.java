/*
 * Keeps one websocket connection to a gateway open and retries it. init3 reads device and app
 * parameters from XChannelSdk and builds the SocketClient; start then posts a StartRunnable to the
 * SDK handler. Each connect builds a Request with identity headers and a token cookie, replaces
 * the SocketSession and registers this object as its listener. Session callbacks decode frames
 * with MessageCodec and pass them to a copy of the ConnectionListener list. A close that is not
 * 4001, and any failure, posts retryTask after a backoff wait keyed on failureCount. The running
 * flag gates every reconnect path, and destroy clears it.
 */
package com.meituan.qcs.xchannel.websocket.connection;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cip.sharksocket.SocketClient;
import com.meituan.android.httpdns.HttpDnsService;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.xchannel.codec.ControlMessage;
import com.meituan.qcs.xchannel.codec.Message2;
import com.meituan.qcs.xchannel.codec.MessageCodec;
import com.meituan.qcs.xchannel.codec.RequestMessage;
import com.meituan.qcs.xchannel.codec.ResponseMessage;
import com.meituan.qcs.xchannel.config.SocketConfig;
import com.meituan.qcs.xchannel.XChannelSdk;
import com.meituan.qcs.xchannel.report.ReportHelper;
import com.meituan.qcs.xchannel.report.ReportUtil;
import com.meituan.qcs.xchannel.util.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Cookie;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import okio.ByteString;

/**
 * do connect, disconnect, retry
 */
public final class SocketConnection implements SocketEventListener {

    /**
     * The only host placed in the HttpDns resolver's host list in createHttpDns.
     */
    public static final String defaultHost = "socket-gateway.example";

    /**
     * Created lazily by getInstance; the public constructor still lets callers make other
     * instances.
     */
    private static SocketConnection instance;

    /**
     * uid, token, net and deviceId are reloaded from XChannelSdk params on every connect; the
     * other identity fields are set once in init3 and change only through their setters.
     */
    private String uid;
    private String token;
    private String deviceId;
    public String deviceType;
    public String brand;
    public String model;
    public String manufacturer;
    private String net;
    public String bizType;
    public String protocolVersion;
    public String osv;
    public String platform;
    public String appType;

    private static final long TIMEOUT_SHORT = 5000;
    private static final long TIMEOUT_LONG = 10000;

    /**
     * Null until init3 runs; connect hands this client to each new session.
     */
    public SocketClient client;
    private MessageCodec codec = MessageCodec.INSTANCE;

    /**
     * Assigned in init3 and read by scheduleReconnect to turn a failure count into a wait.
     */
    public BackoffPolicy retryPolicy;
    /**
     * Incremented at the start of every connect attempt and reset to 0 in onOpen, so it counts
     * attempts since the last successful open.
     */
    AtomicInteger failureCount = new AtomicInteger(0);
    /**
     * True from start until destroy; compareAndSet in both makes a repeated start or destroy a
     * no-op.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    private static final int MAX_RETRY_COUNT = 100;
    /**
     * Volatile because connect replaces it while closeSession may null it from a posted task; send
     * reads it once into a local so the null check and the call see the same session.
     */
    volatile SocketSession session;

    public String url;

    /**
     * Guarded by synchronizing on the list itself; callbacks iterate over a copy from
     * getListeners.
     */
    private List<ConnectionListener> listeners = new ArrayList<>(1);

    public Context context;

    /**
     * The same instance is posted by reconnectImmediately and scheduleReconnect and removed by
     * cancelRetry, and removeCallbacks only matches that exact object.
     */
    Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // ignore a task that has been replaced
            if (this != retryTask) {
                LogUtil.d("retry task old");
                return;
            }
            // Drops other queued copies of this task, e.g. a delayed backoff post still pending
            // when reconnectImmediately posted one, so a single run does not leave a second
            // attempt waiting.
            XChannelSdk.getHandler().removeCallbacks(this);
            SocketConnection.this.reconnectIfEnabled();
        }
    };

    public SocketConnection() {
    }

    /**
     * 单例
     */
    public static synchronized SocketConnection getInstance() {
        // Synchronized so concurrent first calls cannot create two instances.
        if (instance == null) {
            instance = new SocketConnection();
        }

        return instance;
    }

    public final void init3(Context context) {
        if (!XChannelSdk.isInitialized()) {
            // Device parameters are read from XChannelSdk.getParams below, so the SDK must be
            // initialised before this.
            throw new IllegalStateException("please call init(...) first");
        }

        // Stores the application context, or null; this must happen before buildClient, because
        // createHttpDns skips HttpDns when context is null.
        this.context = context != null ? context.getApplicationContext() : null;
        ConnectionInitializer.getInstance().initialize();
        retryPolicy = new DefaultBackoffPolicy();
        LogUtil.detail("init connectTime:" + SocketConfig.getInstance().getConnectTimeout()
                + " writeTime:" + SocketConfig.getInstance().getWriteTimeout() + " readTime:"
                + SocketConfig.getInstance().getReadTimeout());
        SocketClient.SocketClientBuilder builder = buildClient();
        this.client = builder.build();
        this.url = XChannelSdk.getParams().getUrl();
        this.deviceType = XChannelSdk.getParams().getDeviceType();
        this.protocolVersion = XChannelSdk.getParams().getProtocolVersion();
        this.bizType = XChannelSdk.getParams().getBizType();
        this.platform = XChannelSdk.getParams().getPlatform();
        this.appType = String.valueOf(XChannelSdk.getParams().getAppType());

        // Each value is URL-encoded for use as a header, e.g. "Galaxy S10" becomes "Galaxy+S10"; a
        // null value makes encode throw, and the catch stores "unknown".
        try {
            this.brand = URLEncoder.encode(XChannelSdk.getParams().getBrand(), "utf-8");
        } catch (Exception e) {
            this.brand = "unknown";
        }

        try {
            this.model = URLEncoder.encode(XChannelSdk.getParams().getModel(), "utf-8");
        } catch (Exception e) {
            this.model = "unknown";
        }

        try {
            this.manufacturer = URLEncoder.encode(XChannelSdk.getParams().getManufacturer(), "utf-8");
        } catch (Exception e) {
            this.manufacturer = "unknown";
        }

        try {
            this.osv = URLEncoder.encode(XChannelSdk.getParams().getOsVersion(), "utf-8");
        } catch (Exception e) {
            this.osv = "unknown";
        }
    }

    private SocketClient.SocketClientBuilder buildClient() {
        SocketClient.SocketClientBuilder builder = new SocketClient.SocketClientBuilder();

        // All three timeouts from SocketConfig are taken as seconds.
        builder.connectTimeout(SocketConfig.getInstance().getConnectTimeout(), TimeUnit.SECONDS);
        builder.writeTimeout(SocketConfig.getInstance().getWriteTimeout(), TimeUnit.SECONDS);
        builder.readTimeout(SocketConfig.getInstance().getReadTimeout(), TimeUnit.SECONDS);
        builder.pingInterval(0, TimeUnit.SECONDS);

        builder.callback(new ClientBuilderCallback(this));

        // 指定HostResolverFactory来配置HTTPDNS服务
        HttpDnsService httpDns = createHttpDns();
        // With no context, createHttpDns returns null and no host resolver factory is set on the
        // builder.
        if (httpDns != null) {
            builder.hostResolverFactory(new HttpDnsCallback(this, httpDns));
        }
        return builder;
    }

    /**
     * 构建HttpDns
     */
    private HttpDnsService createHttpDns() {
        if (context == null) {
            return null;
        }

        // The resolver receives the list itself; CopyOnWriteArrayList lets it be read while it is
        // being changed without locking.
        List<String> hosts = new CopyOnWriteArrayList<>();
        hosts.add(defaultHost);
        DnsHostResolver resolver = new DnsHostResolver(this, hosts);

        HttpDnsService.Builder builder = new HttpDnsService.Builder();
        builder.hostResolver = resolver;

        return builder.build(context);
    }

    /*
     * Stores the application context
     */
    public final void setContext(final Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Null and duplicate listeners are ignored, so each listener receives each callback once.
     */
    public final void addListener(final ConnectionListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    /**
     * A listener not in the list is ignored.
     */
    public final void removeListener(final ConnectionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public final void start() {
        // Only the call that flips running from false to true continues; the connection itself is
        // started on the SDK handler, not on the caller's thread.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        LogUtil.d("startAndAsync");
        final Runnable startRunnable = new StartRunnable(this);
        Handler handler = XChannelSdk.getHandler();
        handler.post(startRunnable);

    }

    /**
     * Runs on the SDK handler when posted by closeSessionAsync.
     */
    private void closeSession() {
        if (session != null) {
            session.close();
            session = null;
        }
    }

    private void closeSessionAsync() {
        if (session == null) {
            return;
        }

        // Read before posting, because the posted closeSession nulls session later; status 4 is
        // reported only if the session was active at the time destroy ran.
        final boolean wasActive = isSessionActive();

        Handler handler = XChannelSdk.getHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeSession();
            }
        });

        if (wasActive) {
            ReportHelper.reportStatus(4);
        }
    }

    private void cancelRetry() {
        Handler handler = XChannelSdk.getHandler();
        // Null-checked because destroy may run when no handler is available.
        if (handler != null) {
            handler.removeCallbacks(retryTask);
        }
    }

    public final void destroy() {
        // running is cleared before retries are cancelled, so a retryTask already executing finds
        // running false in reconnectIfEnabled and returns.
        if (!running.compareAndSet(true, false)) {
            return;
        }
        LogUtil.d("destroy");
        cancelRetry();
        closeSessionAsync();
    }

    /**
     * Posts retryTask with no delay; when it runs it also removes any delayed copy that
     * scheduleReconnect had queued.
     */
    public final void reconnectImmediately() {
        if (!running.get()) {
            LogUtil.d("reconnectImmediately end with disable retry");
            return;
        }
        XChannelSdk.carrier.onReconnectImmediately();
        LogUtil.d("reconnectImmediately");
        XChannelSdk.getHandler().post(retryTask);
    }

    public final void scheduleReconnect() {
        if (!running.get()) {
            LogUtil.d("reconnectOnWaiting end with disable retry");
            return;
        }
        //根据最近失败的次数recentFailureCount获取下次重连等待时间waitMs
        int recentFailureCount = Math.min(failureCount.get(), MAX_RETRY_COUNT);
        // Example: after 3 attempts without an open this asks the policy for the wait at count 3;
        // after 250 attempts the count is capped at 100.
        long waitMs = retryPolicy.getWaitMillis(recentFailureCount);
        LogUtil.d("reconnectOnWaiting＝" + waitMs + " " + failureCount.get());
        // A second call before the task runs queues another copy of the same task; the first copy
        // to run removes the rest.
        XChannelSdk.getHandler().postDelayed(retryTask, waitMs);
    }

    private void reconnectIfEnabled() {
        if (!running.get()) {
            LogUtil.d("reconnect end with disable retry");
            return;
        }

        LogUtil.d("reconnect start");
        try {
            // Exceptions from connect, such as a null header value, are only logged here.
            connect();
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                e.printStackTrace();
            }
            LogUtil.d("connect exception");
        }
    }

    void connect() {
        // connect is skipped while a session is connecting or open, so repeated retries cannot
        // stack sessions.
        if (isConnecting()) {
            LogUtil.d("connect start end with connecting");
            return;
        }
        if (isSessionActive()) {
            LogUtil.d("connect start end with isActive");
            return;
        }

        LogUtil.d("connecting");

        // Counted before the attempt, so a failure callback sees the count already raised, e.g.
        // the third attempt in a row schedules its retry with count 3.
        failureCount.incrementAndGet();

        // Reloaded on every attempt so a new token, uid or network value takes effect at the next
        // reconnect.
        this.uid = XChannelSdk.getParams().getUid();
        this.token = XChannelSdk.getParams().getToken();
        this.net = XChannelSdk.getParams().getNet();
        this.deviceId = XChannelSdk.getParams().getDeviceId();
        this.url = XChannelSdk.getParams().getUrl();

        LogUtil.d("connect build request");

        final Request.Builder requestBuilder = new Request.Builder();

        requestBuilder.url(this.url);

        Headers.Builder headerBuilder = new Headers.Builder();
        // uid and biztype are sent only when non-empty; the others are added unconditionally, and
        // a null value makes Headers.Builder throw, which reconnectIfEnabled catches.
        headerBuilder.add("v", this.protocolVersion);

        if (!TextUtils.isEmpty(this.uid)) {
            headerBuilder.add("uid", this.uid);
        }

        if (!TextUtils.isEmpty(this.bizType)) {
            headerBuilder.add("biztype", this.bizType);
        }

        headerBuilder.add("deviceid", this.deviceId);
        headerBuilder.add("osv", this.osv);
        headerBuilder.add("brand", this.brand);
        headerBuilder.add("model", this.model);
        headerBuilder.add("manufacturer", this.manufacturer);

        headerBuilder.add("net", this.net);
        headerBuilder.add("devicetype", this.deviceType);
        headerBuilder.add("platform", this.platform);
        headerBuilder.add("apptype", this.appType);

        if (!TextUtils.isEmpty(token)) {
            final Cookie tokenCookie = new Cookie.Builder()
                    .name("token")
                    .domain("socket-gateway.example")
                    .value(this.token)
                    .build();
            // Only name=value goes into the Cookie header; the domain set on the Cookie is not
            // sent.
            headerBuilder.add("Cookie", tokenCookie.name() + "=" + tokenCookie.value());
        } else {
            // A missing token is reported to the carrier, but the connection is still attempted
            // without a cookie.
            XChannelSdk.carrier.onTokenMissing();
        }

        requestBuilder.headers(headerBuilder.build());

        // Listeners hear onConnectStart before the new session exists.
        for (ConnectionListener listener : getListeners()) {
            listener.onConnectStart(this);
        }

        reportConnectInfo();

        if (session != null) {
            // Detaches this object from the previous session before replacing it.
            session.removeListener(this);
        }

        session = new SocketSession();
        session.setListener(this);
        LogUtil.d("trace_connect start at=" + session.getConnId());
        // Whether the attempt succeeds arrives later, through onOpen, onFailure or onClosing.
        session.connect(requestBuilder.build(), client);
        XChannelSdk.carrier.onConnectStart();
    }

    public final boolean isSessionActive() {
        return session != null && session.isActive();
    }

    public final boolean isConnecting() {
        return session != null && session.isConnecting();
    }

    public final boolean isEnabled() {
        return running.get();
    }

    @NonNull
    private List<ConnectionListener> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Returns -1 when there is no session; otherwise returns the session's result for the encoded
     * message, and listeners are visited only when it is positive.
     */
    public final int send(final Message2 message) {
        SocketSession session = this.session;
        if (session == null) {
            return -1;
        }
        int res = session.send(ByteString.of(codec.encode(message)));
        if (res > 0) {
            for (ConnectionListener listener : getListeners()) {
            }
        }
        return res;
    }


    private void notifyRequest(SocketSession session, RequestMessage message) {
        if (LogUtil.isDebug()) {
            LogUtil.detail("onRequest.url=" + message.url);
        }
        for (ConnectionListener listener : getListeners()) {
            listener.onRequest(this, session, message);
        }
    }

    private void notifyResponse(SocketSession session, ResponseMessage message) {
        if (LogUtil.isDebug()) {
            LogUtil.detail("onResponse message at id=" + message.getId()
                    + ", msgCode="
                    + message.msgCode
                    + " connid="
                    + session.getConnId()
            );
        }

        for (ConnectionListener listener : getListeners()) {
            listener.onResponse(this, session, message);
        }
    }

    private void notifyControl(SocketSession session, ControlMessage message) {
        for (ConnectionListener listener : getListeners()) {
            listener.onControl(this, session, message);
        }
    }

    @Override
    public final void onOpen(final SocketSession session, final Response response) {
        LogUtil.d("trace_connect onOpen connid=" + session.getConnId());
        // Resetting here makes the next backoff wait start again from count 0.
        failureCount.set(0);

        CarrierLogger.log("ws_did_open", "SocketModel", "ws链接成功");

        for (ConnectionListener listener : getListeners()) {
            listener.onOpen(this, session, response);
        }
    }

    @Override
    public final void onMessage(final SocketSession session, final ByteString byteString) {
        try {
            // A frame that decodes to null is dropped; any exception from decoding or from a
            // listener is logged and not rethrown.
            Message2 message = codec.decode(byteString.asByteBuffer());
            if (message == null) {
                return;
            }

            switch (message.getOpCode()) {
                case ACK:
                    // An ACK is answered by sending a new empty ControlMessage; op codes not
                    // listed here are ignored.
                    send(new ControlMessage());
                    break;
                case EVENT:
                    notifyControl(session, (ControlMessage) message);
                    break;
                case REQUEST:
                    notifyRequest(session, (RequestMessage) message);
                    break;
                case RESPONSE:
                    notifyResponse(session, (ResponseMessage) message);
                    break;
            }
        } catch (Exception e) {
            LogUtil.error(e);
        }
    }

    @Override
    public final void onClosing(final SocketSession session, final int code, final String reason) {
        LogUtil.d("trace_connect onClosing"
                + " at connid=" + session.getConnId()
                + " code=" + code
                + " reason=" + (reason == null ? "" : reason));

        // Code 4001, which the log marks as a login on another device, stops the connection
        // through destroy instead of retrying.
        if (code == 4001) {
            LogUtil.d("you have been login in the other device!");
            destroy();
        } else {
            scheduleReconnect();
        }

        // Listeners run after the retry decision, so for code 4001 they see running already false.
        for (ConnectionListener listener : getListeners()) {
            listener.onClosing(this, session, code, reason);
        }
    }

    @Override
    public final void onFailure(final SocketSession session, final Throwable t, final int code, final String message) {

        CarrierLogger.log("ws_did_fail", "SocketModel", "ws链接失败 " + (t.getMessage() + ", " + "code" + " = " + code + ", " + "msg" + " = " + message));
        LogUtil.d("trace_connect onFailure"
                + " connid=" + session.getConnId()
                + " code=" + code
                + " msg=" + message
                + " exception msg=" + (t != null ? t.getMessage() : ""));
        // Listeners are told of the failure before the retry is scheduled.
        for (ConnectionListener listener : getListeners()) {
            listener.onFailure(this, session, t, code, message);
        }

        scheduleReconnect();
    }

    // ------------------------------------------------
    //  public 属性

    /**
     * 获取 mUrl
     *
     * @return 返回 mUrl
     */
    public final String getUrl() {
        return url;
    }

    /**
     * 设置 mUrl
     *
     * @param mUrl 要设置的 mUrl
     */
    public final void setUrl(String mUrl) {
        // connect reloads url from XChannelSdk params on every attempt, so a value set here lasts
        // only until the next connect.
        this.url = mUrl;
    }

    /**
     * 获取 mBizType
     *
     * @return 返回 mBizType
     */
    public final String getBizType() {
        return bizType;
    }

    /**
     * 设置 mBizType
     *
     * @param mBizType 要设置的 mBizType
     */
    public final void setBizType(String mBizType) {
        // bizType is kept across connects and is sent as the biztype header only when non-empty.
        this.bizType = mBizType;
    }

    /**
     * 获取 mUid
     *
     * @return 返回 mUid
     */
    public final String getUid() {
        return uid;
    }

    /**
     * 设置 mUid
     *
     * @param mUid 要设置的 mUid
     */
    public final void setUid(String mUid) {
        // Like url, uid is replaced by the next connect; the same holds for token, deviceId and
        // net.
        this.uid = mUid;
    }

    /**
     * 获取 mToken
     *
     * @return 返回 mToken
     */
    public final String getToken() {
        return token;
    }

    /**
     * 设置 mToken
     *
     * @param mToken 要设置的 mToken
     */
    public final void setToken(String mToken) {
        this.token = mToken;
    }

    /**
     * 获取 mDeviceId
     *
     * @return 返回 mDeviceId
     */
    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * 设置 mDeviceId
     *
     * @param mDeviceId 要设置的 mDeviceId
     */
    public final void setDeviceId(String mDeviceId) {
        this.deviceId = mDeviceId;
    }

    /**
     * 获取 mProtocolVersion
     *
     * @return 返回 mProtocolVersion
     */
    public final String getProtocolVersion() {
        return protocolVersion;
    }

    /**
     * 设置 mProtocolVersion
     *
     * @param mProtocolVersion 要设置的 mProtocolVersion
     */
    public final void setProtocolVersion(String mProtocolVersion) {
        // Sent as the v header on every connect and in the connect_info report.
        this.protocolVersion = mProtocolVersion;
    }

    /**
     * 获取 mOsv
     *
     * @return 返回 mOsv
     */
    public final String getOsv() {
        return osv;
    }

    /**
     * 设置 mOsv
     *
     * @param mOsv 要设置的 mOsv
     */
    public final void setOsv(String mOsv) {
        this.osv = mOsv;
    }

    /**
     * 获取 mNet
     *
     * @return 返回 mNet
     */
    public final String getNet() {
        return this.net;
    }

    /**
     * 设置 mNet
     *
     * @param mNet 要设置的 mNet
     */
    public final void setNet(String mNet) {
        this.net = mNet;
    }

    /**
     * 获取 mDeviceType
     *
     * @return 返回 mDeviceType
     */
    public final String getDeviceType() {
        return deviceType;
    }

    /**
     * 设置 mDeviceType
     *
     * @param mDeviceType 要设置的 mDeviceType
     */
    public final void setDeviceType(String mDeviceType) {
        this.deviceType = mDeviceType;
    }

    /**
     * 获取 mBrand
     *
     * @return 返回 mBrand
     */
    public final String getBrand() {
        return brand;
    }

    /**
     * 设置 mBrand
     *
     * @param mBrand 要设置的 mBrand
     */
    public final void setBrand(String mBrand) {
        // A brand set here is sent as given, without the URL encoding init3 applies; the same
        // holds for model, manufacturer and osv.
        this.brand = mBrand;
    }

    /**
     * 获取 mModel
     *
     * @return 返回 mModel
     */
    public final String getModel() {
        return model;
    }

    /**
     * 设置 mModel
     *
     * @param mModel 要设置的 mModel
     */
    public final void setModel(String mModel) {
        this.model = mModel;
    }

    /**
     * 获取 mManufacturer
     *
     * @return 返回 mManufacturer
     */
    public final String getManufacturer() {
        return manufacturer;
    }

    /**
     * 设置 mManufacturer
     *
     * @param mManufacturer 要设置的 mManufacturer
     */
    public final void setManufacturer(String mManufacturer) {
        this.manufacturer = mManufacturer;
    }


    // ------------------------------------------------
    private void reportConnectInfo() {
        // Reports the identity sent with this attempt; uses the field values just reloaded by
        // connect.
        final Map<String, Object> fields = new HashMap<>();

        fields.put("v", this.protocolVersion);
        fields.put("uid", TextUtils.isEmpty(this.uid) ? "" : this.uid);
        fields.put("biztype", this.bizType);
        fields.put("deviceid", this.deviceId);
        fields.put("osv", this.osv);
        fields.put("brand", this.brand);
        fields.put("model", this.model);
        fields.put("manufacturer", this.manufacturer);

        fields.put("net", this.net);
        fields.put("devicetype", this.deviceType);
        fields.put("platform", this.platform);

        // The token itself is never reported, only "set" or "".
        fields.put("token", TextUtils.isEmpty(token) ? "" : "set");

        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            // Null values, e.g. a missing deviceId, are turned into "" before reporting.
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }

        ReportUtil.report("connect_info", fields);
    }
}
