/*
 * Shows a static description page. newInstance stores the request code in the arguments bundle and
 * sets the callback field directly, and onCreateView inflates the yoda_fragment_description
 * layout.
 */
package com.meituan.android.yoda.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.interfaces.FragmentCallback;
import com.meituan.android.yoda.util.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DescriptionFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The callback is assigned to the field rather than put in the bundle, so only the request
     * code under request_code is part of the saved arguments.
     */
    public static Fragment newInstance(String str, FragmentCallback callback) {
        if (PatchProxy.isSupport(new Object[]{str, callback}, null, patchRedirect, true, "76ba67cb5f5998ba238a908d3d7aefb9", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{str, callback}, null, patchRedirect, true, "76ba67cb5f5998ba238a908d3d7aefb9");
        }
        DescriptionFragment descriptionFragment = new DescriptionFragment();
        Bundle bundle = new Bundle();
        descriptionFragment.callback = callback;
        bundle.putString("request_code", str);
        descriptionFragment.setArguments(bundle);
        return descriptionFragment;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "c87d04465e43aea56fe115cb38ae245b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "c87d04465e43aea56fe115cb38ae245b");
            return;
        }
        super.onCreate(bundle);
        // Instance retention is turned on only when this fragment is not nested inside another
        // fragment.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Override // android.support.v4.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "28c2dc588f0eabceaaeb4a59b2ce58df", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, patchRedirect, false, "28c2dc588f0eabceaaeb4a59b2ce58df");
        }
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.yoda_fragment_description, viewGroup, false);
    }

    @Override // com.meituan.android.yoda.fragment.BaseFragment
    public final void onVisibilityChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{z ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "b6b1a0e83b221ccd05514e1451495daa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{z ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "b6b1a0e83b221ccd05514e1451495daa");
        } else if (z) {
            // Only becoming visible calls ViewUtils.onShown on the root view; hiding does nothing.
            ViewUtils.onShown(getView());
        }
    }

    @Override
    public final int getSortOrder() {
        // Integer.MAX_VALUE minus 2, which places this page after fragments with any smaller sort
        // order.
        return 2147483645;
    }

    @Override
    public final int getType() {
        return 0;
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    /**
     * Empty, because the fragment keeps no fields of its own to clear.
     */
    @Override
    public final void onReset() {
    }
}
