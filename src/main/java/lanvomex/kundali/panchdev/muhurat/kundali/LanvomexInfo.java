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
    private int zoneIndex;
    private double elevation;

    private static LanvomexInfo instance;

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
    public void setZoneIndex(int zoneIndex){
        this.zoneIndex=zoneIndex;
    }
    public void setDayName(String name){
       this.dayName=name;
    }
    public int getZoneIndex(){
        return this.zoneIndex;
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
}
