package com.meituan.qcs.r.module.homepage.model;

/**
 * One component of the home page, named by its alias.
 */
public class ComponentInfo {

    public String alias;
}
