/*
 * Holds two public static lists, chart positions and a three-level prasthar table, that start null
 * and that any code may read or replace.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import java.util.ArrayList;

public class ChartData {
    public static ArrayList<ArrayList<Integer>> positions;
    public static ArrayList<ArrayList<ArrayList<Integer>>> prastharTable;
}
