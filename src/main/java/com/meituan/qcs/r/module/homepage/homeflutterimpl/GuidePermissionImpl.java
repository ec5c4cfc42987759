package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import com.meituan.qcs.r.module.homepage.api.IGuidePermission;
import com.meituan.qcs.r.module.homepage.permission.guide.PermissionGuide;
import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;

/**
 * Keeps that the driver answered a permission guide, so that it is not shown again.
 */
public class GuidePermissionImpl implements IGuidePermission {

    @Override
    public void onBackStartGuideClick() {
        PermissionGuide.getInstance().setGuided(IPermissionDialogProcessor.PermissionType.BACK_START);
    }

    @Override
    public void onFloatWindowGuideClick() {
        PermissionGuide.getInstance().setGuided(IPermissionDialogProcessor.PermissionType.FLOAT_WINDOW);
    }
}
