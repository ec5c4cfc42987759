/*
 * Listener for the provider-select fragment. It keeps the title-bar arrow in step with the
 * fragment's expanded state and refreshes the main activity when a provider is hired as the
 * selector collapses.
 */
package com.meituan.qcs.r.module.homepage.mainpage;

import com.meituan.qcs.r.module.homepage.R;
import com.meituan.qcs.r.module.homepage.provider.ProviderSelectFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainActivity$2 implements ProviderSelectFragment.ProviderSelectListener {
    public static ChangeQuickRedirect redirect;
    public final MainActivity activity;

    public MainActivity$2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExpandChanged(boolean isExpand, boolean onProviderHired) {
        // The two booleans are packed as bytes, 1 or 0, so they fit the Object[] argument array
        // that the patch check and dispatch expect.
        Object[] objArr = {Byte.valueOf(isExpand ? (byte) 1 : 0), Byte.valueOf(onProviderHired ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "641e2ca007653c1c684790849f96fc17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "641e2ca007653c1c684790849f96fc17");
        } else if (!isExpand) {
            MainActivity.getTitleArrow(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_down));
            if (onProviderHired) {
                this.activity.refreshViews(true);
            }
        } else {
            // On expand the arrow points up, and onProviderHired is ignored.
            MainActivity.getTitleArrow(this.activity).setImageDrawable(this.activity.getResources().getDrawable(R.drawable.homepage_ic_titlebar_drop_up));
        }
    }
}
