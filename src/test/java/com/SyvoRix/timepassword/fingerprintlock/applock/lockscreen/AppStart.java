/*
 * Drives the app from launch through the chain of activities it starts itself, printing each shown
 * activity and the visible texts on it. start resolves the launcher activity, builds it and idles
 * the main looper. It then prints the screen, polls for the next activity the app starts, and
 * repeats. The chain ends when nothing more is started or after 12 screens. launcherIntent is also
 * used by SplashTest to start the app the same way.
 */
package com.SyvoRix.timepassword.fingerprintlock.applock.lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, Robolectric: the Application, then the activity the manifest names as
 * MAIN/LAUNCHER, then every activity the app itself starts from there. After each it runs the main looper
 * and prints which activity is showing and the texts it shows.
 * Run: mvn test -Dtest=AppStart (with the ad stand-in running: java stubs/server/AdConfigServer.java)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The activity the manifest names as MAIN/LAUNCHER (through the enabled launcher alias, if that is one). */
    public static Intent launcherIntent(Application app) {
        // Limiting the query to the app's own package keeps other apps' launcher entries out of
        // the result.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // An activity-alias reports the activity it points to in targetActivity, while a plain
        // activity leaves it null and is started by its own name. If the query finds nothing,
        // get(0) throws IndexOutOfBoundsException.
        String target = found.get(0).activityInfo.targetActivity;
        return main.setClassName(app, target != null ? target : found.get(0).activityInfo.name);
    }

    /** What a device has and the host lacks: a shared external storage volume. */
    public static void hostSetup(Application app) {
        // Registers an external directory named "emulated" with Robolectric's environment shadow,
        // so code that looks up shared external storage finds a volume.
        ShadowEnvironment.addExternalDir("emulated");
    }

    /**
     * The activity the app starts next, or null: runs the main looper until one is started, for at most
     * 10 s, as the splash's ad flow waits on answers that Volley gets on its own threads.
     */
    public static Intent nextStarted(Application app) throws InterruptedException {
        // Polls at most 200 times with 50 ms sleeps, about 10 s in all. peek leaves the intent
        // queued, so the get below both returns it and removes it, or returns null once time runs
        // out.
        for (int i = 0; i < 200 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        hostSetup(app);
        System.out.println("application: " + app.getClass().getName());
        Intent intent = launcherIntent(app);
        // The 12-step cap ends the run even if the app keeps starting activities.
        for (int step = 0; intent != null && step < 12; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() creates, starts and resumes the activity and makes its window visible, so
            // the decor view has children to print.
            Activity shown = Robolectric.buildActivity(type, intent).setup().get();
            // Runs tasks posted for up to 10 s of looper time, so delayed UI updates show their
            // texts before printing.
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
            System.out.println("showing: " + type.getName());
            printTexts(shown.getWindow().getDecorView(), "  ");
            intent = nextStarted(app);
        }
    }

    /**
     * Walks the view tree depth first. A view that is not VISIBLE is skipped along with all its
     * children, and an empty TextView prints nothing. The indent is passed down unchanged, so
     * every text prints at the same depth.
     */
    static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
