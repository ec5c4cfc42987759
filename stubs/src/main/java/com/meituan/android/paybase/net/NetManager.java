/*
 * Stand-in for the payment SDK's network layer and the payment server behind it. create(...)
 * hands out an object of a service interface whose calls are answered in-process: each call is
 * recorded, and its answer is the JSON that a run or a test gave for that method with answer(...),
 * turned into the method's return type, or the failure given with fail(...). A method with
 * neither fails with a PayException. Answers reach the RequestCallback on the main thread, in the
 * order onStepStarted, onAuthInfoLoaded or onAuthError, onStepFinished; the call itself returns
 * null.
 */
package com.meituan.android.paybase.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.android.paybase.retrofit.PayException;
import com.meituan.android.paybase.retrofit.RequestCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NetManager {

    /** Code of the failure for a method that was given no answer. */
    public static final int CODE_NO_ANSWER = -1;

    private static final NetManager INSTANCE = new NetManager();

    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, PayException> failures = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    /** One call that reached the server: the service method and its arguments. */
    public static final class Call {
        public final String method;
        public final List<Object> args;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }
    }

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public <T> T create(Class<T> service, RequestCallback callback, int requestCode) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            send(method, args, callback, requestCode);
            return null;
        };
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, handler));
    }

    public <T> T getService(Class<T> service, RequestCallback callback, int requestCode) {
        return create(service, callback, requestCode);
    }

    /** The server answers every later call of the method with this JSON. */
    public synchronized void answer(String method, String json) {
        failures.remove(method);
        answers.put(method, json);
    }

    /** The server fails every later call of the method with this code and message. */
    public synchronized void fail(String method, int code, String message) {
        answers.remove(method);
        failures.put(method, new PayException(code, message));
    }

    /** The calls that reached the server, oldest first. */
    public synchronized List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /** Forgets the answers, failures and calls. */
    public synchronized void reset() {
        answers.clear();
        failures.clear();
        calls.clear();
    }

    private void send(Method method, Object[] args, RequestCallback callback, int requestCode) {
        final String name = method.getName();
        final String json;
        final PayException failure;
        synchronized (this) {
            calls.add(new Call(name, args));
            json = answers.get(name);
            failure = failures.get(name);
        }
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            callback.onStepStarted(requestCode);
            if (json != null) {
                callback.onAuthInfoLoaded(requestCode, gson.fromJson(json, method.getGenericReturnType()));
            } else if (failure != null) {
                callback.onAuthError(requestCode, failure);
            } else {
                callback.onAuthError(requestCode, new PayException(CODE_NO_ANSWER, "no answer for " + name));
            }
            callback.onStepFinished(requestCode);
        });
    }
}
