package com.meituan.qcs.r.module.dev.core.network;

import android.support.annotation.Nullable;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.NetEnvironment;
import com.meituan.qcs.r.module.knb.api.IEnvironmentService;

/**
 * Hands a network environment chosen on the dev page to the modules that follow it, as the dev
 * tools do at start with the stored one.
 */
public final class NetEnvironmentHelper {

    private NetEnvironmentHelper() {
    }

    /**
     * Does nothing for a null environment or when no IEnvironmentService is registered.
     */
    public static void applyEnvironment(@Nullable NetEnvironment environment) {
        IEnvironmentService environmentService = ServiceLocator.getService(IEnvironmentService.class);
        if (environment != null && environmentService != null) {
            environmentService.setEnvironment(environment);
        }
    }
}
