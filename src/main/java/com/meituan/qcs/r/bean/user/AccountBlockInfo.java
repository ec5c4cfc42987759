package com.meituan.qcs.r.bean.user;

/**
 * Why the back end refused the driver's work state (error codes 3018 and 3028): a title and the
 * reason.
 */
public class AccountBlockInfo {

    public String title;

    public String content;
}
