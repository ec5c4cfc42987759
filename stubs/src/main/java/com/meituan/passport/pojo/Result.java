/*
 * Stand-in for the passport (account) SDK's plain answer of the sign-in server (no data).
 */
package com.meituan.passport.pojo;

public class Result {
}
