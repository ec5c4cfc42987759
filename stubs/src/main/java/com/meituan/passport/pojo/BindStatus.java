/*
 * Stand-in for the passport (account) SDK's answer of the sign-in server to a bind of a
 * third-party account (no data).
 */
package com.meituan.passport.pojo;

public class BindStatus {
}
