/*
 * Wraps the material date and time dialogs. Each show method builds a dialog at a given Date,
 * applies an optional lower or upper bound, shows it on the activity's fragment manager and
 * reports the choice to a DatePickerListener as a Calendar. Dates are turned into Calendars by
 * calendarOf, in the default time zone.
 */
package zenlarex.com.caldevo.presentation.common

import android.app.Activity
import android.text.format.DateFormat
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Opens the date and time dialogs and hands the chosen moment on as a Calendar.
 */
object DatePickerHelper {

    /**
     * A day dialog opened at date. The earliest day is minDate, else rangeYears years before now;
     * without either, any day.
     */
    fun showDatePicker(date: Date, minDate: Date?, activity: Activity, rangeYears: Int?, listener: DatePickerListener) {
        val dialog = DatePickerDialog.newInstance(DatePickerListenerAdapter(listener), calendarOf(date))
        // minDate wins over rangeYears; e.g. rangeYears 1 with no minDate sets the minimum to one
        // year before the current moment.
        val min = minDate?.let { calendarOf(it) } ?: rangeYears?.let { Calendar.getInstance().apply { add(Calendar.YEAR, -it) } }
        min?.let { dialog.setMinDate(it) }
        dialog.show(activity.fragmentManager, "DatePicker")
    }

    /**
     * A time dialog opened at date's time, no later than endDate's when it is given. The listener
     * gets date's day at the chosen time. A time has no calendar range, so rangeYears bounds
     * nothing here.
     */
    fun show(date: Date, endDate: Date?, activity: Activity, rangeYears: Int?, listener: DatePickerListener) {
        val start = calendarOf(date)
        // The result keeps date's day and replaces only hour, minute and second, so picking 14:30
        // on a date of the 5th gives the 5th at 14:30 with the dialog's second.
        val dialog = TimePickerDialog.newInstance({ _, hourOfDay, minute, second ->
            listener.onDateSet(calendarOf(date).apply {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, second)
            })
        }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity))
        // Only endDate's hour and minute bound the dialog; its day is ignored and the seconds
        // bound is zero.
        endDate?.let { calendarOf(it) }?.let { dialog.setMaxTime(it.get(Calendar.HOUR_OF_DAY), it.get(Calendar.MINUTE), 0) }
        dialog.show(activity.fragmentManager, "TimePicker")
    }

    /**
     * Calendar.getInstance uses the default time zone and locale.
     */
    private fun calendarOf(date: Date) = Calendar.getInstance().apply { time = date }

    interface DatePickerListener {
        fun onDateSet(date: Calendar)
    }

    /**
     * Hands the dialog's day on as a Calendar at its midnight.
     */
    class DatePickerListenerAdapter(private val listener: DatePickerListener) : DatePickerDialog.OnDateSetListener {

        override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
            // monthOfYear passes through unchanged, zero-based as GregorianCalendar expects.
            listener.onDateSet(GregorianCalendar(year, monthOfYear, dayOfMonth))
        }
    }
}
