package com.meituan.qcs.r.module.homepage.model;

/**
 * An extra line of the workbench panel: its text.
 */
public class PanelItem {

    public String title;
}
