/*
 * Keeps one shared settings object, created on the first getInstance call, that holds place, date,
 * time and label text and a day index. Values can only be written through the setters.
 */
package lanvomex.kundali.panchdev.muhurat.kundali;

public class KundaliSettings {
    private String placeText, dateText, timeText, labelText;
    private int dayIndex;
    private static KundaliSettings instance;

    /**
     * Creates the instance only when none exists yet. Every later call returns that same object,
     * so values set through one caller are seen by all.
     */
    public static KundaliSettings getInstance(){
        if(instance==null)
            instance=new KundaliSettings();
        return instance;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setPlaceText(String placeText) {
        this.placeText = placeText;
    }
}
