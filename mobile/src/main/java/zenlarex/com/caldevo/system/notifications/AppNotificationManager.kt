/*
 * Turns the stored switches, sleep times, meals and trainings into one exact alarm per reminder
 * action. reschedule finds each time with next and filters the hot-weather one through isHot. It
 * then gives each result to set, which arms or cancels that action's alarm. Every time is a minute
 * of the day in the default time zone.
 */
package zenlarex.com.caldevo.system.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationManagerCompat
import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.data.repository.notifications.NotificationsRepository
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor.Type
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.system.dao.StatisticsNewDao
import zenlarex.com.caldevo.system.extensions.normalize
import java.util.Calendar
import java.util.Date

/**
 * Sets the reminders' alarms: for each action NotificationsReceiver handles, one broadcast at its
 * next time from the stored schedule, carrying that time as "time"; while its switch is off, or the
 * schedule gives it no time, its alarm is cancelled. The receiver sets them again on each broadcast.
 * The waking day runs from the wake-up time to the bed time: the morning reminder at its start,
 * one every two hours in it, the evening one an hour before its end, the weekly and monthly ones
 * an hour after its start on the first day of the week and of the month, the hot-weather one five
 * hours after its start on a day whose stored temperature raises the balance (above 25 degrees).
 */
class AppNotificationManager(val context: Context,
                             private val repository: NotificationsRepository,
                             private val dataRepository: DataRepository,
                             private val dao: StatisticsNewDao) {

    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun areNotificationsEnabled() = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /**
     * Recomputes all nine actions from the current state; calling it again just replaces each
     * alarm.
     */
    fun reschedule() {
        val now = System.currentTimeMillis()
        val main = repository.isEnabled(Type.MAIN)
        val sleep = dataRepository.sleep
        val wake = sleep.wakeTime?.let(::minuteOfDay)
        val bed = sleep.bedTime?.let(::minuteOfDay)
        // Null here cancels every waking-day reminder: either the main switch is off or a sleep
        // time is unset.
        val waking = if (main && wake != null && bed != null) wake else null
        // Length of the waking day in minutes, wrapping past midnight: wake 07:00 (420) and bed
        // 23:00 (1380) give 960, while wake 22:00 (1320) and bed 06:00 (360) give floorMod(-960,
        // 1440) = 480. With 960, the two-hour reminders fall at wake plus 120 through 840, and the
        // nearest upcoming one is armed. A span under 240 leaves none.
        val span = if (wake != null && bed != null) Math.floorMod(bed - wake, DAY) else 0
        val meals = if (main && repository.isEnabled(Type.MEAL)) dataRepository.getMeals() else emptyList()
        // Trainings with no start time are dropped; one with no end time still gets its start
        // reminder.
        val trainings = if (main && repository.isEnabled(Type.TRAINING)) dataRepository.getTrainings().filter { it.startTime != null } else emptyList()

        set("two_hours_notification", waking?.takeIf { repository.isEnabled(Type.TWO_HOURS) }
                ?.let { (1 until span / 120).map { k -> next(it + k * 120, now) }.minOrNull() })
        set("two_hours_notification_morning", waking?.takeIf { repository.isMorningEnabled() }?.let { next(it, now) })
        set("evening_notification", waking?.let { next(it + span - 60, now) })
        set("week_notification", waking?.let { next(it + 60, now) { day -> day.get(Calendar.DAY_OF_WEEK) == day.firstDayOfWeek } })
        set("month_notification", waking?.let { next(it + 60, now) { day -> day.get(Calendar.DAY_OF_MONTH) == 1 } })
        set("weather_notification", waking?.takeIf { repository.isEnabled(Type.WEATHER) }?.let { next(it + 300, now) }?.takeIf(::isHot))
        set("meal_notification", meals.mapNotNull { it.time }.map { next(minuteOfDay(it), now) }.minOrNull())
        set("training_start_notification", trainings.map { next(minuteOfDay(it.startTime!!), now, it.dayOfWeek) }.minOrNull())
        set("training_end_notification", trainings.mapNotNull { t -> t.endTime?.let { next(minuteOfDay(it), now, t.dayOfWeek) } }.minOrNull())
    }

    /**
     * PendingIntent matching ignores extras, so an alarm is known by receiver and action alone.
     * cancel therefore finds the alarm armed earlier, and FLAG_UPDATE_CURRENT swaps in the new
     * time.
     */
    private fun set(action: String, time: Long?) {
        val intent = Intent(context, NotificationsReceiver::class.java).setAction(action)
        if (time == null) {
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, PendingIntent.getBroadcast(context, 0,
                    intent.putExtra("time", time), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /**
     * Keeps only the hour and minute in the default time zone, e.g. 07:30 on any date gives 450.
     */
    private fun minuteOfDay(time: Long) = Calendar.getInstance().run {
        timeInMillis = time
        get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
    }

    /**
     * dayOfWeek must use Calendar's numbering, where SUNDAY is 1, to match.
     */
    private fun next(minute: Int, now: Long, dayOfWeek: Int) = next(minute, now) { it.get(Calendar.DAY_OF_WEEK) == dayOfWeek }

    /**
     * The first moment after now at that minute of the day, on a day that [day] accepts.
     */
    private fun next(minute: Int, now: Long, day: (Calendar) -> Boolean = { true }): Long {
        val at = Calendar.getInstance().apply { timeInMillis = now }.normalize()
        // floorMod folds minutes past midnight or below zero back into one day: 1380 + 120 = 1500
        // becomes 60, i.e. 01:00, and -60 becomes 23:00.
        at.set(Calendar.HOUR_OF_DAY, Math.floorMod(minute, DAY) / 60)
        at.set(Calendar.MINUTE, Math.floorMod(minute, DAY) % 60)
        // The time must be strictly after now, so a reminder fired at its own minute moves a day
        // on; the loop stops only once the predicate accepts a day.
        while (at.timeInMillis <= now || !day(at)) at.add(Calendar.DAY_OF_MONTH, 1)
        return at.timeInMillis
    }

    private fun isHot(time: Long): Boolean {
        val day = BalanceInteractor.dayOf(Date(time))
        // A day with no stored weather counts as 0 degrees, and exactly 25 is not hot.
        return (dao.getWeather(day.timeInMillis, BalanceInteractor.nextDay(day))?.temperature ?: 0) > HOT
    }

    companion object {
        private const val DAY = 24 * 60
        private const val HOT = 25
    }
}
