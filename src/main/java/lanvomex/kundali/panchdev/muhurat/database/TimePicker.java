/*
 * Builds a row of three NumberPickers in the order hour, minute, second. Each ranges from 0 to its
 * maximum and starts at the given value, and the getters read the wheels' current values.
 */
package lanvomex.kundali.panchdev.muhurat.database;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour (0-23), minute and second wheels side by side.
 */
public class TimePicker extends LinearLayout {
    private NumberPicker hourPicker, minutePicker, secondPicker;

    public TimePicker(Context context, int hour, int minute, int second) {
        super(context);
        hourPicker = addPicker(23, hour);
        minutePicker = addPicker(59, minute);
        secondPicker = addPicker(59, second);
    }

    /**
     * Each picker is added as it is made, so the call order in the constructor fixes the
     * left-to-right order.
     */
    private NumberPicker addPicker(int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        addView(picker);
        return picker;
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    public int getSecond() {
        return secondPicker.getValue();
    }
}
