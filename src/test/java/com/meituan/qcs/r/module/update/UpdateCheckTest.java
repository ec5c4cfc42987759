/*
 * Runs the version update service from the ServiceLocator against releases published on
 * UpdateServer. Each test publishes one release, then check() runs the service with a listener
 * that records each update it receives and asks the service to show that update's dialog. The test
 * then inspects the recorded list and the latest dialog. The listener's checker returns the shared
 * allowed flag, so a test can make the service drop an update it found. tearDown clears the server
 * and releases the service, so one test's check does not carry into the next.
 */
package com.meituan.qcs.r.module.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.update.api.IVersionUpdateService;
import com.meituan.qcs.r.module.update.api.info.UpdateInfo;
import com.meituan.qcs.r.module.update.api.listener.UpdateChecker;
import com.meituan.qcs.r.module.update.api.listener.VersionUpdateListener;
import com.meituan.qcs.r.module.update.pojo.UpdateInfoModel;
import com.meituan.qcs.roc.android.MApplicationTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.update.UpdateServer;

/**
 * The update check of the registered update service against the installed version (20564): a
 * newer release on the update server brings the update prompt, the same version none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplicationTest.AgreedApplication.class)
public class UpdateCheckTest {

    /**
     * Each UpdateInfo passed to onUpdate, across all checks in one test; the last test clears it
     * by hand between checks.
     */
    private final List<UpdateInfo> updates = new ArrayList<>();
    /**
     * Returned by the checker for every update. The last test shows that false keeps onUpdate from
     * running.
     */
    private boolean allowed = true;

    @After
    public void tearDown() {
        UpdateServer.reset();
        ServiceLocator.getService(IVersionUpdateService.class).release();
    }

    /** Checks as the main page does: an update it hears of is shown as the prompt. */
    private Activity check() {
        final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        final IVersionUpdateService service = ServiceLocator.getService(IVersionUpdateService.class);
        service.checkUpdate(activity, new VersionUpdateListener() {
            @Override
            public UpdateChecker getChecker() {
                return info -> allowed;
            }

            @Override
            public void onUpdate(UpdateInfo updateInfo) {
                updates.add(updateInfo);
                service.showUpdateDialog(activity, updateInfo);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        // Runs the main-looper work the check posted, so the callback and the dialog have happened
        // before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void newerVersionBringsTheUpdatePrompt() {
        UpdateServer.release(20600, "2.6.0", "Faster order list", false);
        check();
        assertEquals(1, updates.size());
        // The release code 20600 is above the installed 20564, so the update is offered.
        assertEquals(20600, ((UpdateInfoModel) updates.get(0)).getVersionCode());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Faster order list", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // A release that is not forced keeps the negative button shown, so the update can be put
        // off.
        assertTrue(((AlertDialog) prompt).getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void sameVersionBringsNoPrompt() {
        // Equal codes, 20564 and 20564, count as no update, so onUpdate never runs and no dialog
        // is ever created.
        UpdateServer.release(20564, "2.5.64", "", false);
        check();
        assertTrue(updates.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateCannotBePutOffAndACheckerCanStopAnUpdate() {
        UpdateServer.release(20700, "2.7.0", "Required", true);
        check();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(prompt.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        // A forced release hides the negative button and makes the dialog non-cancelable, so back
        // or outside taps cannot dismiss it.
        assertFalse(shadowOf(prompt).isCancelable());

        // The release stays published. Clearing the list and turning allowed off shows that the
        // checker alone stops the second update.
        updates.clear();
        allowed = false;
        check();
        assertTrue(updates.isEmpty());
    }
}
