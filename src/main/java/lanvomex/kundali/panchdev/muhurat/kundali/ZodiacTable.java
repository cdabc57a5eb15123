/*
 * Mutable holder for a table's name, its list of sign-code strings and its planet settings. The
 * getters return the stored lists themselves, so callers that modify them change the table
 * directly.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

import java.util.ArrayList;

public class ZodiacTable {
    private String name;
    private ArrayList<String> signs;
    private ArrayList<ChartSettings> planets;

    /**
     * PlanetRowAdapter reads the first string of this list and maps each of its characters to a
     * sign name.
     */
    public ArrayList<String> getSigns() {
        return signs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSigns(ArrayList<String> signs) {
        this.signs = signs;
    }

    public ArrayList<ChartSettings> getPlanets() {
        return planets;
    }

    public void setPlanets(ArrayList<ChartSettings> planets) {
        this.planets = planets;
    }
}
