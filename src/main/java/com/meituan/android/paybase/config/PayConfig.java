package com.meituan.android.paybase.config;

import com.meituan.android.paybase.imageloader.ImageLoader;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.uuid.GetUUID;

/**
 * What the payment base takes from the app: its image loader and the device UUID.
 */
public final class PayConfig {

    private static final PayConfig INSTANCE = new PayConfig();

    private final ImageLoader imageLoader = new ImageLoader();

    private PayConfig() {
    }

    public static PayConfig getInstance() {
        return INSTANCE;
    }

    /** Same as getInstance. */
    public static PayConfig instance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /** Same as getImageLoader. */
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    /** The UUID of this install. */
    public String getUuid() {
        return GetUUID.getInstance().getUUID(AppContextHolder.context);
    }
}
