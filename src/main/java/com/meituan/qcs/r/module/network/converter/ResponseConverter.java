package com.meituan.qcs.r.module.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.sankuai.meituan.retrofit2.Converter;

import java.lang.reflect.Type;

/**
 * Reads the back end's answer {"code", "msg", "data"}: code 0 gives "data" in the type the API
 * method returns (a JsonElement stays as it is, a missing data gives null); any other code throws
 * an ApiException with the code, the message and "data" as JSON text.
 */
public final class ResponseConverter implements Converter.Factory {

    private static final ResponseConverter INSTANCE = new ResponseConverter();

    private final Gson gson = new Gson();

    private ResponseConverter() {
    }

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Reads JSON text (such as an ApiException's data) as the type; null text gives null.
     */
    public <T> T fromJson(String json, Class<T> type) {
        return json == null ? null : gson.fromJson(json, type);
    }

    @Override
    public Converter<?> responseBodyConverter(final Type type) {
        return body -> {
            JsonObject response = JsonParser.parseString(body).getAsJsonObject();
            int code = response.has("code") ? response.get("code").getAsInt() : 0;
            JsonElement data = response.get("data");
            if (data != null && data.isJsonNull()) {
                data = null;
            }
            if (code != 0) {
                String msg = response.has("msg") && !response.get("msg").isJsonNull() ? response.get("msg").getAsString() : null;
                throw new ApiException(code, msg, data == null ? null : data.toString());
            }
            if (data == null || type == JsonElement.class) {
                return data;
            }
            return gson.fromJson(data, type);
        };
    }
}
