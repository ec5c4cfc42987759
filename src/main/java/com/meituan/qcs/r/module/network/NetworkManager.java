package com.meituan.qcs.r.module.network;

import com.meituan.qcs.r.module.network.converter.ResponseConverter;
import com.meituan.qcs.r.module.network.realcall.NetworkServiceHolder;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.user.UserManager;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the API services of the app: each interface is answered by the back end through the
 * shared network service (NetworkServiceHolder), its answers read by ResponseConverter.
 */
public final class NetworkManager {

    private static final String BASE_URL = "https://ride.provider.example/";
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private volatile Retrofit retrofit;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service of the API interface; one instance per interface.
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        Object instance = services.get(service);
        if (instance == null) {
            instance = services.computeIfAbsent(service, s -> retrofit().create(s));
        }
        return (T) instance;
    }

    private synchronized Retrofit retrofit() {
        if (retrofit == null) {
            NetworkServiceHolder holder = NetworkServiceHolder.getInstance();
            // The network service is made at start; a request made before that makes it here.
            holder.init(AppContextHolder.context);
            RawCall.Factory calls = NVNetworkCallFactory.create(holder.getNetworkService());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .callFactory(request -> calls.get(withUser(request)))
                    .addConverterFactory(ResponseConverter.getInstance())
                    .build();
        }
        return retrofit;
    }

    /**
     * The request with the signed-in driver's id as a query parameter and token as a header: the
     * back end answers for the driver they name.
     */
    private static Request withUser(Request request) {
        UserManager user = UserManager.getInstance();
        if (!user.isLogin()) {
            return request;
        }
        HttpUrl url = HttpUrl.parse(request.url()).newBuilder()
                .addQueryParameter("userId", user.getUserId())
                .build();
        return request.newBuilder().url(url.toString()).addHeader("token", user.getToken()).build();
    }
}
