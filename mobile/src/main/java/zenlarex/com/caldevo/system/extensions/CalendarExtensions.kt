/*
 * Works in place, in the calendar's own time zone: 14:35:10.250 becomes 00:00:00.000 on the same
 * date.
 */
package zenlarex.com.caldevo.system.extensions

import java.util.Calendar

/**
 * Moves the calendar to the start of its day and returns it.
 */
fun Calendar.normalize(): Calendar {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    // Returns the same instance, not a copy, so the call can be chained.
    return this
}
