package com.meituan.qcs.r.module.dev.api.bean;

import java.util.List;

/**
 * A kind of debug package (type 1: for developers, 2: for testers) and its packages.
 */
public final class DebugPackageType {
    public int type;
    public String name;
    public List<DebugPackageItem> items;

    /**
     * One debug package: its type and where it is.
     */
    public static final class DebugPackageItem {
        public String type;
        public String path;
    }
}
