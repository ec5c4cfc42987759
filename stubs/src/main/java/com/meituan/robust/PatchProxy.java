/*
 * Stand-in for the hot-patch runtime (Robust). Every patched method opens with
 * isSupport(...) and, when it answers true, returns accessDispatch(...) instead of running its
 * own body. With no redirect set on the class (the normal case) isSupport is false.
 */
package com.meituan.robust;

public class PatchProxy {

    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId, long flags) {
        return redirect != null && redirect.isSupport(methodId, args);
    }

    public static Object accessDispatch(Object[] args, Object target, ChangeQuickRedirect redirect,
            boolean isStatic, String methodId) {
        return redirect.accessDispatch(methodId, args);
    }
}
