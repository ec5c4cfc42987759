/*
 * Registers with CarrierLogger a provider that answers identity queries on demand: user id, device
 * id, channel and the "mthash" extra. The user id is read fresh on every call. The other three
 * values are fetched on first use and kept in volatile fields of the anonymous provider, and a
 * cached value is reused only when it is non-empty, so a null or empty answer is fetched again on
 * the next call. The provider keeps the Context passed to init and later hands it to
 * ChannelReader.
 */
package com.meituan.qcs.r.android.carrier;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.carrier.CarrierInfoProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.qcs.r.module.toolkit.DeviceIdProvider;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * carrier 初始化设置
 */
public final class CarrierInfoInitializer {
    /**
     * Static hook read by PatchProxy: when PatchProxy.isSupport reports true for a method, the
     * call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册 carrier 的信息提供器
     */
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c67015c82c72531564c5d2977f193147", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c67015c82c72531564c5d2977f193147");
            return;
        }
        // A new provider with empty caches is built on each init call, so its cached values last
        // only as long as CarrierLogger holds this registration.
        CarrierLogger.registerProvider(context, new CarrierInfoProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The cache fields are volatile so a value written on one thread is visible to the
            // others. Two threads hitting an empty cache may both run the lookup, which only
            // repeats the same fetch.
            private volatile String deviceId;
            private volatile String channel;
            private volatile String mtHash;

            @Override
            @Nullable
            public final String getUserId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "113784e28d684b5592b15c7276459db8", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "113784e28d684b5592b15c7276459db8");
                }
                // Not cached, so a change of logged-in user shows up on the next query.
                return UserManager.getInstance().getUser().getUserId();
            }

            @Override
            @Nullable
            public final String getDeviceId() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c6162545512faae16a765c3bcf6e0910", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c6162545512faae16a765c3bcf6e0910");
                }
                // TextUtils.isEmpty treats null and "" alike, so an empty id is never kept. For
                // example, if the first call yields "", the next call asks DeviceIdProvider again.
                if (TextUtils.isEmpty(this.deviceId)) {
                    this.deviceId = DeviceIdProvider.getDeviceId();
                }
                return this.deviceId;
            }

            @Override
            @Nullable
            public final String getChannel() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3442a43d8e4d31338cba9965b0b2dabc", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3442a43d8e4d31338cba9965b0b2dabc");
                }
                if (TextUtils.isEmpty(this.channel)) {
                    // Uses the Context captured from init, so a context of that scope must be
                    // passed to init.
                    this.channel = ChannelReader.getChannel(context);
                }
                return this.channel;
            }

            @Override
            @Nullable
            public final String getMtHash() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2204047992a52c173c7119358d507d0", 4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2204047992a52c173c7119358d507d0");
                } else if (TextUtils.isEmpty(this.mtHash)) {
                    // Reads the extra value that ChannelReader stores under the key "mthash" for
                    // the captured context, with the same retry-on-empty rule as the other cached
                    // getters.
                    this.mtHash = ChannelReader.getExtra(context, "mthash");
                }
                return this.mtHash;
            }
        });
    }
}
