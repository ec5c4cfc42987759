package com.meituan.qcs.r.plugins.jsonconvert;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from the values the Flutter channel carries (maps, lists, strings, numbers). Whole
 * numbers come out as Long, others as Double.
 */
public final class JsonConverter {

    public static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {
    }.getType();
    public static final Type LIST_TYPE = new TypeToken<List<Object>>() {
    }.getType();

    private static final Gson GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .create();

    private JsonConverter() {
    }

    /**
     * Throws JsonSyntaxException for text that is no JSON of the type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJsonTree(JsonElement json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
