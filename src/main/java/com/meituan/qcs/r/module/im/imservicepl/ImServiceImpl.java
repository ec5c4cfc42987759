package com.meituan.qcs.r.module.im.imservicepl;

import android.content.Context;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.r.module.im.api.IMService;
import com.meituan.qcs.r.module.im.api.ImApiOptions;
import com.meituan.qcs.r.module.im.inner.core.session.orgnaize.OrganizeChatFragment;
import com.meituan.qcs.r.module.im.inner.impl.ImAccountManager;
import com.meituan.qcs.r.user.UserCenter;
import com.meituan.qcs.r.user.listener.LoginStateListener;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.session.SessionActivity;
import com.sankuai.xm.integration.ProxyManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The app's IM service: sets up the IM client and its integrations, shows sessions with the
 * fleet chat screen, keeps the IM account in step with the app's user, and tells when an IM page
 * comes to the front or leaves it.
 */
public class ImServiceImpl implements IMService {

    private static final String TAG = "ImServiceImpl";
    private static final PublishSubject<Boolean> VISIBILITY = PublishSubject.create();

    /**
     * Called by the IM pages when they come to the front (true) or leave it (false).
     */
    public static void onImPageVisible(boolean visible) {
        VISIBILITY.onNext(visible);
    }

    @Override
    public long getUid() {
        String uid = IMClient.getInstance().getUid();
        try {
            return uid == null ? 0L : Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public void init(Context context, ImApiOptions options) {
        Logger.i(TAG, "init env:" + options.environment + " clientVersion:" + options.clientVersion);
        IMClient.getInstance().init(context);
        ProxyManager.initialize();
        SessionActivity.setSessionFragment(OrganizeChatFragment.class);
        ImAccountManager.getInstance().login();
        UserCenter.getInstance().getUserManager().addListener(new LoginStateListener() {
            @Override
            public void onLogin() {
                ImAccountManager.getInstance().login();
            }

            @Override
            public void onLogout() {
                ImAccountManager.getInstance().logout();
            }

            @Override
            public void onLogCancel() {
            }

            @Override
            public void onLogUpdate() {
            }
        });
    }

    @Override
    public Observable<Boolean> getImVisibility() {
        return VISIBILITY.asObservable();
    }
}
