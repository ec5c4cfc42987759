/*
 * Implements the face check's API contract by forwarding each call to a service built by the
 * shared network manager. uploadImage posts the picture as a multipart part and answers its
 * address. verifyFace posts a FaceVerifyBody, which carries that address in imageUrl, and answers
 * the verdict.
 */
package com.meituan.qcs.r.module.face.mt;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.network.NetworkManager;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import rx.Observable;

/**
 * The face check's back end: the picture upload and the verification.
 */
public class FaceRepository implements MtFaceContract.MtFaceApi {

    /**
     * The back end's face API.
     */
    public interface FaceService {

        /** Stores the picture; answers its address. */
        @Multipart
        @POST("face/mt/uploadImage")
        Observable<String> uploadImage(@Part MultipartBody.Part file);

        @POST("face/mt/verify")
        Observable<FaceResult> verifyFace(@Body FaceVerifyBody body);
    }

    /**
     * Built once for each repository instance and shared by both calls.
     */
    private final FaceService service = NetworkManager.getInstance().create(FaceService.class);

    @Override
    public Observable<String> uploadImage(MultipartBody.Part file) {
        return service.uploadImage(file);
    }

    @Override
    public Observable<FaceResult> verifyFace(@NonNull FaceVerifyBody body) {
        return service.verifyFace(body);
    }
}
