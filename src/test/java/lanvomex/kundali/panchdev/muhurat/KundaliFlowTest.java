/*
 * Drives the kundali screens end to end under Robolectric: the menu, the new-kundali form and its
 * checks, saving, the detail screen with its planet table, and the five chart screens it opens.
 * Helpers build each screen from the intent the previous one started, fill the form through its
 * real pickers and read back what the screens show, so each test follows the same chain a user
 * does. Screens that wait on the local service are polled with ServiceStub.await, which keeps
 * running the main looper. Static app state is cleared before each test so one test's kundali or
 * city cannot leak into the next.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.R.id;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import lanvomex.kundali.panchdev.muhurat.database.KundaliEntry;
import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.database.TimePickerDialog;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartData;

@RunWith(RobolectricTestRunner.class)
public class KundaliFlowTest {

    /**
     * Starts the local service once for the whole class, before any test needs an answer from it.
     */
    @BeforeClass
    public static void startService() throws Exception {
        ServiceStub.start();
    }

    @Before
    public void freshStart() {
        // These statics live as long as the test process, not an activity, so each test clears
        // them before building any screen.
        NewKundaliActivity.currentKundali = null;
        SelectedLocation.getInstance().setLocation(null);
        ChartData.positions = null;
    }

    /**
     * Returns the screen that from launched, set up from the very intent it sent so its extras
     * arrive; fails if a different activity was started.
     */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        // The start may come from a callback after a service answer, so the looper runs until an
        // intent is queued.
        ServiceStub.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent, so a later call sees only newer starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    // The text of the snackbar on screen, which is then taken away so that the next one can be read.
    static String snackbar(Activity screen) throws Exception {
        // The snackbar may be shown from a posted callback, so the looper runs until its text view
        // exists.
        ServiceStub.await(() -> screen.findViewById(id.snackbar_text) != null);
        String shown = text(screen, id.snackbar_text);
        // The text view sits two levels under the snackbar's own view; removing that view keeps
        // the next await from finding the old text.
        View bar = (View) screen.findViewById(id.snackbar_text).getParent().getParent();
        ((ViewGroup) bar.getParent()).removeView(bar);
        return shown;
    }

    /**
     * Twelve sign names in order; a name's index plus one is the sign number the chart screens
     * write, and a name not in the list gives 0.
     */
    static final List<String> SIGNS = Arrays.asList("मेष", "वृषभ", "मिथुन", "कर्क", "सिम्हा", "कन्या", "तुला", "वृश्चिक", "धनु", "मकर", "कुंभ", "मीन");

    // Each planet name written in a chart screen's houses, with the sign number written on its house.
    static Map<String, Integer> chart(Activity screen) {
        Map<String, Integer> signOf = new HashMap<>();
        // Three parents up from the first house's number is the grid whose children are the rows
        // of houses.
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.first_house_num_tv).getParent().getParent().getParent();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int h = 0; h < row.getChildCount(); h++) {
                ViewGroup house = (ViewGroup) row.getChildAt(h);
                // Child 0 of each house is its sign number; the remaining children hold
                // space-separated planet names.
                int sign = Integer.parseInt(((TextView) house.getChildAt(0)).getText().toString());
                for (int v = 1; v < house.getChildCount(); v++) {
                    for (String name : ((TextView) house.getChildAt(v)).getText().toString().split(" ")) {
                        // put returns the earlier sign for a name already seen, so this fails if a
                        // planet is drawn in two houses; empty pieces from doubled spaces are
                        // skipped.
                        if (!name.isEmpty()) assertEquals(name, null, signOf.put(name, sign));
                    }
                }
            }
        }
        return signOf;
    }

    // Each planet's sign number as the detail screen's planet table gives it.
    static Map<String, Integer> planetTable(RecyclerView planets) {
        Map<String, Integer> signOf = new HashMap<>();
        RecyclerView.Adapter adapter = planets.getAdapter();
        for (int p = 0; p < adapter.getItemCount(); p++) {
            // Each row is created and bound through the adapter rather than read from the screen,
            // so rows the layout has not placed are read too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(planets, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            // The sign cell holds a sign name, turned into its number with SIGNS; for example the
            // second name gives 2.
            signOf.put(((TextView) row.itemView.findViewById(R.id.tv_plnts1)).getText().toString(),
                    SIGNS.indexOf(((TextView) row.itemView.findViewById(R.id.tv_sign1)).getText().toString()) + 1);
        }
        return signOf;
    }

    /**
     * The lagna test expects this to match La's sign, the moon test Mo's.
     */
    static int firstHouse(Activity chart) {
        return Integer.parseInt(text(chart, R.id.first_house_num_tv));
    }

    // The kundali menu opens the form; the city comes from the search screen, as a user picks it.
    static ActivityController<NewKundaliActivity> openForm(String name, String city) throws Exception {
        // Building the menu also sets KundaliActivity.kundaliDatabase, which saving uses.
        KundaliActivity menu = Robolectric.buildActivity(KundaliActivity.class).setup().get();
        menu.findViewById(R.id.new_kundali).performClick();
        ActivityController<NewKundaliActivity> form = next(menu, NewKundaliActivity.class);
        ((EditText) form.get().findViewById(R.id.ed_kname)).setText(name);
        form.get().findViewById(R.id.tv_city_search).performClick();
        SearchCityActivity search = next(form.get(), SearchCityActivity.class).get();
        // DayViewTest.searchCity runs the search; the first result is clicked as the chosen city.
        ListView list = DayViewTest.searchCity(search, city);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Pausing and resuming runs the form's resume step as coming back from the search screen
        // would, so it can take up the picked city.
        form.pause().resume();
        return form;
    }

    // Sets the birth date and time through the form's two pickers.
    static void pickBirth(NewKundaliActivity form, int year, int month, int day, int... time) {
        form.findViewById(R.id.tv_kdob).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // month is given here as 1 to 12 and the picker counts from 0, so 5 becomes 4, May.
        datePicker.updateDate(year, month - 1, day);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.findViewById(R.id.tv_kdobtime).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Values go to the dialog's number pickers in the order findPickers returns; pickers
        // without a value keep what the dialog opened with.
        for (int i = 0; i < time.length; i++) {
            findPickers(timePicker.getWindow().getDecorView()).get(i).setValue(time[i]);
        }
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs callbacks the confirmations posted so the form's date and time text is set before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parents before children, in child order; an empty list if the tree holds none.
     */
    static List<NumberPicker> findPickers(View view) {
        List<NumberPicker> pickers = new ArrayList<>();
        if (view instanceof NumberPicker) pickers.add((NumberPicker) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers.addAll(findPickers(((ViewGroup) view).getChildAt(i)));
        return pickers;
    }

    static KundaliDetailActivity submit(NewKundaliActivity form) throws Exception {
        // The submit button; on success the form opens the detail, which next waits for.
        form.findViewById(R.id.lin_kundli).performClick();
        return next(form, KundaliDetailActivity.class).get();
    }

    @Test
    public void kundaliMenuOpensTheDatabaseTheFormAndTheSavedList() throws Exception {
        // Building the menu alone must open the database held in a static on KundaliActivity.
        KundaliActivity menu = Robolectric.buildActivity(KundaliActivity.class).setup().get();
        assertNotNull(KundaliActivity.kundaliDatabase);
        menu.findViewById(R.id.saved_kundali).performClick();
        // Each click's intent is read and consumed before the next click, so each assertion sees
        // only its own start.
        assertEquals(SavedKundaliActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.new_kundali).performClick();
        assertEquals(NewKundaliActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formReportsEachEmptyFieldInTurnAndPickersFillDateAndTime() throws Exception {
        KundaliActivity.kundaliDatabase = null;
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).setup().get();
        TextView date = (TextView) form.findViewById(R.id.tv_kdob);
        TextView time = (TextView) form.findViewById(R.id.tv_kdobtime);
        date.setText("");
        time.setText("");
        // One click reports one missing field at a time in the order name, date, time, city; each
        // fix moves the message on to the next.
        form.findViewById(R.id.lin_kundli).performClick();
        assertEquals(form.getString(R.string.IDS_Menu_Kundali_2), snackbar(form));
        ((EditText) form.findViewById(R.id.ed_kname)).setText("Asha");
        form.findViewById(R.id.lin_kundli).performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_date), snackbar(form));

        date.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 4 is May on the 0-based picker, so the field shows 15-05-1990 as
        // day-month-year.
        datePicker.updateDate(1990, 4, 15);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15-05-1990", date.getText().toString());
        form.findViewById(R.id.lin_kundli).performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_time), snackbar(form));

        time.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is confirmed as it opened, so only the hours:minutes:seconds shape is
        // checked, not a value.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        form.findViewById(R.id.lin_kundli).performClick();
        assertEquals(form.getString(R.string.IDS_choose_birth_city), snackbar(form));
    }

    @Test
    public void submitSavesTheKundaliOnceAndOpensItsDetailAndCharts() throws Exception {
        ActivityController<NewKundaliActivity> controller = openForm("Ravi", "Pune");
        NewKundaliActivity form = controller.get();
        pickBirth(form, 1990, 5, 15, 10, 30, 0);
        form.findViewById(R.id.save_chek_box).performClick();
        int before = KundaliActivity.kundaliDatabase.getKundaliList().size();
        KundaliDetailActivity detail = submit(form);
        assertEquals("Ravi", text(detail, R.id.txt_title));
        RecyclerView planets = (RecyclerView) detail.findViewById(R.id.recyclerview_planets);
        assertEquals(13, planets.getAdapter().getItemCount());
        // The entry is written in the background, so the list is polled until it grows by one; the
        // new entry is then at index before.
        ServiceStub.await(() -> KundaliActivity.kundaliDatabase.getKundaliList().size() == before + 1);
        KundaliEntry saved = KundaliActivity.kundaliDatabase.getKundaliList().get(before);
        // Details are slash-separated: name, date, time, a number, latitude, longitude, city,
        // state, country and a final 0; Pune's coordinates start 18.53 and 73.85.
        assertTrue(saved.getDetails().matches("Ravi/\\d\\d-\\d\\d-\\d{4}/\\d\\d:\\d\\d:\\d\\d/\\d+/18\\.53.*/73\\.85.*/Pune/Maharashtra/India/0"));

        // Submitting the same form again must not add a second entry.
        submit(form);
        // With nothing saved there is no event to wait for, so the test sleeps, then runs the
        // looper once, as await returns after its first idle when the condition holds.
        Thread.sleep(500);
        ServiceStub.await(() -> true);
        assertEquals(before + 1, KundaliActivity.kundaliDatabase.getKundaliList().size());
    }

    @Test
    public void detailShowsThePlanetTableAndOpensTheFiveCharts() throws Exception {
        ActivityController<NewKundaliActivity> controller = openForm("Meera", "Jaipur");
        pickBirth(controller.get(), 1990, 5, 15, 10, 30, 0);
        KundaliDetailActivity detail = submit(controller.get());
        RecyclerView planets = (RecyclerView) detail.findViewById(R.id.recyclerview_planets);
        // Row 0 is La, so position 1 is the Sun; findViewByPosition only finds rows already laid
        // out on screen.
        View sunRow = planets.getLayoutManager().findViewByPosition(1);
        assertEquals("Su", ((TextView) sunRow.findViewById(R.id.tv_plnts1)).getText().toString());
        assertEquals("वृषभ", ((TextView) sunRow.findViewById(R.id.tv_sign1)).getText().toString());
        assertEquals("Krittika", ((TextView) sunRow.findViewById(R.id.tv_nak1)).getText().toString());
        assertEquals("0° 23' 46\"", ((TextView) sunRow.findViewById(R.id.tv_long1)).getText().toString());
        View mercuryRow = planets.getLayoutManager().findViewByPosition(4);
        assertEquals("R", ((TextView) mercuryRow.findViewById(R.id.tv_cr1)).getText().toString());
        assertEquals("", ((TextView) sunRow.findViewById(R.id.tv_cr1)).getText().toString());

        detail.findViewById(R.id.v_lagan_tv).performClick();
        KundaliLaganActivity lagna = next(detail, KundaliLaganActivity.class).get();
        // The table maps each of the 13 names to its sign, and the lagna chart must place every
        // name in that sign.
        Map<String, Integer> table = planetTable(planets);
        assertEquals(13, table.size());
        assertEquals(table, chart(lagna));
        assertEquals(table.get("La").intValue(), firstHouse(lagna));

        detail.findViewById(R.id.v_moon_tv).performClick();
        KundaliMoonActivity moon = next(detail, KundaliMoonActivity.class).get();
        assertEquals(table, chart(moon));
        // The moon chart places the same planets in the same signs but starts its houses at the
        // Moon's sign.
        assertEquals(table.get("Mo").intValue(), firstHouse(moon));

        detail.findViewById(R.id.v_navamsa_tv).performClick();
        KundaliNavamsaActivity navamsa = next(detail, KundaliNavamsaActivity.class).get();
        Map<String, Integer> navamsaChart = chart(navamsa);
        // The navamsa chart shows the same planets with La in its first house, but its placements
        // must differ from the table.
        assertEquals(table.keySet(), navamsaChart.keySet());
        assertEquals(navamsaChart.get("La").intValue(), firstHouse(navamsa));
        assertFalse(navamsaChart.equals(table));

        detail.findViewById(R.id.v_ashtakvarga_tv).performClick();
        KundaliAshtakvargaActivity ashtakvarga = next(detail, KundaliAshtakvargaActivity.class).get();
        ListView rows = (ListView) ashtakvarga.findViewById(R.id.ashtakvarga_list);
        // The list is filled after a service answer, so the test waits for the adapter.
        ServiceStub.await(() -> rows.getAdapter() != null);
        assertEquals(8, rows.getAdapter().getCount());
        int total = 0;
        // Item 7 is the last of the eight rows, holding one count per sign; its twelve counts must
        // add up to 337.
        for (int sign = 0; sign < 12; sign++) total += ((ArrayList<Integer>) rows.getAdapter().getItem(7)).get(sign);
        assertEquals(337, total);

        detail.findViewById(R.id.v_prastharashtakvarga_tv).performClick();
        KundaliPrastharashtakActivity prastharashtak = next(detail, KundaliPrastharashtakActivity.class).get();
        // This screen too fills after an answer; it must show 7 groups, the first with 9 children.
        ServiceStub.await(() -> prastharashtak.prastharashtakList.getExpandableListAdapter() != null);
        assertEquals(7, prastharashtak.prastharashtakList.getExpandableListAdapter().getGroupCount());
        assertEquals(9, prastharashtak.prastharashtakList.getExpandableListAdapter().getChildrenCount(0));
    }
}
