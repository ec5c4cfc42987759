/*
 * Exposes permission requests and legal-agreement caching to Flutter as a named method-handling
 * service registered with PluginRegistry. The constructor looks up the IApplyPermission and
 * IAgreementLegal implementations through ServiceLocator once, and a(String, Map, callback) routes
 * each of the three names listed by b() to a private handler. Each handler answers through the
 * callback, either at once or later through an adapter that forwards the permission result.
 */
package com.meituan.qcs.r.plugins.dispatch.type;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.homepage.api.IAgreementLegal;
import com.meituan.qcs.r.module.homepage.api.IApplyPermission;
import com.meituan.qcs.r.plugins.PluginRegistry;
import com.meituan.qcs.r.plugins.utils.PermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QcsrPermissionService implements xservicekit.handler.c_2<Map<String, Object>> {

    private static final String logTag = "Flutter-QcsrPageChannelService_Map";
    private IApplyPermission applyPermission;
    private IAgreementLegal agreementLegal;

    /**
     * Lookups run once per instance; if ServiceLocator yields null for either one, the matching
     * handler takes its empty-reply path instead of calling it.
     */
    public QcsrPermissionService() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c302243e7f234a3c53e3b3dffced2c45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c302243e7f234a3c53e3b3dffced2c45");
            return;
        }
        applyPermission = ServiceLocator.getService(IApplyPermission.class);
        agreementLegal = ServiceLocator.getService(IAgreementLegal.class);
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final Object a() {
        return null;
    }

    @Override
    public final void a(Object obj) {
    }

    @Override
    public final String c() {
        return "QcsrService";
    }

    /**
     * Hands a new instance to PluginRegistry on every call, each with its own service lookups.
     */
    public static void register() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f646b317f7f9e5381b04dc8e077dc206", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f646b317f7f9e5381b04dc8e077dc206");
            return;
        }
        PluginRegistry.getInstance().register(new QcsrPermissionService());
    }

    @Override
    public final boolean a(String methodName, Map args, xservicekit.handler.e<Map<String, Object>> callback) {
        Object[] objArr = {methodName, args, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "078e7a36728c03ecfa31a54b19fd6822", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "078e7a36728c03ecfa31a54b19fd6822")).booleanValue();
        }
        // Switches on the name's hashCode and confirms with equals, so only the three exact names
        // reach a handler. An unknown name does nothing and sends no reply, yet the method still
        // returns true.
        switch (methodName.hashCode()) {
            case -2105128906:
                if (methodName.equals("applyPermissions")) {
                    applyPermissionsDirect(args, callback);
                    break;
                }
                break;
            case -502890431:
                if (methodName.equals("commonApplyPermissions")) {
                    applyPermissionsWithHelper(args, callback);
                    break;
                }
                break;
            case 147626842:
                if (methodName.equals("cacheLegalValue")) {
                    cacheLegalAgreement(args, callback);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * Lists the same three names that a(String, Map, callback) dispatches, building a fresh list
     * on each call.
     */
    @Override
    public final List<String> b() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d600c05038e9a68b5dae3afaf110b098", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d600c05038e9a68b5dae3afaf110b098");
        }
        List<String> tmp = new ArrayList<>();
        tmp.add("applyPermissions");
        tmp.add("cacheLegalValue");
        tmp.add("commonApplyPermissions");
        return tmp;
    }

    /**
     * Asks the IApplyPermission service for the listed permissions; the reply comes later through
     * a PermissionResultAdapter rather than during this call.
     */
    private void applyPermissionsDirect(Map args, xservicekit.handler.e<Map<String, Object>> callback) {
        Object[] objArr = {args, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "38ef3c0063944cff3dda63c0f0e520b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "38ef3c0063944cff3dda63c0f0e520b9");
            return;
        }
        // If the service, args or permissionList is missing, the caller gets an empty reply.
        if (null != applyPermission && null != args) {
            if (args.containsKey("permissionList")) {
                List permissionList = (List) args.get("permissionList");
                // force is unboxed as an int: 1 turns forceAllow on, and any other number, such as
                // 0 or 2, leaves it off.
                boolean forceAllow = ((int) args.get("force")) == 1;
                applyPermission.applyPermissions(permissionList, forceAllow, new PermissionResultAdapter(this, callback));
                return;
            }
        }
        callback.a();
    }

    /**
     * Same argument rules as applyPermissionsDirect, but a new PermissionHelper does the work and
     * a HelperResultAdapter relays its result. This path does not use the located
     * IApplyPermission, so a null service does not stop it.
     */
    private void applyPermissionsWithHelper(Map args, xservicekit.handler.e<Map<String, Object>> callback) {
        Object[] objArr = {args, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eb78f7a478c0772705ba3a4a91537810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eb78f7a478c0772705ba3a4a91537810");
            return;
        }
        if (null != args) {
            if (args.containsKey("permissionList")) {
                List permissionList = (List) args.get("permissionList");
                boolean forceAllow = ((int) args.get("force")) == 1;
                PermissionHelper permissionHelper = new PermissionHelper();
                permissionHelper.applyPermissions(permissionList, forceAllow, new HelperResultAdapter(this, callback));
                return;
            }
        }
        // Reached when args is null or has no permissionList key.
        callback.a();
    }

    /**
     * Reads or writes the legal-agreement value kept by the IAgreementLegal service.
     */
    private void cacheLegalAgreement(Map args, xservicekit.handler.e<Map<String, Object>> callback) {
        Object[] objArr = {args, callback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cc2b361b2613d5ec10ce021b699fb42b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cc2b361b2613d5ec10ce021b699fb42b");
            return;
        }
        if (null != agreementLegal && null != args) {
            // With both keys present this is a write: the whole args map is saved and the reply is
            // null. Otherwise it is a read that returns the cached value. A null service or null
            // args gives an empty reply.
            if (args.containsKey("QCSLegalAgreementMD5Key")
                    && args.containsKey("QCSHasSignatureLegalAgreementKey")) {
                agreementLegal.saveLegalValue(args);
                // A write replies with an explicit null, which differs from the no-argument reply
                // on the empty path below.
                callback.a(null);
            } else {
                callback.a(agreementLegal.getLegalValue());
            }
        } else {
            callback.a();
        }
    }
}
