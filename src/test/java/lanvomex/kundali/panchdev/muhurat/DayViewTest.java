/*
 * Robolectric tests of the day view and the city search, run against a local service stub started
 * once for the class. Helpers read a view's text, turn a clock string into minutes, open the day
 * screen, pick a date through the dialog, and type a city. Each helper waits by polling
 * ServiceStub.await for a visible change rather than sleeping. Tests that depend on the static
 * recent-picks list clear it first.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import lanvomex.kundali.panchdev.muhurat.database.CityLocation;
import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;
import lanvomex.kundali.panchdev.muhurat.database.DateHelper;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.kundali.LanvomexInfo;

@RunWith(RobolectricTestRunner.class)
public class DayViewTest {

    @BeforeClass
    public static void startService() throws Exception {
        // The stub must be up before any activity in these tests asks the service for data.
        ServiceStub.start();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(LanvomexActivity day, int id) {
        return text(day.getWindow().getDecorView(), id);
    }

    static int minutes(String clock) {
        // "05:30" gives 5 * 60 + 30 = 330, so clock strings compare by time of day.
        return Integer.parseInt(clock.split(":")[0]) * 60 + Integer.parseInt(clock.split(":")[1]);
    }

    static LanvomexActivity openDay() throws Exception {
        LanvomexActivity day = Robolectric.buildActivity(LanvomexActivity.class).setup().get();
        // The test treats the panel turning visible as the sign that the day's data has arrived.
        ServiceStub.await(() -> day.findViewById(R.id.day_panch_sv).getVisibility() == View.VISIBLE);
        return day;
    }

    // Picks the date through the calendar button, as a user does, and waits for its day view.
    static void pickDate(LanvomexActivity day, int year, int month, int dayOfMonth) throws Exception {
        // The sunrise and tithi texts of the current day are joined, and the wait ends once either
        // differs, which marks the new date's data as shown.
        String shownBefore = text(day, R.id.psunrise_tv_d) + text(day, R.id.tithi2_tv_d);
        day.findViewById(R.id.img_calendar).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The helper takes months from 1, while DatePickerDialog counts them from 0.
        picker.updateDate(year, month - 1, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceStub.await(() -> !shownBefore.equals(text(day, R.id.psunrise_tv_d) + text(day, R.id.tithi2_tv_d)));
    }

    // Types the name into the search box and waits for the service's places (not the recent ones).
    static ListView searchCity(SearchCityActivity search, String city) throws Exception {
        ((EditText) search.findViewById(R.id.fetch_loc)).setText(city);
        ListView list = (ListView) search.findViewById(R.id.lication_list);
        ServiceStub.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && ((CityLocation) list.getAdapter().getItem(0)).getCity().startsWith(city));
        return list;
    }

    @Test
    public void todayIsFilledFromTheService() throws Exception {
        LanvomexActivity day = openDay();
        View screen = day.getWindow().getDecorView();
        // Sunrise must come earlier in the day than sunset, compared in minutes.
        assertTrue(minutes(text(screen, R.id.psunrise_tv_d)) < minutes(text(screen, R.id.pSunset_tv_d)));
        // Rahu Kalam's start must have two-digit hours and minutes.
        assertTrue(text(screen, R.id.Rahu_KalamST_tv_d).matches("\\d\\d:\\d\\d"));
        for (int id : new int[]{R.id.tithi2_tv_d, R.id.nakshtra2_tv_d, R.id.yoga2_tv_d, R.id.first_karan_tv_d,
                R.id.second_karan_tv_d, R.id.amanta_tv_d, R.id.purminta_tv_d, R.id.sunsign1_tv_d, R.id.moonsign1_tv_d,
                R.id.pmoonrise_tv_d, R.id.YamagandaST_tv_d, R.id.Gulikai_KalamET_tv_d, R.id.abhijitST_tv_d, R.id.day2_tv_d}) {
            assertFalse(text(screen, id).isEmpty());
        }
        assertTrue(text(screen, R.id.popsamvat_tv_d).startsWith("Vikram Samvat "));
        // At least one row must have been added to that layout from the reply.
        assertTrue(((LinearLayout) screen.findViewById(R.id.pop_parent_layout_d)).getChildCount() > 0);
        assertNotNull(((ImageView) screen.findViewById(R.id.day_icon_iv_d)).getDrawable());
    }

    @Test
    public void aCachedMonthShowsTodaysEntryWithoutAsking() throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        // Multiplying milliseconds by 10000 gives ticks of 100 ns counted from the tick value used
        // for the Unix epoch. This is noon today in the service's tick scale.
        long todayTicks = 621355968000000000L + noon.getTimeInMillis() * 10000;
        // 864000000000 ticks is 86,400,000 ms, one day, so the cached month holds yesterday and
        // today, and the screen must pick today's entry.
        String month = "{\"GetMonthLanvomexForCDNResult\":{\"RV\":{\"CAL\":[{\"GD\":" + (todayTicks - 864000000000L)
                + ",\"SSN\":\"Yesterday's sign\"},{\"GD\":" + todayTicks + ",\"SSN\":\"Today's sign\"}]}}}";
        // The key is month/year/0 with a 1-based month, so March 2026 is "3/2026/0". The day
        // screen must find this row instead of asking the service.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL("INSERT INTO month (key, data) VALUES (?, ?)",
                new Object[]{(noon.get(Calendar.MONTH) + 1) + "/" + noon.get(Calendar.YEAR) + "/0", month});
        LanvomexActivity day = openDay();
        assertEquals("Today's sign", text(day, R.id.sunsign1_tv_d));
    }

    @Test
    public void aPickedFullMoonDateShowsPurnimaAndItsIcon() throws Exception {
        LanvomexActivity day = openDay();
        // January 3, 2026 is expected to show as a full moon: Purnima, Shukla paksha and the m15
        // icon.
        pickDate(day, 2026, 1, 3);
        assertTrue(text(day, R.id.tithi2_tv_d).startsWith("Purnima upto "));
        assertEquals("Shukla, Purnima", text(day, R.id.poppakhsha_tv_d));
        assertEquals("Saturday", text(day, R.id.day2_tv_d));
        assertEquals("January", text(day, R.id.popdateDay1_tv_d).trim());
        ImageView icon = (ImageView) day.findViewById(R.id.day_icon_iv_d);
        assertEquals(R.drawable.m15, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTimeAfterMidnightIsALinkThatToastsTheNextDate() throws Exception {
        LanvomexActivity day = openDay();
        pickDate(day, 2026, 1, 3);
        TextView varjyamStart = (TextView) ((LinearLayout) day.findViewById(R.id.vk_parent_layout_d))
                .getChildAt(0).findViewById(R.id.startTime_tv);
        // Hours past 24 mark times after midnight: 28:19 is 04:19 on the next day, which is what
        // the span's toast spells out.
        assertEquals("28:19", varjyamStart.getText().toString());
        Spanned link = (Spanned) varjyamStart.getText();
        // The first clickable span on the text is the link; clicking it directly raises the toast.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(varjyamStart);
        assertEquals("Sun Jan 4 2026 04:19", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formatTimeShowsTheHourAfterMidnightAs24() throws Exception {
        // The activity is only built, without setup, so formatTime runs with no day data loaded.
        LanvomexActivity day = Robolectric.buildActivity(LanvomexActivity.class).get();
        long ticksAtEpoch = 621355968000000000L;
        // The expected strings show that 00:15 on the first day is written 24:15 and 23:59 stays
        // as is, while 01:05 a day later is written plainly.
        assertEquals("24:15", day.formatTime(ticksAtEpoch + 15 * 60 * 10000000L));
        assertEquals("23:59", day.formatTime(ticksAtEpoch + (23 * 60 + 59) * 60 * 10000000L));
        assertEquals("01:05", day.formatTime(ticksAtEpoch + 24 * 3600 * 10000000L + 65 * 60 * 10000000L));
    }

    @Test
    public void citySearchFindsTheTypedCityAndThePickFillsTheFormsPlace() throws Exception {
        DateHelper.entries.clear();
        LanvomexInfo.getInstance().setMode(2);
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.fetch_loc)).setText("Pu");
        // Two letters leave the list hidden.
        assertEquals(View.GONE, search.findViewById(R.id.lication_list).getVisibility());
        ListView list = searchCity(search, "New Delhi");
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("New Delhi Delhi,India", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        // Clicking the place fills the shared SelectedLocation, adds it to the recent picks and
        // closes the search.
        list.performItemClick(first, 0, 0);
        assertEquals("New Delhi", SelectedLocation.getInstance().getCityName());
        assertEquals(28.6, SelectedLocation.getInstance().getLatitude(), 0.01);
        assertEquals("New Delhi", DateHelper.entries.get(0).getCity());
        assertTrue(search.isFinishing());
    }

    @Test
    public void citySearchTakesLettersOnlyAtMostFiftyAndClears() throws Exception {
        SearchCityActivity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.fetch_loc);
        // Text with a digit is not accepted at all, leaving the box empty, while letters and
        // spaces are kept.
        input.setText("Pune1");
        assertEquals("", input.getText().toString());
        input.setText("New York");
        assertEquals("New York", input.getText().toString());
        input.setText("abcdefghijklmnopqrstuvwxyzabcdefghijklmnopqrstuvwxyz");
        // 52 letters are cut to 50.
        assertEquals(50, input.getText().length());

        ImageView clear = (ImageView) search.findViewById(R.id.search_loc);
        // The clear icon shows while there is text and hides once it empties the box.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void citySearchKeepsTheFiveNewestPicksOnce() throws Exception {
        DateHelper.entries.clear();
        LanvomexInfo.getInstance().setMode(2);
        // There are seven picks, with Pune twice, and a repeat is neither added again nor moved
        // up. Newest first, the list is Nagpur, Lucknow, Jaipur, Chennai, Mumbai, Pune, and the
        // cap of five drops Pune, leaving Mumbai last.
        for (String city : new String[]{"Pune", "Mumbai", "Pune", "Chennai", "Jaipur", "Lucknow", "Nagpur"}) {
            ListView list = searchCity(Robolectric.buildActivity(SearchCityActivity.class).setup().get(), city);
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        }
        assertEquals(5, DateHelper.entries.size());
        assertEquals("Nagpur", DateHelper.entries.get(0).getCity());
        assertEquals("Mumbai", DateHelper.entries.get(4).getCity());
    }
}
