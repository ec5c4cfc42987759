/*
 * Starts the JS engine and then its extension modules. init gives JsEngineManager a Config whose
 * user getters query UserManager each time they are called, so the engine always gets whichever
 * user is current rather than a snapshot, while app name and version are fixed literals. init ends
 * by calling initModules, which is public and can also run on its own. Every method that computes
 * its result first asks PatchProxy whether a patch covers it and, if so, uses the dispatched
 * result instead of running its own body.
 */
package com.meituan.qcs.r.android.js;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.qcs.android.voice.dynamic.DynamicSoundManager;
import com.meituan.qcs.r.js.core.JsEngineManager;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RocJsBridge {
    /**
     * Patch redirect read by init and initModules; the anonymous Config below keeps its own static
     * field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 初始化 JS 引擎。
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch here, the patched code runs in place of the whole setup,
        // so initModules is not called either.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "906ba56390f53bf0f27c97f0aad29fc8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "906ba56390f53bf0f27c97f0aad29fc8");
            return;
        }
        // 使用自定义配置初始化 JS 引擎。
        JsEngineManager.getInstance().init(context, new JsEngineManager.Config() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final String getAccountId() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "2d7ede10891b4c76d2755ce8df2e8f4c",
                        4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false,
                            "2d7ede10891b4c76d2755ce8df2e8f4c");
                }
                // Read anew on each engine request, so after a user change the new account id is
                // returned.
                return UserManager.getInstance().getUser().getAccountId();
            }

            @Override
            public final String getUserId() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "aa0ce19e278a2205d8b56a3d35bd337e",
                        4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false,
                            "aa0ce19e278a2205d8b56a3d35bd337e");
                }
                // String.valueOf turns the id into text, so a null id reaches the engine as the
                // text "null", not as null.
                return String.valueOf(UserManager.getInstance().getUser().getUserId());
            }

            @Override
            public final String getAppName() {
                return "roc";
            }

            // Constant answers like this one and getAppName skip the patch check, so they can
            // change only by editing this code.
            @Override
            public final String getVersionName() {
                return "2.5.64";
            }

            @Override
            public final int getVersionCode() {
                return 335;
            }

            @NonNull
            @Override
            public final String getExtraId() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "d9726468b5640fc2f725f881b46863c3",
                        4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false,
                            "d9726468b5640fc2f725f881b46863c3");
                }
                return UserManager.getInstance().getUser().getExtraId();
            }

            @NonNull
            @Override
            public final String getExtraType() {
                Object[] objArr2 = new Object[0];
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "4d4505c5d05c5c97a747fbed3c7af6db",
                        4611686018427387904L)) {
                    return (String) PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false,
                            "4d4505c5d05c5c97a747fbed3c7af6db");
                }
                // Whatever getExtraType returns is turned into text by String.valueOf, so any
                // number or object arrives in its string form.
                return String.valueOf(UserManager.getInstance().getUser().getExtraType());
            }
        });
        // Called only after init has handed the engine its Config, so both modules are set up
        // after engine initialisation returns.
        initModules();
    }

    /**
     * 初始化一些 JS 扩展模块。
     */
    public static void initModules() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Unless a patch takes over, the route-choice module is initialised before
        // DynamicSoundManager, and every call of initModules repeats both initialisations.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "0a500a257e2bff51afa2114a06c0e09d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "0a500a257e2bff51afa2114a06c0e09d");
            return;
        }
        // 路线选择 JS 模块
        com.meituan.qcs.r.navigation.routechoose.js.RouteChooseJsModule.init();
        // 动态语音模块
        DynamicSoundManager.getInstance().init();
    }
}
