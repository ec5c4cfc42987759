package com.sankuai.xm.integration;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Call handler of the integration proxies of ProxyManager: forwards each call of the interface to
 * the implementation named in the manifest.
 */
final class GsonProvider implements InvocationHandler {

    private Object target;

    void setTarget(Object implementation) {
        target = implementation;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
