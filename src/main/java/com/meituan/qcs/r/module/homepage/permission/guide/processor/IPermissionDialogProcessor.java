package com.meituan.qcs.r.module.homepage.permission.guide.processor;

/**
 * A guide to a permission that the system grants in its settings pages.
 */
public interface IPermissionDialogProcessor {

    /**
     * The permission a guide is about: none, drawing over other apps, starting from the background.
     */
    enum PermissionType {
        NONE,
        FLOAT_WINDOW,
        BACK_START
    }
}
