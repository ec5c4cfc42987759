/*
 * Dialog button listener that forwards each click, with the dialog and the pressed button, to
 * MtFaceActivity.onDialogClick, which decides what each button does. An instance holds a reference
 * to the activity it was built for. The static create factory does the same as calling the
 * constructor directly.
 */
package com.meituan.qcs.r.module.face.mt;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 人脸检测页弹窗的按键事件
 */
public final class MtFaceDialogListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "918d0a242304a12760e79514cb45db05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, "918d0a242304a12760e79514cb45db05");
            return;
        }
        activity.onDialogClick(dialog, which);
    }

    /**
     * Set once in the constructor, and a null activity would make onClick throw a
     * NullPointerException.
     */
    private final MtFaceActivity activity;

    public static DialogInterface.OnClickListener create(MtFaceActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, patchRedirect, true, "5afa90389046efd63ac6acd59dfb39be", 4611686018427387904L)) {
            return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null, patchRedirect, true, "5afa90389046efd63ac6acd59dfb39be");
        }
        return new MtFaceDialogListener(activity);
    }

    /**
     * 构造
     * @param activity 人脸识别页面
     */
    public MtFaceDialogListener(MtFaceActivity activity) {
        this.activity = activity;
    }

}
