/*
 * Passes the listener straight to WorkBenchMsgAgency's queryEntries; results reach the caller only
 * through that listener.
 */
package com.meituan.qcs.r.module.homepage.message;

import com.meituan.qcs.r.module.homepage.agency.WorkBenchMsgAgency;
import com.meituan.qcs.r.module.homepage.api.listener.MessageQueryListener;

/**
 * The workbench messages stored on the device.
 */
public class MessageModel {

    void queryMessages(MessageQueryListener listener) {
        WorkBenchMsgAgency.getInstance().queryEntries(listener);
    }
}
