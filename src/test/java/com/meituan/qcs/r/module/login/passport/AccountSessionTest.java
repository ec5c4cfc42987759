/*
 * Robolectric tests of what follows a sign-in: kick-out handling through ILoginService, the
 * dialogs of SessionManager.refreshToken for each status, and the user_device_logout push. signIn
 * accepts the agreement, initialises the deferred modules, signs in on the login screen and keeps
 * its controller. Every screen built during a test goes into screens, so signOut can close them
 * and then clear both UserManager and UserCenter. foreground builds a resumed NetErrorActivity as
 * the non-login screen in front. lockDialog idles the main looper and returns the latest dialog,
 * which must be showing; press clicks a button and idles again.
 */
package com.meituan.qcs.r.module.login.passport;

import static com.meituan.qcs.roc.android.TestSupport.signInOnTheLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.dianping.sharkpush.SharkPush;
import com.meituan.passport.R;
import com.meituan.passport.SessionManager;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.base.NetErrorActivity;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.roc.android.MApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.passport.PassportServer;

/**
 * What happens to a signed-in driver afterwards: kick-out by the server, token refresh and the
 * user-lock dialog, the server's device logout push.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    /**
     * The login helper signs in with this number; the token test signs in again with it by
     * password.
     */
    private static final String MOBILE = "13800000001";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller built in a test is added here so signOut can close it, whatever state the
     * test left it in.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void signIn() {
        // The agreement is set before initDeferredModules runs.
        SplashUtils.setAgreed(true);
        ((MApplication) app).initDeferredModules();
        ActivityController<RLoginActivity> login = signInOnTheLoginScreen(MOBILE);
        // The login screen is paused and stopped so it is not the foreground screen during tests.
        login.pause().stop();
        screens.add(login);
        // Each test starts with UserManager signed in.
        assertTrue(UserManager.getInstance().isLogin());
    }

    @After
    public void signOut() {
        for (ActivityController<?> screen : screens) {
            screen.close();
        }
        // Both user stores are cleared; clearing only one would leave a later test signed in on
        // the other.
        UserManager.getInstance().clearUser();
        UserCenter.getInstance(app).logout();
    }

    /** A screen of the app (not the sign-in screen) in the foreground. */
    private Activity foreground() {
        // setup() leaves the activity resumed, so it counts as the foreground screen.
        ActivityController<NetErrorActivity> controller = Robolectric.buildActivity(NetErrorActivity.class).setup();
        screens.add(controller);
        return controller.get();
    }

    private static AlertDialog lockDialog() {
        // The dialog is shown through posted work, so the looper is idled before the latest dialog
        // is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cast assumes an AlertDialog; any other dialog type throws ClassCastException.
        return (AlertDialog) dialog;
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        // button is one of the DialogInterface.BUTTON_* constants; the idle lets the click's
        // posted work run.
        dialog.getButton(button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKickOutInTheForegroundSignsOutAndOpensTheSignInScreenOnce() {
        Activity screen = foreground();
        ILoginService loginService = ServiceLocator.getService(ILoginService.class);

        // A kick-out signs out UserManager and UserCenter and starts RLoginActivity from the
        // foreground screen.
        loginService.processKickOut();
        assertFalse(UserManager.getInstance().isLogin());
        assertFalse(UserCenter.getInstance(app).isLogin());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(RLoginActivity.class.getName(), next.getComponent().getClassName());

        // handled until the sign-in screen shows again
        loginService.processKickOut();
        // A second kick-out before the sign-in screen has shown starts nothing.
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());
        // Showing the sign-in screen ends that state; after a new foreground screen, the next
        // kick-out starts sign-in again, read here from the application shadow.
        screens.add(Robolectric.buildActivity(RLoginActivity.class, next).setup());
        Shadows.shadowOf(screen).clearNextStartedActivities();
        foreground();
        loginService.processKickOut();
        assertEquals(RLoginActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anExpiredTokenAsksToSignInAgainAndReportsTheNewSignIn() {
        Activity screen = foreground();
        List<Boolean> results = new ArrayList<>();
        // The callback records only ok; the error argument is ignored.
        SessionManager.getInstance().refreshToken(screen, SessionManager.STATUS_UNAUTHORIZED, "expired",
                (ok, error) -> results.add(ok));

        AlertDialog dialog = lockDialog();
        assertEquals(app.getString(R.string.passport_token_invalid_please_relogin),
                message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent login = Shadows.shadowOf(screen).getNextStartedActivity();
        // Sign-in is asked for with an action, not a class, and that action resolves to
        // RLoginActivity.
        assertEquals("com.meituan.android.intent.action.login", login.getAction());
        assertEquals(RLoginActivity.class.getName(),
                login.resolveActivity(app.getPackageManager()).getClassName());

        // Signing in again with a password reports the earlier refresh once, with true.
        UserCenter.getInstance(app).login(PassportServer.loginWithPassword(MOBILE, "pass10001").user,
                UserCenter.LOGIN_TYPE_PASSWORD);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
    }

    @Test
    public void aLockedAccountIsUnlockedWithANewToken() {
        Activity screen = foreground();
        String token = UserCenter.getInstance(app).getUser().token;
        // No callback is passed here; only the dialog and the token are checked.
        SessionManager.getInstance().refreshToken(screen, SessionManager.STATUS_FORBIDDEN, "locked");

        AlertDialog dialog = lockDialog();
        assertEquals(app.getString(R.string.passport_detect_account_anomaly_locked),
                message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        assertTrue(UserCenter.getInstance(app).isLogin());
        // The positive button keeps the account signed in with a token different from the one
        // before.
        assertNotEquals(token, UserCenter.getInstance(app).getUser().token);
    }

    @Test
    public void theCallerIsToldOfTheUnlockAndOfACancel() {
        List<Boolean> results = new ArrayList<>();
        // Two refreshes, each with its own dialog: positive reports true, negative reports false,
        // in that order.
        SessionManager.getInstance().refreshToken(foreground(), SessionManager.STATUS_FORBIDDEN, "locked",
                (ok, error) -> results.add(ok));
        press(lockDialog(), DialogInterface.BUTTON_POSITIVE);
        SessionManager.getInstance().refreshToken(foreground(), SessionManager.STATUS_FORBIDDEN, "locked",
                (ok, error) -> results.add(ok));
        press(lockDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(true, false), results);
    }

    @Test
    public void cancellingTheLockDialogSignsPassportOut() {
        SessionManager.getInstance().refreshToken(foreground(), SessionManager.STATUS_FORBIDDEN, "locked");
        // The negative button on the locked dialog signs UserCenter out.
        press(lockDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(UserCenter.getInstance(app).isLogin());
    }

    @Test
    public void otherCodesOfferTheServicePhone() {
        Activity screen = foreground();
        // For this status the dialog shows the message given by the caller.
        SessionManager.getInstance().refreshToken(screen, SessionManager.STATUS_PAYMENT_REQUIRED, "call us");

        AlertDialog dialog = lockDialog();
        assertEquals("call us", message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button opens the service phone URI with ACTION_VIEW and signs UserCenter
        // out.
        Intent call = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(app.getString(R.string.passport_service_phone_uri), call.getDataString());
        assertFalse(UserCenter.getInstance(app).isLogin());
    }

    @Test
    public void aDeviceLogoutPushForTheSignedInUserShowsItsMessageAndSignsOut() {
        ActivityController<NetErrorActivity> controller = Robolectric.buildActivity(NetErrorActivity.class).setup();
        screens.add(controller);
        // The push for user 99999 leaves the session signed in; the one for 10001 signs out, so
        // 10001 is the signed-in user's id here.
        SharkPush.deliver("user_device_logout", push(99999, "not you"));
        assertTrue(UserCenter.getInstance(app).isLogin());

        // while the app is paused the message waits for the next screen to resume
        controller.pause();
        SharkPush.deliver("user_device_logout", push(10001, "Signed in on another phone"));
        // The sign-out happens at once, while the toast is held back until a screen resumes.
        assertFalse(UserCenter.getInstance(app).isLogin());
        assertNull(ShadowToast.getTextOfLatestToast());
        controller.resume();
        assertEquals("Signed in on another phone", ShadowToast.getTextOfLatestToast());
    }

    private static byte[] push(long userId, String message) {
        // The message is placed in the JSON as it is, so it must not contain quotes or
        // backslashes.
        return ("{\"data\":{\"userid\":" + userId + ",\"message\":\"" + message + "\"}}").getBytes(StandardCharsets.UTF_8);
    }
}
