package com.meituan.qcs.r.module.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;

/**
 * The home page module's {@link IMainActivityRouter}, registered in the service table.
 */
public class MainActivityRouterImp implements IMainActivityRouter {

    @Override
    public void startMainActivity(Context context) {
        context.startActivity(getMainActivityIntent(context));
    }

    @Override
    public Intent getMainActivityIntent(Context context) {
        return MainActivity.newIntent(context);
    }

    /**
     * The main page reads extra_work_status: false works the driver off, true works on.
     */
    @Override
    public void changeWorkStatus(Activity activity, boolean working) {
        MainActivity.startWithWorkStatus(activity, working);
    }
}
