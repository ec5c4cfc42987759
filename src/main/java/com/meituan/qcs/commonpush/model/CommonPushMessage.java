package com.meituan.qcs.commonpush.model;

/**
 * A push of a channel: its type names the channel (such as "Dispatch"), its extra holds the
 * message, whose data is of the channel's type.
 */
public class CommonPushMessage<T> {

    public String type;

    public Extra<T> extra;

    public static class Extra<T> {

        public Message<T> message;
    }

    public static class Message<T> {

        public T data;
    }
}
