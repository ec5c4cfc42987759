/*
 * Holds device, app and display facts in public static fields that init fills from an Android
 * Context and that other code reads directly. init gets a device id from the telephony service and
 * the operator and connection type from the network helpers. It reads brand, model and OS version
 * from Build, version and uid from the package manager, and display metrics from the resources.
 * appName, channelId and appType are not set here; the caller assigns them after init. getUUID and
 * getUUIDNotNull defer to UuidProvider, and describe joins every field into one string for
 * logging.
 */
package com.meituan.banma.base.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.banma.base.common.utils.NetworkUtils;
import com.meituan.banma.base.common.uuid.UuidProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceInfo {
    // Robust hot-patch redirect; when a patch is present, calls are dispatched to it
    public static ChangeQuickRedirect patchRedirect;
    public static String appName;
    public static int appType;
    public static String brand;
    public static float density;
    public static int densityDpi;
    public static String deviceType;
    public static String deviceVersion;
    public static String channelId;
    public static int appCode;
    public static String appVersion;
    public static String deviceId;
    public static String netType;
    public static int screenWidth;
    public static int screenHeight;
    public static float scaledDensity;
    /**
     * Application uid from the package manager, or -1 when the lookup fails.
     */
    public static int uid;
    public static String operatorName;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "77cedc540da3643e6c7ff34ea968c116", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "77cedc540da3643e6c7ff34ea968c116");
            return;
        }
        try {
            // Any exception, such as a missing phone-state permission, is swallowed. deviceId then
            // keeps its prior value, which is null on the first run.
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService("phone");
            if (telephonyManager != null) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
        }
        operatorName = NetworkUtils.getOperatorName(context);
        brand = Build.BRAND;
        deviceType = Build.MODEL;
        // Joins API level and release name, e.g. SDK_INT 29 and RELEASE "10" give "29_10".
        deviceVersion = Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE;
        PackageInfo packageInfo;
        // A failed lookup prints the stack trace and leaves packageInfo null. The code below then
        // sets an empty version and a zero code, and init continues.
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            appVersion = packageInfo.versionName;
            appCode = packageInfo.versionCode;
        } else {
            appVersion = "";
            appCode = 0;
        }
        netType = String.valueOf(NetworkUtils.netWorkTypeDesc(context));
        // If a patch handles the display-metrics step, it replaces only that block, and init goes
        // on to the uid step. Otherwise a null context or null resources leaves the display fields
        // at their prior values, which start at zero.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e");
        } else if (context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
        }
        // Unlike the step above, a patch for the uid step ends init here, so uid is written only
        // when no patch takes that step.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "aaf261dab607ddca767394d19fc96a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "aaf261dab607ddca767394d19fc96a81");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
        } catch (Exception e) {
        }
        // An exception from getApplicationInfo is swallowed rather than aborting init, and -1 then
        // marks the failed lookup.
        uid = applicationInfo == null ? -1 : applicationInfo.uid;
    }

    public static String getUUID() {
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b1b67894b75e479b1002726593359e9e", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b1b67894b75e479b1002726593359e9e") : UuidProvider.getUuid();
    }

    /**
     * Returns the stored UUID when it is non-empty. For null or "" it returns a new random one
     * from UuidProvider that this method does not keep, so repeated calls in that case need not
     * agree.
     */
    public static String getUUIDNotNull() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3994ce89b353863976d0d7def50fc442", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3994ce89b353863976d0d7def50fc442");
        }
        String str = getUUID();
        if (TextUtils.isEmpty(str)) {
            return UuidProvider.createRandomUuid();
        }
        return str;
    }

    /**
     * Same display-metrics update as the block inside init, and it shares that block's patch key.
     */
    private static void updateDisplayMetrics(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "97a374dca0bbae4fc02ef557a8412e4e");
            return;
        }
        if (context != null && context.getResources() != null) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            density = displayMetrics.density;
            densityDpi = displayMetrics.densityDpi;
            scaledDensity = displayMetrics.scaledDensity;
        }
    }

    @SuppressLint("WrongConstant")
    private static void updateUid(Context context) {
        // Same uid lookup as the tail of init, with -1 on failure.
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "aaf261dab607ddca767394d19fc96a81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "aaf261dab607ddca767394d19fc96a81");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 1);
        } catch (Exception e) {
        }
        uid = applicationInfo == null ? -1 : applicationInfo.uid;
    }

    public static String describe() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "f18516edf5c23266910a7a33bdeda00e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "f18516edf5c23266910a7a33bdeda00e");
        }
        // Builds one comma-separated key=value line that starts with a space, e.g. "
        // appType=1,dId=null,...". Unset strings print as null and unset numbers as 0.
        // getUUIDNotNull queries UuidProvider again, so the two UUID entries differ when the
        // stored UUID is empty.
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.append(" appType=" + appType).append(",dId=" + deviceId).append(",dType=" + deviceType).append(",dVersion=" + deviceVersion).append(",channelId=" + channelId).append(",appName=" + appName).append(",appVersion=" + appVersion).append(",appCode=" + appCode).append(",brand=" + brand).append(",netType=" + netType).append(",operatorName=" + operatorName).append(",uid=" + uid).append(",density=" + density).append(",densityDpi=" + densityDpi).append(",scaledDensity=" + scaledDensity).append(",height=" + screenHeight).append(",width=" + screenWidth).append(",getUUID=" + getUUID()).append(",getUUIDNotNull=" + getUUIDNotNull()).toString();
    }
}
