package com.meituan.qcs.r.android.dev;

import com.meituan.qcs.commonpush.CommonPushManager;
import com.meituan.qcs.r.module.dev.api.IFakePushFacade;

/**
 * The dev tools' fake push: a push message made on the device (the Flutter debug kit's
 * sendCommonPush) reaches the push channels as if the push service had sent it. Registered in the
 * ServiceLoader table.
 */
public class PushFakeFacadeImpl implements IFakePushFacade {

    @Override
    public void sendMessage(String message) {
        CommonPushManager.dispatch(message);
    }
}
