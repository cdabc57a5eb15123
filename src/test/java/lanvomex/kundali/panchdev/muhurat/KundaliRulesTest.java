/*
 * Checks the kundali logic one piece at a time without the service: how a chart string becomes
 * twelve houses, how longitudes print, how combust and retrograde marks show on a planet row, the
 * key the form derives from text, and the database's count and delete queries. Several tests set
 * the KundaliStore singleton, which the chart builder and the row adapter read.
 */
package lanvomex.kundali.panchdev.muhurat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import lanvomex.kundali.panchdev.muhurat.database.DatabaseHelper;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartBuilder;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartCell;
import lanvomex.kundali.panchdev.muhurat.kundali.ChartSettings;
import lanvomex.kundali.panchdev.muhurat.kundali.KundaliStore;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetNames;
import lanvomex.kundali.panchdev.muhurat.kundali.PlanetRowAdapter;
import lanvomex.kundali.panchdev.muhurat.kundali.ZodiacTable;

@RunWith(RobolectricTestRunner.class)
public class KundaliRulesTest {

    @Test
    public void chartHousesStartAtTheAscendantAndGroupPlanetsBySign() {
        // Resetting first means the names in the houses come from this load and not from an
        // earlier test.
        PlanetNames.reset();
        PlanetNames.loadPlanetNames(Robolectric.buildActivity(Activity.class).get());
        // The houses are listed starting at sign 11 and running round: 11, 12, 1 up to 10.
        ArrayList<ChartCell> houses = new ChartBuilder().buildChart("a000000000000");
        assertEquals(12, houses.size());
        assertEquals(11, houses.get(0).getIndex());
        assertEquals(12, houses.get(1).getIndex());
        assertEquals(1, houses.get(2).getIndex());
        assertEquals(10, houses.get(11).getIndex());
        // House 0 holds only La followed by a space; house 2 holds twelve names and house 1 none,
        // so its text is null.
        assertEquals("La ", houses.get(0).getText());
        assertEquals(12, houses.get(2).getText().trim().split(" ").length);
        assertNull(houses.get(1).getText());

        // With no kundali loaded there is no sign to give.
        ZodiacTable loaded = KundaliStore.getInstance().getTable();
        // KundaliStore is a singleton shared by every test in the process, so the table is
        // restored after the null case.
        KundaliStore.getInstance().setTable(null);
        assertNull(new ChartBuilder().getSignName(0));
        KundaliStore.getInstance().setTable(loaded);
    }

    @Test
    public void degreesAreShownWithinTheSignRoundedToWholeSeconds() {
        // Degrees print within their 30° sign and without sign: 45.5 is 15.5° into its sign, 15°
        // 30' 0"; -45.5 prints the same.
        assertEquals("15° 30' 0\"", PlanetRowAdapter.formatDegrees(45.5));
        assertEquals("15° 30' 0\"", PlanetRowAdapter.formatDegrees(-45.5));
        // 29.99999° is 107999.964 seconds, which rounds to 30° and so wraps to 0; 359.99972 is 29°
        // 59' 58.992" into its sign, shown as 59".
        assertEquals("0° 0' 0\"", PlanetRowAdapter.formatDegrees(29.99999));
        assertEquals("29° 59' 59\"", PlanetRowAdapter.formatDegrees(359.99972));
    }

    @Test
    public void planetRowsMarkCombustAndRetrograde() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ArrayList<ChartSettings> planets = new ArrayList<>();
        // The four rows cover both, retrograde only, combust only and neither, giving C R, R, C
        // and nothing.
        boolean[][] marks = {{true, true}, {false, true}, {true, false}, {false, false}};
        for (boolean[] mark : marks) {
            ChartSettings planet = new ChartSettings();
            planet.setCombust(mark[0]);
            planet.setRetrograde(mark[1]);
            planet.setNakshatraNumber(27);
            planet.setPada(4);
            planets.add(planet);
        }
        ZodiacTable table = new ZodiacTable();
        table.setSigns(new ArrayList<>(Arrays.asList("b012")));
        table.setPlanets(planets);
        // The adapter reads a row's sign from the store's table, so it is set before the rows are
        // bound.
        KundaliStore.getInstance().setTable(table);
        PlanetRowAdapter adapter = new PlanetRowAdapter(activity, new ArrayList<>(Arrays.asList("La", "Su", "Mo", "Ma")), planets);
        String[] expected = {"C R", "R", "C", ""};
        for (int i = 0; i < expected.length; i++) {
            PlanetRowAdapter.PlanetViewHolder row = adapter.createRow(new LinearLayout(activity), 0);
            adapter.bindPlanet(row, i);
            assertEquals(expected[i], ((TextView) row.itemView.findViewById(R.id.tv_cr1)).getText().toString());
        }
        PlanetRowAdapter.PlanetViewHolder first = adapter.createRow(new LinearLayout(activity), 0);
        adapter.bindPlanet(first, 0);
        // The first row's sign comes from the one sign entry set above; nakshatra 27 with pada 4
        // shows as Revati and (4).
        assertEquals("मीन", ((TextView) first.itemView.findViewById(R.id.tv_sign1)).getText().toString());
        assertEquals("Revati", ((TextView) first.itemView.findViewById(R.id.tv_nak1)).getText().toString());
        assertEquals("(4)", ((TextView) first.itemView.findViewById(R.id.tv_pada1)).getText().toString());
    }

    @Test
    public void savedKeyIsTheMd5HexWithoutZeroPadding() {
        NewKundaliActivity form = Robolectric.buildActivity(NewKundaliActivity.class).get();
        // The key is the MD5 digest in hex with no padding per byte, so a byte below 0x10 gives
        // one digit and this key for abc has 31 characters.
        assertEquals("90150983cd24fb0d6963f7d28e17f72", form.md5("abc"));
    }

    @Test
    public void databaseCountsSavedKundalisByKeyAndDeletesOne() {
        DatabaseHelper database = new DatabaseHelper(Robolectric.buildActivity(Activity.class).get());
        database.addKundali("k1", "Asha/a");
        database.addKundali("k2", "Ravi/b");
        // countMatchesByName matches on key and details, countMatches also takes a city; a key
        // never saved gives 0.
        assertEquals(1, database.countMatchesByName("k1", "Asha/a"));
        assertEquals(1, database.countMatches("k2", "Pune", "Ravi/b"));
        assertEquals(0, database.countMatchesByName("k3", ""));
        // Deleting the first listed entry by its id leaves only the second, and the deleted key no
        // longer matches.
        database.deleteKundali(database.getKundaliList().get(0).getId());
        assertEquals(1, database.getKundaliList().size());
        assertEquals("Ravi/b", database.getKundaliList().get(0).getDetails());
        assertEquals(0, database.countMatchesByName("k1", "Asha/a"));
        assertEquals(0, database.getEntries("12/2026/0").size());
    }
}
