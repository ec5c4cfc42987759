/*
 * Loads a configuration string by key through ExtendManager, parses it as either a JSONArray or a
 * JSONObject, and caches the raw text and the parsed value. configure stores the key, mode and
 * listener under the object lock, can register the loader for refreshes, and then loads at once.
 * refresh and loadConfig reparse only when the text has changed, and the listener is notified
 * while the lock is still held. Text that fails to parse resets both parsed values to empty.
 */
package com.sankuai.xm.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.StringUtils;
import com.sankuai.xm.extend.Refreshable;
import com.sankuai.xm.extendwrapper.ExtendManager;
import com.sankuai.xm.log.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载配置，值可能为JSONObject或JSONArray
 */
public class ConfigLoader implements Refreshable {

    /**
     * PatchProxy checks this at the start of each method; when it claims a call, the patched code
     * runs instead and the normal body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 配置key
    protected String configKey;
    // 配置原始内容
    protected String lastContent;
    // 配置JSONArray形式
    protected volatile JSONArray arrayValue;
    // 配置JSONObject形式
    protected volatile JSONObject objectValue;
    // 配置是否为数组
    protected boolean isArrayConfig;
    // 配置变化监听回调
    protected ConfigListener listener;

    public interface ConfigListener {

        /**
         * Only the form that matches the mode is parsed on a load. The other form keeps its
         * earlier value, or is empty after a failed parse.
         */
        void onConfigLoaded(String rawContent, JSONObject obj, JSONArray arry);
    }

    public ConfigLoader() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3940da4a0fc66d18fb4b381f44b99fdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3940da4a0fc66d18fb4b381f44b99fdb");
            return;
        }
        // Starts with empty JSON containers, so the parsed fields are never null in the code
        // shown.
        configKey = "";
        lastContent = "";
        arrayValue = new JSONArray();
        objectValue = new JSONObject();
    }

    /**
     * Same as configure with no listener.
     */
    public final void load(String key, boolean array, boolean autoFresh) {
        if (PatchProxy.isSupport(new Object[]{key, array ? (byte) 1 : (byte) 0, autoFresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "ae45a525178fac7dcf67497bb41972e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, array ? (byte) 1 : (byte) 0, autoFresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "ae45a525178fac7dcf67497bb41972e0");
            return;
        }
        configure(key, array, autoFresh, null);
    }

    public final void configure(String key, boolean array, boolean autoFresh, ConfigListener listener) {
        if (PatchProxy.isSupport(new Object[]{key, array ? (byte) 1 : (byte) 0, autoFresh ? (byte) 1 : (byte) 0, listener}, this, patchRedirect, false, "5f601745e2ecb7a495419be017a086c9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, array ? (byte) 1 : (byte) 0, autoFresh ? (byte) 1 : (byte) 0, listener}, this, patchRedirect, false, "5f601745e2ecb7a495419be017a086c9");
            return;
        }
        // Passing false here does not remove an earlier registration.
        if (autoFresh) {
            // 先移除再注册，避免重复注册
            ExtendManager.getInstance().removeRefreshable(this);
            ExtendManager.getInstance().addRefreshable(this);
        }
        // Sets the key, mode and listener together so loadConfig never sees a mix of old and new
        // settings.
        synchronized (this) {
            configKey = key;
            isArrayConfig = array;
            this.listener = listener;
        }
        // Called outside the lock because loadConfig takes the lock itself.
        loadConfig();
    }

    public final void loadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4a282fd07d0b0c462e17a67aaac76f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4a282fd07d0b0c462e17a67aaac76f27");
            return;
        }
        try {
            synchronized (this) {
                String content = ExtendManager.getInstance().getConfig(configKey);
                // If a new key or a new mode returns identical text, nothing is reparsed and the
                // listener is not called.
                if (StringUtils.isEqual(content, lastContent)) {
                    return;
                }

                try {
                    if (isArrayConfig) {
                        arrayValue = new JSONArray(content);
                    } else {
                        objectValue = new JSONObject(content);
                    }
                } catch (Exception e) {
                    // lastContent is still updated below, so the same bad text is not parsed
                    // again, and the listener still fires with empty values.
                    arrayValue = new JSONArray();
                    objectValue = new JSONObject();
                }

                lastContent = content;
                // An exception from the listener is caught and logged below. The content is
                // already recorded, so it is not retried.
                notifyListener();
            }
        } catch (Exception e) {
            LogUtils.error(e, "LocalConfigBase::load");
        }
    }

    public void notifyListener() throws Exception {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "27545a7a258a50df6602bc7c23016743", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "27545a7a258a50df6602bc7c23016743");
            return;
        }
        // Reads the field once so the null check and the call use the same listener.
        ConfigListener listener = this.listener;
        if (listener != null) {
            listener.onConfigLoaded(lastContent, objectValue, arrayValue);
        }
    }

    @Override
    public final void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6bb69f4c754c84d9186baec794070b63", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6bb69f4c754c84d9186baec794070b63");
        } else {
            loadConfig();
        }
    }
}
