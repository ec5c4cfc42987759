package com.meituan.snare;

/**
 * What the Java crash handler writes besides the stack trace.
 */
public class SnareConfig {

    /** Whether the details (process, device, memory, threads) follow the stack trace. */
    public boolean dumpDetails = true;
    public String processName;
    public String apkHash;
    /** How many logcat lines go in; none when 0. */
    public int logcatLines;
    public boolean dumpFdInfo = true;
    public boolean dumpOtherThreads = true;
    public int otherThreadsLimit = 20;
}
