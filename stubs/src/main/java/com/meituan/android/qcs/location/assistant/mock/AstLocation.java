/*
 * Stand-in for the mock location of the "location assistant" app's mock library: a position with
 * its accuracy, provider and fix type.
 */
package com.meituan.android.qcs.location.assistant.mock;

public class AstLocation {

    public double latitude;

    public double longitude;

    public float accuracy;

    public String provider;

    /** The kind of fix (the dev page gives 2, a typed-in position). */
    public int type;
}
