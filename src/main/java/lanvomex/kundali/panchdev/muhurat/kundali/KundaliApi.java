package lanvomex.kundali.panchdev.muhurat.kundali;

/**
 * The last horoscope request, kept for the screens that ask the service again for the same birth.
 */
public class KundaliApi {
    private static KundaliApi instance;
    private String requestBody;
    private String geoId;

    public static KundaliApi getInstance() {
        if (instance == null)
            instance = new KundaliApi();
        return instance;
    }

    public void setRequestBody(String requestBody) {
        this.requestBody = requestBody;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public void setGeoId(String geoId) {
        this.geoId = geoId;
    }
}
