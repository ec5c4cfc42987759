/*
 * Keeps per-key sampling switches from the Horn "babel" config and turns them into sampling
 * decisions in units of 1/10000. init stores the context and registers the config callback. Each
 * successful callback parses the "ut-sdk" section into a fresh map and swaps it into the static
 * field, so readers see either the old map or the new one whole. isSampled and getRate both derive
 * from getSamplePercent, which also reads the context and therefore expects init to have run
 * first.
 */
package com.meituan.android.common.kitefly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AnyThread;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.common.utils.AppInfoUtils;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class FlyConfigManager {
    /**
     * Rates are out of 10000, so 10000 means sample everything and 0 means sample nothing.
     */
    private static final int DEFAULT_RATE = 10000;
    @SuppressLint("StaticFieldLeak")
    private static volatile FlyConfigManager instance;
    /**
     * Replaced wholesale on each config update rather than changed in place, so a reader that
     * holds the reference sees a consistent set.
     */
    private static Map<String, FeatureSwitch> switches = new ConcurrentHashMap<>();
    private static String flyId;
    final static Random random = new Random();
    Context context;
    private ConfigError configError;

    public final void init(Context context) {
        this.context = context;
        registerConfigListener();
    }

    public FlyConfigManager() {
        configError = new ConfigError("KiteFlyConfigError", 2, 2000L);
    }

    /**
     * The double-checked lock depends on instance being volatile, so other threads never see a
     * half-built object.
     */
    public static FlyConfigManager getInstance() {
        if (instance == null) {
            synchronized (FlyConfigManager.class) {
                if (instance == null) {
                    instance = new FlyConfigManager();
                }

            }
        }
        return instance;
    }

    /**
     * 注册Horn配置变更
     */
    private void registerConfigListener() {

        Horn.register("babel", new HornCallback() {
            @Override
            public void onChanged(boolean isSuccess, String result) {
                if (isSuccess) {
                    Map cfg = null;
                    try {
                        cfg = new Gson().fromJson(result, Map.class);
                        if (cfg == null) {
                            MLog.d("Horn no feature");
                            return;
                        }
                        // Only the "ut-sdk" entry is used, and each of its values is expected to
                        // be a map of rule fields.
                        cfg = (Map)(cfg.get("ut-sdk"));
                        if (cfg != null && !cfg.isEmpty()) {
                            FeatureSwitch sw;
                            MLog.d(result);
                            Map<String, FeatureSwitch> newSwitches = new ConcurrentHashMap<>();
                            // Keys missing from the new payload disappear once the new map
                            // replaces the old one.
                            for (Object keyObj : cfg.keySet()) {
                                MLog.d(keyObj.toString());
                                Map<String, Object> kv = (Map)cfg.get(keyObj);
                                if (kv != null) {
                                    MLog.i(" k " + keyObj.toString());
                                    sw = switches.get(keyObj.toString());
                                    //如果前后两次拉下来的都不存在，则把本地生成的sw存储，否则存储新拉下来的
                                    String keyStr = keyObj.toString();
                                    // Both branches store a freshly parsed switch, so nothing from
                                    // the earlier switch carries over.
                                    if (sw != null) {
                                        newSwitches.put(keyStr, new FeatureSwitch().parse(kv));
                                    }else {
                                        MLog.i("sw is null" );
                                        sw = (new FeatureSwitch()).parse(kv);
                                        newSwitches.put(keyStr, sw);
                                    }
                                }
                            }
                            //用新的map替换旧的map
                            switches = newSwitches;
                            MLog.d("update feature switches");
                        }
                    } catch(JsonSyntaxException excep) {
                        // Parse errors are recorded only when the payload mentions "ut-sdk", so
                        // malformed payloads for other sections are ignored.
                        if (result.contains("\"ut-sdk\"")) {
                            FlyConfigManager.this.configError.add(3, excep.getMessage(), (String)null);
                            MLog.e("parse horn result error: " + result, excep);
                        }
                    }

                }

            }
        });

    }

    @AnyThread
    public final boolean isSampled(String key) {
        // nextInt gives 0 to 9999, so a percent of 2500 passes 2500 of 10000 draws (about 25%),
        // 10000 always passes and 0 never does.
        return random.nextInt(DEFAULT_RATE) < getSamplePercent(key);
    }

    public final double getRate(String key) {
        // For example, a percent of 2500 gives 0.25.
        return (double)getSamplePercent(key)/DEFAULT_RATE;
    }

    /**
     * A missing map, switch or rule means full sampling. A disabled rule or a blacklisted app key
     * means 0. Otherwise the sample type decides.
     */
    int getSamplePercent(String key) {
        Map<String, FeatureSwitch> current = switches;
        if (current == null) {
            return DEFAULT_RATE;
        }
        FeatureSwitch sw = current.get(key);
        if (sw == null) {
            return DEFAULT_RATE;
        }
        FeatureSwitch.SwitchRule rule = sw.rule;
        if (rule == null) {
            return DEFAULT_RATE;
        }
        if (!rule.enabled) {
            return 0;
        }
        if(rule.blackList.contains(AppInfoUtils.getAppKey(context))) {
            return 0;
        }
        switch (rule.sampleType) {
            case 0:// 绝对采样
                if (rule.absoluteOn) {
                    return DEFAULT_RATE;
                } else {
                    return 0;
                }
            case 1:// 相对采样
                // sampleRate is returned unchanged, so 12000 samples everything in isSampled but
                // makes getRate return 1.2.
                return rule.sampleRate;
            default:
                return DEFAULT_RATE;
        }
    }

}
