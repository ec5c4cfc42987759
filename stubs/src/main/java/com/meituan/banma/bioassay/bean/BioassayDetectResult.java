/*
 * Stand-in for the liveness SDK's result of a check: passed or not, with its code and message,
 * and the best frame the SDK saved as a JPEG file (null when the check failed).
 */
package com.meituan.banma.bioassay.bean;

import java.io.File;

public class BioassayDetectResult {

    public boolean success;
    public int code;
    public String message;
    public File bestFrame;
    public int bestFrameActionType;
}
