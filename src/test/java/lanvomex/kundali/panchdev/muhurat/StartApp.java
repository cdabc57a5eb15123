/*
 * Runs the app from its manifest's launcher activity and prints the screen that follows the
 * splash. The splash is set up, three seconds of main looper time pass so its delayed start can
 * fire, and the activity it started is built from that intent. collectTexts then walks that
 * screen's views, and the visible non-empty texts are printed after its class name.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as its launcher does (README: the start command; not part of the test run):
 * the launcher activity from the manifest, the splash run out, then the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The service is started first because the screen after the splash may call it.
        ServiceStub.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // idleFor advances the looper's clock, so posts delayed by up to three seconds run at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view ends the walk for its whole subtree, since its children cannot show
        // either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are added depth-first in view order, each on its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
