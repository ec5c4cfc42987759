package com.meituan.qcs.commonpush.interfaces;

import com.meituan.qcs.commonpush.model.CommonPushMessage;

/**
 * Receives the pushes of a channel: the whole message, and its data.
 */
public interface PushMessageListener<T> {

    void onPushMessage(CommonPushMessage commonPushMessage);

    void onObjectReceived(T data);
}
