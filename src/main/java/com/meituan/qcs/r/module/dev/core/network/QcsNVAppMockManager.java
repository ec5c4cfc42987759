package com.meituan.qcs.r.module.dev.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.r.module.dev.core.DevCoreManager;
import com.meituan.qcs.uicomponents.widgets.toast.ToastUtils2;

/**
 * The network mock of the dev tools: whether requests go to the mock server, and the mock server
 * this device is registered with (from a scanned QR code). Both are kept in the dev preferences.
 */
public final class QcsNVAppMockManager {

    private static final String KEY_MOCK = "enable_mock";

    private static final String KEY_MOCK_URL = "mock_register_url";

    private static final QcsNVAppMockManager INSTANCE = new QcsNVAppMockManager();

    private QcsNVAppMockManager() {
    }

    public static QcsNVAppMockManager getIns() {
        return INSTANCE;
    }

    /** False without dev preferences. */
    public boolean isMockEnabled() {
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        return devCoreManager.prefs != null && devCoreManager.prefs.getBoolean(KEY_MOCK, false);
    }

    public void enableMock(boolean enabled) {
        DevCoreManager devCoreManager = DevCoreManager.getInstance();
        if (devCoreManager.prefs != null) {
            devCoreManager.prefs.edit().putBoolean(KEY_MOCK, enabled).apply();
        }
    }

    /**
     * Registers this device with the mock server of the scanned code and turns the mock on.
     */
    public void scanCodeRegisterMock(String url, Context context) {
        if (TextUtils.isEmpty(url) || DevCoreManager.getInstance().prefs == null) {
            return;
        }
        DevCoreManager.getInstance().prefs.edit().putString(KEY_MOCK_URL, url).apply();
        enableMock(true);
        ToastUtils2.show(context, "mock: " + url);
    }
}
