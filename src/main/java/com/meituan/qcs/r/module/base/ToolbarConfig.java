package com.meituan.qcs.r.module.base;

/**
 * What a screen wants on its toolbar. -1 marks a resource as unset.
 */
public class ToolbarConfig {
    public boolean homeAsUp = true;
    public int titleRes = -1;

    public ToolbarConfig setBackEnabled(boolean enabled) {
        homeAsUp = enabled;
        return this;
    }

    public ToolbarConfig setTitle(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }
}
