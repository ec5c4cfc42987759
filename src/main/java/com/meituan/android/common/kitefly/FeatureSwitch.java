package com.meituan.android.common.kitefly;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sampling switch of one feature, as the "babel" config gives it: enabled, app keys it is off
 * for, and either an absolute on/off (sampleType 0) or a rate out of 10000 (sampleType 1).
 */
final class FeatureSwitch {

    SwitchRule rule;

    /**
     * Reads the rule from the config's map (numbers arrive as Double from Gson); a missing value
     * keeps its default: enabled, no blacklist, sample type 0, on.
     */
    FeatureSwitch parse(Map<String, Object> config) {
        SwitchRule parsed = new SwitchRule();
        Object enabled = config.get("enabled");
        if (enabled instanceof Boolean) {
            parsed.enabled = (Boolean) enabled;
        }
        Object blackList = config.get("blackList");
        if (blackList instanceof List) {
            for (Object key : (List<?>) blackList) {
                parsed.blackList.add(String.valueOf(key));
            }
        }
        Object sampleType = config.get("sampleType");
        if (sampleType instanceof Number) {
            parsed.sampleType = ((Number) sampleType).intValue();
        }
        Object absoluteOn = config.get("absoluteOn");
        if (absoluteOn instanceof Boolean) {
            parsed.absoluteOn = (Boolean) absoluteOn;
        }
        Object sampleRate = config.get("sampleRate");
        if (sampleRate instanceof Number) {
            parsed.sampleRate = ((Number) sampleRate).intValue();
        }
        rule = parsed;
        return this;
    }

    static final class SwitchRule {
        boolean enabled = true;
        final List<String> blackList = new ArrayList<>();
        int sampleType;
        boolean absoluteOn = true;
        int sampleRate;
    }
}
