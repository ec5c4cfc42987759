package com.meituan.qcs.r.module.homepage.homeflutterimpl;

import android.app.Activity;

import com.meituan.qcs.r.module.homepage.mainpage.CancelOrderView;
import com.meituan.qcs.r.module.homepage.utils.DialogQueue;
import com.meituan.qcs.r.module.homepage.workbench.callback.WorkbenchCallback;

/**
 * The cancel notice when the Flutter home is on; as the native one (the Flutter engine is a host
 * outside this project).
 */
public class FlutterOrderCancelNoticeHandler extends CancelOrderView {

    public FlutterOrderCancelNoticeHandler(Activity activity, DialogQueue dialogQueue, WorkbenchCallback callback) {
        super(activity, dialogQueue, callback);
    }
}
