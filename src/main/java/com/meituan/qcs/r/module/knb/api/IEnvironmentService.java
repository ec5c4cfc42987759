package com.meituan.qcs.r.module.knb.api;

import com.meituan.qcs.r.module.dev.NetEnvironment;

/**
 * Tells the web container which back-end environment the app uses.
 */
public interface IEnvironmentService {

    void setEnvironment(NetEnvironment environment);

    /** The test swimlane the web pages' requests go to; empty for none. */
    void setSwimlane(String swimlane);
}
