/*
 * Stores mutable values for one person: a name, a birth date and time kept as plain strings, a
 * place given by city, state, country, a geo id and boxed coordinates, and a house number. Each
 * field starts null, or zero for the house number, and changes only through its own setter.
 * Nothing is checked, parsed or derived from another field.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

/**
 * Holds the birth details of one kundali: name, date, time and place.
 */
public class PlanetData {
    private String name;
    /**
     * latitude and longitude are boxed Doubles and start out null. Unboxing a value that was never
     * set throws a NullPointerException.
     */
    private Double latitude;
    private Double longitude;
    /**
     * Date and time are kept as unparsed strings, so their format is whatever the caller passed to
     * the setters.
     */
    private String time;
    private String cityName;
    private String countryName;
    /**
     * The geo id is stored as a String, so it is compared and passed around as text rather than as
     * a number.
     */
    private String geoId;
    private String stateName;
    private String date;

    /**
     * The house number is a primitive int, so, unlike the coordinates, it reads as 0 rather than
     * null when never set.
     */
    private int houseNumber;
    public String getName() {
        return name;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGeoId() {
        return geoId;
    }
    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryName() {
        return countryName;
    }
}
