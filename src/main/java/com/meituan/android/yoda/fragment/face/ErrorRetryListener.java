/*
 * Handles a click on the error dialog's button. At creation it captures an owner, a token string
 * and an Error. On click it closes the owner's outer-fragment dialog, clears the fragment's
 * dialog-showing flag and reports the click with the error button tag. It then hands the token and
 * Error to the caller's response listener, if there is one. Instances come only from the two
 * static factories.
 */
package com.meituan.android.yoda.fragment.face;

import android.view.View;

import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ErrorRetryListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Error, owner and token are fixed at construction and replayed unchanged on every click,
     * so repeated clicks forward the same object each time.
     */
    private final Error error;
    private final FaceDetectionSubFragment2$1 owner;
    private final String token;

    public ErrorRetryListener(FaceDetectionSubFragment2$1 faceDetectionSubFragment2$1, String str, Error error) {
        this.owner = faceDetectionSubFragment2$1;
        this.token = str;
        this.error = error;
    }

    @Override
    public final void onClick(View view) {
        // If a redirect is installed in changeQuickRedirect for this method, the call goes to it
        // and the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "b29f01b60811d5f8b560668f4087c85d", 4611686018427387906L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "b29f01b60811d5f8b560668f4087c85d");
            return;
        }
        FaceDetectionSubFragment2$1 owner = this.owner;
        String token = this.token;
        Error error = this.error;
        // A second check uses the owner class's redirect and key. A redirect of the owner's own
        // click handling therefore takes over this click before the inline steps run.
        if (PatchProxy.isSupport(new Object[]{token, error, view}, owner, FaceDetectionSubFragment2$1.changeQuickRedirect, false, "22f234bce98078ff13e6ca75fc3f2e91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{token, error, view}, owner, FaceDetectionSubFragment2$1.changeQuickRedirect, false, "22f234bce98078ff13e6ca75fc3f2e91");
            return;
        }
        // The dialog is dismissed and the flag cleared before the error is forwarded, so the
        // fragment shows no dialog by the time the caller's listener runs.
        owner.outerFragment.dialog.dismiss();
        FaceDetectionSubFragment2.setDialogShowing(owner.outerFragment, false);
        FaceDetectionSubFragment2.onButtonClicked(owner.outerFragment, owner.outerFragment.errorButtonTag);
        // The caller and its responseListener may each be null. In that case the click is only
        // recorded by tag and the error goes nowhere.
        if (FaceDetectionSubFragment2.getCaller(owner.outerFragment) != null && FaceDetectionSubFragment2.getCaller(owner.outerFragment).responseListener != null) {
            FaceDetectionSubFragment2.getCaller(owner.outerFragment).responseListener.onError(token, error);
        }
    }

    /**
     * Returns a new listener over the three arguments unless a static redirect supplies one; none
     * of the arguments is checked for null.
     */
    public static View.OnClickListener newInstance(FaceDetectionSubFragment2$1 faceDetectionSubFragment2$1, String str, Error error) {
        return PatchProxy.isSupport(new Object[]{faceDetectionSubFragment2$1, str, error}, null, changeQuickRedirect, true, "9abbdc9fe4b6c5db33f58c935f546650", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{faceDetectionSubFragment2$1, str, error}, null, changeQuickRedirect, true, "9abbdc9fe4b6c5db33f58c935f546650") : new ErrorRetryListener(faceDetectionSubFragment2$1, str, error);
    }

    private static View.OnClickListener newRetryListener(FaceDetectionSubFragment2$1 faceDetectionSubFragment2$1, String str, Error error) {
        return PatchProxy.isSupport(new Object[]{faceDetectionSubFragment2$1, str, error}, null, changeQuickRedirect, true, "9dab4744fddcdc1f65538b48a09ec266", 4611686018427387904L) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{faceDetectionSubFragment2$1, str, error}, null, changeQuickRedirect, true, "9dab4744fddcdc1f65538b48a09ec266") : new ErrorRetryListener(faceDetectionSubFragment2$1, str, error);
    }
}
