/*
 * Drives WXEntryActivity under Robolectric with a launch intent and checks its two outcomes. A
 * sign-in reply carrying an auth code becomes one in-app broadcast and the activity finishes. An
 * intent without those extras only finishes it.
 */
package com.meituan.qcs.r.android.roc.wxapi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatsSignInAnswerIsBroadcastInsideTheAppAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // The command type marks the intent as an auth reply, and the code is the value the
        // broadcast must carry back.
        Intent callback = new Intent(app, WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, WXAPIFactory.COMMAND_SENDAUTH)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "auth-code-1");
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        // Robolectric records each broadcast sent through the application, so a single entry
        // proves a single send.
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(1, broadcasts.size());
        Intent result = broadcasts.get(0);
        assertEquals("weixinshare", result.getAction());
        assertEquals(app.getPackageName(), result.getPackage());
        assertEquals("auth-code-1", result.getStringExtra("code"));
        // The -1 default makes a missing extra fail this check instead of passing as 0.
        assertEquals(0, result.getIntExtra("result", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIntentThatIsNotAWeChatCallbackClosesTheScreenWithoutABroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // Built with no intent, so no command extras reach the activity.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
