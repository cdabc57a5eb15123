/*
 * Robolectric tests of the splash, home and new-kundali screens, driven by clicks and menu items.
 * They check the activities started, the toasts and dialogs shown, and whether each screen
 * finishes. The main looper is advanced by hand, so delayed work runs only when a test idles it.
 * goOffline removes the active network to reach the no-connection branches.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    static void goOffline(Context context) {
        // With no active network, the screens under test treat the device as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void splashStoresScreenSizeThenOpensHomeWhenTheAdFails() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(splash).getInt("screenWidth", 0) > 0);
        // Nothing starts until the delayed step runs.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Two seconds of looper time let the delayed step run; with the ad failing, the splash
        // goes on to home and finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A splash left by back and destroyed before the delay must start nothing afterwards.
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void homeLinksAndExitDialog() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.privacypolicy).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        home.findViewById(R.id.rate).performClick();
        // The rate link must point at this app's package name.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains(home.getPackageName()));

        // Offline, share shows the no-connection toast and starts nothing.
        goOffline(home);
        home.findViewById(R.id.share).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No only dismisses the exit dialog, while yes finishes home.
        exit.findViewById(R.id.no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeOpensTheDayViewAndTheKundaliMenuBehindTheAdDialog() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.lin_lanvomex).performClick();
        // The dialog is up first; once the looper idles, it is gone and the day view has been
        // started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LanvomexActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A city set beforehand must be cleared when the kundali menu opens, so the form starts
        // with no place.
        SelectedLocation.getInstance().setCity("Pune");
        home.findViewById(R.id.lin_kundali).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KundaliActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SelectedLocation.getInstance().getCityName());
    }

    @Test
    public void optionsMenuMailsOpensPrivacyNeedsANetworkToRateAndGoesUp() {
        NewKundaliActivity screen = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        shadowOf(screen).clickMenuItem(R.id.contact);
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        // The mail chooser wraps an intent typed message/rfc822.
        assertEquals("message/rfc822", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        shadowOf(screen).clickMenuItem(R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        goOffline(screen);
        shadowOf(screen).clickMenuItem(R.id.rate);
        // Offline, rate toasts instead of starting anything, while up still finishes the form.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
