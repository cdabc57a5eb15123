/*
 * Keeps the chosen place in one lazily created instance that screens read and write directly.
 * setLocation copies every field from a search result at once, while the single-field setters let
 * callers change one field without the others.
 */
package lanvomex.kundali.panchdev.muhurat.database;

/**
 * The place chosen for the kundali form, one for the whole app.
 */
public class SelectedLocation {
    private static SelectedLocation instance;
    private String city;
    private String state;
    private String country;
    private String geoId;
    /**
     * Boxed so that null can mean no place chosen.
     */
    private Double latitude;
    private Double longitude;
    private int position;

    public static SelectedLocation getInstance() {
        if (instance == null)
            instance = new SelectedLocation();
        return instance;
    }

    // Takes every field from the given place; null leaves no place chosen.
    public void setLocation(CityLocation location) {
        city = location == null ? null : location.getCity();
        state = location == null ? null : location.getState();
        country = location == null ? null : location.getCountry();
        // The int id is stored as text, so 42 becomes "42"; a null place leaves it null rather
        // than text.
        geoId = location == null ? null : "" + location.getGeoId();
        // The conditional has type Double, so a null place gives null with no unboxing error, and
        // a real place boxes its double.
        latitude = location == null ? null : location.getLatitude();
        longitude = location == null ? null : location.getLongitude();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCityName() {
        return city;
    }

    public String getStateName() {
        return state;
    }

    public String getCountryName() {
        return country;
    }

    public String getGeoId() {
        return geoId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
