package com.meituan.qcs.r.module.homepage.permission.guide;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.meituan.qcs.r.module.toolkit.BackgroundStartUtils;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.module.toolkit.FloatPermissionUtils;

/**
 * Decides which permission the main page guides the driver to next. A guide is shown once per
 * permission (the driver's choice is kept), and none while a legal agreement waits to be signed.
 */
public final class PermissionGuide {

    private static final String KEY_GUIDED = "permission_guide_";
    private static final PermissionGuide INSTANCE = new PermissionGuide();

    private String legalAgreementSignature;

    private PermissionGuide() {
    }

    public static PermissionGuide getInstance() {
        return INSTANCE;
    }

    /**
     * The signature of the legal agreement the driver still has to sign; empty when none.
     */
    public void setLegalAgreementSignature(String signature) {
        legalAgreementSignature = signature;
    }

    /**
     * The permission to guide to: drawing over other apps first, then starting from the
     * background; NONE when both are granted or guided already.
     */
    public IPermissionDialogProcessor.PermissionType getPermissionType() {
        if (!TextUtils.isEmpty(legalAgreementSignature)) {
            return IPermissionDialogProcessor.PermissionType.NONE;
        }
        Context context = AppContextHolder.context;
        if (!FloatPermissionUtils.hasPermission(context) && !isGuided(IPermissionDialogProcessor.PermissionType.FLOAT_WINDOW)) {
            return IPermissionDialogProcessor.PermissionType.FLOAT_WINDOW;
        }
        if (!BackgroundStartUtils.hasPermission(context) && !isGuided(IPermissionDialogProcessor.PermissionType.BACK_START)) {
            return IPermissionDialogProcessor.PermissionType.BACK_START;
        }
        return IPermissionDialogProcessor.PermissionType.NONE;
    }

    /**
     * The driver answered the guide of the permission; it is not shown again.
     */
    public void setGuided(IPermissionDialogProcessor.PermissionType type) {
        ConfigStore.getInstance().putString(KEY_GUIDED + type.name(), "1");
    }

    private boolean isGuided(IPermissionDialogProcessor.PermissionType type) {
        return ConfigStore.getInstance().getString(KEY_GUIDED + type.name(), null) != null;
    }
}
