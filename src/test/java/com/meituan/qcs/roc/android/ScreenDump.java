package com.meituan.qcs.roc.android;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.Button;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the program under Robolectric: the Application from the manifest, then the manifest's
 * launcher activity (or the activity class / intent URI given as the first argument, as a returning
 * user who has agreed to the privacy terms), follows the
 * activities each screen starts, and prints every screen's view tree with its texts, and the
 * dialogs it shows. A screen that shows a dialog and starts nothing gets the dialog's positive
 * button pressed (on a first start: the privacy consent is agreed to). A screen whose class is not
 * in the build yet is named and ends the run. JUnit is only the way into Robolectric's sandbox; the
 * name keeps surefire from running it.
 *   mvn -B -q test-compile exec:exec [-Dlaunch.screen=&lt;class or intent URI&gt;]
 */
public class ScreenDump {

    private static final int MAX_SCREENS = 5;
    /** How long each screen runs before it is printed: the splash waits up to 2 s. */
    private static final Duration SCREEN_TIME = Duration.ofSeconds(5);
    /** Read inside Robolectric's sandbox, which loads this class again: a system property crosses over. */
    private static final String TARGET = "screendump.target";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        boolean named = args.length > 0 && !args[0].isEmpty();
        if (named) {
            System.setProperty(TARGET, args[0]);
        }
        Result result = new JUnitCore().run(named ? AgreedLaunch.class : Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** A named screen starts as a returning user who agreed to the privacy terms on an earlier run. */
    @Config(application = MApplicationTest.AgreedApplication.class)
    public static class AgreedLaunch extends Launch {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent;
            String target = System.getProperty(TARGET);
            if (target == null) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) {
                    throw new IllegalStateException("the manifest names no launcher activity yet");
                }
            } else if (target.contains(":")) {
                intent = Intent.parseUri(target, Intent.URI_INTENT_SCHEME);
                if (intent.getComponent() == null) {
                    intent.setComponent(intent.resolveActivity(app.getPackageManager()));
                }
            } else {
                intent = new Intent().setClassName(app, target);
            }
            for (int i = 0; i < MAX_SCREENS && intent != null && intent.getComponent() != null; i++) {
                System.out.println("Intent: " + intent);
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("Activity: " + intent.getComponent().getClassName()
                            + "  (not in the build yet)");
                    break;
                }
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                idle();
                System.out.println("Activity: " + cls.getName() + "  title=" + activity.getTitle()
                        + (activity.isFinishing() ? "  (finishing)" : ""));
                dump(activity.getWindow().getDecorView(), "");
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    System.out.println("Dialog:");
                    dump(dialog.getWindow().getDecorView(), "  ");
                    Button positive = positiveButton(dialog);
                    if (intent == null && positive != null) {
                        System.out.println("Pressed: \"" + positive.getText() + "\"");
                        positive.performClick();
                        idle();
                        intent = Shadows.shadowOf(activity).getNextStartedActivity();
                    }
                }
            }
        }

        private static void idle() {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(SCREEN_TIME);
        }

        private static Button positiveButton(Dialog dialog) {
            if (dialog instanceof android.support.v7.app.AlertDialog) {
                return ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            }
            if (dialog instanceof android.app.AlertDialog) {
                return ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            }
            return null;
        }

        private static void dump(View v, String indent) {
            StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
            if (v.getId() != View.NO_ID) {
                try {
                    line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
                } catch (Resources.NotFoundException e) {
                    line.append(" #").append(Integer.toHexString(v.getId()));
                }
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                line.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v.getVisibility() != View.VISIBLE) {
                line.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            System.out.println(line);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    dump(g.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
