/*
 * Supplies the channel library with what it needs to open the app's WebSocket connection. The
 * constructor picks the server address once, based on the current network environment.
 * getChannelConfig hands back a config whose getters read the app version, source flag, user id,
 * token, device UUID and that stored address each time they are called. getSecurityAdapter wraps
 * the same Context in a security adapter, so the Context given to the constructor is shared by all
 * three and must stay valid while the host is in use. Each method first lets PatchProxy supply a
 * replacement result and runs its own body only when no dispatch is supported.
 */
package com.meituan.qcs.rider.android.websocket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.roc.android.RocConstants;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.dev.DevConfig;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.xchannel.adapter.mtguard.MTGuardSecurityAdapter;
import com.meituan.qcs.xchannel.publish.BaseChannelConfig;
import com.meituan.qcs.xchannel.publish.ChannelConfig;
import com.meituan.qcs.xchannel.publish.ChannelHost;
import com.meituan.qcs.xchannel.publish.SecurityAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public final class XChannelHost implements ChannelHost {
    private static final String TAG = "XChannelHost";
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set once in the constructor. Because getUrl returns this field, a later change of network
     * environment does not reach a host that already exists.
     */
    String wsUrl;
    /**
     * Shared by the anonymous config (its base constructor and the UUID lookup) and by the
     * security adapter.
     */
    Context context;

    public XChannelHost(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When PatchProxy supports a dispatch for this constructor, that dispatch runs instead,
        // and both fields below stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4556ad5b7fc867ef476211022e4bb01d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4556ad5b7fc867ef476211022e4bb01d");
            return;
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = RocConstants.WebSocketUrls.quickRedirect;
        String url;
        // The address choice can itself be replaced through the quickRedirect held by
        // RocConstants.WebSocketUrls. Only when that is not supported does the switch below run.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "7f2d5de7111a1e8cd59cce5a2435868f", 4611686018427387904L)) {
            url = (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "7f2d5de7111a1e8cd59cce5a2435868f");
        } else {
            // 根据当前网络环境选择 WebSocket 地址
            switch (DevConfig.getInstance().getNetEnvironment()) {
                case DEV:
                    url = "ws://ws.dev.corp.example";
                    break;
                case TEST:
                    url = "ws://ws.test.corp.example";
                    break;
                case STAGE:
                    url = "ws://ws.st.corp.example";
                    break;
                // Any environment other than DEV, TEST or STAGE lands here and gets the wss
                // address. It is the only one of the four that does not use plain ws.
                default:
                    url = "wss://ws.corp.example";
                    break;
            }
        }
        this.wsUrl = url;
        this.context = context;
    }

    @Override
    @NonNull
    public final ChannelConfig getChannelConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Builds a new config object on every call instead of caching one. Since each getter reads
        // its source when called, a caller sees the current user, token and settings rather than
        // those at creation time.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "454179ba232c7e5b411b84eb5ca9c5dc", 4611686018427387904L) ? (ChannelConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "454179ba232c7e5b411b84eb5ca9c5dc") : new BaseChannelConfig(this.context) {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            @NonNull
            public final String getVersion() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "feef59e72c932620be64e82406008387", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "feef59e72c932620be64e82406008387") : String.valueOf(DeviceInfoUtils.getVersionCode());
            }

            @Override
            @NonNull
            public final String getSource() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                // Yields the literal "KUAI" when the config flag kuaiSourceEnabled is set and an
                // empty string otherwise, so the result is never null, as @NonNull requires.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "34e4274c649dfd82fa01d2f0a63469c0", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "34e4274c649dfd82fa01d2f0a63469c0") : ConfigManager.getInstance().getConfig().kuaiSourceEnabled ? "KUAI" : "";
            }

            @Override
            @Nullable
            public final String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                // Marked @Nullable, so the channel side must cope with a missing id. getToken
                // below reads the same user object in the same way.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f882d5f996c3e7c1c86184e4012488e9", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f882d5f996c3e7c1c86184e4012488e9") : UserManager.getInstance().getUser().getUserId();
            }

            @Override
            @Nullable
            public final String getToken() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b31e8c2423590a87bc43efdf8e405b41", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b31e8c2423590a87bc43efdf8e405b41") : UserManager.getInstance().getUser().getToken();
            }

            @Override
            public final int getOrigin() {
                // Fixed value, not derived from any state.
                return 335;
            }

            @Override
            @NonNull
            public final String getUuid() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cdb38fcc66a8cd27bb86703f535ad444", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cdb38fcc66a8cd27bb86703f535ad444");
                }
                // The cached lookup can give null. That case is mapped to an empty string below so
                // that getUuid keeps its @NonNull contract.
                String loadUUIDFromLocalCacheInstant = GetUUID.getInstance().loadUUIDFromLocalCacheInstant(XChannelHost.this.context);
                if (loadUUIDFromLocalCacheInstant == null) {
                    return "";
                }
                return loadUUIDFromLocalCacheInstant;
            }

            @Override
            @NonNull
            public final String getUrl() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect = quickRedirect;
                // Returns the address fixed in the outer constructor rather than looking up the
                // environment again.
                return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7477a77d98a9c6a45b6c013e3aa0d11a", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7477a77d98a9c6a45b6c013e3aa0d11a") : XChannelHost.this.wsUrl;
            }

            @Override
            @NonNull
            public final int getClientType() {
                // Fixed value, like getOrigin.
                return 6;
            }
        };
    }

    @Override
    @NonNull
    public final SecurityAdapter getSecurityAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // Creates a new adapter on each call, built on the same Context as the config.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "07dda8ae92744a88d9aa754f895c1bf1", 4611686018427387904L) ? (SecurityAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "07dda8ae92744a88d9aa754f895c1bf1") : new MTGuardSecurityAdapter(this.context);
    }
}
