package com.meituan.qcs.r.module.homepage.workbench.callback;

/**
 * Starts and stops the driver's work from outside the workbench (the main page's dialogs).
 */
public interface WorkbenchCallback {

    void startWork(String car);

    void stopWork();
}
