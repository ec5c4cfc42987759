/*
 * Click listener bound to a single homepage entry: a click asks that entry for an Intent and
 * starts it from the main activity.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import android.content.Intent;
import android.view.View;

import com.meituan.qcs.r.module.homepage.IHomePageConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$3 implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;
    public final IHomePageConfig.HomePageEntry entry;

    public MainActivity$3(MainActivity activity, IHomePageConfig.HomePageEntry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c6b2e1fc5b7602a207c90c842a6c1a96", 4611686018427387906L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c6b2e1fc5b7602a207c90c842a6c1a96");
            return;
        }
        // The Intent is built by createIntent on each click rather than once at construction, so
        // the entry decides the target at click time.
        Intent intent = this.entry.createIntent();
        this.activity.startActivity(intent);
    }
}
