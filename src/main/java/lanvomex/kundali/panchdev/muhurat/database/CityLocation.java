/*
 * Holds one place from the city search, filled through setters. Equality and hashing go by the geo
 * id alone, so collections treat places with the same id as one.
 */
package lanvomex.kundali.panchdev.muhurat.database;

/**
 * One place from the city search. Two places are the same place when their geo ids are equal.
 */
public class CityLocation {
    private String city;
    private String state;
    private String country;
    private double latitude;
    private double longitude;
    private int geoId;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getGeoId() {
        return geoId;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    @Override
    public boolean equals(Object other) {
        // Names and coordinates play no part: two results with geo id 42 are equal even if their
        // city text differs. An unset id of 0 matches every other unset one.
        return other instanceof CityLocation && ((CityLocation) other).geoId == geoId;
    }

    @Override
    public int hashCode() {
        return geoId;
    }
}
