package com.meituan.qcs.r.module.homepage.api.listener;

import java.util.List;

/**
 * Receives the ids of the workbench messages stored on the device.
 */
public interface MessageQueryListener {

    void onQueryResult(List<String> messageIds);
}
