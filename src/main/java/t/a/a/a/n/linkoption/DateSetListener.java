/*
 * Turns a date picked in a DatePickerDialog into a Calendar and passes that Calendar to
 * callback.g.
 */
package t.a.a.a.n.linkoption;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import t0.x.b.l;
import app.util.array.j;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final l callback;

    public DateSetListener(l callback) {
        this.callback = callback;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar instance = Calendar.getInstance();
        // The year, month and day replace those of the current moment, while the time of day stays
        // as it is now. The month is zero-based, so picking March gives month 2.
        instance.set(year, month, day);
        l lVar;
        Calendar pickedDateTime = instance;
        lVar = this.callback;
        j.d(pickedDateTime, "pickedDateTime");
        lVar.g(pickedDateTime);
    }
}
