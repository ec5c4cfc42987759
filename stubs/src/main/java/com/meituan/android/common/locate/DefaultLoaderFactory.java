/*
 * Stand-in for the locate SDK's loader factory. Its loaders run the SDK client's locators while
 * they are started and deliver each result (a fix, or a failure with its status).
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.LoaderParams;

/**
 * Makes loaders for a {@link LocationClient}.
 */
public class DefaultLoaderFactory implements LocationLoaderFactory {
    private final LocationClient client;

    public DefaultLoaderFactory(LocationClient client) {
        this.client = client;
    }

    @Override
    public Loader<MtLocation> createLoader(Context context, LoadStrategy strategy, LoaderParams params) {
        return new ClientLoader(context, client);
    }

    /**
     * Delivers the client's results while started.
     */
    static final class ClientLoader extends Loader<MtLocation> implements LocationResult.LocationListener {
        private final LocationClient client;

        ClientLoader(Context context, LocationClient client) {
            super(context);
            this.client = client;
        }

        @Override
        protected void onStartLoading() {
            client.startLocate(this, false, true);
        }

        @Override
        protected void onStopLoading() {
            client.stopLocate(this);
        }

        @Override
        public boolean onLocationGot(LocationResult result) {
            if (isStarted()) {
                deliverResult((MtLocation) result);
            }
            return true;
        }
    }
}
