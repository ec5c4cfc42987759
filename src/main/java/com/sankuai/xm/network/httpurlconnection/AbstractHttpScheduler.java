/*
 * Schedules HTTP requests onto one of two network clients and reports each outcome back to the
 * request object. execute checks the URL, records per-request state in a static map guarded by a
 * static lock, may hand a request to an already queued one with the same B() key, and then either
 * runs a RequestExecutor on the calling thread or schedules an AsyncExecuteRunnable.
 * RequestExecutor checks connectivity and cancellation, applies a fixed-window rate limit, builds
 * a NetRequest, and sends it through the primary client when the config allows it, otherwise
 * through the fallback client. It then delivers the result, reschedules itself for a retry, or
 * reports an error. initHttpClient must receive a non-null context before the fallback client
 * exists; the primary client is built later, on a background task, once the shark conditions hold.
 */
package com.sankuai.xm.network.httpurlconnection;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.nvnetwork.NVGlobal;
import com.sankuai.xm.base.BaseEnvironment;
import com.sankuai.xm.base.Preferences;
import com.sankuai.xm.base.trace.TraceSpan;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.ListUtil;
import com.sankuai.xm.base.util.net.NetInfo;
import com.sankuai.xm.base.util.net.NetUtil;
import com.sankuai.xm.monitor.cat.ErrorCodeMapper;
import com.sankuai.xm.monitor.statistics.NetStatistics;
import com.sankuai.xm.network.ClientFactory;
import com.sankuai.xm.network.NetLog;
import com.sankuai.xm.network.Request2;
import com.sankuai.xm.network.RequestResult;
import com.sankuai.xm.network.Scheduler;
import com.sankuai.xm.network.analyse.RequestAnalyseRecord;
import com.sankuai.xm.network.net.NetClient;
import com.sankuai.xm.network.net.NetClientFactory;
import com.sankuai.xm.network.net.NetRequest;
import com.sankuai.xm.network.net.NetResponse;
import com.sankuai.xm.network.net.NetTask;
import com.sankuai.xm.network.net.config.NetConfig;
import com.sankuai.xm.network.net.config.NetConfigManager;
import com.sankuai.xm.threadpool.scheduler.ScheduledExecutor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractHttpScheduler implements Scheduler {

    /**
     * Static, so all scheduler instances share one lock and one state map. The map is concurrent,
     * but check-then-act sequences on it still need this lock.
     */
    private static final Object lock = new Object();
    /**
     * Entries are added in execute and in shouldRetry, and removed only in removeRequestRecord,
     * which removes only when request.m() is true.
     */
    private static ConcurrentHashMap<Request2, RequestState> requestStates = new ConcurrentHashMap<>();

    private NetClientFactory clientFactory;
    /**
     * Built in initHttpClient from factory type 1 with a default config. selectClient uses it
     * whenever netClient is null or declines the request.
     */
    public NetClient fallbackClient;
    /**
     * Built from factory type 2 by initPrimaryClient and reset to null by checkAndInitShark when
     * its conditions fail.
     */
    public NetClient netClient;
    Context context;
    public boolean useShark;
    public int sharkLevel;
    public boolean isMock;

    /**
     * Volatile so the unsynchronized first check in initHttpClient sees the write made inside the
     * synchronized block.
     */
    private volatile boolean initialized;
    /**
     * One counter per scheduler, shared by every RequestExecutor this scheduler creates.
     */
    private RequestRateCounter rateCounter;
    /**
     * Kept so that a primary client created later can be given interceptors registered earlier.
     * Guarded by this object's monitor.
     */
    public Set<BizInterceptor> bizInterceptors;

    public AbstractHttpScheduler() {
        context = null;
        rateCounter = new RequestRateCounter();
        bizInterceptors = new HashSet<>();
        initialized = false;
        // If the environment context is null, initHttpClient returns without setting initialized,
        // so a later init(Context) call can still finish setup.
        initHttpClient(BaseEnvironment.s().j());
    }

    public final void init(Context context) {
        NetLog.c("AbstractHttpScheduler::init " + context);
        initHttpClient(context);
    }

    public void initHttpClient(Context context) {
        if (initialized) {
            return;
        }

        synchronized (this) {
            //双重检查锁
            if (initialized) {
                return;
            }

            // initialized stays false on a null context, so a later call with a real context can
            // still succeed.
            if (context == null) {
                NetLog.d("AbstractHttpScheduler::initHttpClient content is null.");
                return;
            }
            this.context = context;
            // Set inside the lock, so concurrent callers that waited on the monitor return at the
            // second check instead of building a second fallback client.
            initialized = true;

            if (clientFactory == null) {
                clientFactory = new ClientFactory();
            }

            fallbackClient = clientFactory.a(1);

            NetConfig.NetConfigBuilder configBuilder = new NetConfig.NetConfigBuilder();
            NetConfig config = configBuilder.a();

            fallbackClient.a(context, config);

            // Every fallback response passes through TrafficInterceptor, which feeds the traffic
            // statistics.
            NetClient.NetInterceptor interceptor = new TrafficInterceptor();
            fallbackClient.a(interceptor);
        }
    }

    /**
     * Uses the same monitor as client creation, so a registration cannot interleave with
     * initPrimaryClient copying bizInterceptors. A null interceptor is ignored.
     */
    public final synchronized void registerInterceptor(BizInterceptor interceptor) {
        NetLog.c("AbstractHttpScheduler::registerBizInterceptor," + interceptor);
        if (interceptor == null) {
            return;
        }
        if (fallbackClient != null) {
            fallbackClient.a(interceptor);
        }
        if (netClient != null) {
            netClient.a(interceptor);
        }
        bizInterceptors.add(interceptor);
    }

    /**
     * Returns a copy, so callers can iterate it while other threads register interceptors.
     */
    public final synchronized Set<BizInterceptor> getInterceptors() {
        HashSet<BizInterceptor> copyInterceptor = new HashSet<>();
        copyInterceptor.addAll(bizInterceptors);
        return copyInterceptor;
    }

    /**
     * Stores the flag in NetConfigManager field i, which checkAndInitShark reads to decide whether
     * to load the cached config, and then runs that check.
     */
    public final void configShark(boolean useSharkLocal, int sharkLevelLocal, boolean isMockLocal) {
        NetLog.c("AbstractHttpScheduler::configShark"
                + " useShark=" + useSharkLocal
                + " " + sharkLevelLocal
                + " NVGlobal is init " + NVGlobal.x()
                + " isMock " + isMockLocal);
        NetConfigManager.d().i = useSharkLocal;
        sharkLevel = sharkLevelLocal;
        useShark = useSharkLocal;
        isMock = isMockLocal;
        checkAndInitShark();
    }

    /**
     * Depends only on sharkLevel: a level of 0 or less reads as disabled, whatever useShark holds.
     */
    public final boolean isSharkEnabled() {
        return sharkLevel > 0;
    }

    /**
     * Runs on the shared ScheduledExecutor. It first loads the cached config at most once, then
     * creates or drops the primary client.
     */
    public final void checkAndInitShark() {
        ScheduledExecutor.c().a(32, Tracing.a(new Runnable() {
            @Override
            public final void run() {
                NetLog.c("AbstractHttpScheduler::checkAndInitShark");

                // 加载本地缓存的shark配置
                NetConfigManager configManager = NetConfigManager.d();
                // Nothing is reloaded when field j is set, and the cache is not read when i is
                // false (i is set from configShark).
                if (configManager.j) {
                    NetLog.c("ConfigChooseManager loadFromLocal isLoaded");
                } else if (!configManager.i) {
                    NetLog.c("ConfigChooseManager loadFromLocal mUseShark " + configManager.i);
                } else {
                    String cachedConfig;
                    // The default is the current time, so a missing timestamp counts as fresh.
                    // Example: a timestamp 31 hours old gives 111600000 ms, which is at least
                    // 108000000, so b("") is called and the cached string is ignored.
                    long configTime = Preferences.a().getLong("dx_sdk_shark_config_time", System.currentTimeMillis());
                    // 缓存超过30小时视为过期
                    if (System.currentTimeMillis() - configTime >= 108000000L) {
                        configManager.b("");
                        cachedConfig = "";
                    } else {
                        cachedConfig = Preferences.a().getString("dx_sdk_shark_config", "");
                    }
                    if (TextUtils.isEmpty(cachedConfig)) {
                        NetLog.c("ConfigChooseManager getCacheAndCheck null");
                    } else {
                        configManager.a(cachedConfig, null);
                    }
                }

                // The primary client exists only while all four conditions hold. An existing
                // client is kept as is, so a later sharkLevel or isMock change takes effect only
                // after the client has been dropped and rebuilt.
                if (getContext() != null && useShark && NVGlobal.x() && NetConfigManager.d().f()) {
                    if (netClient == null) {
                        initPrimaryClient();
                    }
                } else {
                    // Clearing it makes selectClient and resolveChannelType fall through to the
                    // fallback client.
                    netClient = null;
                }
            }
        }));
    }

    /**
     * Synchronized on this, like registerInterceptor. The client is built with the current
     * sharkLevel and isMock, then all bizInterceptors registered so far are replayed onto it.
     */
    private synchronized void initPrimaryClient() {
        if (clientFactory == null) {
            clientFactory = new ClientFactory();
        }

        netClient = clientFactory.a(2);

        NetConfig.NetConfigBuilder configBuilder = new NetConfig.NetConfigBuilder();
        configBuilder.d = sharkLevel;
        configBuilder.h = isMock;
        NetConfig config = configBuilder.a();

        netClient.a(context, config);
        netClient.a(new TrafficInterceptor());

        if (!bizInterceptors.isEmpty()) {
            for (BizInterceptor interceptor : bizInterceptors) {
                netClient.a(interceptor);
            }
        }
    }

    /**
     * Posts a task that posts checkAndInitShark in turn, so the actual check runs two executor
     * hops later.
     */
    public final void checkSharkAsync(final boolean flush) {
        ScheduledExecutor.c().a(32, Tracing.a(new Runnable() {
            @Override
            public final void run() {
                checkAndInitShark();
            }
        }));
    }

    /**
     * Uses the same condition as resolveChannelType, so the reported channel matches the client
     * tried first. If the primary client returns a null task, the request falls back. The result
     * is null only when neither client is available.
     */
    private NetTask selectClient(NetRequest request) {
        if (netClient != null && !request.h && NetConfigManager.d().c(request.c)) {
            NetTask task = netClient.a(request);
            if (task != null) {
                return task;
            }
        }

        return fallbackClient != null ? fallbackClient.a(request) : null;
    }

    private int resolveChannelType(NetRequest request) {
        int channelType = 0;

        if (netClient != null && !request.h && NetConfigManager.d().c(request.c)) {
            channelType = netClient.d() ? 3 : 2;
        } else if (fallbackClient != null) {
            if (!TextUtils.isEmpty(request.c) && request.c.startsWith("https://")) {
                channelType = 8;
            } else if (!TextUtils.isEmpty(request.c) && request.c.startsWith("http://")) {
                // http通道沿用默认值
            }

        } else {
            channelType = -1;
        }

        return channelType;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Goes through execute with isAutoRetry false.
     */
    @Override
    public final void markFinished(Request2 scheduler) {
        scheduler.c(0L);
        execute(scheduler, false);
    }

    @Override
    public final void submitWithRetry(Request2 scheduler, int retryTime) {
        scheduler.b(retryTime);
        scheduler.a(1);
        execute(scheduler, true);
    }

    @Override
    public final void submitWithPriority(Request2 scheduler) {
        submitWithRetry(scheduler, scheduler.l());
    }


    /**
     * Chosen when the argument's static type is HttpRequest. This path goes through
     * submitWithPriority; the Request2 overload below calls execute directly after a(0).
     */
    public final void submitWithDelay(HttpRequest request, long delay) {
        request.c(delay);
        submitWithPriority(request);
    }

    public final void submitWithDelay(Request2 requestImpl, long delay) {
        requestImpl.a(0);
        requestImpl.c(delay);
        execute(requestImpl, true);
    }

    /**
     * Only a request that is already tracked can be marked. A later executor run then sees
     * isFinished and reports a cancellation instead of sending again.
     */
    public final void markFinished2(Request2 request) {
        if (request == null) {
            return;
        }
        synchronized (lock) {
            if (requestStates.containsKey(request)) {
                requestStates.get(request).setFinished(true);
            }
        }
    }

    /**
     * A null request counts as finished; an untracked request counts as not finished.
     */
    private boolean isFinished(Request2 request) {
        if (request == null) {
            return true;
        }
        synchronized (lock) {
            return requestStates.containsKey(request) ? requestStates.get(request).isFinished() : false;
        }
    }

    /**
     * Linear scan under the lock (reentrant when called from execute). It returns the first queued
     * entry whose B() equals url. With several matches, the one returned depends on the map's
     * iteration order.
     */
    private Request2 findMergeableRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (lock) {
            for (Request2 request2 : requestStates.keySet()) {
                RequestState requestState = requestStates.get(request2);
                if (TextUtils.equals(request2.B(), url) && requestState.isQueued()) {
                    return request2;
                }
            }
            return null;
        }
    }

    /**
     * Called when an executor starts, so later requests with the same key no longer merge onto one
     * that is already running.
     */
    private void clearQueued(Request2 request2) {
        if (request2 == null) {
            return;
        }
        synchronized (lock) {
            if (requestStates.containsKey(request2)) {
                requestStates.get(request2).setQueued(false);
            }
        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The lock is held only while the merge and tracking decisions are made. executeWithDelay runs
     * outside it, because it may perform the whole network call inline.
     */
    private void execute(final Request2 request, final boolean isAutoRetry) {
        // 校验URL的合法性
        if (!isValidUrl(request.h())) {
            // An invalid URL fails synchronously with -1001, and no state is recorded.
            request.a(new Request2.RequestError(-1001, "request url is invalid, url = " + request.h()));
            return;
        }

        long delay = 0L;
        boolean realExecute = true;
        synchronized (lock) {
            // 判断请求是否需要合并
            if (request.A()) {
                Request2 mergeRequest = findMergeableRequest(request.B());
                // The new request is handed to the queued request via a(request) and is not run
                // itself, unless the queued request's m() is already true.
                if (mergeRequest != null && !mergeRequest.m()) {
                    realExecute = false;
                    NetLog.b("AbstractHttpScheduler::execute isMergeRequest exist url: %s", request.h());
                    mergeRequest.a(request);
                } else {
                    NetLog.b("AbstractHttpScheduler::execute:1 isMergeRequest not exist url: %s", request.v() + "," + request.h());
                    RequestState requestState = new RequestState();
                    requestState.setQueued(true);
                    requestStates.put(request, requestState);
                    delay = request.C();
                }
            } else {
                // The state is added only if missing, so an entry left by an earlier attempt keeps
                // its finished flag.
                request.b(false);
                if (!requestStates.containsKey(request)) {
                    NetLog.b("AbstractHttpScheduler::execute:2 check not exist url: %s", request.v() + "," + request.h());
                    requestStates.put(request, new RequestState());
                }
                delay = request.z();
            }
        }

        if (realExecute) {
            executeWithDelay(request, isAutoRetry, delay);
        }
    }

    /**
     * With F() true, the runnable scheduled after z() does not necessarily run this request: it
     * picks the highest-l() ready entry from the shared map. Otherwise the request runs on the
     * caller's thread, which blocks until it completes.
     */
    private void executeWithDelay(Request2 request2, boolean isAutoRetry, long delay) {
        Tracing.a(request2.w());

        // The listener receives the URL before anything is scheduled or sent.
        final RequestHttpListener listener = request2.p();
        if (listener != null) {
            listener.a(request2.h());
        }

        request2.c(delay);
        request2.d(isAutoRetry);


        if (request2.F()) {
            long currentTime = System.currentTimeMillis();
            request2.a(currentTime);
            ScheduledExecutor.c().b(new AsyncExecuteRunnable(), request2.z());
        } else {
            request2.b(true);
            new RequestExecutor(request2).run();
        }

        Tracing.c(request2.w());
    }

    /**
     * Per-request flags read and written under the static lock. finished makes later attempts
     * report a cancellation; queued makes a request a merge target in findMergeableRequest.
     */
    static final class RequestState {
        volatile boolean finished; //是否已经返回业务结果:通过markFinished2方法设置,避免重试机制下被多次返回
        volatile boolean queued; //是否在队列中，避免同一个请求，在队列中执行多次

        public RequestState() {
            finished = false;
            queued = false;
        }

        public final void setFinished(boolean finished) {
            this.finished = true;
        }

        public final boolean isFinished() {
            return finished;
        }

        public final void setQueued(boolean queued) {
            this.queued = queued;
        }

        public final boolean isQueued() {
            return queued;
        }
    }

    /**
     * One instance handles one request. Retries and rate-limit deferrals reschedule the same
     * instance, so netInfo, analyseRecord and trace persist across attempts.
     */
    final class RequestExecutor implements Runnable {
        private final static String EXECPTION_TAG = "HttpRequestException";
        private Request2 request;
        private NetInfo netInfo;
        private RequestAnalyseRecord analyseRecord;
        private TraceSpan trace;

        public RequestExecutor(Request2 request2) {
            this.request = request2;
            this.netInfo = new NetInfo();
            this.analyseRecord = new RequestAnalyseRecord();
            this.trace = Tracing.b();
        }

        @Override
        public final void run() {
            try {
                Tracing.a(trace);

                // Checked before anything else. The state record is dropped (only if m() is true)
                // and -1002 is reported.
                if (context != null && !NetUtil.d(context)) {
                    removeRequestRecord();
                    NetLog.c("AbstractHttpScheduler::executeRequest not network url=%s", request.h());
                    Request2.RequestError error = new Request2.RequestError(-1002, "request not network, url = " + request.h());
                    request.a(error);
                    Tracing.c(trace);
                    return;
                }

                try {
                    String errorMsg = "";
                    int errorCode;
                    int channelType = -1;
                    try {
                        try {
                            if (request.A()) { // 是否会merge的请求
                                clearQueued(request);
                            }
                            // A nonzero code from a(), or a request already marked finished, takes
                            // the cancellation branch instead of sending.
                            errorCode = request.a();
                            if (errorCode == 0 && !isFinished(request)) {
                                // Fixed window: the count resets when more than 1000 ms have
                                // passed since the last reset, or when the clock moved backwards.
                                // Example: the 21st request inside one window gets count 21 > 20
                                // and is deferred by 1000 ms. On its next run more than 1000 ms
                                // have passed, so the window resets and it proceeds.
                                long deltaTime = System.currentTimeMillis() - rateCounter.getLastRequestTime();
                                if (deltaTime > RequestRateCounter.SPEED_INTERVAL_MS || deltaTime < 0) {
                                    rateCounter.reset();
                                }
                                // 单位时间内请求数超过上限时延迟执行
                                if (rateCounter.incrementRequestingCount() > RequestRateCounter.MAX_REQUESTS_PER_INTERVAL) {
                                    NetLog.c("AbstractHttpScheduler::execute:3 Request request over speed"
                                                    + " request info: %s requestingCount:%d curTime:%d lastTime:%d",
                                            request.toString(), rateCounter.getRequestingCount(), System.currentTimeMillis(), rateCounter.getLastRequestTime());
                                    if (request.F()) {
                                        NetLog.c("AbstractHttpScheduler::executeRequest isAsynchronous true");
                                        ScheduledExecutor.c().b(this, RequestRateCounter.SPEED_INTERVAL_MS);
                                    } else {
                                        // The synchronous path sleeps on the calling thread and
                                        // then re-enters run recursively.
                                        Thread.sleep(RequestRateCounter.SPEED_INTERVAL_MS);
                                        run();
                                    }
                                    return;
                                } else {
                                    // The record is dropped once the request is admitted, before
                                    // it is sent.
                                    removeRequestRecord();
                                }

                                NetLog.c("AbstractHttpScheduler::executeRequest request info: %s", request.toString());

                                NetRequest netRequest = new NetRequest();
                                // A 0 from o() or n() is replaced by the matching NetInfo value.
                                netRequest.b(request.o() == 0 ? netInfo.a() : request.o());
                                netRequest.a(request.n() == 0 ? netInfo.b() : request.n());
                                netRequest.c = request.h();
                                netRequest.b = request.i();
                                netRequest.e = request.g();
                                netRequest.h = request.x();
                                if (request.k() != null) {
                                    netRequest.d = request.k();
                                }

                                // Computed before sending; on a non-2xx response it is replaced by
                                // response.g.
                                channelType = resolveChannelType(netRequest);

                                NetTask task = selectClient(netRequest);
                                // Blocks the current thread until the client returns.
                                NetResponse response = task.a();

                                if (task.c()) {
                                    request.D().a(request.D().a());
                                }

                                // A null response becomes -598 and is reported directly, without
                                // going through shouldRetry.
                                if (response == null) {
                                    errorCode = -598;
                                    errorMsg = "http code " + errorCode;
                                } else if (response.b != 200 && response.b != 201 && response.b != 204) {
                                    errorCode = response.b;
                                    errorMsg = response.e;
                                    channelType = response.g;
                                    if (shouldRetry(errorCode, errorMsg)) {
                                        return;
                                    } else {
                                        request.D().a(request.D().a());
                                    }
                                } else {
                                    // On success errorCode stays 0, so the error report below is
                                    // skipped.
                                    RequestResult requestResult = new RequestResult(response.b, response.d, response.c, response.g);
                                    request.a(requestResult);
                                }
                            } else {
                                removeRequestRecord();
                                if (errorCode == 0) {
                                    // 10032 covers the case where a() allowed the request but it
                                    // was already marked finished.
                                    errorCode = 10032;
                                }
                                NetLog.c("AbstractHttpScheduler::executeRequest request cancel url=%s, code=%s", request.h(), errorCode);
                                request.a(errorCode, "request is cancelled.");
                                return;
                            }
                        } catch (Exception e) {
                            errorMsg = EXECPTION_TAG + ", e = " + e.toString();
                            // The exception is mapped to a code, and its class and message are
                            // kept in analyseRecord before the retry decision.
                            errorCode = ErrorCodeMapper.a(e);

                            if (e.getClass() != null) {
                                analyseRecord.exceptionClass = e.getClass().getName();
                            }
                            analyseRecord.exceptionMessage = e.getMessage();

                            if (shouldRetry(errorCode, errorMsg)) {
                                return;
                            } else {
                                request.D().a(request.D().a());
                            }

                        }
                    } finally {
                        // Runs on every path, including the early returns for retry, deferral and
                        // cancellation.
                        analyseRecord.netType = NetUtil.c();
                        analyseRecord.networkType = NetUtil.a();
                    }

                    // 异常处理
                    if (errorCode != 0) {
                        NetLog.e("AbstractHttpScheduler::executeRequest => url = " + request.h()
                                + ", M-TraceId = " + request.y()
                                + ", errorCode=" + errorCode
                                + ", error =  " + errorMsg);
                        request.a(errorCode, errorMsg, errorCode, channelType);
                    }
                } finally {
                    Tracing.c(trace);
                }
            } catch (Throwable e) {
                Tracing.a(trace, e);
                throw e;
            }
        }

        /**
         * Only negative codes qualify, and only while D().b() is true. The state entry is re-added
         * if it was removed, with queued taken from A(), so the request can still be merged onto
         * and marked finished. This same executor is then rescheduled after D().c(). Returning
         * true makes the caller skip error reporting.
         */
        private boolean shouldRetry(int errorCode, String errorMsg) {
            // errorCode < 0 且允许重试时延迟重新执行
            boolean needRetry = false;
            if (errorCode < 0 && request.D().b()) {
                NetLog.c("AbstractHttpScheduler::execute:4 Request => url = " + request.v()
                        + "," + request.h()
                        + ", error =  " + errorMsg);
                synchronized (lock) {
                    if (!requestStates.containsKey(request)) {
                        RequestState requestState = new RequestState();
                        requestState.setQueued(request.A()); //判断是否需要加入队列
                        requestStates.put(request, requestState);
                    }
                }
                long delay = request.D().c();
                ScheduledExecutor.c().b(this, delay);
                needRetry = true;
            }
            return needRetry;
        }

        /**
         * Entries whose m() is false stay in the map.
         */
        private void removeRequestRecord() {
            synchronized (lock) {
                if (request.m()) {
                    requestStates.remove(request);
                }
            }
        }
    }

    /**
     * A fixed-window limiter allowing 20 requests per 1000 ms, shared by all executors of one
     * scheduler.
     */
    final class RequestRateCounter {
        private static final long SPEED_INTERVAL_MS = 1000;
        private static final int MAX_REQUESTS_PER_INTERVAL = 20;
        AtomicInteger requestingCount;
        private AtomicLong lastRequestTime;

        public RequestRateCounter() {
            requestingCount = new AtomicInteger(0);
            lastRequestTime = new AtomicLong(0);
            reset();
        }

        public final long getLastRequestTime() {
            return lastRequestTime.getAndSet(lastRequestTime.get());
        }

        public final int getRequestingCount() {
            return requestingCount.getAndSet(requestingCount.get());
        }

        public final int incrementRequestingCount() {
            return requestingCount.incrementAndGet();
        }

        /**
         * Zeroes the count and stamps the window start that run compares against.
         */
        public final void reset() {
            requestingCount.getAndSet(0);
            lastRequestTime.getAndSet(System.currentTimeMillis());
        }
    }

    /**
     * Each scheduled instance runs at most one request: the highest-l() entry that is ready and
     * whose m() is false.
     */
    final class AsyncExecuteRunnable implements Runnable {
        private TraceSpan trace;

        private AsyncExecuteRunnable() {
            trace = Tracing.b();
        }

        @Override
        public final void run() {
            try {
                Tracing.a(trace);
                try {
                    List<Request2> execList = new ArrayList<>();
                    synchronized (lock) {
                        NetLog.c("AbstractHttpScheduler::AsyncExecuteRunnable mRequestsWaitList size:%d", requestStates.size());
                        if (requestStates.size() <= 0) {
                            return;
                        }
                        long curTime = System.currentTimeMillis();
                        HashMap<Request2, RequestState> canRequestList = new HashMap<>();
                        for (Request2 request2 : requestStates.keySet()) {
                            RequestState requestState = requestStates.get(request2);
                            // An entry is ready when z() is 0 or when at least z() ms have passed
                            // since t(). Example: z() = 500 and t() set 300 ms ago means the entry
                            // is skipped on this tick.
                            if (request2.z() > 0 && (curTime - request2.t()) < request2.z()) {
                                continue;
                            }
                            canRequestList.put(request2, requestState);
                        }
                        if (canRequestList.size() <= 0) {
                            NetLog.c("AbstractHttpScheduler::AsyncExecuteRunnable canRequestList size 0");
                            // When nothing is ready, every tracked entry becomes a candidate, so a
                            // tick never idles while entries exist.
                            canRequestList = new HashMap<>(requestStates);
                        }
                        Request2 mostMergeRequest = null;
                        ArrayList<Request2> requestList = new ArrayList<>(canRequestList.keySet());
                        // Sorted by l(), highest first. Collections.sort is stable, so equal
                        // values keep the order of the key set.
                        Collections.sort(requestList, new Comparator<Request2>() {
                            @Override
                            public int compare(Request2 o1, Request2 o2) {
                                if (o2.l() == o1.l()) {
                                    return 0;
                                }
                                return o2.l() - o1.l();
                            }
                        });

                        for (Request2 request2 : requestList) {
                            if (request2.m()) {
                                continue;
                            }
                            request2.b(true);

                            request2.b(System.currentTimeMillis() - request2.t());
                            mostMergeRequest = request2;
                            break;
                        }

                        if (mostMergeRequest != null) {
                            execList.add(mostMergeRequest);
                        } else {
                            return;
                        }
                    }

                    // The chosen request runs outside the lock, on the executor thread.
                    if (!ListUtil.a(execList)) {
                        for (Request2 request2 : execList) {
                            RequestExecutor task = new RequestExecutor(request2);
                            task.run();
                        }
                    }
                } finally {
                    Tracing.c(trace);
                }
            } catch (Throwable e) {
                Tracing.a(trace, e);
                throw e;
            }
        }
    }

    /**
     * Requests pass through unchanged; each response with a parseable URL is recorded in the
     * traffic statistics, and the response is returned as is.
     */
    public static final class TrafficInterceptor implements NetClient.NetInterceptor {

        @Override
        public final NetRequest processRequest(NetRequest netRequest) {
            return netRequest;
        }

        @Override
        public final NetResponse processResponse(NetRequest request, NetResponse response) {
            if (request == null || response == null) {
                NetLog.c("TrafficInterceptor::processResponse request == null || response == null");
                return response;
            }

            NetStatistics.TrafficStat statistics = NetStatistics.TrafficStat.a();
            try {
                // A malformed URL is logged and skips the statistics; the response is still
                // returned.
                URL url = new URL(request.c);
                NetStatistics.TrafficStat stat = statistics.a(url);
                // The value is chosen by request.h, the same flag that keeps a request off the
                // primary client in selectClient.
                stat.h = request.h ? 102 : 103;
                stat.f = headerBytes(request.b);
                stat = stat.d(request.d != null ? request.d.getBytes().length : 0L);
                stat.g = headerBytes(response.c);
                // Response size uses f when it is positive; otherwise it is the byte length of
                // body d in the platform charset.
                stat.b(response.f > 0L ? response.f : response.d.getBytes().length).r();
            } catch (MalformedURLException e) {
                NetLog.e("AbstractHttpScheduler TrafficInterceptor::processResponse, e = " + e.getMessage());
            }

            return response;
        }

        /**
         * Sums the byte lengths of keys and values in the platform charset; null or empty strings
         * count 0. Example: {"Ab":"cde"} gives 2 + 3 = 5.
         */
        private long headerBytes(Map<String, String> header) {
            if (header == null) {
                return 0L;
            }
            int costBytes = 0;
            Set<Map.Entry<String, String>> entrySet = header.entrySet();
            for (Map.Entry<String, String> item : entrySet) {
                costBytes += !TextUtils.isEmpty(item.getKey()) ? item.getKey().getBytes().length : 0;
                costBytes += !TextUtils.isEmpty(item.getValue()) ? item.getValue().getBytes().length : 0;
            }
            return costBytes;
        }
    }
}
