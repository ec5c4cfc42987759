package com.meituan.passport.yoda;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The passport SDK's answer reading of the risk-verify requests: an error answer goes to the
 * error policy that an {@link ErrorPolicyHolder} keeps (through {@link YodaExceptionConverter}).
 */
public final class GsonProvider {

    private GsonProvider() {
    }

    /**
     * Keeps the error policy of the risk-verify answers.
     */
    public static final class ErrorPolicyHolder {
        public static ChangeQuickRedirect patchRedirect;

        public ErrorPolicy errorPolicy;
    }

    /**
     * Takes an error answer; true when it handled it.
     */
    public interface ErrorPolicy {
        boolean handle(ApiException e);
    }
}
