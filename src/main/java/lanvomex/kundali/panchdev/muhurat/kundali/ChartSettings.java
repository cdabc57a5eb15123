/*
 * Holds values for one planet: longitude, pada, nakshatra number, retrograde and combust flags,
 * and an id. It is a plain mutable holder with no checks, so every field stays at zero or false
 * until its setter is called, and values outside any expected range are stored as given.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

public class ChartSettings {
    private double longitude;
    private int pada;

    public void setRetrograde(boolean retrograde) {
        this.retrograde = retrograde;
    }

    public boolean isRetrograde() {
        return retrograde;
    }

    private boolean retrograde;

    public int getPada() {
        return pada;
    }

    private int nakshatraNumber;

    public void setCombust(boolean combust) {
        this.combust = combust;
    }

    public boolean isCombust() {
        return combust;
    }

    private boolean combust;

    public int getNakshatraNumber() {
        return nakshatraNumber;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;

    public void setNakshatraNumber(int nakshatraNumber) {
        this.nakshatraNumber = nakshatraNumber;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPada(int pada) {
        this.pada = pada;
    }
}
