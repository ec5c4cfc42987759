package com.meituan.qcs.r.schema.config;

import java.util.List;

/**
 * Settings of the scheme routes.
 */
public interface ISchemeConfig {

    /**
     * The hosts whose web pages open without signing in first.
     */
    List<String> getHostWhiteList();
}
