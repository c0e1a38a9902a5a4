/*
 * Combines a time picked in a TimePickerDialog with the date held in calendar, and passes the
 * result to callback.g.
 */
package t.a.a.a.n.linkoption;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import t0.x.b.l;
import app.util.array.j;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final l callback;

    public TimeSetListener(Calendar calendar, l callback) {
        this.calendar = calendar;
        this.callback = callback;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
        Calendar instance = Calendar.getInstance();
        Calendar pickedDateTime = instance;
        j.d(pickedDateTime, "pickedDateTime");
        // Copying calendar first keeps its date, seconds and milliseconds. For example, if it
        // holds 09:30:15 and 14:05 is picked, the result is 14:05:15 on the same day, and calendar
        // itself is not changed.
        pickedDateTime.setTime(calendar.getTime());
        // 11 is Calendar.HOUR_OF_DAY, 12 is Calendar.MINUTE.
        pickedDateTime.set(11, hour);
        pickedDateTime.set(12, minute);
        this.callback.g(pickedDateTime);
    }
}
