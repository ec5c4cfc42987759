/*
 * Supplies its superclass with app, build, device, user and process facts, read on demand from
 * resources, channel data, platform services and the app's singleton managers. Every method first
 * asks PatchProxy whether a redirect is registered for its key; if so, it returns the dispatched
 * result and skips its own body. k() builds an options object once and caches it in crashOptions.
 * applyConfigFlags() then sets further fields on that same object from the remote config, only
 * ever to true. m() gathers a JSON snapshot of user, build, patch, process and memory data, and
 * p() hands out the CrashCallback instance.
 */
package com.meituan.qcs.r.android.metrics;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.crashreporter.crash.c_2;
import com.meituan.crashreporter.d;
import com.meituan.qcs.android.location.interceptor.city.CityInfo;
import com.meituan.qcs.roc.android.MApplication;
import com.meituan.qcs.roc.android.R;
import com.meituan.qcs.r.android.hotfix.PatchManager;
import com.meituan.qcs.rider.location.LocationManager2;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.module.config.model.RemoteConfig;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.module.toolkit.DeviceInfoUtils;
import com.meituan.qcs.r.module.toolkit.OrderTypeParser;
import com.meituan.qcs.r.module.toolkit.ProcessUtils;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.o;
import com.meituan.uuid.GetUUID;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfoProvider extends d {

    /**
     * Static and left unassigned by this class; every PatchProxy check below reads it, together
     * with the method's own key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor. It is read by a(), z(), w(), C(), b(), A() and
     * getProcessName() for their lookups; m() uses MApplication.getContext() instead.
     */
    private Context context;
    /**
     * Cache behind k(). It is null until the first unredirected k() call and is never reset in
     * this class.
     */
    private o crashOptions;

    public CrashInfoProvider(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On a redirect the early return skips the assignment below, so context is set only on the
        // unredirected path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "35c5bdaec22845a5ad26b92391709fa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "35c5bdaec22845a5ad26b92391709fa2");
            return;
        }
        this.context = context;
    }

    /**
     * Returns the UUID that GetUUID loads from its local cache for context.
     */
    @Override
    public final String a() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c18fb39ef16432281ad70622b379027", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c18fb39ef16432281ad70622b379027") : GetUUID.getInstance().loadUUIDFromLocalCacheInstant(this.context);
    }

    /**
     * Builds the object on the first call and returns that same instance afterwards, so a change
     * made to it is seen by later calls.
     */
    @Override
    public final o k() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A redirected result is returned as is and is not stored in crashOptions, so the next
        // unredirected call still builds the object.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a4585424e916ee22fc132cecd71e756", 4611686018427387904L)) {
            return (o) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a4585424e916ee22fc132cecd71e756");
        }
        // Because the object is cached, the values from w(), y() and l() that were passed in on
        // the first call stay fixed for all later calls.
        if (this.crashOptions != null) {
            return this.crashOptions;
        }
        o oVar = new o();
        oVar.b = true;
        oVar.c = true;
        oVar.d = true;
        // Passes in the raw build number, the version code string and the process name. oVar2 is
        // whatever the chain returns, and that object, not necessarily oVar, is what gets
        // configured, cached and returned.
        o oVar2 = oVar.b(w()).c(y()).a(l());
        // Sets j to false here; applyConfigFlags() can later switch j to true on the same cached
        // object.
        oVar2.j = false;
        oVar2.g = true;
        oVar2.k = false;
        oVar2.i = false;
        oVar2.f = false;
        this.crashOptions = oVar2;
        return oVar2;
    }

    /**
     * Reads the remote config and, for each of its six enabled switches, sets the matching field
     * of the k() object to true. A null config changes nothing, and a disabled switch leaves the
     * field as k() set it. For example, enableDumpMemoryMap true turns j from false to true.
     * Calling this before k() forces the object to be built first.
     */
    public final void applyConfigFlags() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a2c643858b3755be78e548866efca612", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a2c643858b3755be78e548866efca612");
            return;
        }
        RemoteConfig config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            if (config.enableFDWatchDog) {
                // Each k() call returns the cached instance, so all six writes land on one object
                // that later k() callers see.
                k().o = true;
            }
            if (config.enableThreadWatchDog) {
                k().n = true;
            }
            if (config.enableStderrWatchdog) {
                k().m = true;
            }
            if (config.enableMemoryWatchDog) {
                k().p = true;
            }
            if (config.enableDumpMemoryMap) {
                k().j = true;
            }
            if (config.enableSigQuitHandler) {
                k().e = true;
            }
        }
    }

    /**
     * Version code from DeviceInfoUtils as a decimal string; this is the same value k() feeds into
     * the options chain.
     */
    @Override
    public final String y() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "629b3f1f464d200af595f0d41039d46a", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "629b3f1f464d200af595f0d41039d46a") : String.valueOf(DeviceInfoUtils.getVersionCode());
    }

    /**
     * Builds a dotted build string by prefixing the channel extra with a fixed "2.5.64.".
     */
    @Override
    public final String z() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "908e260dee11d928289a6a7f79cfad87", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "908e260dee11d928289a6a7f79cfad87");
        }
        // Reads key "buildnum", while w() reads "buildNum", so the two are separate lookups.
        String buildNum = ChannelReader.getExtra(this.context, "buildnum");
        // TextUtils.isEmpty covers both null and "". So a buildnum of "1234" gives "2.5.64.1234",
        // while a missing one gives "" rather than "2.5.64.null".
        return TextUtils.isEmpty(buildNum) ? "" : "2.5.64." + buildNum;
    }

    /**
     * Process name from getProcessName(); it is "" when no match is found.
     */
    @Override
    public final String l() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2e67fd4f29974c4b48dcc675339303b7", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2e67fd4f29974c4b48dcc675339303b7") : getProcessName();
    }

    /**
     * Returns A(), so n() and A() yield the same perf_key string unless either one is redirected.
     */
    @Override
    public final String n() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "13bd5e0240a092f30034e8ee5c5e8cab", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "13bd5e0240a092f30034e8ee5c5e8cab") : A();
    }

    /**
     * Only the redirect check is added; otherwise the superclass answer is returned unchanged.
     */
    @Override
    public final boolean t() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f0ab72940c8098b9eb0ef43aca4997ab", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f0ab72940c8098b9eb0ef43aca4997ab")).booleanValue() : super.t();
    }

    /**
     * Same pattern as t(): the redirect check comes first, then the superclass result.
     */
    @Override
    public final boolean u() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a40693e8878c539285f81ae70aab55ad", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a40693e8878c539285f81ae70aab55ad")).booleanValue() : super.u();
    }

    /**
     * Only JSONException is caught. When a put throws, the keys added so far are kept, the trace
     * is printed, and the partial object is still serialized.
     */
    @Override
    public final String m() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6645ced58f29513391659d0bd8e6a052", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6645ced58f29513391659d0bd8e6a052");
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("driverId", UserManager.getInstance().getUser().getUserId());
            jSONObject.put("build_time", ChannelReader.getExtra(MApplication.getContext(), "mtbuildtime"));
            // The second arguments are the fallbacks handed to ConfigStore, "null" as a string and
            // 0. Both keys are therefore written even on a first run.
            String lastDeleteData = ConfigStore.getInstance().getString("last_delete_data", "null");
            long lastClearTime = ConfigStore.getInstance().getLong("last_clear_time", 0L);
            jSONObject.put("lastDeleteData", lastDeleteData);
            jSONObject.put("last_clear_time", lastClearTime);
            jSONObject.put("patches", PatchManager.getInstance().getPatches());
            // Process id lookup of ProcessUtils, kept patchable through its own redirect
            Object[] objArr2 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect3 = ProcessUtils.changeQuickRedirect;
            int pid;
            if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect3, true, "dd50292e85633360600502731b21cb64", 4611686018427387904L)) {
                pid = ((Integer) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect3, true, "dd50292e85633360600502731b21cb64")).intValue();
            } else {
                pid = Process.myPid();
            }
            // The same pid feeds both the thread count and the processId entry, so the two
            // describe one process.
            int threadNumber = ProcessUtils.getThreadCount(pid);
            jSONObject.put("processStartTime", MApplication.startTime);
            jSONObject.put("processId", pid);
            jSONObject.put("threadNumber", threadNumber);
            // Bytes are divided twice by 1024 to give MiB with two decimals, formatted in the
            // default locale. For example, 268435456 bytes gives "256.00", or "256,00" where a
            // comma is the decimal mark.
            jSONObject.put("maxMemory", String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf((((double) Runtime.getRuntime().maxMemory()) / 1024.0d) / 1024.0d)}));
            jSONObject.put("totalMemory", String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf((((double) Runtime.getRuntime().totalMemory()) / 1024.0d) / 1024.0d)}));
            // Used memory is total minus free. For example, total 64 MiB and free 16 MiB gives
            // "48.00".
            jSONObject.put("useMemory", String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf((((double) (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())) / 1024.0d) / 1024.0d)}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject.toString();
    }

    /**
     * Channel name read by ChannelReader for context.
     */
    @Override
    public final String C() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "09fa505c22953b4ae724fe9d36adfe9d", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "09fa505c22953b4ae724fe9d36adfe9d") : ChannelReader.getChannel(this.context);
    }

    /**
     * The perf_token string resource.
     */
    @Override
    public final String b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1fd3c8e0f2eafbe01bb441fb2f048c68", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1fd3c8e0f2eafbe01bb441fb2f048c68") : this.context.getResources().getString(R.string.perf_token);
    }

    /**
     * The perf_key string resource; n() returns this too.
     */
    @Override
    public final String A() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "29eb1c4e1b61d079a515cda671fd0faf", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "29eb1c4e1b61d079a515cda671fd0faf") : this.context.getResources().getString(R.string.perf_key);
    }

    /**
     * User id of the user that UserManager currently holds.
     */
    @Override
    public final String x() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c3ca05595e0d1caa2c08b2021b53fc2f", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c3ca05595e0d1caa2c08b2021b53fc2f") : UserManager.getInstance().getUser().getUserId();
    }

    /**
     * Returns the "buildNum" extra raw, with no prefix and no empty check, unlike z(). This raw
     * value is what k() passes into the options.
     */
    @Override
    public final String w() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f5e5d96d8e0a76951c71d177d9986ad2", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f5e5d96d8e0a76951c71d177d9986ad2") : ChannelReader.getExtra(this.context, "buildNum");
    }

    /**
     * Current city id parsed into a long by OrderTypeParser.parseLong. It is looked up on every
     * call, and 0 is returned when LocationManager2 has no current city.
     */
    @Override
    public final long B() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d97b3631ca60d2b73c0408fbde596bd", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d97b3631ca60d2b73c0408fbde596bd")).longValue();
        }
        CityInfo city = LocationManager2.getInstance().getCurrentCity();
        if (city != null) {
            return OrderTypeParser.parseLong(city.getCityId());
        }
        return 0;
    }

    /**
     * Returns the CrashCallback instance that getInstance() gives back.
     */
    @Override
    public final c_2 p() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "71411b1d42ba399d3660b3d8fcc9aa81", 4611686018427387904L) ? (c_2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "71411b1d42ba399d3660b3d8fcc9aa81") : CrashCallback.getInstance();
    }

    /**
     * Looks for the running app process whose pid equals this one and returns its name. It returns
     * "" when the service or the process list is null, when nothing matches, or when any Exception
     * is thrown.
     */
    private String getProcessName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0ac8e448a595ef39236c50b7ff76faf0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0ac8e448a595ef39236c50b7ff76faf0");
        }
        String str = "";
        try {
            int myPid = Process.myPid();
            // "activity" is the string value of Context.ACTIVITY_SERVICE.
            ActivityManager activityManager = (ActivityManager) this.context.getSystemService("activity");
            if (!(activityManager == null || activityManager.getRunningAppProcesses() == null)) {
                Iterator<RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // The list ran out without a match, so str is still "".
                        return str;
                    }
                    RunningAppProcessInfo next = it.next();
                    if (next.pid == myPid) {
                        str = next.processName;
                        // Breaks out on the first matching pid; the name is then returned by the
                        // final return.
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return str;
    }
}
