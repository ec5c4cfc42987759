/*
 * Reports a logout to the passport API. execute wraps the observable from LogoutMapper and hands
 * it to a request builder along with this service's tag and an exception handler made for the
 * current activity. buildRequest makes the reportLogoutInfo call from the caller's token and trace
 * id plus the params of this service's request.
 */
package com.meituan.passport.service;

import com.meituan.passport.converter.RequestBuilder;
import com.meituan.passport.pojo.Result;
import com.meituan.passport.pojo.request.LogoutRequest;
import com.meituan.passport.utils.ApiServiceFactory;
import com.meituan.passport.utils.RxRequestUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogoutService extends BaseAuthService<LogoutRequest, Result> {

    public static ChangeQuickRedirect redirect;

    @Override
    public final void execute() {
        // When the static redirect reports support, the dispatcher runs instead and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "b796a28fcda944f3d46ab64f330895af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "b796a28fcda944f3d46ab64f330895af");
            return;
        }
        rx.Observable subscription = RxRequestUtils.wrap(LogoutMapper.create(this));
        RequestBuilder builder = RequestBuilder.create();
        builder.observable = subscription;
        builder.exceptionHandler = buildExceptionHandler(getActivity());
        builder.tag(tag).build();
    }

    public static rx.Observable buildRequest(LogoutService service, String token, String traceId) {
        Object[] args = {service, token, traceId};
        if (PatchProxy.isSupport(args, null, redirect, true, "ad95cc20010e594e409bd35cdad2c11d", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(args, null, redirect, true, "ad95cc20010e594e409bd35cdad2c11d");
        }
        // Params come from service.request, so request must be set before this runs.
        return ApiServiceFactory.getService().reportLogoutInfo(token, traceId, service.request.getParams());
    }
}
