package lanvomex.kundali.panchdev.muhurat.database;

/**
 * Addresses of the calendar and horoscope service (stubs/server, on this machine) and the ad unit
 * ids that the ad stand-in is given.
 */
public class ApiConfig {

    public static final String BASE_URL = "http://localhost:8099/";
    // The typed city text is appended to this address.
    public static final String LOCATION_SEARCH_URL = BASE_URL + "GetGeoLocations/";

    public static final String INTERSTITIAL_AD_UNIT_ID = "interstitial-splash";
    public static final String adUnitId = "interstitial-home";
    public static final String interstitialAdUnit = "interstitial-kundali";
    public static final String interstitialId = "interstitial-chart";
}
