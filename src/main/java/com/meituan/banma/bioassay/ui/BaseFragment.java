/*
 * Fragment base that forwards its progress calls to the host activity's single dialog. Each call
 * acts only when getActivity() is a BaseActivity; with any other host, or while detached and
 * getActivity() is null, instanceof is false and the call does nothing.
 */
package com.meituan.banma.bioassay.ui;

import android.support.v4.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void showProgress(String str, Boolean bool) {
        Object[] objArr = {str, bool};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d65e8a121f26e9e9dadd9eded2eda6fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d65e8a121f26e9e9dadd9eded2eda6fb");
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(str, bool);
        }
    }

    public void showLoading(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3bdb7ad0ea99a3af56b02f4c4ecb1521", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3bdb7ad0ea99a3af56b02f4c4ecb1521");
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(str);
        }
    }

    public void dismissProgress() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "10480608e7bf821c0b680cb33c22ebc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "10480608e7bf821c0b680cb33c22ebc7");
        } else if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }
}
