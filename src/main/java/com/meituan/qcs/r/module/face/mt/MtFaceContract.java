/*
 * Groups the view, presenter and network interfaces of the face-check screen in one holder class.
 * The presenter is given an image file, and the API first uploads it to get an image address. It
 * then verifies that address together with action details. The view is told to show loading, then
 * either a FaceResult or an error code with its message.
 */
package com.meituan.qcs.r.module.face.mt;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.base.BasePresenter;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.MultipartBody;

import java.io.File;

import rx.Observable;

public final class MtFaceContract {
    public static ChangeQuickRedirect patchRedirect;

    interface MtFaceView extends BaseView {
        void showLoading();

        void hideLoading();

        void showResult(FaceResult result);

        void showError(int code, String str);

        void setResultFile(File resultFile);
    }

    interface MtFacePresenter<T extends MtFaceView> extends BasePresenter<T> {
        void submitImage(File imgFile);
    }

    interface MtFaceApi {
        /**
         * 上传人脸图片，返回图片地址
         */
        Observable<String> uploadImage(MultipartBody.Part file);

        /**
         * 用图片地址及动作信息进行人脸核验
         */
        Observable<FaceResult> verifyFace(@NonNull FaceVerifyBody body);

    }
}
