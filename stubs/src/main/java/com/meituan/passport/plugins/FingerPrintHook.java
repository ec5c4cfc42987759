/*
 * Stand-in for the passport (account) SDK's hook through which the app hands it the device
 * fingerprint that sign-in requests carry.
 */
package com.meituan.passport.plugins;

import java.io.IOException;

public abstract class FingerPrintHook {

    public abstract String syncRequestfingerPrint() throws IOException;
}
