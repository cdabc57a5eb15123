package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DayViewTest {

    @BeforeClass
    public static void startService() throws Exception {
        ServiceStub.start();
    }

    private static String text(LanvomexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void todayIsFilledFromTheService() throws Exception {
        LanvomexActivity activity = Robolectric.buildActivity(LanvomexActivity.class).setup().get();
        ServiceStub.await(() -> activity.findViewById(R.id.day_panch_sv).getVisibility() == View.VISIBLE);
        System.out.println(text(activity, R.id.tithi2_tv_d) + " | " + text(activity, R.id.psunrise_tv_d) + " | " + text(activity, R.id.popsamvat_tv_d));
        assertTrue(text(activity, R.id.psunrise_tv_d).matches("\\d\\d:\\d\\d"));
    }
}
