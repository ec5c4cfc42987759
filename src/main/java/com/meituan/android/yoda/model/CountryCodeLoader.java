package com.meituan.android.yoda.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.yoda.bean.CountryGroup;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.Callback;

import java.util.List;

import standin.yoda.YodaServer;

/**
 * Loads the country codes, grouped by letter, from the verification server on a worker thread.
 * The callback gets the groups, or null when they could not be loaded.
 */
public final class CountryCodeLoader {
    private static final CountryCodeLoader INSTANCE = new CountryCodeLoader();

    public static CountryCodeLoader getInstance() {
        return INSTANCE;
    }

    public void load(final Callback<List<CountryGroup>> callback) {
        new Thread(() -> callback.onEvent(fetch()), "yoda-country-code").start();
    }

    private List<CountryGroup> fetch() {
        try {
            Gson gson = new Gson();
            YodaResult result = gson.fromJson(YodaServer.countries(), YodaResult.class);
            if (result == null || result.status != 1 || result.data == null) {
                return null;
            }
            return gson.fromJson(gson.toJsonTree(result.data), new TypeToken<List<CountryGroup>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
