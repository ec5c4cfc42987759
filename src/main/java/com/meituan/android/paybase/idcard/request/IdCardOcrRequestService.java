package com.meituan.android.paybase.idcard.request;

import com.meituan.android.paybase.idcard.bean.AuthenticationInfo;
import com.meituan.android.paybase.idcard.bean.AuthenticationResult;
import com.meituan.android.paybase.idcard.bean.UploadImgResult;

/**
 * Requests of the id-card check to the payment server. Made by NetManager; each answer, of the
 * type the method declares, goes to the RequestCallback given there.
 */
public interface IdCardOcrRequestService {

    /** The user's real-name status for the business. */
    AuthenticationInfo getAuthentication(String bizId);

    /** Uploads one side of the id card (base64 JPEG). */
    UploadImgResult uploadIDImg(String image, String bizId);

    /** Uploads the photo of the user holding the id card (base64 JPEG). */
    UploadImgResult uploadHandheldImg(String image, String bizId);

    /** Checks the id card from its two uploaded sides. */
    AuthenticationResult authenticate(String frontUrl, String backUrl, String bizId);
}
