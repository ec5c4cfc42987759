/*
 * Robolectric tests that open the IM session screen for a chat and check what it shows: the title,
 * the group announcement or service card, the message rows and the error toasts. setUp runs
 * RxJava's IO work on the calling thread, signs in user 1001 and registers the info for chat 5001
 * on the IM client singleton. Each test then seeds that client with a received message, extra info
 * or a failing query. It then builds SessionActivity through open or a routed link and idles the
 * main looper, so queued work has run before any view is read. messages flattens the message list
 * into text, which the send test compares before and after a click.
 */
package com.meituan.qcs.r.module.im;

import static com.meituan.qcs.roc.android.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.qcs.r.schema.router.SchemeRouterActivity;
import com.meituan.qcs.r.user.UserManager;
import com.meituan.qcs.r.user.bean.LoginUserBean;
import com.meituan.qcs.roc.android.MApplicationTest;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.imui.session.SessionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The fleet chat: the app start makes OrganizeChatFragment the IM session screen; its presenter
 * fetches the chat's records from the IM server, and messages go through the IM client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class FleetChatTest {

    /**
     * The session-detail link test carries the same chat id and category in its query; the putInfo
     * key "5001" matches the first argument.
     */
    private static final SessionId FLEET = new SessionId(5001, 2);

    @Before
    public void setUp() {
        // With Schedulers.immediate, work subscribed on the IO scheduler finishes inside the call
        // that starts it, so the screen's fetches are done before the looper is idled.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // The sent-message assertions expect 1001 as the sender, so this user must be signed in
        // before the screen opens.
        UserManager.getInstance().updateUser(new LoginUserBean("1001", "token-1", null), true);
        IMClient.Info fleet = new IMClient.Info();
        fleet.name = "Fleet 7";
        fleet.announcement = "Meet at the depot at 8";
        // The info is keyed by the chat id as a string; the title and announcement assertions read
        // these two values back.
        IMClient.getInstance().putInfo("5001", fleet);
    }

    @After
    public void tearDown() {
        // Resetting the hooks keeps the immediate IO scheduler from leaking into later tests in
        // the same JVM.
        RxJavaHooks.reset();
    }

    /**
     * setup() drives the activity through create, start and resume, and the idle then runs
     * whatever was posted during startup (e.g. fetch callbacks) before the caller reads views.
     */
    static Activity open(SessionId sessionId) {
        Activity activity = Robolectric.buildActivity(SessionActivity.class,
                SessionActivity.getIntent(RuntimeEnvironment.getApplication(), sessionId)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each row adds the text of its first two children and a newline; e.g. one received message
     * gives "2002: hello fleet\n".
     */
    static String messages(Activity activity) {
        StringBuilder all = new StringBuilder();
        ViewGroup list = activity.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast assumes every row is a ViewGroup whose first two children are TextViews;
            // any other row layout throws ClassCastException here.
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            all.append(((TextView) row.getChildAt(0)).getText()).append(((TextView) row.getChildAt(1)).getText()).append('\n');
        }
        return all.toString();
    }

    @Test
    public void aGroupSessionShowsItsAnnouncementAndSendsAndShowsMessages() {
        // The message is received before the screen opens, so it can only appear through the
        // screen's initial fetch of the chat's records.
        IMClient.getInstance().receive(FLEET, "2002", "hello fleet");
        Activity chat = open(FLEET);

        assertEquals("Fleet 7", text(chat, com.sankuai.xm.imui.R.id.xm_sdk_title));
        assertEquals("Meet at the depot at 8", text(chat, R.id.im_group_announcement));
        assertEquals("2002: hello fleet\n", messages(chat));

        ((EditText) chat.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_input)).setText("on my way");
        chat.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_send).performClick();
        // Sending posts to the main looper, so the list is read only after idling.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2002: hello fleet\n1001: on my way\n", messages(chat));
        // Index 1 because the received message sits at index 0 of the client's list for this
        // session.
        assertEquals("1001", IMClient.getInstance().getMessages(FLEET).get(1).fromUid);
    }

    @Test
    public void aSessionDetailLinkOpensThatChat() {
        // Only the router is built here; it starts the chat screen, and the test builds
        // SessionActivity itself from the intent the router recorded.
        Robolectric.buildActivity(SchemeRouterActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("providerapp://app.provider.example/sessionDetail?chatId=5001&category=2&peerUid=0"))).setup();
        // getNextStartedActivity returns and removes the oldest recorded start, here the one the
        // router made.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity chat = Robolectric.buildActivity(SessionActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fleet 7", text(chat, com.sankuai.xm.imui.R.id.xm_sdk_title));
    }

    @Test
    public void aDriverServiceSessionShowsTheDriverServiceInfo() {
        IMClient.Info service = new IMClient.Info();
        service.name = "Driver service";
        // ext is a JSON string; the screen shows its title and content fields in the
        // driver-service views.
        service.ext = "{\"title\":\"Service score\",\"content\":\"98 this week\"}";
        IMClient.getInstance().putInfo("3003", service);

        // The info key "3003" matches the first argument of this SessionId.
        Activity chat = open(new SessionId(3003, 1));

        assertEquals("Driver service", text(chat, com.sankuai.xm.imui.R.id.xm_sdk_title));
        assertEquals("Service score", text(chat, R.id.im_driver_service_title));
        assertEquals("98 this week", text(chat, R.id.im_driver_service_content));
    }

    @Test
    public void aFailedFetchShowsItsErrorAndTheRestOfTheScreenStillLoads() {
        // Only the next query fails; the error text comes back as a toast.
        IMClient.getInstance().failNextQuery("server busy");
        Activity chat = open(FLEET);

        assertEquals("server busy", ShadowToast.getTextOfLatestToast());
        // The title stays empty after the failed fetch, while the announcement below is still
        // shown.
        assertEquals("", text(chat, com.sankuai.xm.imui.R.id.xm_sdk_title));
        assertEquals("Meet at the depot at 8", text(chat, R.id.im_group_announcement));
    }

    @Test
    public void tappingTheGroupIconWithoutADetailPageShowsTheJumpError() {
        Activity chat = open(FLEET);
        View icon = chat.findViewById(com.sankuai.xm.imui.R.id.xm_sdk_title_right_image);
        // The icon is visible for this chat, yet clicking it shows default_jump_error because no
        // detail page is reached.
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(chat.getString(R.string.default_jump_error)));
    }
}
