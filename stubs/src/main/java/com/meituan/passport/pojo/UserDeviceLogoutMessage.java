/*
 * Stand-in for the passport (account) SDK's push message of the topic "user_device_logout": the
 * server signs a user out on this device, with a message to show.
 */
package com.meituan.passport.pojo;

public class UserDeviceLogoutMessage {

    public Data data;

    public static class Data {

        public long userid;

        public String message;
    }
}
