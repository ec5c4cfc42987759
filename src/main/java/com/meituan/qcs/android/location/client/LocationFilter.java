package com.meituan.qcs.android.location.client;

import android.support.annotation.NonNull;

/**
 * Sees every fix before the listeners of a {@link LocationClient} get it, and returns the fix to
 * pass on (the same one, a changed one or another one).
 */
public interface LocationFilter {

    QcsLocation filter(@NonNull QcsLocation location, @NonNull LocationRequest2 request);
}
