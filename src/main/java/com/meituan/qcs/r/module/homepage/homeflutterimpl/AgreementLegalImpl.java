/*
 * Stores the whole legal-agreement map as one Gson JSON string under a single key. Each save
 * replaces the earlier map instead of merging into it.
 */
package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.r.module.homepage.api.IAgreementLegal;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the legal agreement values in the app's preferences, so they outlive the process.
 */
public final class AgreementLegalImpl implements IAgreementLegal {

    private static final String PREFS = "agreement_legal";
    private static final String KEY = "legal_value";

    private SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void saveLegalValue(Map<String, Object> value) {
        // apply writes to disk in the background, but a read right after a save already sees the
        // new value.
        prefs().edit().putString(KEY, new Gson().toJson(value)).apply();
    }

    @Override
    public Map<String, Object> getLegalValue() {
        String json = prefs().getString(KEY, null);
        // When nothing has been saved yet, this returns an empty map instead of null.
        if (json == null) {
            return new HashMap<>();
        }
        // The TypeToken keeps the generic map type. By Gson's default for Object values, numbers
        // come back as Double.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
