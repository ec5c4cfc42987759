package com.meituan.qcs.r.android.sound;

import static com.meituan.qcs.roc.android.TestSupport.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/**
 * The app start registers the Meituan TTS player with the priority table of TtsSoundsPlayerManager;
 * prompts then play through it one at a time, by priority, and each end or error is reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class SoundPromptTest {

    private static SoundInfo prompt(int businessId, String text) {
        return new SoundInfo.Builder().setBusinessId(businessId).setContent(2, text).build();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
    }

    @Test
    public void promptsPlayThroughTheRegisteredTtsPlayerByPriority() {
        QcsSoundsPlayerHandler player = QcsSoundsPlayerHandler.getInstance();
        // 101 has priority 1 in the app's table, 105 and 403 have 2, any other business 0
        player.play(prompt(101, "order assigned"));
        player.play(prompt(7, "work on"));
        player.play(prompt(403, "passenger waiting"));
        idle();

        // the higher prompt cut the one playing; the lowest waited for both
        assertEquals(3, messages("MtTtsEngine").size());
        assertEquals("speak [xiaoyu]: order assigned", messages("MtTtsEngine").get(0));
        assertEquals("speak [xiaoyu]: passenger waiting", messages("MtTtsEngine").get(1));
        assertEquals("speak [xiaoyu]: work on", messages("MtTtsEngine").get(2));
        // only the prompts that played to their end are reported, with mt's success code -5000
        List<String> reports = messages("SoundReportManager");
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).startsWith("play end qcs.r.mt.voice code -5000,"));
        assertTrue(reports.get(1).startsWith("play end qcs.r.mt.voice code -5000,"));
    }

    @Test
    public void aPromptTheEngineCannotSpeakIsReportedWithTheMtCodeAndTheNextOnePlays() {
        QcsSoundsPlayerHandler player = QcsSoundsPlayerHandler.getInstance();
        player.play(prompt(105, ""));
        player.play(prompt(105, "ok"));
        idle();

        // engine code 12 is reported as 5012 in the mt namespace
        assertEquals("play error qcs.r.mt.voice code 5012", messages("SoundReportManager").get(0));
        assertEquals("speak [xiaoyu]: ok", messages("MtTtsEngine").get(0));
    }
}
