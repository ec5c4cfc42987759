package com.meituan.android.paybase.fingerprint.soter.sotercore.external;

/**
 * Signed result of a key-based fingerprint check: the signed JSON and its signature.
 */
public class SoterAuthResult {

    public String authJson;
    public String authJsonSignature;
}
