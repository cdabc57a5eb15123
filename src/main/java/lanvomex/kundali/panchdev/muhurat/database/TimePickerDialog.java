package lanvomex.kundali.panchdev.muhurat.database;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A time picker dialog with seconds, always on the 24-hour clock. The listener hears of the time
 * when the user confirms it.
 */
public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface TimePickerListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute, int seconds);
    }

    private TimePicker timePicker;
    private TimePickerListener listener;

    public TimePickerDialog(Context context, int theme, TimePickerListener listener, int hour, int minute,
                            int second, boolean is24Hour) {
        super(context, theme);
        this.listener = listener;
        timePicker = new TimePicker(context, hour, minute, second);
        setView(timePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onTimeSet(timePicker, timePicker.getHour(), timePicker.getMinute(), timePicker.getSecond());
    }
}
