package com.meituan.qcs.r.module.face.result;

/**
 * What the result page of a face check shows, as FaceResultUtil fills it.
 */
public class FaceDetectParams {

    /** FaceDetectFinishActivity.RESULT_SUCCESS, RESULT_FAIL or RESULT_FAIL_BY_TIMES. */
    public int resultStatus;

    /** Tries left. */
    public int faceMode;

    /** Tries allowed. */
    public int passType;

    /** 1 an ordinary check, 2 a spot check. */
    public int registerType;

    /** Address of the appeal page. */
    public String resultMessage;

    /** Address of the spot check's next page. */
    public String detail;

    /** Key of the FaceActivityRouter that checks again. */
    public String bestFrameUrl;
}
