/*
 * Connects the base locator to an assist locator whose class is loaded by name at runtime. init
 * picks one of three fixed class names from the option's assist type and creates an instance.
 * Through reflection it then passes that instance the context, the option and this object as its
 * listener. start and stop call startLocate and stopLocate on the instance, also through
 * reflection. Fixes the instance reports come back through onAssistLocation, which tags them and
 * passes them to notifyLocation.
 */
package com.meituan.android.common.locate.locator;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.AssistLocationListener;
import com.meituan.android.common.locate.MarsAssistOption;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AssistLocator extends BaseLocator implements AssistLocationListener {
    private static final String MARS_AMAP_LOCATOR_CLASS = "com.meituan.locate.assist.mars_amap.MarsAmapLocator";
    private static final String MARS_BAIDU_LOCATOR_CLASS = "com.meituan.locate.assist.mars_baidu.MarsBaiduLocator";
    private static final String MARS_TENCENT_LOCATOR_CLASS = "com.meituan.locate.assist.mars_tencent.MarsTencentLocator";
    private static final String TAG = "AssistLocator ";
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Instance of the loaded assist class; it is the target of every reflective call and stays
     * null until init reaches newInstance.
     */
    private Object clazzInstance;
    private Context context;
    /**
     * Class chosen in init; it is kept across calls, so a later init with an unrecognised type
     * reuses whatever class an earlier call set.
     */
    private Class<?> holderClass;

    public AssistLocator(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch redirect is installed and supports this call, the dispatch replaces the
        // constructor body and context is left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "331bc659326132ce7d4d36e7c4deb793", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "331bc659326132ce7d4d36e7c4deb793");
        } else {
            this.context = context;
        }
    }

    public final boolean init(MarsAssistOption marsAssistOption) {
        Object[] objArr = {marsAssistOption};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // Same redirect check as the other methods; when it applies, its Boolean result is
        // returned and init's own body does not run.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bc5f8b8d6f0727841c37a87d6d048c24", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bc5f8b8d6f0727841c37a87d6d048c24")).booleanValue();
        }
        // Without a context the assist class could not be initialised, so init fails before
        // loading anything.
        if (this.context == null) {
            LogUtils.d("AssistLocator assist locator context is null!");
            return false;
        }
        try {
            // Load the assist locator implementation for the chosen type by reflection
            String str = marsAssistOption.assistType;
            // 65535 means no match; hashCode narrows the case and equals confirms it, so a
            // different string with a colliding hash still stays unmatched.
            char c = 65535;
            switch (str.hashCode()) {
                case -2024983444:
                    if (str.equals("assist_type_baidu")) {
                        c = 2;
                        break;
                    }
                    break;
                case -1474614954:
                    if (str.equals("assist_type_tencent")) {
                        c = 1;
                        break;
                    }
                    break;
                case -758077206:
                    if (str.equals("assist_type_amap")) {
                        c = 0;
                        break;
                    }
                    break;
            }
            // With no match none of these branches runs; on a first init holderClass is still
            // null, so newInstance throws NullPointerException and the catch returns false.
            if (c == 0) {
                this.holderClass = Class.forName("com.meituan.locate.assist.mars_amap.MarsAmapLocator");
            } else if (c == 1) {
                this.holderClass = Class.forName("com.meituan.locate.assist.mars_tencent.MarsTencentLocator");
            } else if (c == 2) {
                this.holderClass = Class.forName("com.meituan.locate.assist.mars_baidu.MarsBaiduLocator");
            }
            // The field is assigned before the three calls below, so if one of them fails the
            // instance stays stored even though init returns false.
            this.clazzInstance = this.holderClass.newInstance();
            // Methods are looked up by exact name and parameter type; a missing one throws
            // NoSuchMethodException, and an exception raised inside one arrives wrapped as
            // InvocationTargetException, and both end in the catch.
            this.holderClass.getMethod("init", Context.class).invoke(this.clazzInstance, this.context);
            this.holderClass.getMethod("setOption", MarsAssistOption.class).invoke(this.clazzInstance, marsAssistOption);
            // Registering this object is what routes the assist instance's fixes to
            // onAssistLocation.
            this.holderClass.getMethod("setOnAssistLocationListener", AssistLocationListener.class).invoke(this.clazzInstance, this);
        } catch (Exception e) {
            LogUtils.d("AssistLocator assist locator init failed! " + e.getMessage());
            return false;
        }
        LogUtils.d("AssistLocator assist locator init success " + marsAssistOption.assistType + " " + marsAssistOption.requestInterval + " " + marsAssistOption.locateMode);
        return true;
    }

    public final void startAssistLocate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "012942efdb34781c0be43603f06513a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "012942efdb34781c0be43603f06513a8");
        } else if (this.holderClass == null || this.clazzInstance == null) {
            LogUtils.d("AssistLocator  holderClass or clazzInstance is null");
        } else {
            try {
                // The method is looked up again on every call rather than cached.
                this.holderClass.getMethod("startLocate", new Class[0]).invoke(this.clazzInstance, new Object[0]);
                LogUtils.d("AssistLocator assist locator start locate");
            } catch (Exception e) {
                LogUtils.d("AssistLocator " + e.getMessage());
            }
        }
    }

    public final void stopAssistLocate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a991d559dbcdc21034d7ad87e0ba0f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a991d559dbcdc21034d7ad87e0ba0f6");
        } else if (this.holderClass == null || this.clazzInstance == null) {
            LogUtils.d("AssistLocator  holderClass or clazzInstance is null");
        } else {
            try {
                this.holderClass.getMethod("stopLocate", new Class[0]).invoke(this.clazzInstance, new Object[0]);
                LogUtils.d("AssistLocator assist locator stop locate");
            } catch (Exception e) {
                LogUtils.d("AssistLocator " + e.getMessage());
            }
        }
    }

    @Override // com.meituan.android.common.locate.locator.BaseLocator
    public final int start() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e03330029254adf77874e4112de4a8a4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e03330029254adf77874e4112de4a8a4")).intValue();
        }
        // Each call starts the assist locator. It returns 5, the same value put in "type" on every
        // assist location.
        startAssistLocate();
        return 5;
    }

    @Override // com.meituan.android.common.locate.locator.BaseLocator
    public final void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d0f2052ec3bb5035e3d0c262b242165", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d0f2052ec3bb5035e3d0c262b242165");
        } else {
            stopAssistLocate();
        }
    }

    @Override // com.meituan.android.common.locate.AssistLocationListener
    public final void onAssistLocation(MtLocation mtLocation) {
        Object[] objArr = {mtLocation};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5373d8570327542284ca2c9bf40edfe1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5373d8570327542284ca2c9bf40edfe1");
            return;
        }
        // The extras are changed in place, so the step and type tags travel with the same object
        // passed on below.
        Bundle extras = mtLocation.getExtras();
        extras.putInt("step", 1);
        extras.putInt("type", 5);
        // notifyLocation comes from BaseLocator; the cast works because MtLocation is a Location
        // subtype.
        notifyLocation((Location) mtLocation);
    }
}
