/*
 * Stand-in for the memory monitor SDK's callback (obfuscated name): it gets the traces the
 * monitor found (crash, ANR, big bitmap, callback) and two threshold notices.
 */
package com.probe.leaklink.analysis;

public interface a_2 {

    void a(String crashTrace, String anrTrace, String bigBitmap, String callBack);

    void a(float threshold);

    void a(float w, int h);
}
