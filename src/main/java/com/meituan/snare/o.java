package com.meituan.snare;

/**
 * Options of the native crash catcher (obfuscated name): switches of what is caught and dumped,
 * and the build number, version code and process name the dumps go with.
 */
public class o {

    public boolean b;
    public boolean c;
    public boolean d;
    public boolean e;
    public boolean f;
    public boolean g;
    public boolean i;
    public boolean j;
    public boolean k;
    public boolean m;
    public boolean n;
    public boolean o;
    public boolean p;

    private String buildNumber;
    private String versionCode;
    private String processName;

    /** Sets the build number; returns these options. */
    public o b(String buildNumber) {
        this.buildNumber = buildNumber;
        return this;
    }

    /** Sets the version code; returns these options. */
    public o c(String versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    /** Sets the process name; returns these options. */
    public o a(String processName) {
        this.processName = processName;
        return this;
    }
}
