/*
 * Supplies its superclass with app, build, device and user values, fetched fresh on every call
 * from resources, channel data, DeviceInfoUtils, GetUUID, UserManager and LocationManager2. Its
 * only instance state is the constructor's context. Every method first defers to a PatchProxy
 * redirect when one is registered for its key. Several methods match CrashInfoProvider ones: f()
 * builds the same prefixed build number as z(), h() the same city id as B(), and g() and c() read
 * the same perf_key and perf_token resources as A() and b().
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.roc.android.R;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;

public final class MetricsInfoProvider extends com.meituan.android.common.metricx.c_2.a_2 {
    /**
     * Static and left unassigned by this class; each PatchProxy check below reads it with the
     * method's own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor and read by g(), f(), c(), d(), e() and j(); the other
     * methods go through singletons instead.
     */
    private Context context;

    public MetricsInfoProvider(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a redirect the early return skips the assignment below, so context is set only on the
        // unredirected path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c2aea634c0c7d33b2e88595d886f63c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c2aea634c0c7d33b2e88595d886f63c");
            return;
        }
        this.context = context;
    }

    /**
     * The perf_key string resource, the same one CrashInfoProvider.A() returns.
     */
    @Override
    public final String g() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9ddc4b0905ec37bd858a2cb58eba2381", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9ddc4b0905ec37bd858a2cb58eba2381") : this.context.getResources().getString(R.string.perf_key);
    }

    /**
     * Version code from DeviceInfoUtils as a decimal string.
     */
    @Override
    public final String a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "dc35d9bddd0376e083425c9ee21006c8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "dc35d9bddd0376e083425c9ee21006c8") : String.valueOf(DeviceInfoUtils.getVersionCode());
    }

    /**
     * Prefixes the channel "buildnum" extra with "2.5.64.".
     */
    @Override
    public final String f() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a44997c79b8cc5d901c6ae501d771cb3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a44997c79b8cc5d901c6ae501d771cb3");
        }
        String buildNum = ChannelReader.getExtra(this.context, "buildnum");
        return TextUtils.isEmpty(buildNum) ? "" : "2.5.64." + buildNum;
    }

    /**
     * App id from DeviceInfoUtils, returned as a long without conversion.
     */
    @Override
    public final long b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ba2b807cf738b8ec49862e2ca61582d", 4611686018427387904L) ? ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ba2b807cf738b8ec49862e2ca61582d")).longValue() : DeviceInfoUtils.getAppId();
    }

    /**
     * The perf_token string resource.
     */
    @Override
    public final String c() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "afa98466c83e78fc730c6c717603c562", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "afa98466c83e78fc730c6c717603c562") : this.context.getResources().getString(R.string.perf_token);
    }

    /**
     * Reads the "mthash" extra value of the channel data.
     */
    @Override
    public final String d() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Returned unchanged, with no empty check, unlike f().
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5985bdb25aa6aa88c770235c01bdbe3", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5985bdb25aa6aa88c770235c01bdbe3") : ChannelReader.getExtra(this.context, "mthash");
    }

    /**
     * Channel name read by ChannelReader for context.
     */
    @Override
    public final String e() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cce87f2271bb9eaa829017835b88baf7", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cce87f2271bb9eaa829017835b88baf7") : ChannelReader.getChannel(this.context);
    }

    /**
     * UUID that GetUUID loads from its local cache for context.
     */
    @Override
    public final String j() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6fb7d8b89fb6a8f45a7f729cf92d74e2", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6fb7d8b89fb6a8f45a7f729cf92d74e2") : GetUUID.getInstance().loadUUIDFromLocalCacheInstant(this.context);
    }

    /**
     * User id of the user that UserManager currently holds.
     */
    @Override
    public final String i() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1f16b1d75e43f6bfa5275666daad86e8", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1f16b1d75e43f6bfa5275666daad86e8") : UserManager.getInstance().getUser().getUserId();
    }

    /**
     * Current city id parsed into a long by OrderTypeParser.parseLong; 0 when no city is known.
     */
    @Override
    public final long h() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7d59eab2f4b02f1e3ef10688e006b276", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7d59eab2f4b02f1e3ef10688e006b276")).longValue();
        }
        // The city is queried on every call, so the result follows changes to the current city.
        CityInfo city = LocationManager2.getInstance().getCurrentCity();
        if (city != null) {
            return OrderTypeParser.parseLong(city.getCityId());
        }
        return 0;
    }
}
