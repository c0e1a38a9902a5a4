package app.chat.system;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    /** Convenience method for formatting dates.
     *
     * @param time A Calendar object.
     * @param formatter Used to format the date with the string. For example, certain format properties such as "hh"
     * @return A string representing the date(s), or null if the calendar object is null
     */

    public static final String formatDate(Calendar time, String formatter) {
        // A null time gives null. A new formatter is built on each call because SimpleDateFormat
        // is not thread-safe. It uses the locale and time zone current at call time, and a bad
        // pattern throws IllegalArgumentException.
        if (time != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatter, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat.format(time.getTime());
        } else {
            return null;
        }
    }
}
