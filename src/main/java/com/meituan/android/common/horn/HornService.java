package com.meituan.android.common.horn;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;

/**
 * The Horn log server's API.
 */
public interface HornService {

    /**
     * Posts a batch of fetch logs; null when there is no address to post to.
     */
    Call<ResponseBody> postLogData(RequestBody body);
}
