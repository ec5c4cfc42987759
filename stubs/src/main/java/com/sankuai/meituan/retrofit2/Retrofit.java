/*
 * Stand-in for the Retrofit fork (the app's network layer): builds the implementation of an API
 * interface whose methods carry @GET/@POST and return rx.Observable (arguments: @Path, @QueryMap,
 * @FieldMap, @Body, @Part). Each subscription sends one
 * request through the call factory and converts the body with the converter factory.
 */
package com.sankuai.meituan.retrofit2;

import com.google.gson.Gson;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import android.net.Uri;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;

public final class Retrofit {
    private final String baseUrl;
    private final RawCall.Factory callFactory;
    private final Converter.Factory converterFactory;
    private final Gson gson = new Gson();

    private Retrofit(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.callFactory = builder.callFactory;
        this.converterFactory = builder.converterFactory;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return call(method, args == null ? new Object[0] : args);
                });
    }

    private Observable<Object> call(Method method, Object[] args) {
        final Request request = buildRequest(method, args);
        Type returnType = method.getGenericReturnType();
        final Type valueType = returnType instanceof ParameterizedType
                ? ((ParameterizedType) returnType).getActualTypeArguments()[0] : Object.class;
        return Observable.fromCallable(() -> {
            RawResponse response = callFactory.get(request).execute();
            if (response.code() < 200 || response.code() >= 300) {
                throw new IOException("HTTP " + response.code() + " " + request.url());
            }
            return converterFactory.responseBodyConverter(valueType).convert(response.body());
        });
    }

    private Request buildRequest(Method method, Object[] args) {
        String httpMethod;
        String relative;
        if (method.getAnnotation(GET.class) != null) {
            httpMethod = "GET";
            relative = method.getAnnotation(GET.class).value();
        } else if (method.getAnnotation(POST.class) != null) {
            httpMethod = "POST";
            relative = method.getAnnotation(POST.class).value();
        } else {
            throw new IllegalArgumentException("no HTTP method on " + method);
        }
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Path) {
                    Path path = (Path) annotation;
                    String value = String.valueOf(args[i]);
                    // A null argument becomes the text "null" in the path here, whereas Retrofit
                    // rejects a null @Path value with an IllegalArgumentException.
                    relative = relative.replace("{" + path.value() + "}",
                            path.encoded() ? value : Uri.encode(value));
                }
            }
        }
        Uri.Builder url = Uri.parse(baseUrl + relative).buildUpon();
        Request.Builder builder = new Request.Builder().method(httpMethod);
        Uri.Builder parts = new Uri.Builder();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Query && args[i] != null) {
                    url.appendQueryParameter(((Query) annotation).value(), String.valueOf(args[i]));
                } else if (annotation instanceof QueryMap && args[i] != null) {
                    // A null map is skipped here and a null value is sent as "null", whereas
                    // Retrofit throws IllegalArgumentException for a null query map or for a null
                    // value in it.
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        url.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                } else if (annotation instanceof FieldMap && args[i] != null) {
                    Uri.Builder form = new Uri.Builder();
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) args[i]).entrySet()) {
                        form.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                    String encoded = form.build().getEncodedQuery();
                    builder.body("application/x-www-form-urlencoded", encoded == null ? "" : encoded);
                } else if (annotation instanceof Part && args[i] instanceof MultipartBody.Part) {
                    // The stand-in back end keeps no files: a part goes as the form field of its
                    // name, valued with its file name (else its content as text), and its size.
                    MultipartBody.Part part = (MultipartBody.Part) args[i];
                    byte[] content = part.body().content();
                    parts.appendQueryParameter(part.name(), part.fileName() != null ? part.fileName()
                            : new String(content, java.nio.charset.StandardCharsets.UTF_8));
                    parts.appendQueryParameter(part.name() + "_size", String.valueOf(content.length));
                    String encoded = parts.build().getEncodedQuery();
                    builder.body("application/x-www-form-urlencoded", encoded == null ? "" : encoded);
                } else if (annotation instanceof Body) {
                    // The argument goes through Gson even when it is null, so the body becomes
                    // "null"; Retrofit rejects a null @Body.
                    builder.body("application/json", gson.toJson(args[i]));
                }
            }
        }
        return builder.url(url.build().toString()).build();
    }

    public static final class Builder {
        private String baseUrl;
        private RawCall.Factory callFactory;
        private Converter.Factory converterFactory;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder callFactory(RawCall.Factory callFactory) {
            this.callFactory = callFactory;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory converterFactory) {
            // Each call replaces the factory set before it, whereas Retrofit keeps every factory
            // added and asks them in order.
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * With no base URL this still builds, and each request URL then begins with "null";
         * Retrofit's build() throws IllegalStateException.
         */
        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
