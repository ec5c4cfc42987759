/*
 * Parses the package-type text that DevManager last kept into a list, so callers get a list even
 * when no config has arrived or the text does not parse.
 */
package com.meituan.qcs.r.module.dev;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.dev.api.IDevData;
import com.meituan.qcs.r.module.dev.api.bean.DebugPackageType;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the debug package types from the remote config "qa_all_debugkit_package_types" (a JSON
 * list) that DevManager keeps.
 */
public final class DevDataImpl implements IDevData {

    private static final String TAG = "DevDataImpl";

    @Override
    public List<DebugPackageType> getPackageTypes() {
        String config = DevManager.getInstance().debugKitPackageTypes;
        if (config == null) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken keeps the element type, so Gson builds DebugPackageType
            // objects rather than plain maps.
            List<DebugPackageType> types = new Gson().fromJson(config, new TypeToken<List<DebugPackageType>>() {
            }.getType());
            return types == null ? new ArrayList<>() : types;
        } catch (JsonParseException e) {
            Logger.e(TAG, "package types are no list: " + config);
            return new ArrayList<>();
        }
    }
}
