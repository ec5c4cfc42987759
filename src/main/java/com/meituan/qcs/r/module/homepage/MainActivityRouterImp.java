package com.meituan.qcs.r.module.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;

/**
 * The home page module's {@link IMainActivityRouter}, registered in the service table.
 */
public class MainActivityRouterImp implements IMainActivityRouter {

    /** The main page, named here so this router needs no reference to its class. */
    private static final String MAIN_ACTIVITY = "com.meituan.qcs.r.module.homepage.mainpage.MainActivity";

    @Override
    public void startMainActivity(Context context) {
        context.startActivity(getMainActivityIntent(context));
    }

    @Override
    public Intent getMainActivityIntent(Context context) {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        if (!(context instanceof Activity)) {
            // for calling out of an activity, there should be an new task identified.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    /**
     * The main page reads extra_work_status: false works the driver off, true works on.
     */
    @Override
    public void changeWorkStatus(Activity activity, boolean working) {
        activity.startActivity(new Intent().setClassName(activity, MAIN_ACTIVITY)
                .putExtra("extra_work_status", working));
    }
}
