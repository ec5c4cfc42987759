/*
 * Opens the settings page for a signed-in user with the router's intent, then presses each entry
 * and checks what starts. The web entries start the web view with the matching URL from
 * ISettingHookConfig. About and anomaly detection open their own pages. Navigation and day/night
 * each open a single-choice dialog whose pick is stored in ConfigStore. The toolbar's back control
 * finishes the page. An account under review gets a toast instead of the profile page, and logout
 * asks first: cancel keeps the user, while confirm signs out, starts the login screen and
 * finishes. Every test resets the user and the RxJava hooks afterwards.
 */
package com.meituan.qcs.r.android.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.android.module.setting.ISettingHookConfig;
import com.meituan.qcs.r.android.module.setting.about.AboutActivity;
import com.meituan.qcs.r.android.module.setting.api.ISettingRouter;
import com.meituan.qcs.r.android.module.settings.R;
import com.meituan.qcs.r.bean.user.AccountStatus;
import com.meituan.qcs.r.module.toolkit.ConfigStore;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.flutter.FlutterPageActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The web view and login activities are named by class-name string and compared with the
     * started component.
     */
    private static final String WEB = "com.meituan.qcs.r.module.knb.view.WebViewActivity";
    private static final String LOGIN = "com.meituan.qcs.r.module.login.ui.RLoginActivity";

    private SettingsActivity settings;

    @Before
    public void openSettingsSignedIn() {
        // With the IO scheduler swapped for immediate before the activity is built, work
        // subscribed on the IO scheduler runs on the calling thread, so it is done by the time
        // press() idles the looper.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
        settings = Robolectric.buildActivity(SettingsActivity.class,
                ServiceLocator.get(ISettingRouter.class).getSettingIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearUser();
        RxJavaHooks.reset();
    }

    /**
     * Clicks, idles the main looper so posted work runs, then pops the next started intent. Null
     * means the click started nothing, and each call consumes one intent, so earlier starts do not
     * leak into later checks.
     */
    private Intent press(int id) {
        settings.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsPage() {
        UserManager.getInstance().updateAccountStatus(AccountStatus.NORMAL);
        ISettingHookConfig hook = ServiceLocator.get(ISettingHookConfig.class);
        int[] ids = {R.id.tv_profile, R.id.tv_account_safe, R.id.tv_contact, R.id.tv_my_blacklist, R.id.tv_sos_contact};
        String[] urls = {hook.getProfileUrl(), hook.getAccountSafeUrl(), hook.getContactUrl(),
                hook.getBlacklistUrl(), hook.getSosContactUrl()};
        // ids[i] pairs with urls[i], so the two arrays must stay in the same order.
        for (int i = 0; i < ids.length; i++) {
            Intent web = press(ids[i]);
            assertEquals(WEB, web.getComponent().getClassName());
            assertEquals(urls[i], web.getStringExtra("extra_url"));
        }
        assertEquals(AboutActivity.class.getName(), press(R.id.tv_about).getComponent().getClassName());
        // The anomaly-detection entry opens the Flutter page, passing the page name as an extra.
        assertEquals("anomalyDetector", press(R.id.tv_anomaly_detection).getStringExtra(FlutterPageActivity.EXTRA_PAGE));

        // navigation preference and day/night mode: a choice dialog whose choice is stored
        press(R.id.tv_navigation);
        // Picking list position 1 stores 1 under the navigation key; the 0 passed to getInt is
        // only the fallback when nothing is stored.
        choose(1);
        assertEquals(1, ConfigStore.getInstance().getInt(NavigationHelper.KEY_DEFAULT_NAVIGATION, 0));
        press(R.id.tv_day_night_mode);
        choose(2);
        assertEquals(2, ConfigStore.getInstance().getInt(DayNightModeHelper.KEY_DAY_NIGHT_MODE, 0));
        // After picking position 2, the description beside the entry reads "Night".
        assertEquals("Night", ((TextView) settings.findViewById(R.id.tv_day_night_mode_des)).getText().toString());

        // the title bar's back control closes the page
        ArrayList<View> back = new ArrayList<>();
        // The toolbar's up control has no id here, so it is found by its content description
        // "Back".
        settings.findViewById(R.id.toolbar).findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * Passes the same index as position and id to performItemClick. The assertion afterwards
     * requires the dialog to dismiss itself on a pick.
     */
    private static void choose(int item) {
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getChildAt(item), item, item);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void profileOfAnAccountUnderReviewOnlyTellsSo() {
        UserManager.getInstance().updateAccountStatus(AccountStatus.AUDITING);
        // A null intent means the profile page was not started; only the toast appears.
        assertNull(press(R.id.tv_profile));
        assertEquals(settings.getString(R.string.setting_account_status_auditing_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksThenSignsOutToTheSignInScreen() {
        press(R.id.tv_logout);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The negative button cancels: the user stays signed in and the page stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(UserManager.getInstance().isLogin());
        assertFalse(settings.isFinishing());

        press(R.id.tv_logout);
        dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the sign-out work posted after the confirm run before the login state and
        // the started activity are checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals(LOGIN, Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
