/*
 * Handles API exceptions by forwarding each one to the error policy of a held
 * GsonProvider.ErrorPolicyHolder, and create is a factory for the handler. Each method first asks
 * the Robust PatchProxy whether a patch is installed for it, and if so returns the patch's result
 * instead of running its normal body.
 */
package com.meituan.passport.yoda;

import com.meituan.passport.converter.ApiExceptionHandler;
import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaExceptionConverter implements ApiExceptionHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set once in the constructor; handleException reads its errorPolicy field on every call.
     */
    private final GsonProvider.ErrorPolicyHolder delegate;

    public YodaExceptionConverter(GsonProvider.ErrorPolicyHolder delegate) {
        this.delegate = delegate;
    }

    public static ApiExceptionHandler create(GsonProvider.ErrorPolicyHolder delegate) {
        Object[] objArr = {delegate};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "29f6776a70a36cf7619f9c0f85c96c05", 
                4611686018427387904L) ? (ApiExceptionHandler) 
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "29f6776a70a36cf7619f9c0f85c96c05") : 
                new YodaExceptionConverter(delegate);
    }

    @Override 
    public final boolean handleException(ApiException apiException, boolean z) {
        // The flag is boxed as a Byte, 1 for true and 0 for false, so it fits the Object array the
        // patch dispatcher takes.
        Object[] objArr = {apiException, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3a5977da38fefcdfba11840b395abe17", 
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, 
                    "3a5977da38fefcdfba11840b395abe17")).booleanValue();
        }
        // Patch hook of the holder's forwarding method, then forward to its error policy
        GsonProvider.ErrorPolicyHolder holder = this.delegate;
        // The holder comes first and the dispatch uses a null target, the form for a static method
        // that takes the holder.
        Object[] holderArgs = {holder, apiException, Byte.valueOf(z ? (byte) 1 : 0)};
        ChangeQuickRedirect holderRedirect = GsonProvider.ErrorPolicyHolder.patchRedirect;
        if (PatchProxy.isSupport(holderArgs, null, holderRedirect, true, "624da80c7745e8f831708c284ef97aa8", 
                4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(holderArgs, null, holderRedirect, true, 
                    "624da80c7745e8f831708c284ef97aa8")).booleanValue();
        }
        // Reached only when no patch intercepts; z goes only to the patch checks, and the policy
        // sees just the exception.
        return holder.errorPolicy.handle(apiException);
    }
}
