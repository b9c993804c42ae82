/*
 * Compares dates by calendar day in the device's time zone and formats them for the schedule.
 */
package zenlarex.com.caldevo.data.system.manager.date.util

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Day titles and time comparisons of the schedule.
 */
object TimeCalculator {

    /**
     * "Today" (in the device's language) when the date is the same day as now, else its weekday.
     */
    fun format(date: Date, now: Date): String {
        val day = Calendar.getInstance().apply { time = date }
        val today = Calendar.getInstance().apply { time = now }
        // Compares year and day of year rather than a 24-hour window, so 23:50 and 00:10 of the
        // next day count as different days.
        return if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
            DateUtils.getRelativeTimeSpanString(date.time, now.time, DateUtils.DAY_IN_MILLIS).toString()
        } else {
            // Gives the full weekday name in the default locale. The first letter is capitalised
            // because some locales, Russian for one, give it in lower case.
            SimpleDateFormat("EEEE", Locale.getDefault()).format(date).replaceFirstChar { it.titlecase() }
        }
    }

    /**
     * Orders two times, a missing one counting as equal to any: positive when first is later.
     */
    fun compare(first: Long?, second: Long?): Int =
            if (first == null || second == null) 0 else first.compareTo(second)
}
