/*
 * Runs one face-verification round for a view. submitImage uploads the image file as a multipart
 * part, then chains the returned image address into a verify call whose body is built from the
 * hosting activity's intent extras. The outcome goes back to the view on the main thread, while
 * network work runs on the io scheduler. Each started request is kept in a CompositeSubscription,
 * which detaching the view clears, so callbacks stop reaching a view that has gone. The activity
 * and view are fixed at construction, and attachView and onAttachView do nothing.
 */
package com.meituan.qcs.r.module.face.mt;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.android.common.sniffer.Sniffer;
import com.meituan.banma.bioassay.bean.ActionBean;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.base.BaseView;
import com.meituan.qcs.r.module.face.base.model.FaceResult;
import com.meituan.qcs.r.module.face.mt.util.MtFaceLogger;
import com.meituan.qcs.r.module.network.callback.NetworkCallbacks;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.MediaType;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class MtFacePresenterImpl<T extends MtFaceContract.MtFaceView> implements MtFaceContract.MtFacePresenter {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "Face_MtFace_Presenter";

    /**
     * Created in the constructor and used for both the upload request and the verify request.
     */
    FaceRepository repository;

    MtFaceContract.MtFaceView view;

    /**
     * Source of the intent extras that buildVerifyBody reads. If it is null, only imageUrl is set
     * on the verify body.
     */
    private FragmentActivity activity;

    /**
     * Holds every subscription started by submitImage until unsubscribe clears them.
     * CompositeSubscription.clear keeps the composite usable, so later submissions can still be
     * added.
     */
    private CompositeSubscription subscriptions;


    public MtFacePresenterImpl(FragmentActivity activity, MtFaceContract.MtFaceView view) {
        Object[] objArr = {activity, view};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // If a redirect is reported, accessDispatch handles construction, and every field below
        // stays null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1848e353e27f1e40cbcc7d38b921f3fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1848e353e27f1e40cbcc7d38b921f3fc");
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.activity = activity;
        this.repository = new FaceRepository();
    }

    public final void attachView(T t) {
    }

    @Override
    public final void onDetachView(BaseView baseView) {
        // Detaching cancels all in-flight requests by clearing the subscriptions. The cast means a
        // BaseView that is not an MtFaceView throws ClassCastException here.
        unsubscribe((T) (MtFaceContract.MtFaceView) baseView);
    }

    @Override
    public final void onAttachView(BaseView baseView) {

    }

    @Override
    public final void submitImage(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "39ef3c2925b0f42ae3abceaabff19748", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "39ef3c2925b0f42ae3abceaabff19748");
            return;
        }
        // The upload emits the image address as a String, and flatMap feeds it into verifyFace.
        // The verify request therefore starts only after the upload emits, and an upload error
        // ends the chain without a verify call. subscribeOn(io) runs both requests off the main
        // thread, and observeOn(mainThread) delivers the outcome where the view can be updated.
        Observable<FaceResult> verifyFace = repository.uploadImage(createImagePart(file)).flatMap(new Func1<String, Observable<FaceResult>>() { // from class: com.meituan.qcs.r.module.face.mt.MtFacePresenterImpl.1
            public static ChangeQuickRedirect patchRedirect;

            public final Observable<FaceResult> verify(String str) {
                Object[] objArr2 = {str};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "d7541e2bc5c1d07fa1ac3a9f9e222f78", 4611686018427387904L)) {
                    return (Observable) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "d7541e2bc5c1d07fa1ac3a9f9e222f78");
                }
                Logger.info(MtFacePresenterImpl.TAG, "img url is " + str);
                return MtFacePresenterImpl.this.repository.verifyFace(MtFacePresenterImpl.this.buildVerifyBody(str));
            }


            @Override
            public final Observable<FaceResult> call(String str) {
                Object[] objArr3 = {str};
                ChangeQuickRedirect changeQuickRedirect3 = patchRedirect;
                if (PatchProxy.isSupport(objArr3, this, changeQuickRedirect3, false, "d7541e2bc5c1d07fa1ac3a9f9e222f78", 4611686018427387904L)) {
                    return (Observable) PatchProxy.accessDispatch(objArr3, this, changeQuickRedirect3, false, "d7541e2bc5c1d07fa1ac3a9f9e222f78");
                }
                Logger.info(MtFacePresenterImpl.TAG, "img url is " + str);
                return MtFacePresenterImpl.this.repository.verifyFace(MtFacePresenterImpl.this.buildVerifyBody(str));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Loading is shown before subscribing. Both onFailed and onResponse hide it again, but a
        // request cancelled by unsubscribe reaches neither.
        view.showLoading();
        Subscription subscription = verifyFace.subscribe(new NetworkCallbacks<FaceResult>() { // from class: com.meituan.qcs.r.module.face.mt.MtFacePresenterImpl.2
            public static ChangeQuickRedirect patchRedirect;

            @Override // com.meituan.qcs.r.module.network.callback.NetworkCallbacks
            public final void onFailed(@NonNull ApiException apiException) {
                Object[] objArr2 = {apiException};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "dc951082bf60a5721c5e7ca24ff05876", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "dc951082bf60a5721c5e7ca24ff05876");
                    return;
                }
                Logger.info(MtFacePresenterImpl.TAG, "onFailed: " + apiException.code + " " + apiException.msg);
                Sniffer.getInstance().reportFailure("qcs_r", "face_upload", "face_mt_upload_failed", apiException.msg, "");
                MtFacePresenterImpl.this.view.hideLoading();
                MtFacePresenterImpl.this.view.showError(apiException.code, apiException.msg);
            }

            @Override // com.meituan.qcs.r.module.network.callback.NetworkCallbacks
            public final void onResponse(FaceResult faceResult) {
                FaceResult faceResult2 = faceResult;
                Object[] objArr2 = {faceResult2};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "ef0cfc5961f607b0154339983a63ef99", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "ef0cfc5961f607b0154339983a63ef99");
                } else {
                    MtFacePresenterImpl.this.view.hideLoading();
                    MtFacePresenterImpl.this.view.showResult(faceResult2);
                    Sniffer.getInstance().reportSuccess("qcs_r", "face_upload", "face_mt_upload_success");
                }
            }

            public final void handleResult(FaceResult faceResult) {
                Object[] objArr2 = {faceResult};
                ChangeQuickRedirect changeQuickRedirect2 = patchRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, false, "ef0cfc5961f607b0154339983a63ef99", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, false, "ef0cfc5961f607b0154339983a63ef99");
                    return;
                }
                MtFacePresenterImpl.this.view.hideLoading();
                MtFacePresenterImpl.this.view.showResult(faceResult);
                Sniffer.getInstance().reportSuccess("qcs_r", "face_upload", "face_mt_upload_success");
            }
        });
        // Tracked so that unsubscribe can cancel it. Without this, a detached view would still get
        // hideLoading and showResult.
        subscriptions.add(subscription);
    }

    public final void unsubscribe(T t) {
        Object[] objArr = {t};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f92360bef700a0d318e959b3fbfbf68f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f92360bef700a0d318e959b3fbfbf68f");
            return;
        }
        // clear unsubscribes every tracked request and empties the set. The view argument is not
        // used.
        subscriptions.clear();
    }

    /**
     * Reads bestFrameActionType from the activity's intent, which defaults to -1 when absent. It
     * then reads the bioassayActions list and collects each non-null action's type in list order.
     * For example, actions of types 2, null and 5 give actionTypes [2, 5].
     */
    FaceVerifyBody buildVerifyBody(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2e5f349fef3f6dcecb0c040f8cfaed39", 4611686018427387904L)) {
            return (FaceVerifyBody) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2e5f349fef3f6dcecb0c040f8cfaed39");
        }
        FaceVerifyBody faceVerifyBody = new FaceVerifyBody();
        try {
            if (this.activity != null) {
                int intExtra = this.activity.getIntent().getIntExtra("bestFrameActionType", -1);
                List<Integer> arrayList = new ArrayList(1);
                // getParcelableArrayListExtra returns null when the extra is missing, so the loop
                // throws. The catch below logs it, and neither action field is set.
                for (ActionBean actionBean : this.activity.getIntent().<ActionBean>getParcelableArrayListExtra("bioassayActions")) {
                    if (actionBean != null) {
                        arrayList.add(Integer.valueOf(actionBean.type));
                    }
                }
                // Assigned only after the loop finishes, so a failure while reading actions leaves
                // both fields unset rather than half-filled.
                faceVerifyBody.bestFrameActionType = intExtra;
                faceVerifyBody.actionTypes = arrayList;
            }
        } catch (Exception e) {
            MtFaceLogger.error(TAG, "buildFaceVerifaicationBody error:" + e.getMessage());
        }
        // Set outside the try, so the verify body carries the uploaded image address even when the
        // intent extras could not be read.
        faceVerifyBody.imageUrl = str;
        return faceVerifyBody;
    }

    private MultipartBody.Part createImagePart(File file) {
        Object[] objArr = {file};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fea797899762ab4502275466a6958a4e", 4611686018427387904L)) {
            return (MultipartBody.Part) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fea797899762ab4502275466a6958a4e");
        }
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBodyBuilder.build(file, MediaType.parse("image/*").toString()));
    }
}
