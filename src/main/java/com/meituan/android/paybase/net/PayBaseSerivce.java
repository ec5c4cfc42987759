package com.meituan.android.paybase.net;

import java.util.HashMap;

/**
 * Requests of the payment base to the payment server. Made by NetManager; the answer goes to the
 * RequestCallback given there.
 */
public interface PayBaseSerivce {

    /**
     * Uploads a bank-card picture taken while scanning. params holds "image" (base64 JPEG) and,
     * when known, "trans_id", "pay_token" and "userid".
     */
    Object uploadCardPic(HashMap<String, String> params, String uuid);
}
