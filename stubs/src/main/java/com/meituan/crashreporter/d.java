/*
 * Stand-in for the crash reporter SDK's provider base class (obfuscated name). The app subclasses
 * it to supply app, user, device and process values. The crash upload is not rebuilt, so no crash
 * data is ever pending.
 */
package com.meituan.crashreporter;

import com.meituan.crashreporter.crash.c_2;
import com.meituan.snare.o;

public abstract class d {

    public abstract String a();

    public abstract String b();

    public abstract String l();

    public abstract String m();

    public abstract String n();

    public abstract c_2 p();

    public abstract String w();

    public abstract String x();

    public abstract String y();

    public abstract String z();

    public abstract String A();

    public abstract long B();

    public abstract String C();

    /** Native crash options. */
    public abstract o k();

    /** A switch the app may override; off unless overridden. */
    public boolean t() {
        return false;
    }

    /** A switch the app may override; off unless overridden. */
    public boolean u() {
        return false;
    }

    /**
     * Crash data not yet sent, or null when there is none. The upload is not rebuilt, so there is
     * never any.
     */
    public String getPendingData() {
        return null;
    }

    /**
     * Sends the pending crash data; with none pending there is nothing to send.
     */
    public void flush() {
    }
}
