package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

/**
 * Creates the navigation session of a screen.
 */
public interface NaviAideFactory {

    @NonNull
    NavigationHost create(@NonNull NaviPageHost host, @NonNull NaviBuilder builder);
}
