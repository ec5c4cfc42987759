package com.meituan.android.paybase.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads the payment pages' images with Picasso: a web address, a file path or a drawable
 * resource, optionally resized and decoded in a given bitmap config, into an ImageView or an
 * ImageLoadCallback. The size may be given before or after the source.
 */
public class ImageLoader {

    /** Callback targets until their load ends; Picasso itself keeps targets only weakly. */
    private static final Set<Target> PENDING = Collections.synchronizedSet(new HashSet<>());

    public Request load(String pathOrUrl) {
        return new Request().load(pathOrUrl);
    }

    public Request load(int drawableRes) {
        return new Request().load(drawableRes);
    }

    /** Starts a request with its size; the source follows with load(...). */
    public Request resize(int width, int height) {
        return new Request().resize(width, height);
    }

    /** One image load. */
    public static final class Request {
        private String pathOrUrl;
        private int drawableRes;
        private int width;
        private int height;
        private Bitmap.Config config;

        public Request load(String pathOrUrl) {
            this.pathOrUrl = pathOrUrl;
            return this;
        }

        public Request load(int drawableRes) {
            this.drawableRes = drawableRes;
            return this;
        }

        /** A width or height of 0 keeps the image's aspect ratio; 0 and 0 keep its size. */
        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public Request build() {
            return this;
        }

        public void into(ImageView imageView) {
            RequestCreator creator = creator(Picasso.with(imageView.getContext()));
            if (creator != null) {
                creator.into(imageView);
            }
        }

        public void into(final ImageLoadCallback callback) {
            RequestCreator creator = creator(Picasso.with(AppContextHolder.context));
            if (creator == null) {
                callback.onFailure();
                return;
            }
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    PENDING.remove(this);
                    callback.onSuccess(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    PENDING.remove(this);
                    callback.onFailure();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            PENDING.add(target);
            creator.into(target);
        }

        private RequestCreator creator(Picasso picasso) {
            RequestCreator creator;
            if (drawableRes != 0) {
                creator = picasso.load(drawableRes);
            } else if (pathOrUrl == null || pathOrUrl.isEmpty()) {
                return null;
            } else if (Uri.parse(pathOrUrl).getScheme() == null) {
                creator = picasso.load(new File(pathOrUrl));
            } else {
                creator = picasso.load(pathOrUrl);
            }
            if (width > 0 || height > 0) {
                creator.resize(width, height);
            }
            if (config != null) {
                creator.config(config);
            }
            return creator;
        }
    }
}
