package lanvomex.kundali.panchdev.muhurat.kundali;

import android.content.Context;

import java.util.ArrayList;

import lanvomex.kundali.panchdev.muhurat.R;

/**
 * Holds the planet labels in one static list that is shared by every chart. loadPlanetNames fills
 * the list from string resources only while it is null, so later calls keep the first strings.
 * reset sets the list back to null so that the next load reads the strings again from whichever
 * Context is passed. ChartBuilder looks names up by index, so the order here must match its
 * wrapped indices.
 */
public class PlanetNames {
    public static ArrayList<String> planetNames;
    public static void reset(){
        planetNames = null;
    }
    /**
     * Adds thirteen entries at indices 0 to 12, which is the range ChartBuilder's modulo-13 wrap
     * produces.
     */
    public static void loadPlanetNames(Context context) {
        if (planetNames == null) {
            planetNames = new ArrayList<String>();
            planetNames.add("" + context.getString(R.string.IDS_la));
            planetNames.add("" + context.getString(R.string.IDS_Su));
            planetNames.add("" + context.getString(R.string.IDS_mo));
            planetNames.add("" + context.getString(R.string.IDS_ma));
            planetNames.add("" + context.getString(R.string.IDS_me));
            planetNames.add("" + context.getString(R.string.IDS_ju));
            planetNames.add("" + context.getString(R.string.IDS_ve));
            planetNames.add("" + context.getString(R.string.IDS_sa));
            planetNames.add("" + context.getString(R.string.IDS_ra));
            planetNames.add("" + context.getString(R.string.IDS_ke));
            planetNames.add("" + context.getString(R.string.IDS_ur));
            planetNames.add("" + context.getString(R.string.IDS_ne));
            planetNames.add("" + context.getString(R.string.IDS_pl));
        }
    }


}
