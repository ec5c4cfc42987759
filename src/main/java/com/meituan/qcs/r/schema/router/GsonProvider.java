package com.meituan.qcs.r.schema.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

/**
 * Opens what a scheme route link names (obfuscated name of the route processor).
 */
public interface GsonProvider {

    /**
     * @return whether the link was taken care of
     */
    boolean route(@NonNull Context context, @NonNull Uri uri, @NonNull QcsRouter.SchemePath schemePath);
}
