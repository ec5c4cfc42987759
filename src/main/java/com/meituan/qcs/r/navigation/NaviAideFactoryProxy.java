package com.meituan.qcs.r.navigation;

import android.support.annotation.NonNull;

/**
 * The registered NaviAideFactory: each call gives a new NaviAide.
 */
public class NaviAideFactoryProxy implements NaviAideFactory {

    @NonNull
    @Override
    public NavigationHost create(@NonNull NaviPageHost host, @NonNull NaviBuilder builder) {
        return new NaviAide(host, builder);
    }
}
