/*
 * Checks the main page's workbench, work on and off, account states, the agreement and permission
 * dialogs, the drawer and title entries, and pushes, each on a Robolectric activity built from the
 * intent the registered router gives. BackEnd answers each path with a default reply; a test
 * overrides a path with put before open, and the page reads driver/status while it is set up. Some
 * tests open the page more than once, so every controller goes into opened and is destroyed in
 * tearDown. IO work runs inline, and the helpers idle the main looper after each open, click or
 * push so posted work is done before assertions.
 */
package com.meituan.qcs.r.module.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.qcs.r.module.homepage.account.AccountStatusWebFragment;
import com.meituan.qcs.r.module.homepage.api.IMainActivityRouter;
import com.meituan.qcs.r.module.homepage.mainpage.MainActivity;
import com.meituan.qcs.r.module.homepage.permission.guide.PermissionGuide;
import com.meituan.qcs.r.module.homepage.permission.guide.processor.IPermissionDialogProcessor;
import com.meituan.qcs.r.module.knb.view.WebViewActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.TestSupport;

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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;
import standin.flutter.FlutterPageActivity;
import xservicekit.ServiceChannel;

/**
 * The main page, opened as the splash and the sign-in open it (IMainActivityRouter) for a
 * signed-in driver, over the stand-in back end's data in stubs/backend/driver.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    /**
     * Status template with slots for regStatus, workStatus and legalAgreementSignature;
     * String.format(STATUS, 0, 0, "") fills 0, 0 and an empty signature, and String.format(STATUS,
     * 1, 0, "v2") fills 1, 0 and "v2".
     */
    private static final String STATUS = "{\"code\": 0, \"msg\": \"\", \"data\": {\"regStatus\": %d, \"auditStatus\": 1, "
            + "\"newBanStatus\": 0, \"workStatus\": %d, \"legalAgreementSignature\": \"%s\"}}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ShadowSettings.setCanDrawOverlays(true);
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000000"), true);
    }

    @After
    public void tearDown() {
        // the voice prompts end: the player outlives the test
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Destroys every activity the test opened, in lifecycle order, including pages opened
        // again after a first one.
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
        BackEnd.reset();
        UserManager.getInstance().clearUser();
    }

    /**
     * Filled by open; a test that opens the page twice leaves both activities alive until
     * tearDown.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    private MainActivity open() {
        Intent intent = ServiceLocator.getService(IMainActivityRouter.class).getMainActivityIntent(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        opened.add(controller);
        // Lets the status reply and the rest of the posted start-up work reach the screen before
        // open returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * True only when a TextView with that text exists and isShown, which also needs every ancestor
     * to be visible; a missing view gives false rather than an exception.
     */
    private static boolean shown(MainActivity main, String text) {
        TextView view = TestSupport.find(main.getWindow().getDecorView(), text);
        return view != null && view.isShown();
    }

    private static void press(MainActivity main, String text) {
        press(TestSupport.find(main.getWindow().getDecorView(), text));
    }

    /**
     * Idles for one second of looper time rather than only the due tasks, so work the click posts
     * with a short delay also runs.
     */
    private static void press(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The alert dialog on screen, or null. */
    private static AlertDialog shownDialog() {
        // ShadowDialog keeps dialogs that were shown and later dismissed, so the isShowing check
        // skips the closed ones; the first one still open wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void theWorkbenchShowsTheDriversStateAndTheDaysFigures() {
        // With the default replies the driver is off work: the title shows the provider, the day's
        // figures show, and only Work on is offered.
        MainActivity main = open();

        assertTrue(shown(main, "City Fleet"));
        assertTrue(shown(main, "Orders today 6"));
        assertTrue(shown(main, "Income today 312.40"));
        assertTrue(shown(main, "Work on"));
        assertFalse(shown(main, "Work off"));
        assertFalse(UserManager.getInstance().isWorkOn());
        assertNull(shownDialog());
    }

    @Test
    public void workOnAndWorkOffChangeTheStateAtTheBackEndAndOnScreen() {
        MainActivity main = open();

        press(main, "Work on");
        assertTrue(shown(main, "Waiting for orders"));
        assertTrue(shown(main, "Work off"));
        assertTrue(UserManager.getInstance().isWorkOn());

        // the back end keeps the driver's new state: the main page opened again reads it
        main = open();
        assertTrue(shown(main, "Work off"));
        press(main, "Work off");
        assertTrue(shown(main, "Work on"));
        assertFalse(shown(main, "Work off"));
        assertFalse(UserManager.getInstance().isWorkOn());
    }

    @Test
    public void aRefusedWorkOnShowsTheBackEndsReasonAndKeepsTheState() {
        // Code 3005 refuses work on; the reply's msg is shown as a toast, and the button stays
        // enabled so the driver can try again.
        BackEnd.put("driver/work/on", "{\"code\": 3005, \"msg\": \"Your car has not passed its check\"}");
        MainActivity main = open();

        press(main, "Work on");
        assertEquals("Your car has not passed its check", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(main, "Work on"));
        assertTrue(TestSupport.find(main.getWindow().getDecorView(), "Work on").isEnabled());
        assertFalse(UserManager.getInstance().isWorkOn());
    }

    @Test
    public void aStatusRefusedForABlockedAccountShowsTheBlockReason() {
        // For code 3018 the toast shows data.content rather than msg, and the page swaps in the
        // account status fragment.
        BackEnd.put("driver/status", "{\"code\": 3018, \"msg\": \"blocked\", \"data\": {\"content\": \"Blocked until Monday\","
                + " \"regStatus\": 1, \"auditStatus\": 1, \"newBanStatus\": 2}}");
        MainActivity main = open();

        assertEquals("Blocked until Monday", ShadowToast.getTextOfLatestToast());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) instanceof AccountStatusWebFragment);
    }

    @Test
    public void anAccountThatCannotWorkSeesTheAccountStatusPage() {
        // regStatus 0 and workStatus 0 put the account status web page in place of the workbench,
        // so Work on is not offered.
        BackEnd.put("driver/status", String.format(STATUS, 0, 0, ""));
        MainActivity main = open();

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        assertTrue(page instanceof AccountStatusWebFragment);
        // The WebView shows no text, so the class-based find below is used instead of
        // TestSupport.find.
        WebView web = (WebView) find(page.getView(), WebView.class);
        // the page of HomePageUrlImpl, with the web container's common parameters when it has them
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().startsWith("https://ride.provider.example/r/fe/driverStatus?sr=E01"));
        assertFalse(shown(main, "Work on"));
    }

    /**
     * Depth-first search that checks the root first and returns the first view of the type; null
     * when the tree has none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewLegalAgreementIsShownAndAgreeingSignsIt() {
        // Overlays are denied, so the permission guide would apply, and the signature "v2" makes
        // an agreement wait as well; the agreement dialog goes first.
        ShadowSettings.setCanDrawOverlays(false);
        BackEnd.put("driver/status", String.format(STATUS, 1, 0, "v2"));
        open();

        AlertDialog dialog = shownDialog();
        assertEquals("Agreements updated (v2)", Shadows.shadowOf(dialog).getTitle().toString());
        assertNotNull(TestSupport.find(dialog.getWindow().getDecorView(), "Privacy policy"));
        // no permission guide while an agreement waits to be signed
        assertEquals(IPermissionDialogProcessor.PermissionType.NONE, PermissionGuide.getInstance().getPermissionType());

        // Agreeing closes the dialog, and only then does the guide move on to the floating-window
        // permission.
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertEquals(IPermissionDialogProcessor.PermissionType.FLOAT_WINDOW, PermissionGuide.getInstance().getPermissionType());
    }

    @Test
    public void thePermissionGuideShowsUntilTheDriverAnswersIt() {
        // With overlays denied the guide is the first dialog shown.
        ShadowSettings.setCanDrawOverlays(false);
        open();

        AlertDialog guide = shownDialog();
        assertEquals("Allow floating windows", Shadows.shadowOf(guide).getTitle().toString());
        press(guide.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(guide.isShowing());

        // The reset drops the first page's dialogs from ShadowDialog, so shownDialog can only find
        // one that the second page shows; finding none proves the answer was kept.
        ShadowDialog.reset();
        open();
        assertNull(shownDialog());
    }

    @Test
    public void theDrawerOpensWorkSettingsAndTheSettingsPageThroughTheRegisteredRouters() {
        // Each entry starts its screen through a router, so the assertions read the intent's class
        // name rather than a started activity.
        MainActivity main = open();
        // the drawer: the driver's phone and the entries
        assertNotNull(TestSupport.find(main.findViewById(R.id.fm_nav_view), "13800000000"));

        press(main, "Work settings");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // the work settings screen is still left out of the build: its intent names it
        assertEquals("com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity", next.getComponent().getClassName());

        press(main, "Settings");
        assertEquals("com.meituan.qcs.r.android.module.setting.ui.SettingsActivity",
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // with no history UiConfig the history router opens the native list
        press(main, "Order history");
        assertEquals(OrderListActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawersFeedbackAndTheQaEntryOpenTheCustomerServicePage() {
        MainActivity main = open();

        // Feedback opens WebViewActivity with the customer service address under extra_url.
        press(main, "Feedback");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://ride.provider.example/r/fe/customerService?type=1", next.getStringExtra("extra_url"));

        // the title's Q&A entry opens the same page
        press(main, "Q&A");
        // The Q&A entry's intent is read from the application's started activities, not the
        // activity's, because it starts through the application context.
        assertEquals(next.getStringExtra("extra_url"), Shadows.shadowOf(app).getNextStartedActivity().getStringExtra("extra_url"));
    }

    @Test
    public void theTitleListsTheProvidersWhenTheDriverCanChooseAndProvider1ChoosesOnItsPage() {
        // Status template with slots for workStatus, canSelectProviderSize and the using
        // providerId.
        String status = "{\"code\": 0, \"msg\": \"\", \"data\": {\"regStatus\": 1, \"auditStatus\": 1, \"newBanStatus\": 0,"
                + " \"workStatus\": %d, \"canSelectProviderSize\": %d, \"usingProviderInfo\": {\"providerId\": %d, \"providerShortName\": \"City Fleet\"}}}";
        // With one provider to choose from, the title is not clickable.
        BackEnd.put("driver/status", String.format(status, 0, 1, 2));
        assertFalse(open().findViewById(R.id.layout_title).isClickable());

        // With two, the title opens the provider list, which names a provider other than the one
        // in use.
        BackEnd.put("driver/status", String.format(status, 0, 2, 2));
        MainActivity main = open();
        View title = main.findViewById(R.id.layout_title);
        assertTrue(title.isClickable());
        press(title);
        assertNotNull(TestSupport.find(main.findViewById(R.id.fragment_provider_select), "Airport Fleet"));

        // provider 1 at work chooses on the switch page
        BackEnd.put("driver/status", String.format(status, 1, 2, 1));
        main = open();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("switchProvider", next.getStringExtra(FlutterPageActivity.EXTRA_PAGE));
    }

    /** A push sent as the Flutter debug kit sends it (sendCommonPush). */
    private static void push(String json) {
        // The push JSON is parsed by Gson into a Map and wrapped under params, then sent over
        // ServiceChannel to sendCommonPush; idling shows the dialog it raises.
        ServiceChannel.invoke("QcsrService", "sendCommonPush", Collections.singletonMap("params", new Gson().fromJson(json, Map.class)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesOfTheDispatchAndStationChannelsShowTheirNotices() {
        open();
        // Dispatch push template with slots for the message type and its content.
        String dispatch = "{\"type\": \"Dispatch\", \"extra\": {\"message\": {\"data\": {\"type\": %d, \"content\": \"%s\"}}}}";
        push(String.format(dispatch, 1, "Orders wait at the airport"));
        AlertDialog notice = (AlertDialog) TestSupport.dialogWith("Orders wait at the airport");
        assertNotNull(notice);
        press(notice.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(notice.isShowing());

        // type 2 is no notice; type 5 is the punch-in dialog
        push(String.format(dispatch, 2, "Not shown"));
        assertNull(TestSupport.dialogWith("Not shown"));
        push(String.format(dispatch, 5, "Punch in at the station"));
        assertNotNull(TestSupport.dialogWith("Punch in at the station"));

        // A StationDriverloc push with needShow true shows its content as a dialog.
        push("{\"type\": \"StationDriverloc\", \"extra\": {\"message\": {\"data\": {\"needShow\": true, \"content\": \"Wait at gate 3\"}}}}");
        assertNotNull(TestSupport.dialogWith("Wait at gate 3"));
    }
}
