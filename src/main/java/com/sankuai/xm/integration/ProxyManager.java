/*
 * Resolves integration services named by prefixed manifest meta-data keys into interface proxies,
 * cached in a lazily created singleton. Loading the holder class runs the constructor, which takes
 * the context, parses manifest meta-data into key-to-class-name entries and then initializes the
 * KNB service. getService maps a known key to its interface, instantiates the named class once and
 * wraps it in a dynamic proxy whose handler is a GsonProvider. register stores a ready instance
 * that is later returned as is, without a proxy. The entry map and both flags are guarded by the
 * instance monitor.
 */
package com.sankuai.xm.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.sankuai.xm.base.BaseEnvironment;
import com.sankuai.xm.base.util.StringUtil;
import com.sankuai.xm.integration.crypto.ICrypto;
import com.sankuai.xm.integration.imageloader.IImageModelLoader;
import com.sankuai.xm.integration.knb.IKNB;
import com.sankuai.xm.integration.map.IMap;
import com.sankuai.xm.integration.mediaeditor.IMediaEditor;
import com.sankuai.xm.integration.mediapicker.IMediaPicker;
import com.sankuai.xm.integration.mediapreviewer.IMediaPreviewer;
import com.sankuai.xm.integration.secondpage.ISecondPage;
import com.sankuai.xm.integration.speech.ISpeech;
import com.sankuai.xm.log.Logger;

import java.lang.reflect.Proxy;
import java.util.HashMap;

/**
 * 代理管理
 */
public final class ProxyManager {

    public static final String TAG = "ProxyManager";

    // 图片下载器的key
    public static final String IMAGE_LOADER_KEY = "xm_sdk_integration_image_loader";
    // 地图的key
    public static final String MAP_KEY = "xm_sdk_integration_map";
    // 加密的key
    public static final String CRYPTO_KEY = "xm_sdk_integration_crypto";
    // 语音的key
    public static final String SPEECH_KEY = "xm_sdk_integration_speech";
    // 媒体编辑器的key
    public static final String MEDIA_EDITOR_KEY = "xm_sdk_integration_media_editor";
    // KNB的key
    public static final String KNB_KEY = "xm_sdk_integration_knb";
    // 多图选择器的key
    public static final String MEDIA_PICKER_KEY = "xm_sdk_integration_media_picker";
    // 媒体查看器的key
    public static final String MEDIA_PREVIEWER_KEY = "xm_sdk_integration_media_previewer";
    // 第2个页面的key
    public static final String SECOND_PAGE_KEY = "xm_sdk_integration_second_page";


    // 只允许从manifest中读取以xm_sdk_integration_开头的key
    private static final String KEY_PREFIX = "xm_sdk_integration_";
    private Context context;
    /**
     * Maps each key to (implementation class name, cached object); the second element is null
     * until getProxy builds a proxy, or is the raw instance supplied through register.
     */
    private HashMap<String, Pair<String, Object>> proxyTargets = new HashMap<>();
    /**
     * Volatile so ensureMetadataLoaded can check without the lock; loadProxyMetadata checks again
     * under the lock.
     */
    private volatile boolean metadataLoaded = false;
    private volatile boolean knbInitialized = false;

    // 私有化构造函数
    private ProxyManager() {
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // The context is set only here, so a null context can only be recovered by a later
        // initialize call.
        context = BaseEnvironment.getInstance().getContext();
        loadProxyMetadata();
        initKnb();
    }

    /**
     * 加载Manifest中的Meta data配置
     */
    private synchronized void loadProxyMetadata() {
        // The flag stays false when the context is null, so each later getService attempts the
        // parse again.
        if (metadataLoaded) {
            // 防止重复解析初始化
            return;
        }
        if (context == null) {
            Logger.error(TAG, "must call init before init proxies.");
            return;
        }
        long start = System.currentTimeMillis();
        parseMetadata();
        metadataLoaded = true;
        Logger.info(TAG, "init take %d ms", (System.currentTimeMillis() - start));
    }

    private void ensureMetadataLoaded() {
        if (!metadataLoaded) {
            loadProxyMetadata();
        }
    }

    /**
     * 解析meta数据
     */
    private void parseMetadata() {
        try {
            // Lookup failures such as NameNotFoundException are caught below, leaving the map
            // without manifest entries.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return;
            }
            for (String key : info.metaData.keySet()) {
                if (StringUtil.isEmpty(key)) {
                    continue;
                }
                // Any prefixed key is stored, but getProxy only serves the nine keys it maps to
                // interfaces; a key such as xm_sdk_integration_foo is kept and never returned.
                if (key.startsWith(KEY_PREFIX)) {
                    // 只解析特定前缀的Meta
                    // instanceClass, instance
                    Pair<String, Object> pair = new Pair<String, Object>(info.metaData.getString(key), null);
                    proxyTargets.put(key, pair);
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, e, "parseTargetMetadata::failed");
        }
    }

    /**
     * 通过key创建加载类，主要用于创建被代理的对象
     * @param key key
     * @param <T> 范型
     * @return
     */
    private <T> T createProxyTarget(String key) {
        Pair<String, Object> pair = proxyTargets.get(key);
        if (pair != null) {
            try {
                if (pair.second != null) {
                    T t = (T)pair.second;
                    return t;
                }
                String className = pair.first;
                ClassLoader classLoader = getClass().getClassLoader();
                // The class must exist and have an accessible no-arg constructor; otherwise the
                // exception is logged and null is returned.
                Class<?> cls = classLoader.loadClass(className);
                T t = (T)cls.newInstance();
                return t;
            } catch (Exception e) {
                Logger.error(TAG, e, "obtainProxyTarget::failed");
            }
        }
        return null;
    }

    /**
     * 获取代理对象
     * @param key key
     * @param <T> 范型
     * @return
     */
    private synchronized <T> T getProxy(String key) {
        Class<?> clazz = null;
        // Entries only appear after parsing. Unknown keys return null even when they exist in the
        // map.
        ensureMetadataLoaded();
        if (MEDIA_EDITOR_KEY.equals(key)) {
            clazz = IMediaEditor.class;
        } else if (IMAGE_LOADER_KEY.equals(key)) {
            clazz = IImageModelLoader.class;
        } else if (MAP_KEY.equals(key)) {
            clazz = IMap.class;
        } else if (SPEECH_KEY.equals(key)) {
            clazz = ISpeech.class;
        } else if (CRYPTO_KEY.equals(key)) {
            clazz = ICrypto.class;
        } else if (MEDIA_PICKER_KEY.equals(key)) {
            clazz = IMediaPicker.class;
        } else if (MEDIA_PREVIEWER_KEY.equals(key)) {
            clazz = IMediaPreviewer.class;
        } else if (SECOND_PAGE_KEY.equals(key)) {
            clazz = ISecondPage.class;
        } else if (KNB_KEY.equals(key)) {
            clazz = IKNB.class;
        }

        // Unknown keys return null even when they exist in the map.
        if (clazz == null) {
            return null;
        }
        Pair<String, Object> pair = proxyTargets.get(key);
        if (pair == null) {
            // 未声明的导出类
            return null;
        }
        T t = null;
        // This covers both an earlier-built proxy and an instance from register, which is returned
        // unwrapped.
        if (pair.second != null) {
            t = (T)pair.second;
        } else {
            Object instance = createProxyTarget(key);
            if (instance != null) {
                // 按需创建代理并缓存
                GsonProvider provider = new GsonProvider();
                provider.setTarget(instance);
                try {
                    // The cast to T is unchecked, so a caller expecting another type gets a
                    // ClassCastException at its own assignment.
                    t = (T)Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, provider);
                    // The class name is kept and the proxy cached, so each key instantiates its
                    // class at most once.
                    proxyTargets.put(key, Pair.create(pair.first, (Object)t));
                } catch (Exception e) {
                    Logger.error(TAG, e, "getProxyOrNull::failed");
                }
            }
        }
        return t;
    }


    public static final class SingletonHolder {
        public static final ProxyManager INSTANCE = new ProxyManager();
    }

    /**
     * 初始化代理管理器
     */
    public static void initialize() {
        // Touching INSTANCE runs the constructor, which already calls init on first use; this
        // second call only refreshes the context, because both loaders return early once their
        // flags are set.
        SingletonHolder.INSTANCE.init();
    }

    /**
     * 通过key获取代理对象
     * @param key key
     * @param <T> 范型
     * @return 代理对象
     */
    @Nullable
    public static <T> T getService(String key) {
        return SingletonHolder.INSTANCE.getProxy(key);
    }

    /**
     * 注册，用于自定义实现接口
     * @param key key
     * @param impl 实现对象
     */
    public static void register(String key, Object impl) {
        synchronized (SingletonHolder.INSTANCE) {
            // Runs on the same monitor as getProxy, so registration cannot interleave with proxy
            // creation.
            SingletonHolder.INSTANCE.proxyTargets.put(key, Pair.create(null, impl));
        }
    }

    private static ProxyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private synchronized void initKnb() {
        if (knbInitialized) {
            return;
        }
        // The monitor is reentrant, so calling the synchronized getProxy from here does not block.
        IKNB iknb = getProxy(KNB_KEY);
        if (iknb != null) {
            Logger.info(TAG, "initKNB");
            iknb.init();
        }
        // The flag is set even when no KNB service is found, so later init calls do not try again.
        knbInitialized = true;
    }
}
