/*
 * Stand-in for the liveness SDK's thresholds of a check, which the host sets before the check.
 */
package com.meituan.banma.bioassay.bean;

public class BioassayDetailBean {

    public float lowerThreshold;
    public float upperThreshold;
    public float minScore;
    public float passScore;
}
