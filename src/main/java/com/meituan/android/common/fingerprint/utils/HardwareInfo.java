package com.meituan.android.common.fingerprint.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Hardware values of the fingerprint.
 */
public final class HardwareInfo {

    private static final String CPU_INFO = "/proc/cpuinfo";

    private HardwareInfo() {
    }

    /**
     * The CPU model named in /proc/cpuinfo ("Hardware" or "model name"), or DeviceUtils.defaultValue.
     */
    public static String getValue() {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_INFO))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int colon = line.indexOf(':');
                    if (colon >= 0) {
                        return line.substring(colon + 1).trim();
                    }
                }
            }
        } catch (IOException e) {
            // no cpuinfo: the default below
        }
        return DeviceUtils.defaultValue;
    }

    /**
     * Board, hardware and supported ABIs, as "board|hardware|abi1,abi2".
     */
    public static String getHardwareInfo() {
        StringBuilder abis = new StringBuilder();
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abis.length() > 0) {
                abis.append(',');
            }
            abis.append(abi);
        }
        return Build.BOARD + "|" + Build.HARDWARE + "|" + abis;
    }
}
