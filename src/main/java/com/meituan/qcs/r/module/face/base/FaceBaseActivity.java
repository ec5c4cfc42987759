/*
 * Base activity for the face screens: on creation it raises this activity's window to full
 * brightness right after the superclass has set the activity up. Subclasses get this just by
 * extending the class, and the final setMaxScreenBrightness can be called again later.
 */
package com.meituan.qcs.r.module.face.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.meituan.qcs.r.module.base.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FaceBaseActivity extends BaseActivity {

    /**
     * PatchProxy checks this field at the top of each method, and when it reports support the call
     * is dispatched there and the method body below is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "a0574da19ce6ca8403a4ea68e11b584a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "a0574da19ce6ca8403a4ea68e11b584a");
            return;
        }
        // super.onCreate runs first so the window exists before its attributes are changed.
        super.onCreate(savedInstanceState);
        setMaxScreenBrightness();
    }

    public final void setMaxScreenBrightness() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "861cd9ddd309d536734fb2094fdfa78a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "861cd9ddd309d536734fb2094fdfa78a");
            return;
        }
        // The method reads the current attributes, sets screenBrightness to 1f (the top of the 0
        // to 1 scale) and writes them back, so the change affects only this window.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = 1f;
        getWindow().setAttributes(layoutParams);
    }
}
