package com.meituan.qcs.r.module.face.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * The back end's verdict on a face check.
 */
public class FaceResult {

    /** "IDENTIFY_PASS" when the face matched the driver. */
    @SerializedName("identifyStatus")
    public String identifyStatus;

    /** True when a person reviews the check before it counts. */
    @SerializedName("needsReview")
    public boolean needsReview;

    /** Tries left today. */
    @SerializedName("faceMode")
    public int faceMode;

    /** Tries allowed today. */
    @SerializedName("passType")
    public int passType;

    /** 1 an ordinary check, 2 a spot check. */
    @SerializedName("registerType")
    public int registerType;

    /** Address of the appeal page, under the face pages' prefix. */
    @SerializedName("resultMessage")
    public String resultMessage;

    /** Address of the spot check's next page, under the face pages' prefix. */
    @SerializedName("detail")
    public String detail;
}
