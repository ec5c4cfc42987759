package com.meituan.qcs.r.module.face.mt;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The request of a face verification: the uploaded picture and the actions of the check.
 */
public class FaceVerifyBody {

    @SerializedName("imageUrl")
    public String imageUrl;

    /** The action whose frame the picture is; -1 when unknown. */
    @SerializedName("bestFrameActionType")
    public int bestFrameActionType = -1;

    @SerializedName("actionTypes")
    public List<Integer> actionTypes;
}
