/*
 * Stand-in for the hot-patch runtime (Robust): the interface a patch implements. A patch set on a
 * class's static changeQuickRedirect field is asked by PatchProxy whether it takes a method, and
 * then runs in its place.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    /** True when this patch replaces the method with the given id. */
    boolean isSupport(String methodId, Object[] args);

    /** Runs the replacement of the method with the given id and returns its result. */
    Object accessDispatch(String methodId, Object[] args);
}
