/*
 * Exercises the saved-kundali screen against two entries added before each test through the
 * database that building KundaliActivity opens. Tests cover the empty-list text, newest-first
 * order and name search, the row dialog's look and delete, and the view and edit buttons, which
 * load a stored entry back into the detail screen or the form. Viewing asks the local service for
 * the horoscope again, so the Volley threads it starts and ends are counted too.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lanvomex.kundali.panchdev.muhurat.database.SelectedLocation;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliApi;

@RunWith(RobolectricTestRunner.class)
public class SavedKundaliTest {

    @BeforeClass
    public static void startService() throws Exception {
        // The local service answers the view and edit tests; start returns at once if it is
        // already reachable.
        ServiceStub.start();
    }

    @Before
    public void twoSavedKundalis() {
        Robolectric.buildActivity(KundaliActivity.class).setup();
        // The last field picks the dialog's look: this 1 gives the female background, Ravi's 0 the
        // male one.
        KundaliActivity.kundaliDatabase.addKundali("key1", "Asha/15-05-1990/10:30:00/3101/18.53001752/73.85000362/Pune/Maharashtra/India/1");
        KundaliActivity.kundaliDatabase.addKundali("key2", "Ravi/02-11-1985/23:05:09/3103/26.92113324/75.80998734/Jaipur/Rajasthan/India/0");
    }

    static RecyclerView list(SavedKundaliActivity saved) {
        return (RecyclerView) saved.findViewById(R.id.openKund_recyvlerVeiw);
    }

    static String name(SavedKundaliActivity saved, int row) {
        // Reads a child of the list as laid out, so row 0 is the top row on screen.
        return ((TextView) list(saved).getChildAt(row).findViewById(R.id.k_name_tv)).getText().toString();
    }

    static Dialog openRow(SavedKundaliActivity saved, int row) {
        list(saved).getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void noDataTextShowsOnlyWhenNothingIsSaved() {
        // Each test starts with a new database, so ids 1 and 2 are the two entries from setup.
        KundaliActivity.kundaliDatabase.deleteKundali(1);
        KundaliActivity.kundaliDatabase.deleteKundali(2);
        SavedKundaliActivity empty = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_datafound_tv).getVisibility());
        KundaliActivity.kundaliDatabase.addKundali("key3", "Asha/15-05-1990/10:30:00/3101/18.53/73.85/Pune/Maharashtra/India/1");
        SavedKundaliActivity one = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        assertEquals(View.GONE, one.findViewById(R.id.no_datafound_tv).getVisibility());
    }

    @Test
    public void listIsNewestFirstAndSearchesByNameUntilCleared() throws Exception {
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        // Ravi was added last yet is the top row, as the list is newest first; the location reads
        // city, space, state, comma, country.
        assertEquals("Ravi", name(saved, 0));
        assertEquals("Jaipur Rajasthan,India", ((TextView) list(saved).getChildAt(0).findViewById(R.id.k_location_tv)).getText().toString());
        ((EditText) saved.findViewById(R.id.searchView)).setText("ASH");
        ServiceStub.await(() -> list(saved).getAdapter().getItemCount() == 1);
        saved.findViewById(R.id.clear_img).performClick();
        ServiceStub.await(() -> list(saved).getAdapter().getItemCount() == 2);
    }

    @Test
    public void rowDialogHasTheLookOfTheGenderAndDeletes() throws Exception {
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        // Row 1 is Asha, the older entry.
        Dialog dialog = openRow(saved, 1);
        assertEquals("Asha", ((TextView) dialog.findViewById(R.id.dia_name)).getText().toString());
        assertEquals(R.drawable.female_dialog, shadowOf(dialog.findViewById(R.id.lin_main).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.lin_delete).performClick();
        // Delete shows a toast, removes the entry from the database and then the row from the
        // list.
        assertEquals(saved.getString(R.string.IDS_Delete_kundali_ss), ShadowToast.getTextOfLatestToast());
        assertEquals(1, KundaliActivity.kundaliDatabase.getKundaliList().size());
        ServiceStub.await(() -> list(saved).getChildCount() == 1);
        assertEquals("Ravi", name(saved, 0));
        assertEquals(R.drawable.male_dialog, shadowOf(openRow(saved, 0).findViewById(R.id.lin_main).getBackground()).getCreatedFromResId());
    }

    static long volleyDispatchers() {
        // Counts live threads that are Volley network dispatchers; a Volley request queue starts
        // four by default.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }

    @Test
    public void viewFetchesTheHoroscopeAgainAndOpensTheDetail() throws Exception {
        ActivityController<SavedKundaliActivity> screen = Robolectric.buildActivity(SavedKundaliActivity.class).setup();
        SavedKundaliActivity saved = screen.get();
        long dispatchersBefore = volleyDispatchers();
        for (int view = 0; view < 2; view++) {
            // The dialog gives the view button the row's position as its id, so it is found by its word.
            ArrayList<View> words = new ArrayList<>();
            openRow(saved, 1).getWindow().getDecorView().findViewsWithText(words, "View", View.FIND_VIEWS_WITH_TEXT);
            ((View) words.get(0).getParent()).performClick();
            KundaliDetailActivity detail = KundaliFlowTest.next(saved, KundaliDetailActivity.class).get();
            assertEquals("Asha", KundaliFlowTest.text(detail, R.id.txt_title));
            // The request carries the GeoId stored in Asha's details.
            assertTrue(KundaliApi.getInstance().getRequestBody().contains("\"GeoId\":3101"));
            assertEquals(13, ((RecyclerView) detail.findViewById(R.id.recyclerview_planets)).getAdapter().getItemCount());
        }
        // Both views share one request queue, whose threads end with the screen.
        assertEquals(dispatchersBefore + 4, volleyDispatchers());
        screen.pause().stop().destroy();
        ServiceStub.await(() -> volleyDispatchers() == dispatchersBefore);
    }

    @Test
    public void editOpensTheFilledFormWhichSubmitsTheStoredPlace() throws Exception {
        SavedKundaliActivity saved = Robolectric.buildActivity(SavedKundaliActivity.class).setup().get();
        openRow(saved, 0).findViewById(R.id.lin_edit).performClick();
        NewKundaliActivity form = KundaliFlowTest.next(saved, NewKundaliActivity.class).get();
        assertEquals("Ravi", KundaliFlowTest.text(form, R.id.ed_kname));
        assertEquals("02-11-1985", KundaliFlowTest.text(form, R.id.tv_kdob));
        assertEquals("23:05:09", KundaliFlowTest.text(form, R.id.tv_kdobtime));
        assertEquals("Jaipur", KundaliFlowTest.text(form, R.id.tv_city_search));
        // The form sets the shared SelectedLocation from the stored entry, so submitting needs no
        // city search.
        assertEquals("3103", SelectedLocation.getInstance().getGeoId());

        KundaliFlowTest.submit(form);
        String body = KundaliApi.getInstance().getRequestBody();
        // The body gives month, day, hour, minute and second without leading zeros, taken from
        // 02-11-1985 and 23:05:09.
        assertTrue(body, body.matches(".*\"Year\":1985, \"Month\":11, \"Day\":2, \"Hour\":23,\"Minute\":5, \"Second\":9, \"GeoId\":3103,\"Latitude\":26.92.*"));
    }
}
