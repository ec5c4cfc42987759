/*
 * Tests of the driver sign-in screen, run under Robolectric. agree() stores consent and
 * initialises the deferred modules, which include the login module. Each test then opens the
 * screen the way the login router does, fills the mobile field plus either a code or a password,
 * and clicks sign in. It then checks UserManager, the recorded login and logout events, and the
 * next started activity. IO work runs on the immediate scheduler, so a click's network result is
 * already applied when the click returns. signOut destroys every opened screen and clears both the
 * app user and the passport user.
 */
package com.meituan.qcs.r.module.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.R;
import com.meituan.passport.UserCenter;
import com.meituan.passport.plugins.PassportPlugins;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.moduleconfig.login.LoginModuleImpl;
import com.meituan.qcs.r.module.homepage.api.IHomePageFlutterService;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.impl.LoginModuleInstance;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.roc.android.MApplication;
import com.meituan.qcs.r.user.listener.LoginStateListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.passport.PassportServer;

@RunWith(RobolectricTestRunner.class)
public class RLoginActivityTest {

    /**
     * Compared with the class name of the next started intent's component, as a string.
     */
    private static final String MAIN = "com.meituan.qcs.r.module.homepage.mainpage.MainActivity";
    /**
     * Used for every sign-in and compared with the phone number stored on the signed-in user.
     */
    private static final String MOBILE = "13800000001";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the listener that open() registers: each login appends "login" and each logout
     * appends "logout", while cancel and update are not recorded. JUnit makes a new instance per
     * test, so the list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Every controller a test opens is kept here so signOut can take it through pause, stop and
     * destroy.
     */
    private final List<ActivityController<? extends LoginActivity>> screens = new ArrayList<>();

    /** The driver has agreed: the app sets up the deferred modules (the login module among them). */
    @Before
    public void agree() {
        // Rx work subscribed on the io scheduler now runs synchronously on the calling thread, so
        // assertions right after a click see its result; signOut resets the hook.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Consent is stored before the deferred modules are initialised, as on the splash's agree
        // path.
        SplashUtils.setAgreed(true);
        ((MApplication) app).initDeferredModules();
    }

    @After
    public void signOut() {
        // Restores the normal io scheduler for later tests.
        RxJavaHooks.reset();
        for (ActivityController<? extends LoginActivity> screen : screens) {
            // pause, stop and destroy follow the lifecycle order from the resumed state that
            // setup() left.
            screen.pause().stop().destroy();
        }
        // Both stores are cleared because the tests check the app user and the passport user
        // separately.
        UserManager.getInstance().clearUser();
        UserCenter.getInstance(app).logout();
    }

    /** Opens the sign-in screen as the splash does, through the login router. */
    private RLoginActivity open() {
        // A new listener is added on each call, and the tests call open() once each.
        UserManager.getInstance().addListener(new LoginStateListener() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onLogCancel() {
            }

            @Override
            public void onLogUpdate() {
            }
        });
        // Under Robolectric the router's start is only recorded on the application shadow; the
        // recorded intent is taken so the screen gets the extras the router set.
        ServiceLocator.getService(ILoginRouter.class).goToLogin(app);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible, so its views can
        // be clicked.
        ActivityController<RLoginActivity> screen = Robolectric.buildActivity(RLoginActivity.class, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * Fills and submits the form. getCode clicks "get code" first, which has the server issue a
     * code. A null code enters the last code issued for that mobile, so it needs getCode true. For
     * example, signIn(screen, MOBILE, true, null) requests and enters a valid code, and
     * signIn(screen, "", false, "123456") leaves the mobile empty.
     */
    private static void signIn(LoginActivity screen, String mobile, boolean getCode, String code) {
        ((EditText) screen.findViewById(R.id.passport_mobile)).setText(mobile);
        if (getCode) {
            screen.findViewById(R.id.passport_get_code).performClick();
        }
        ((EditText) screen.findViewById(R.id.passport_code)).setText(code == null ? PassportServer.lastCode(mobile) : code);
        screen.findViewById(R.id.passport_login).performClick();
    }

    /**
     * Returns null when nothing was started. Robolectric removes the intent it returns, so a
     * second call gives the following start or null.
     */
    private static String nextScreen(LoginActivity screen) {
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startHandsTheLoginConfigToTheLoginModuleAndPassport() {
        // These hold before any screen is opened, so agree() alone wires the config into the login
        // module and passport.
        assertTrue(LoginModuleInstance.getInstance().getCallback() instanceof LoginModuleImpl);
        assertEquals(463, LoginModuleInstance.getInstance().getCallback().getAppCode());
        assertEquals(1, PassportPlugins.getInstance().restAdapterHook.get().getNetEnv());
        RLoginActivity screen = open();
        assertEquals(app.getString(R.string.passport_appname),
                ((TextView) screen.findViewById(R.id.passport_title)).getText().toString());
    }

    @Test
    public void signingInWithTheTextedCodeStoresTheUserAndOpensTheMainPage() {
        RLoginActivity screen = open();
        signIn(screen, MOBILE, true, null);

        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("10001", UserManager.getInstance().getUserId());
        // The app user's token must equal the passport user's token, so sign-in copies it across.
        assertEquals(UserCenter.getInstance(app).getUser().token, UserManager.getInstance().getToken());
        assertEquals(MOBILE, UserManager.getInstance().getUser().getPhone());
        // One sign-in must notify the listener exactly once.
        assertEquals(1, events.size());
        assertEquals("login", events.get(0));
        assertEquals(MAIN, nextScreen(screen));
        assertTrue(screen.isFinishing());
        // the back end answers for the driver who signed in
        assertEquals("10001", ServiceLocator.getService(IHomePageFlutterService.class).getDriverStatus().toBlocking().single().driverId);
    }

    @Test
    public void theOtherVersionOfTheScreenSignsInAndOpensTheMainPageToo() {
        // This screen is built from its own newIntent rather than through the router. It is also a
        // LoginActivity, so signIn and nextScreen work on it.
        ActivityController<DriverLoginActivity> controller =
                Robolectric.buildActivity(DriverLoginActivity.class, DriverLoginActivity.newIntent(app)).setup();
        screens.add(controller);
        signIn(controller.get(), MOBILE, true, null);

        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(MOBILE, UserManager.getInstance().getUser().getPhone());
        assertEquals(MAIN, nextScreen(controller.get()));
    }

    @Test
    public void signingInWithThePasswordAlsoWorks() {
        RLoginActivity screen = open();
        ((EditText) screen.findViewById(R.id.passport_mobile)).setText(MOBILE);
        ((EditText) screen.findViewById(R.id.passport_password)).setText("pass10001");
        // No code is requested; the password path signs in on this click.
        screen.findViewById(R.id.passport_login).performClick();

        assertTrue(UserManager.getInstance().isLogin());
        // A newly made LoginServiceImpl reports password sign-in as "2", so the type is read from
        // state outside any instance this test set up.
        assertEquals("2", new com.meituan.qcs.r.module.login.impl.LoginServiceImpl().getLoginType());
        assertEquals(MAIN, nextScreen(screen));
    }

    @Test
    public void aWrongCodeOrAnEmptyFieldShowsTheErrorAndStays() {
        RLoginActivity screen = open();
        TextView error = screen.findViewById(R.id.passport_error);

        // Three failures run on one screen, and each overwrites the same error text: first an
        // empty mobile, then an empty code, then a code that differs from the issued one.
        signIn(screen, "", false, "123456");
        assertEquals(app.getString(R.string.passport_error_mobile_empty), error.getText().toString());
        signIn(screen, MOBILE, false, "");
        assertEquals(app.getString(R.string.passport_error_code_empty), error.getText().toString());
        signIn(screen, MOBILE, true, "bad-code");
        // This message comes from the server's answer, not from a string resource.
        assertEquals("The code is wrong or has expired", error.getText().toString());

        // None of the failures may sign in, fire a listener or leave the screen.
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(events.isEmpty());
        assertNull(nextScreen(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aNewTokenElsewhereLogsOutAndBringsTheSignInScreenBack() {
        RLoginActivity screen = open();
        signIn(screen, MOBILE, true, null);
        // Drops the starts recorded so far, such as the main page, so the check at the end sees
        // only the relaunch.
        Shadows.shadowOf(app).clearNextStartedActivities();

        // The server issues a new token for the same user. Passport takes it, and the resulting
        // logout runs on the main looper within the 2 s idle.
        String token = PassportServer.refreshToken(UserCenter.getInstance(app).getUser());
        UserCenter.getInstance(app).updateToken(token);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserManager.getInstance().isLogin());

        assertEquals("logout", events.get(events.size() - 1));
        // the logout listener of the login config signs passport out too, which reports it to the server
        assertFalse(UserCenter.getInstance(app).isLogin());
        // The server no longer counts the new token as signed in, so the logout reached it.
        assertFalse(PassportServer.isSignedIn(token));
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // The sign-in screen is started again from the application context.
        assertEquals(RLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aChangedPasswordBroadcastLogsOutButAFailedChangeDoesNot() {
        RLoginActivity screen = open();
        signIn(screen, MOBILE, true, null);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);

        // The broadcast's "data" JSON decides: isSuccess false must keep the driver signed in, and
        // true must sign them out.
        broadcasts.sendBroadcast(new Intent("KNB.Channel.Account.ChangePassword").putExtra("data", "{\"isSuccess\":false}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(UserManager.getInstance().isLogin());

        broadcasts.sendBroadcast(new Intent("KNB.Channel.Account.ChangePassword").putExtra("data", "{\"isSuccess\":true}"));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void aFailedLogoutAtTheBackEndKeepsTheDriverSignedIn() {
        RLoginActivity screen = open();
        signIn(screen, MOBILE, true, null);
        // The back end now fails the logout endpoint, so the logout started by the token change
        // fails. The finally block resets it so the failure does not leak into other tests.
        standin.backend.BackEnd.fail("driver/auth/logout");
        try {
            UserCenter.getInstance(app).updateToken("another-token");
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(UserManager.getInstance().isLogin());
        } finally {
            standin.backend.BackEnd.reset();
        }
    }
}
