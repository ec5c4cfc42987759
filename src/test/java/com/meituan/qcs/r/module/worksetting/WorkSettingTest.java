/*
 * Exercises the work settings page through the router's intent, with BackEnd answering or failing
 * each request and RxJava IO work run inline. The helpers open the page or click a view inside a
 * row, then run the looper 20 seconds ahead, so each save request and delayed UI update has
 * settled before the next assertion. The main test takes one driver's settings through load,
 * change, save and reopen, then switches user to show that saved values are kept per user id. The
 * other tests cover a failed save, the assigned dispatch layout, a row that appears after a return
 * from the order type page, and the empty view.
 */
package com.meituan.qcs.r.module.worksetting;

import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.driverrest.DriverRestManager;
import com.meituan.qcs.r.module.searchpoi.SearchPoiActivity;
import com.meituan.qcs.r.module.worksetting.api.IWorkSettingRouter;
import com.meituan.qcs.r.module.worksetting.ui.WorkSettingActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.backend.BackEnd;

/**
 * The work settings page: opened through its router, it loads the driver's settings from the back
 * end, shows the rows the city offers, saves each change and shows the saved value; closing it asks
 * the back end for the driver's rest state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class WorkSettingTest {

    @Before
    public void setUp() {
        // Runs IO-scheduled requests inline, so each save finishes within the click that starts
        // it.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        BackEnd.reset();
        // Resets the singletons the main test changes: it ends with the rest flag true and a user
        // logged in. Later tests therefore start not resting and with no user.
        DriverRestManager.getInstance().setResting(false);
        UserManager.getInstance().clearUser();
    }

    /**
     * Each call builds a new activity, which loads the settings from the back end again; earlier
     * instances are left as they are.
     */
    private static WorkSettingActivity open() {
        Intent intent = ServiceLocator.getService(IWorkSettingRouter.class).getWorkSettingIntent(RuntimeEnvironment.getApplication());
        WorkSettingActivity page = Robolectric.buildActivity(WorkSettingActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static void idle() {
        // Runs every task due within twenty seconds, delayed ones included, so callers need no
        // exact timings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    /**
     * Looks the view up inside the given row because several rows share an id, such as
     * switch_setting.
     */
    private static void click(Activity page, int rowId, int viewId) {
        page.findViewById(rowId).findViewById(viewId).performClick();
        idle();
    }

    /**
     * Accepts any CompoundButton, so both the switches and the radio buttons of a row can be read.
     */
    private static boolean checked(Activity page, int rowId, int viewId) {
        return ((CompoundButton) page.findViewById(rowId).findViewById(viewId)).isChecked();
    }

    private static boolean shown(Activity page, int id) {
        // INVISIBLE and GONE both count as not shown.
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void settingsAreLoadedChangedSavedAndShownAgain() {
        // Logs in user 1001. The settings saved below are kept under this user and checked again
        // at the end.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000001"), true);
        WorkSettingActivity page = open();
        // The page speaks when it opens; the check looks for that line among the engine's recorded
        // messages.
        assertTrue(messages("MtTtsEngine").contains("speak [xiaoyu]: Work settings opened"));
        assertTrue(shown(page, R.id.scroll_view));
        assertFalse(shown(page, R.id.empty_view));
        // grab mode: distance and auto-grab rows, no grab-reassign row
        assertTrue(checked(page, R.id.dispatch_relative_layout, R.id.rb_grab));
        assertTrue(shown(page, R.id.distance_relative_layout));
        assertTrue(shown(page, R.id.auto_grab_relative_layout));
        assertFalse(shown(page, R.id.grab_reassign_relative_layout));
        // Child 1 of the distance group is the 3 km option, and the loaded setting has it
        // selected.
        TextView threeKm = (TextView) ((android.view.ViewGroup) page.findViewById(R.id.rg_distance)).getChildAt(1);
        assertEquals("3 km", threeKm.getText().toString());
        assertTrue(((RadioButton) threeKm).isChecked());
        assertTrue(checked(page, R.id.reservations_relative_layout, R.id.switch_setting));
        assertEquals("Real-time and reservation orders", ((TextView) page.findViewById(R.id.tv_order_type_desc)).getText().toString());

        // Each click saves at once, and the check reads the state after the save reply. A failed
        // save would restore the old value, as the second test shows.
        click(page, R.id.auto_grab_relative_layout, R.id.switch_setting);
        assertTrue(checked(page, R.id.auto_grab_relative_layout, R.id.switch_setting));
        click(page, R.id.reservations_relative_layout, R.id.switch_setting);
        assertFalse(checked(page, R.id.reservations_relative_layout, R.id.switch_setting));
        click(page, R.id.scope_relative_layout, R.id.rb_scope_nearby);
        assertTrue(checked(page, R.id.scope_relative_layout, R.id.rb_scope_nearby));
        ((android.view.ViewGroup) page.findViewById(R.id.rg_distance)).getChildAt(2).performClick();
        idle();
        assertTrue(((RadioButton) ((android.view.ViewGroup) page.findViewById(R.id.rg_distance)).getChildAt(2)).isChecked());
        // the destination picked in the POI search comes back through the page
        page.findViewById(R.id.tv_destination).performClick();
        // Holds the intent the page started for a result. The search is then built as its own
        // activity, and its result is handed back by hand.
        Intent search = shadowOf(page).getNextStartedActivityForResult().intent;
        SearchPoiActivity searchPage = Robolectric.buildActivity(SearchPoiActivity.class, search).setup().get();
        ((EditText) searchPage.findViewById(com.meituan.qcs.roc.android.R.id.searchpoi_input)).setText("airport");
        // Typing "airport" and choosing the first hit makes the search page set its result, which
        // is read below as Airport Terminal 3.
        shadowOf((ListView) searchPage.findViewById(com.meituan.qcs.roc.android.R.id.searchpoi_list)).performItemClick(0);
        // Robolectric does not pass results between activities by itself, so the search page's
        // result code and intent are delivered to the work settings page here.
        shadowOf(page).receiveResult(search, shadowOf(searchPage).getResultCode(), shadowOf(searchPage).getResultIntent());
        idle();
        assertEquals("Airport Terminal 3", ((TextView) page.findViewById(R.id.tv_destination)).getText().toString());

        // assigned orders: the grab-only rows go, grab-reassign comes
        click(page, R.id.dispatch_relative_layout, R.id.rb_assign);
        assertTrue(checked(page, R.id.dispatch_relative_layout, R.id.rb_assign));
        assertFalse(shown(page, R.id.distance_relative_layout));
        assertFalse(shown(page, R.id.auto_grab_relative_layout));
        assertTrue(shown(page, R.id.grab_reassign_relative_layout));

        // done: the rest state is asked for and the caller gets RESULT_CANCELED
        BackEnd.put("driver/rest/state", "{\"code\":0,\"msg\":\"\",\"data\":{\"resting\":true}}");
        // The button ends the page and asks for the rest state. The answer "resting true" is set
        // beforehand, so DriverRestManager's flag turns on.
        page.findViewById(R.id.btn_complete).performClick();
        idle();
        assertTrue(page.isFinishing());
        // The caller gets RESULT_CANCELED even after every change was saved, so success cannot be
        // read from the result code.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(DriverRestManager.getInstance().resting);
        assertTrue(messages("MtTtsEngine").contains("speak [xiaoyu]: Work settings saved"));

        // the back end keeps what the driver saved: the page opened again shows it
        page = open();
        assertTrue(checked(page, R.id.dispatch_relative_layout, R.id.rb_assign));
        assertTrue(shown(page, R.id.grab_reassign_relative_layout));
        assertFalse(checked(page, R.id.reservations_relative_layout, R.id.switch_setting));
        assertTrue(checked(page, R.id.scope_relative_layout, R.id.rb_scope_nearby));
        assertEquals("Airport Terminal 3", ((TextView) page.findViewById(R.id.tv_destination)).getText().toString());

        // another driver, who saved nothing, gets the defaults; the first one still has his own
        UserManager.getInstance().updateUser(new LoginUserBean("1002", "token-2", "13800000002"), true);
        page = open();
        assertTrue(checked(page, R.id.dispatch_relative_layout, R.id.rb_grab));
        assertFalse(checked(page, R.id.auto_grab_relative_layout, R.id.switch_setting));
        assertFalse(checked(page, R.id.scope_relative_layout, R.id.rb_scope_nearby));
        // With no destination saved, the destination row shows the no-destination text.
        assertEquals(page.getString(R.string.worksetting_direct_order_no_destination), ((TextView) page.findViewById(R.id.tv_destination)).getText().toString());
        // Switching back to user 1001 and opening again shows that user 1002's defaults did not
        // overwrite the earlier save.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", "13800000001"), true);
        assertTrue(checked(open(), R.id.dispatch_relative_layout, R.id.rb_assign));
    }

    @Test
    public void aFailedSaveShowsTheOldValueAgain() {
        WorkSettingActivity page = open();
        // The failure is set after opening, so the load succeeds and only the save for this switch
        // fails.
        BackEnd.fail("driver/worksetting/update");
        click(page, R.id.special_offer_relative_layout, R.id.switch_setting);
        // The switch falls back to off, its value before the click, and a toast reports the
        // failure.
        assertFalse(checked(page, R.id.special_offer_relative_layout, R.id.switch_setting));
        assertEquals(page.getString(R.string.worksetting_save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void assignedDriverSeesReassignRowAndNoDistance() {
        // With dispatchType 2, the grab-reassign row shows and the dispatch choice row is hidden.
        // The auto-grab row stays hidden even though showAutoGrab is true.
        BackEnd.put("driver/worksetting/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"showGrabReassign\":true,"
                + "\"showAutoGrab\":true,\"dispatchType\":2,\"distanceSetting\":{\"distance\":1,\"options\":[1]}}}");
        WorkSettingActivity page = open();
        assertTrue(shown(page, R.id.grab_reassign_relative_layout));
        assertFalse(shown(page, R.id.distance_relative_layout));
        assertFalse(shown(page, R.id.auto_grab_relative_layout));
        assertFalse(shown(page, R.id.dispatch_relative_layout));
    }

    @Test
    public void aRowTheCityOffersAfterTheOrderTypesChangedIsShownOnReturn() {
        // The %b slot toggles showSpecialOffer, so the same answer is served first without and
        // then with the special-offer row.
        String info = "{\"code\":0,\"msg\":\"\",\"data\":{\"showListenOrderType\":true,\"showSpecialOffer\":%b,\"dispatchType\":1}}";
        BackEnd.put("driver/worksetting/info", String.format(info, false));
        Intent intent = ServiceLocator.getService(IWorkSettingRouter.class).getWorkSettingIntent(RuntimeEnvironment.getApplication());
        // Keeps the controller so the test can step through the lifecycle later; open() would not
        // return it.
        ActivityController<WorkSettingActivity> controller = Robolectric.buildActivity(WorkSettingActivity.class, intent).setup();
        idle();
        WorkSettingActivity page = controller.get();
        assertFalse(shown(page, R.id.special_offer_relative_layout));

        // the order types are changed on their page; back on this page the special offers come
        BackEnd.put("driver/worksetting/info", String.format(info, true));
        // The click leaves for the order type page. The lifecycle steps that follow play the
        // return, and the reload on the way back picks up the new answer.
        page.findViewById(R.id.order_type_setting_fragment).performClick();
        // Pause, stop, restart, start and resume is the order in which Android brings a stopped
        // activity back to the front.
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(shown(page, R.id.special_offer_relative_layout));
        assertTrue(shown(page, R.id.special_offer_setting_fragment));
    }

    @Test
    public void noSettingsOrAFailedLoadShowTheEmptyView() {
        // This answer has no show flags, so there is nothing to list and the empty view replaces
        // the scroll view.
        BackEnd.put("driver/worksetting/info", "{\"code\":0,\"msg\":\"\",\"data\":{\"dispatchType\":1}}");
        WorkSettingActivity page = open();
        assertTrue(shown(page, R.id.empty_view));
        assertFalse(shown(page, R.id.scroll_view));

        // A failed load also shows the request-failed toast, and the empty view stays.
        BackEnd.fail("driver/worksetting/info");
        page = open();
        assertEquals(page.getString(R.string.worksetting_request_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(page, R.id.empty_view));
    }
}
