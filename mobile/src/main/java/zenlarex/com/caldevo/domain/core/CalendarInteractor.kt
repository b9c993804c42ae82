/*
 * Formats a time as hours and minutes in the default locale and time zone, and wraps the current
 * time in Clock. A new formatter is made per call, so none is shared between callers.
 */
package zenlarex.com.caldevo.domain.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CalendarInteractor {

    val calendar = Clock()

    /**
     * A time of day as hours and minutes, e.g. "07:30".
     */
    fun formatTime(time: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))

    class Clock {
        fun now() = Date()
    }
}
