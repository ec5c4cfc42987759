package com.meituan.qcs.roc.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric: the Application from the manifest, then the manifest's
 * launcher activity (or the activity class / intent URI given as the first argument), follows the
 * activities each screen starts, and prints every screen's view tree with its texts. JUnit is only
 * the way into Robolectric's sandbox; the name keeps surefire from running it.
 *   mvn -B -q test-compile exec:exec [-Dexec.args="... ScreenDump &lt;class or intent URI&gt;"]
 */
public class ScreenDump {

    private static final int MAX_SCREENS = 5;
    static String target;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        target = args.length > 0 ? args[0] : null;
        Result result = new JUnitCore().run(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            Intent intent;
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
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                ShadowLooper.idleMainLooper();
                System.out.println("Activity: " + cls.getName() + "  title=" + activity.getTitle()
                        + (activity.isFinishing() ? "  (finishing)" : ""));
                dump(activity.getWindow().getDecorView(), "");
                intent = Shadows.shadowOf(activity).getNextStartedActivity();
            }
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
