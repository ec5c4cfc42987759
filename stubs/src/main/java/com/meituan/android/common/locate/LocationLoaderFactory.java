/*
 * Stand-in for the locate SDK's loader factory interface.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoaderParams;

/**
 * Makes the loaders that deliver the locate SDK's fixes.
 */
public interface LocationLoaderFactory {

    enum LoadStrategy {
        /** Deliver fixes at the interval of the params. */
        timer
    }

    Loader<MtLocation> createLoader(Context context, LoadStrategy strategy, LoaderParams params);
}
