package lanvomex.kundali.panchdev.muhurat.kundali;

/**
 * Holds one planet's display values.
 */
public class PlanetData {
    private String planetName;
    /**
     * longitude and speed are boxed Doubles and start out null. Unboxing a value that was never
     * set throws a NullPointerException.
     */
    private Double longitude;
    private Double speed;
    private String rashi;
    private String degreeText;
    private String nakshatra;
    private String pada;
    private String status;
    private String sign;

    /**
     * houseNumber stays 0 until it is set.
     */
    private int houseNumber;
    public String getPlanetName() {
        return planetName;
    }

    public void setHouseNumber(int houseNumber) {
        this.houseNumber = houseNumber;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setPlanetName(String planetName) {
        this.planetName = planetName;
    }

    public String getSign() {
        return sign;
    }

    public void setSpeed(Double speed) {
        this.speed = speed;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRashi() {
        return rashi;
    }

    public void setRashi(String rashi) {
        this.rashi = rashi;
    }

    public String getDegreeText() {
        return degreeText;
    }

    public void setDegreeText(String degreeText) {
        this.degreeText = degreeText;
    }

    public String getPada() {
        return pada;
    }
    public void setPada(String pada) {
        this.pada = pada;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getSpeed() {
        return speed;
    }

    public void setNakshatra(String nakshatra) {
        this.nakshatra = nakshatra;
    }

    public String getStatus() {
        return status;
    }

    public String getNakshatra() {
        return nakshatra;
    }
}
