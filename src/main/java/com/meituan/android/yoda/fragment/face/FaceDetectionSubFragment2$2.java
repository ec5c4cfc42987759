/*
 * Takes the outcome of a face verification request for the outer fragment and routes it onward.
 * Each of the five verify callbacks calls onResponseReceived on the fragment and forwards to the
 * caller's responseListener when one is set. Success and error both write a statistics event built
 * from copies of the fragment's valLab and customParams. On success the fragment shows a tip, and
 * 2000 ms later its handler runs a dispatcher that carries the ids and the stored results. On
 * error the fragment's dialog is refilled with two buttons whose listeners get this object. The
 * methods below close the dialog, restart detection, switch verification or forward the error.
 */
package com.meituan.android.yoda.fragment.face;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.yoda.YodaFaceDetectionResponseListener;
import com.meituan.android.yoda.interfaces.YodaVerifyListener;
import com.meituan.android.yoda.model.FaceDetectionResult;
import com.meituan.android.yoda.plugins.YodaPlugins;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.ConfigManager;
import com.meituan.android.yoda.util.TimeUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FaceDetectionSubFragment2$2 implements YodaVerifyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used as the first argument of every statistics write in this class.
     */
    public final String bizId;
    /**
     * Captured at construction and read only by onYodaResponse, which passes the array to the
     * delayed dispatcher.
     */
    public final FaceDetectionResult[] results;
    /**
     * The fragment whose dialog, handler, camera, caller and statistics fields every method here
     * reads or changes.
     */
    public final FaceDetectionSubFragment2 outerFragment;

    public FaceDetectionSubFragment2$2(FaceDetectionSubFragment2 subFragment2, String str, FaceDetectionResult[] resultArr) {
        this.outerFragment = subFragment2;
        this.bizId = str;
        this.results = resultArr;
    }

    @Override
    public final void onNextVerify(String str, int code, @Nullable Bundle bundle) {
        // As in every method here, a redirect installed in changeQuickRedirect takes the call and
        // the body is skipped.
        if (PatchProxy.isSupport(new Object[]{str, Integer.valueOf(code), bundle}, this, changeQuickRedirect, false, "4133dcb0f3b0ca33e63fe72d3fbcc0f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, Integer.valueOf(code), bundle}, this, changeQuickRedirect, false, "4133dcb0f3b0ca33e63fe72d3fbcc0f1");
            return;
        }
        // The response is marked received first. The caller's listener is optional, so when none
        // is set the next-verify notice ends here.
        FaceDetectionSubFragment2.onResponseReceived(this.outerFragment);
        if (FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener.onNextVerify(str, code, bundle);
        }
    }

    @Override
    public final void onVerifyUpdate(String str, int code, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{str, Integer.valueOf(code), bundle}, this, changeQuickRedirect, false, "e1b7d4ce583e240d4a8b489bcdffb6ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, Integer.valueOf(code), bundle}, this, changeQuickRedirect, false, "e1b7d4ce583e240d4a8b489bcdffb6ea");
            return;
        }
        // Same flow as onNextVerify; the code and bundle are forwarded unchanged.
        FaceDetectionSubFragment2.onResponseReceived(this.outerFragment);
        if (FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener.onVerifyUpdate(str, code, bundle);
        }
    }

    @Override
    public final void onYodaResponse(String str, String str2) {
        if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "4769216e56c33fade32f81a384682391", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "4769216e56c33fade32f81a384682391");
            return;
        }
        new StringBuilder("onYodaResponse: verify success,time=").append(System.currentTimeMillis()).append(",thread=").append(Thread.currentThread().getName());
        // Records a view event for the success before the system-check event below.
        Statistics.getChannel("techportal").writeModelView(this.bizId, "b_usqw4ety", this.outerFragment.valLab, "c_qbkemhd7");
        // The elapsed time reported under the duration key comes from TimeUtil.
        long duration = TimeUtil.getDuration();
        // Both maps are copied, so adding custom and its keys leaves the fragment's valLab and
        // customParams unchanged. The result holds valLab's entries plus custom, which is
        // customParams with duration, requestCode, action, yodaVersion and method put on top. For
        // example, a customParams entry named method is replaced by the fragment's method field.
        Map hashMap = new HashMap(this.outerFragment.valLab);
        Map hashMap2 = new HashMap(this.outerFragment.customParams);
        hashMap2.put("duration", duration);
        hashMap2.put("requestCode", this.outerFragment.requestCode);
        hashMap2.put("action", this.outerFragment.action);
        hashMap2.put("yodaVersion", ConfigManager.getYodaVersion());
        hashMap2.put("method", this.outerFragment.method);
        hashMap.put("custom", hashMap2);
        // onError writes this same event id with a map built the same way.
        Statistics.getChannel("techportal").writeSystemCheck(this.bizId, "b_ht1sxyz4", hashMap, "c_qbkemhd7");
        // The fragment is told of the response before the tip is shown and before anything is
        // forwarded.
        FaceDetectionSubFragment2.onResponseReceived(this.outerFragment);
        // Shows the verification-success tip text.
        FaceDetectionSubFragment2.showTip(this.outerFragment, "核验成功");
        // The hand-off runs 2000 ms after the tip on the fragment's handler. The dispatcher gets
        // both strings and the results stored at construction, not any newer ones.
        FaceDetectionSubFragment2.getHandler(this.outerFragment).postDelayed(YodaResponseDispatcher.newInstance(this, str, str2, this.results), 2000);
    }

    /**
     * Forwards the success to the caller's listener. Then, only when the fragment counts at least
     * one face listener, it posts a notifier built from the plugin registry's list and the
     * results. An exception from either step is caught and goes no further than this method.
     */
    private void dispatchYodaResponse(String str, String str2, FaceDetectionResult[] resultArr) {
        if (PatchProxy.isSupport(new Object[]{str, str2, resultArr}, this, changeQuickRedirect, false, "39a4e259b2916bbf1969bb6066c7ee7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, resultArr}, this, changeQuickRedirect, false, "39a4e259b2916bbf1969bb6066c7ee7c");
            return;
        }
        try {
            if (FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener != null) {
                FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener.onYodaResponse(str, str2);
            }
            // The count comes from the fragment, while the list is read from the YodaPlugins
            // singleton at this moment.
            if (FaceDetectionSubFragment2.getFaceListenerCount(this.outerFragment) > 0) {
                List<YodaFaceDetectionResponseListener> listeners = YodaPlugins.getInstance().faceDetectionResponseListeners;
                // The notifier is posted rather than run inline, so plugin listeners run on a
                // later turn of the handler, after the caller's listener has returned.
                FaceDetectionSubFragment2.getHandler(this.outerFragment).post(FaceListenersNotifier.newInstance(listeners, resultArr));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calls onFaceDetectionResponse with the same array on each non-null listener, in list order.
     * An exception from one listener ends the loop, so later listeners are skipped. An empty list
     * does nothing, and a null list throws inside the try, where the exception is dropped.
     */
    private static void notifyFaceListeners2(List list, FaceDetectionResult[] resultArr) {
        if (PatchProxy.isSupport(new Object[]{list, resultArr}, null, changeQuickRedirect, true, "83a41d3f4f832eafba09f2164dabcf9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, resultArr}, null, changeQuickRedirect, true, "83a41d3f4f832eafba09f2164dabcf9d");
            return;
        }
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                YodaFaceDetectionResponseListener yodaFaceDetectionResponseListener = (YodaFaceDetectionResponseListener) it.next();
                if (yodaFaceDetectionResponseListener != null) {
                    yodaFaceDetectionResponseListener.onFaceDetectionResponse(resultArr);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onCancel(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "f04c4aefbfd98fbd1077d325629fff45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "f04c4aefbfd98fbd1077d325629fff45");
            return;
        }
        // Cancel is forwarded with its id only; this path writes no statistics.
        FaceDetectionSubFragment2.onResponseReceived(this.outerFragment);
        if (FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener.onCancel(str);
        }
    }

    @Override
    public final void onError(String str, Error error) {
        if (PatchProxy.isSupport(new Object[]{str, error}, this, changeQuickRedirect, false, "66aba34fb0e276566a036365e3f3bc72", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, error}, this, changeQuickRedirect, false, "66aba34fb0e276566a036365e3f3bc72");
            return;
        }
        // Statistics are written and the response marked received before any dialog logic. Each
        // error reaching this point is recorded, whether it is then retried, handled elsewhere or
        // shown.
        long duration = TimeUtil.getDuration();
        Map hashMap = new HashMap(this.outerFragment.valLab);
        Map hashMap2 = new HashMap(this.outerFragment.customParams);
        hashMap2.put("duration", duration);
        hashMap2.put("requestCode", this.outerFragment.requestCode);
        hashMap2.put("action", this.outerFragment.action);
        hashMap2.put("yodaVersion", ConfigManager.getYodaVersion());
        hashMap2.put("method", this.outerFragment.method);
        hashMap.put("custom", hashMap2);
        Statistics.getChannel("techportal").writeSystemCheck(this.bizId, "b_ht1sxyz4", hashMap, "c_qbkemhd7");
        FaceDetectionSubFragment2.onResponseReceived(this.outerFragment);
        // There are three outcomes. If shouldRetry is true, a retry dialog appears. Otherwise,
        // when handleError returns true, nothing more happens here. Otherwise an error dialog
        // appears.
        if (this.outerFragment.shouldRetry(str, error)) {
            // The showing flag is set before the dialog is examined.
            FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, true);
            if (this.outerFragment.dialog != null) {
                // A dialog already on screen is dismissed first, so the same dialog object can be
                // refilled and shown again.
                if (this.outerFragment.dialog.isShowing()) {
                    this.outerFragment.dialog.dismiss();
                }
                // In the retry dialog the positive try-again button goes through
                // PreviewRetryClickListener. The negative button, labelled with the fragment's
                // cancel text, goes through CancelClickListener. The title is hidden.
                this.outerFragment.dialog.setMessage(error.message, 17.0f).setTitleVisibility(View.GONE).setPositiveButton("再试一次", 17, PreviewRetryClickListener.newInstance(this)).setNegativeButton(this.outerFragment.cancelButtonText, 17, CancelClickListener.newInstance(this)).show();
                return;
            }
            return;
        } else if (this.outerFragment.handleError(str, error, true)) {
            return;
        } else {
            FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, true);
            if (this.outerFragment.dialog != null) {
                if (this.outerFragment.dialog.isShowing()) {
                    this.outerFragment.dialog.dismiss();
                }
                // The flag is set on the same Error object the error button's listener receives,
                // so the error forwarded on that click carries 1.
                error.YODErrorUserInteractionKey = 1;
                // The button roles differ from the retry dialog. The negative button, with the
                // fragment's error text, forwards the error through ErrorRetryClickListener, and
                // the positive try-again button goes through BackClickListener.
                this.outerFragment.dialog.setMessage(error.message, 17.0f).setTitleVisibility(View.GONE).setNegativeButton(this.outerFragment.errorButtonText, 17, ErrorRetryClickListener.newInstance(this, str, error)).setPositiveButton("再试一次", 17, BackClickListener.newInstance(this)).show();
                return;
            }
            return;
        }
    }

    /**
     * Does not reset inline. It posts ResetPreviewRunnable to the fragment's handler, so the reset
     * runs after the click handling returns.
     */
    private void onPreviewRetry(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f2a4a08008a8d169228b7437f5dadd3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f2a4a08008a8d169228b7437f5dadd3b");
        } else {
            FaceDetectionSubFragment2.getHandler(this.outerFragment).post(ResetPreviewRunnable.newInstance(this));
        }
    }

    /**
     * Closes the dialog, clears the flag and stops the camera preview, then restarts detection.
     * The dialog must be non-null here, and unlike onBackClick this stops the preview first.
     */
    private void resetPreview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9881cf058d58b41c8a4bab8d71c937d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9881cf058d58b41c8a4bab8d71c937d7");
            return;
        }
        this.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, false);
        FaceDetectionSubFragment2.getCamera(this.outerFragment).stopPreview();
        FaceDetectionSubFragment2.restartDetection(this.outerFragment);
    }

    /**
     * Verification is switched only when the caller and its switchListener both exist. The cancel
     * button tag is reported in every case, after any switch.
     */
    private void onCancelClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6c613b199e3694fdeef9ce88ee1db782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6c613b199e3694fdeef9ce88ee1db782");
            return;
        }
        this.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, false);
        if (!(FaceDetectionSubFragment2.getCaller(this.outerFragment) == null || FaceDetectionSubFragment2.getCaller(this.outerFragment).switchListener == null)) {
            FaceDetectionSubFragment2.switchVerify(this.outerFragment);
        }
        FaceDetectionSubFragment2.onButtonClicked(this.outerFragment, this.outerFragment.cancelButtonTag);
    }

    /**
     * Closes the dialog, reports the error button tag, then forwards the id and Error to the
     * caller's listener when both exist. These are the same steps ErrorRetryListener.onClick runs.
     */
    private void onErrorRetryClick(String str, Error error, View view) {
        if (PatchProxy.isSupport(new Object[]{str, error, view}, this, changeQuickRedirect, false, "875dbf7064df5e7aa2fdec06846a7875", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, error, view}, this, changeQuickRedirect, false, "875dbf7064df5e7aa2fdec06846a7875");
            return;
        }
        this.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, false);
        FaceDetectionSubFragment2.onButtonClicked(this.outerFragment, this.outerFragment.errorButtonTag);
        if (FaceDetectionSubFragment2.getCaller(this.outerFragment) != null && FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(this.outerFragment).responseListener.onError(str, error);
        }
    }

    /**
     * Restarts detection while leaving the camera preview running, in contrast to resetPreview.
     */
    private void onBackClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5663be96f180f6fa1829a455a4525844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5663be96f180f6fa1829a455a4525844");
            return;
        }
        this.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(this.outerFragment, false);
        FaceDetectionSubFragment2.restartDetection(this.outerFragment);
    }

    /**
     * Static form that takes the instance explicitly. It checks the same redirect key as the
     * private dispatchYodaResponse and runs the same steps, so a change to one needs the matching
     * change in the other.
     */
    public static void dispatchYodaResponse(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, String str, String str2, FaceDetectionResult[] resultArr) {
        if (PatchProxy.isSupport(new Object[]{str, str2, resultArr}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "39a4e259b2916bbf1969bb6066c7ee7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, str2, resultArr}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "39a4e259b2916bbf1969bb6066c7ee7c");
            return;
        }
        try {
            if (FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment).responseListener != null) {
                FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment).responseListener.onYodaResponse(str, str2);
            }
            if (FaceDetectionSubFragment2.getFaceListenerCount(faceDetectionSubFragment2$2.outerFragment) > 0) {
                List<YodaFaceDetectionResponseListener> listeners = YodaPlugins.getInstance().faceDetectionResponseListeners;
                FaceDetectionSubFragment2.getHandler(faceDetectionSubFragment2$2.outerFragment).post(FaceListenersNotifier.newInstance(listeners, resultArr));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static counterpart of onPreviewRetry. It also only posts ResetPreviewRunnable to the
     * fragment's handler.
     */
    public static void onPreviewRetry(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "f2a4a08008a8d169228b7437f5dadd3b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "f2a4a08008a8d169228b7437f5dadd3b");
        } else {
            FaceDetectionSubFragment2.getHandler(faceDetectionSubFragment2$2.outerFragment).post(ResetPreviewRunnable.newInstance(faceDetectionSubFragment2$2));
        }
    }

    /**
     * Static counterpart of onCancelClick. The order is the same: dismiss, clear the flag, switch
     * when possible, then report the cancel tag.
     */
    public static void onCancelClick(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "6c613b199e3694fdeef9ce88ee1db782", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "6c613b199e3694fdeef9ce88ee1db782");
            return;
        }
        faceDetectionSubFragment2$2.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(faceDetectionSubFragment2$2.outerFragment, false);
        if (!(FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment) == null || FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment).switchListener == null)) {
            FaceDetectionSubFragment2.switchVerify(faceDetectionSubFragment2$2.outerFragment);
        }
        FaceDetectionSubFragment2.onButtonClicked(faceDetectionSubFragment2$2.outerFragment, faceDetectionSubFragment2$2.outerFragment.cancelButtonTag);
    }

    /**
     * Static counterpart of onErrorRetryClick. It forwards the given id and Error only when the
     * caller and its listener both exist.
     */
    public static void onErrorRetryClick(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, String str, Error error, View view) {
        if (PatchProxy.isSupport(new Object[]{str, error, view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "875dbf7064df5e7aa2fdec06846a7875", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str, error, view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "875dbf7064df5e7aa2fdec06846a7875");
            return;
        }
        faceDetectionSubFragment2$2.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(faceDetectionSubFragment2$2.outerFragment, false);
        FaceDetectionSubFragment2.onButtonClicked(faceDetectionSubFragment2$2.outerFragment, faceDetectionSubFragment2$2.outerFragment.errorButtonTag);
        if (FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment) != null && FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(faceDetectionSubFragment2$2.outerFragment).responseListener.onError(str, error);
        }
    }

    /**
     * Static counterpart of onBackClick. Detection restarts without stopping the preview.
     */
    public static void onBackClick(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2, View view) {
        if (PatchProxy.isSupport(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "5663be96f180f6fa1829a455a4525844", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, faceDetectionSubFragment2$2, changeQuickRedirect, false, "5663be96f180f6fa1829a455a4525844");
            return;
        }
        faceDetectionSubFragment2$2.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(faceDetectionSubFragment2$2.outerFragment, false);
        FaceDetectionSubFragment2.restartDetection(faceDetectionSubFragment2$2.outerFragment);
    }

    /**
     * Static counterpart of resetPreview. The preview is stopped before detection restarts, and
     * the dialog must be non-null.
     */
    public static void resetPreview(FaceDetectionSubFragment2$2 faceDetectionSubFragment2$2) {
        if (PatchProxy.isSupport(new Object[0], faceDetectionSubFragment2$2, changeQuickRedirect, false, "9881cf058d58b41c8a4bab8d71c937d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], faceDetectionSubFragment2$2, changeQuickRedirect, false, "9881cf058d58b41c8a4bab8d71c937d7");
            return;
        }
        faceDetectionSubFragment2$2.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(faceDetectionSubFragment2$2.outerFragment, false);
        FaceDetectionSubFragment2.getCamera(faceDetectionSubFragment2$2.outerFragment).stopPreview();
        FaceDetectionSubFragment2.restartDetection(faceDetectionSubFragment2$2.outerFragment);
    }

    /**
     * Public static form of notifyFaceListeners2 with the same key. Null listeners are skipped,
     * and the first exception ends the loop.
     */
    public static void notifyFaceListeners(List list, FaceDetectionResult[] resultArr) {
        if (PatchProxy.isSupport(new Object[]{list, resultArr}, null, changeQuickRedirect, true, "83a41d3f4f832eafba09f2164dabcf9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{list, resultArr}, null, changeQuickRedirect, true, "83a41d3f4f832eafba09f2164dabcf9d");
            return;
        }
        try {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                YodaFaceDetectionResponseListener yodaFaceDetectionResponseListener = (YodaFaceDetectionResponseListener) it.next();
                if (yodaFaceDetectionResponseListener != null) {
                    yodaFaceDetectionResponseListener.onFaceDetectionResponse(resultArr);
                }
            }
        } catch (Exception e) {
        }
    }
}
