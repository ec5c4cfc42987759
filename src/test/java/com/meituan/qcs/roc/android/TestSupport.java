package com.meituan.qcs.roc.android;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.R;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.ui.RLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.passport.PassportServer;

/**
 * Helpers the tests share: the log of a tag, the texts on screen, the sign-in of a driver, and the
 * wait for work that runs on other threads (the back end's io thread, servers, compressors).
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The messages logged under the tag, oldest first. */
    public static List<String> messages(String tag) {
        List<String> result = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            result.add(item.msg);
        }
        return result;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text view in the tree under view that shows the text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on screen that shows the text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Signs the driver with the mobile in on the sign-in screen, opened as the splash opens it; gives that screen. */
    public static ActivityController<RLoginActivity> signInOnTheLoginScreen(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.getService(ILoginRouter.class).goToLogin(app);
        ActivityController<RLoginActivity> login = Robolectric.buildActivity(RLoginActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        RLoginActivity screen = login.get();
        ((EditText) screen.findViewById(R.id.passport_mobile)).setText(mobile);
        screen.findViewById(R.id.passport_get_code).performClick();
        ((EditText) screen.findViewById(R.id.passport_code)).setText(PassportServer.lastCode(mobile));
        screen.findViewById(R.id.passport_login).performClick();
        Shadows.shadowOf(app).clearNextStartedActivities();
        return login;
    }

    /** Runs the main looper until the condition holds; the other threads get up to 30 s. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
