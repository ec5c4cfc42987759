/*
 * Supplies a list of collected values by handing the collecting task to the source's executor and
 * returning the source's shared result list. resolve delegates to resultList, which starts
 * provider.collectTask and hands back provider.resultList at once, without waiting for the task.
 * Each call submits the task again, so resolving twice starts two runs against the same list.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoSupplier;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Starts the collecting task and returns the list that the task fills.
 */
public final class AsyncResultList implements InfoSupplier {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source whose executor, collect task and result list are all used by resultList; the list
     * returned is the source's own object, not a copy.
     */
    private final FingerprintSource provider;

    public AsyncResultList(FingerprintSource provider) {
        this.provider = provider;
    }

    @Override
    public Object resolve() {
        // When PatchProxy reports a patch for this method, the patched result is returned and the
        // body below is skipped; the resolve method of every supplier here opens with the same
        // check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14f33f889aadbfcee637d2513b727c5d");
        }

        return resultList();
    }

    private List<?> resultList() {
        if (PatchProxy.isSupport(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "e4d030675a2bd323d0233ff506f7e43c", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], provider, FingerprintSource.changeQuickRedirect, false, "e4d030675a2bd323d0233ff506f7e43c");
        }
        // The task is queued before the list is returned, so the caller gets the list the task
        // will fill; whether it holds data yet depends on how the executor runs tasks.
        provider.executor.execute(provider.collectTask);
        return provider.resultList;
    }

    /**
     * Factory in the same shape as the other suppliers' create methods; each call builds a fresh
     * wrapper.
     */
    public static InfoSupplier create(FingerprintSource provider) {
        if (PatchProxy.isSupport(new Object[]{provider}, null, changeQuickRedirect, true, "af07213b11e6c761fd90d828f0547438", 5188146770730811392L)) {
            return (InfoSupplier) PatchProxy.accessDispatch(new Object[]{provider}, null, changeQuickRedirect, true, "af07213b11e6c761fd90d828f0547438");
        }
        return new AsyncResultList(provider);
    }
}
