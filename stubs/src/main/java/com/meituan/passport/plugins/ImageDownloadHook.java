/*
 * Stand-in for the passport (account) SDK's hook through which the app loads its images
 * (avatars, captcha pictures).
 */
package com.meituan.passport.plugins;

import android.graphics.Bitmap;

public abstract class ImageDownloadHook {

    public abstract void downloadBitmap(String imageUrl, Callback callback);

    public interface Callback {

        void onSuccess(Bitmap bitmap);

        void onFailure();
    }
}
