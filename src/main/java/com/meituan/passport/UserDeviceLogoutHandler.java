/*
 * Reacts to push messages on the user-device logout topic: when the payload names the logged-in
 * user, it shows the payload text in a centered long toast and logs that user out. The constructor
 * registers it as ActivityLifecycleHelper's listener, whose onPause and onResume calls set
 * isPaused. While paused, the text is stored and onResume shows it instead.
 */
package com.meituan.passport;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.dianping.sharkpush.SharkPush;
import com.google.gson.Gson;
import com.meituan.passport.pojo.UserDeviceLogoutMessage;
import com.meituan.passport.utils.ActivityLifecycleHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.charset.Charset;

public final class UserDeviceLogoutHandler implements SharkPush.PushMessageListener, ActivityLifecycleHelper.PushListener {
    public static final String USER_DEVICE_LOGOUT_TOPIC = "user_device_logout";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only while paused with an undelivered text and cleared once that text is shown. Only one
     * text is kept, so a second message during the same pause overwrites pendingMessage.
     */
    private boolean hasPendingMessage;
    private boolean isPaused;
    private String pendingMessage;

    private Context context;
    public UserDeviceLogoutHandler(Context applicationContext) {
        Object[] objArr = {applicationContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call goes to accessDispatch and the
        // normal body is skipped; the same pattern guards the other methods here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d6e8530264f798d0838370eebd843f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d6e8530264f798d0838370eebd843f6");
            return;
        }
        this.context = applicationContext;
        // Assigning the helper's single listener field replaces any listener set earlier, so only
        // the most recently built handler receives pause and resume.
        ActivityLifecycleHelper.getInstance().listener = this;
    }

    @Override
    public final void onError(String s, int i, String s1) {

    }
    @Override
    public final void onMessage(String s, byte[] bytes) {
        Object[] objArr = {s, bytes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "50ee84b90f22e374424469eb9238bcba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "50ee84b90f22e374424469eb9238bcba");
            return;
        }
        // Messages on other topics, or arriving when nobody is logged in, are dropped without
        // being parsed.
        if (TextUtils.equals(s, USER_DEVICE_LOGOUT_TOPIC) && UserCenter.getInstance(this.context).isLoggedIn()) {
            String jsonStr = new String(bytes, Charset.forName("UTF-8"));
            UserDeviceLogoutMessage message = (new Gson()).fromJson(jsonStr, UserDeviceLogoutMessage.class);
            // A null parse result or a missing data object ends handling with no toast and no
            // logout.
            if (message != null
                    && message.data != null) {
                // Equivalent to userid == getUserId(), so only a logout aimed at the current user
                // has any effect.
                if (!(message.data.userid != UserCenter.getInstance(this.context).getUserId())){
                    // While paused, keep the message and show it on resume
                    if (!isPaused) {
                        showToast(context, message.data.message);
                        hasPendingMessage = false;
                    } else {
                        hasPendingMessage = true;
                        pendingMessage = message.data.message;
                    }
                    // Logout runs in both branches, so a paused app loses the session at once and
                    // only the notice waits.
                    UserCenter.getInstance(this.context).logout(20000);
                }
            }
        }
    }

    private void showToast(Context context, String content) {
        Object[] objArr = {context, content};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "200c9360f0a28cc134e31b702dd9e360", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "200c9360f0a28cc134e31b702dd9e360");
            return;
        }
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public final void onPause() {
        isPaused = true;
    }

    @Override
    public final void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8888a750367ad7c32720f1cee8f4342c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8888a750367ad7c32720f1cee8f4342c");
            return;
        }
        isPaused = false;
        if (hasPendingMessage) {
            showToast(context, pendingMessage);
            hasPendingMessage = false;
        }
    }
}
