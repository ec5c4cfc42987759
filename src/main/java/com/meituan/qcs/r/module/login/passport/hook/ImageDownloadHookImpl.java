/*
 * Downloads an image for passport through Picasso and reports the outcome on the passport
 * callback. Each call creates an anonymous Target. That target adds itself to a shared static set
 * when it is created and removes itself when Picasso reports a loaded bitmap or a failure, so it
 * stays reachable while the load is pending. A null bitmap and a failed load both end in
 * callbacks.onFailure. A null callback is allowed, and the outcome is then only logged.
 */
package com.meituan.qcs.r.module.login.passport.hook;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.android.singleton.AppSingleton;
import com.meituan.passport.plugins.ImageDownloadHook;
import com.meituan.qcs.logger.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ImageDownloadHookImpl extends ImageDownloadHook {

    /**
     * Same patch redirect slot as in the other hooks, consulted at the top of downloadBitmap.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "ImageDownloadHookImpl";
    // Picasso holds targets weakly, so pending targets are kept here until a result arrives.
    private static final Set<Target> sPendingTargets = Collections.synchronizedSet(new HashSet<Target>());

    @Override
    public void downloadBitmap(String imageUrl, final Callback callbacks) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, callbacks}, this, changeQuickRedirect, false, "bbba9602aea3f00ec88e50c9226c6e04",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, callbacks}, this, changeQuickRedirect, false, "bbba9602aea3f00ec88e50c9226c6e04");
        } else {
            // An exception while starting the load is logged and reported to the callback as
            // a failure.
            try {
                // The result may arrive after this method returns, through one of the Target
                // methods below rather than through a return value.
                Picasso.with(AppSingleton.context).load(imageUrl).into(new Target() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    {
                        // The instance initializer runs while the Target is being constructed,
                        // before Picasso receives it, so the target is held strongly from the
                        // start.
                        sPendingTargets.add(this);
                    }

                    @Override
                    public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (PatchProxy.isSupport(new Object[]{bitmap, from}, this, changeQuickRedirect, false,
                                "6a53796f59f6d107d328b96c006f8a46", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{bitmap, from}, this, changeQuickRedirect, false,
                                    "6a53796f59f6d107d328b96c006f8a46");
                        } else {
                            // The target is removed before the callback runs, so it is released
                            // even if the callback throws.
                            sPendingTargets.remove(this);
                            if (null != callbacks) {
                                // A loaded but null bitmap is reported to the callback the same
                                // way as a failed load.
                                if (null != bitmap) {
                                    callbacks.onSuccess(bitmap);
                                } else {
                                    callbacks.onFailure();
                                    Logger.e(TAG, "onBitmapFailed,bitmap is null");
                                }
                            }
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false,
                                "79c69a3e970d9b4920cb9d77fa9e06c8", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false,
                                    "79c69a3e970d9b4920cb9d77fa9e06c8");
                        } else {
                            // Unlike the success path, a failure is logged even when no callback
                            // was given.
                            sPendingTargets.remove(this);
                            if (null != callbacks) {
                                callbacks.onFailure();
                            }
                            Logger.e(TAG, "onBitmapFailed");
                        }
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });

            } catch (Exception e) {
                // Only exceptions thrown while building or starting the request land here.
                // Failures during the download itself come through onBitmapFailed.
                Logger.e(TAG, "downloadImage error:" + e.getMessage());
                if (null != callbacks) {
                    callbacks.onFailure();
                }
            }
        }
    }
}
