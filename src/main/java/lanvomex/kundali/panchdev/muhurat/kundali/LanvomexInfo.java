/*
 * Keeps one process-wide set of place and almanac values: sun and moon rise and set texts, tithi,
 * date and day names, coordinates, timezone, elevation, a mode, and two location groups each with
 * city, state, country, geo id and coordinates. The single instance is created lazily on the first
 * getInstance call. Every field except mode has only a setter in this class, so values written
 * here reach other code only through getMode or through the fields of the one shared object.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

public class LanvomexInfo {
    private String sunriseText;
    private String sunsetText;
    private String moonriseText;
    private String moonsetText;
    private String tithiName;
    private double latitude;
    private double longitude;
    private double timezone;
    private String placeName;
    private String dayName;
    private String dateText;
    /**
     * getMode reads this field; it stays 0 until setMode is called.
     */
    private int mode;
    private double elevation;
    /**
     * These are the first location group; the second group below has the same fields.
     */
    private String firstCity;
    private String firstState;
    private String firstCountry;
    private String firstGeoId;
    private double firstLatitude;
    private double firstLongitude;
    private String secondCity;
    private String secondState;
    private String secondCountry;
    private String secondGeoId;
    private double secondLatitude;
    private double secondLongitude;

    /**
     * This is null until getInstance first runs, and it is kept for the life of the process after
     * that.
     */
    private static LanvomexInfo instance;

    /**
     * The private constructor means the only way to get an instance is through getInstance.
     */
    private LanvomexInfo(){}

    public static LanvomexInfo getInstance(){
        if( instance==null){
            instance=new LanvomexInfo();
        }

        return instance;
    }
    public void setLatitude(double lati){
        this.latitude=lati;

    }
    public void setMode(int mode){
        this.mode=mode;
    }
    public void setDayName(String name){
       this.dayName=name;
    }
    public int getMode(){
        return this.mode;
    }
    public void setTimezone(double val){
        this.timezone=val;
    }
    public void setSunriseText(String sunrise){
        this.sunriseText=sunrise;
    }

    public void setLongitude(double longitude){
        this.longitude=longitude;
    }
    public void setSunsetText(String val){
        this.sunsetText=val;
    }
    public void setElevation(double val){
        this.elevation=val;
    }
    public void setPlaceName(String name){
        this.placeName=name;
    }
    public void setMoonriseText(String name){
        this.moonriseText=name;
    }

    public void setDateText(String text){
        this.dateText=text;
    }
    public void setTithiName(String tithi){
        this.tithiName=tithi;
    }
    public void setMoonsetText(String text){
        this.moonsetText=text;
    }
    public void setFirstCity(String val){
        this.firstCity=val;
    }
    public void setFirstState(String val){
        this.firstState=val;
    }
    public void setFirstCountry(String val){
        this.firstCountry=val;
    }
    public void setFirstGeoId(String val){
        this.firstGeoId=val;
    }
    public void setFirstLatitude(double val){
        this.firstLatitude=val;
    }
    public void setFirstLongitude(double val){
        this.firstLongitude=val;
    }
    public void setSecondCity(String val){
        this.secondCity=val;
    }
    public void setSecondState(String val){
        this.secondState=val;
    }
    public void setSecondCountry(String val){
        this.secondCountry=val;
    }
    public void setSecondGeoId(String val){
        this.secondGeoId=val;
    }
    public void setSecondLatitude(double val){
        this.secondLatitude=val;
    }
    public void setSecondLongitude(double val){
        this.secondLongitude=val;
    }
}
