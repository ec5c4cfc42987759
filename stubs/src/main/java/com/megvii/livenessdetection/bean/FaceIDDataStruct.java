/*
 * Stand-in for the Face++ liveness SDK's result of a passed check: the check's token (delta) and
 * its images by name (JPEG).
 */
package com.megvii.livenessdetection.bean;

import java.util.Map;

public final class FaceIDDataStruct {

    public String delta;
    public Map<String, byte[]> images;
}
