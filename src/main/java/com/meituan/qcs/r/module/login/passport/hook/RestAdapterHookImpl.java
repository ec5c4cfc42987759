/*
 * Configures passport's networking: the app's shared network service, an optional named mock
 * interceptor, an optional common-info interceptor, and an environment code. The constructor
 * captures the login environment config once from LoginModuleInstance. addInterceptors and
 * getNetEnv read that captured value, so later changes to the module's callback are not seen.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import com.meituan.passport.plugins.RestAdapterHook;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginModule;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.login.passport.interceptor.CommonInfoInterceptor;
import com.meituan.qcs.r.module.network.realcall.NetworkServiceHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.callfactory.nvnetwork.NVNetworkCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.util.ArrayList;
import java.util.List;

public class RestAdapterHookImpl extends RestAdapterHook {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured at construction. getNetEnv treats a null value as RELEASE.
     */
    private ILoginModule.LoginEnvConfig mLoginEnvConfig;

    public RestAdapterHookImpl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a25ebca92985fa870c2e488ad78cf9e2",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a25ebca92985fa870c2e488ad78cf9e2");
        } else {
            mLoginEnvConfig = LoginModuleInstance.getInstance().getCallback();
        }
    }

    @Override
    public RawCall.Factory getCallFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9e3fb01f89e3c289920b87ee8afda087",
                4611686018427387904L)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9e3fb01f89e3c289920b87ee8afda087");
        } else {
            // Passport requests share the app's network service from NetworkServiceHolder.
            return NVNetworkCallFactory.create(NetworkServiceHolder.getInstance().getNetworkService());
        }
    }

    @Override
    public List<Interceptor> addInterceptors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46bba04cd64faff827464273e0b30b88",
                4611686018427387904L)) {
            return (List<Interceptor>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46bba04cd64faff827464273e0b30b88");
        } else {
            // A new list is built on every call, so callers can change it without affecting later
            // calls.
            final List<Interceptor> interceptorList = new ArrayList<>();
            // The mock interceptor is looked up by name on every call and left out when nothing is
            // registered under that name. When present, it comes before the common-info
            // interceptor.
            final Interceptor interceptor = ServiceLocator.getNamed(Interceptor.class, "QcsNVNetworkMockInterceptor");
            if (interceptor != null) {
                interceptorList.add(interceptor);
            }
            // CommonInfoInterceptor's shared instance is added only when the captured config
            // enables it.
            if (mLoginEnvConfig.isCommonInfoEnabled()) {
                interceptorList.add(CommonInfoInterceptor.getInstance());
            }
            return interceptorList;
        }
    }

    @Override
    public int getNetEnv() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc0738fa7839eba8e1098e5c6a3df554",
                4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc0738fa7839eba8e1098e5c6a3df554");
        }
        // A null config becomes RELEASE, which reaches the default branch. For example, TEST gives
        // 3, STAGE gives 2, and RELEASE or any other value gives 1.
        ILoginModule.Environment environment = null == mLoginEnvConfig ? ILoginModule.Environment.RELEASE : mLoginEnvConfig.getEnvironment();
        switch (environment) {
            case STAGE:
                return 2;
            case DEV:
            case TEST:
                return 3;
            default:
                return 1;
        }
    }
}
