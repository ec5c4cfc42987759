/*
 * Stand-in for the passport (account) SDK's request that finishes a bind after its second
 * verification: the codes of the risk-verify step and the third party.
 */
package com.meituan.passport.pojo.request;

public class SecondVerifyRequest {

    public Param<String> requestCode;
    public Param<String> responseCode;
    public Param<String> thirdType;
}
