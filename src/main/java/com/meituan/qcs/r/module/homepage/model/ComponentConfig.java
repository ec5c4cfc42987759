package com.meituan.qcs.r.module.homepage.model;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * The components of the home page as the back end sends them, under a version: the components,
 * their items and extra values.
 */
public class ComponentConfig {

    public String version;

    public List<ComponentInfo> components;

    public List<JsonElement> items;

    public JsonElement extraInfo;
}
