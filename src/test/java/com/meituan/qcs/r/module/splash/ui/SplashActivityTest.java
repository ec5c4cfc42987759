/*
 * Tests of the splash screen, run under Robolectric. Each test starts it through the manifest's
 * launcher intent and lets 3 s pass. Tests then check the consent prompt, whether the deferred
 * modules started (seen as a line in the "Logger" log), and which screen is started next. A
 * pending intent in the "key" extra is forwarded only when it targets this app, and without its
 * read URI grant flag. The user is cleared after each test.
 */
package com.meituan.qcs.r.module.splash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.qcs.r.module.splash.R;
import com.meituan.qcs.r.module.splash.utils.SplashUtils;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.AgreementProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static final String LOGIN = "com.meituan.qcs.r.module.login.ui.RLoginActivity";
    private static final String MAIN = "com.meituan.qcs.r.module.homepage.mainpage.MainActivity";

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
    }

    /** Starts the manifest's launcher activity with the given extras and lets 3 s pass. */
    private SplashActivity launch(Intent extras) {
        // The package manager resolves the manifest's launcher activity; any extras are merged
        // into that intent.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The 3 s idle lets the splash's delayed work run before the test checks.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private static AlertDialog consentPrompt() {
        // The latest dialog must be an AlertDialog that is showing; otherwise the assertion fails
        // here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String nextScreen(SplashActivity splash) {
        // Removes the intent it returns, so a second call gives the following start or null.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean deferredModulesRan() {
        // Looks for the exact start message among the log items of tag "Logger"; it returns false
        // when there are none.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Logger")) {
            if ("started, level TRACE".equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartAgreeingStoresConsentStartsTheDeferredModulesAndGoesOn() {
        SplashActivity splash = launch(null);
        AlertDialog prompt = consentPrompt();
        // the service agreement (SplashConfigImpl) and the agreement provider's pages are shown
        List<String> links = new ArrayList<>();
        // The prompt's link list holds one TextView per agreement, and their texts are collected.
        ViewGroup linkList = prompt.findViewById(R.id.ll_agreement_links);
        for (int i = 0; i < linkList.getChildCount(); i++) {
            links.add(((TextView) linkList.getChildAt(i)).getText().toString());
        }
        assertTrue(links.contains(app.getString(R.string.splash_service_privacy_text)));
        assertTrue(links.contains(new AgreementProvider().getAgreementUrls().get(0)));
        // Until the driver answers, the modules must not start and no screen may open.
        assertFalse(deferredModulesRan());
        assertNull(nextScreen(splash));

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so consent, module start and navigation are all done
        // before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SplashUtils.isAgreed());
        assertTrue(deferredModulesRan());
        // No user is signed in, so agreeing leads to the sign-in screen.
        assertEquals(LOGIN, nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartDecliningEndsTheApp() {
        SplashActivity splash = launch(null);
        // Declining must finish the splash without storing consent, starting the modules or
        // opening a screen.
        consentPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(splash.isFinishing());
        assertFalse(SplashUtils.isAgreed());
        assertFalse(deferredModulesRan());
        assertNull(nextScreen(splash));
    }

    @Test
    public void laterStartGoesToTheMainPageWhenADriverIsSignedIn() {
        SplashUtils.setAgreed(true);
        // With consent stored and a user signed in, the splash skips the prompt and goes to the
        // main page.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        SplashActivity splash = launch(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MAIN, nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pendingIntentInExtraKeyIsForwardedWithoutUriGrants() {
        SplashUtils.setAgreed(true);
        // The pending intent targets this app and carries a read URI grant flag.
        Intent pending = new Intent(app, SplashActivity.class).putExtra("page", "order")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent extras = new Intent().putExtra("key", pending);
        SplashActivity splash = launch(extras);

        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("order", next.getStringExtra("page"));
        // The forwarded intent keeps its extra, but the grant flag is masked out.
        assertEquals(0, next.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // the forwarded screen replaces the usual next one
        assertNull(nextScreen(splash));
    }

    @Test
    public void pendingIntentOfAnotherAppIsNotForwarded() {
        SplashUtils.setAgreed(true);
        // A component in another package is not forwarded, so the usual next screen opens, and
        // only once.
        Intent pending = new Intent().setClassName("com.example.other", "com.example.other.Page");
        SplashActivity splash = launch(new Intent().putExtra("key", pending));
        assertEquals(LOGIN, nextScreen(splash));
        assertNull(nextScreen(splash));
    }
}
