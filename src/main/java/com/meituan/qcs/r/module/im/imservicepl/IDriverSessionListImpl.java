package com.meituan.qcs.r.module.im.imservicepl;

import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.im.api.IDriverSessionList;
import com.meituan.qcs.r.module.toolkit.AppContextHolder;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;

import java.util.Map;

/**
 * Opens a chat session of the driver on the IM session screen (the fleet chat screen that
 * ImServiceImpl sets). The session is its chatId and category; the screen opens in a new task,
 * since the caller may have no activity.
 */
public class IDriverSessionListImpl implements IDriverSessionList {

    private static final String TAG = "IDriverSessionListImpl";

    @Override
    public void openSessionDetail(Map<String, Object> session) {
        Context context = AppContextHolder.getContext();
        SessionId sessionId;
        try {
            sessionId = new SessionId(Long.parseLong(String.valueOf(session.get("chatId"))),
                    Integer.parseInt(String.valueOf(session.get("category"))));
        } catch (NumberFormatException e) {
            Logger.e(TAG, "openSessionDetail: no session in " + session);
            return;
        }
        context.startActivity(SessionActivity.getIntent(context, sessionId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
