/*
 * Formats a millisecond timestamp as a year-month-day-hour:minute:second string, using a shared
 * formatter in the default locale and time zone.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.SimpleDateFormat

 object DateFormatter {
    @SuppressLint("SimpleDateFormat")
    private var hourFormat: SimpleDateFormat = SimpleDateFormat("HH")

    @SuppressLint("SimpleDateFormat")
    private var dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")

    /**
     * HH is a 24-hour clock, so 2:05:09 PM prints as 14:05:09 after the date part.
     */
    public fun formatTimestamp(timeMillis: Long): String {
        return dateTimeFormat.format(timeMillis)
    }
}
