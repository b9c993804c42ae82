/*
 * Checks the alarms that notificationsInteractor schedules, read back from Robolectric's shadow
 * AlarmManager. The app-wide AppComponent.instance supplies the preferences, repository, database
 * and interactor, so the schedule is set there before reschedule runs. The day runs from 7:00 to
 * 23:00, with a training on Tuesdays from 18:00 to 19:00. alarm() finds a scheduled alarm by the
 * action of its pending intent and turns its trigger time into a Calendar. It returns null when
 * there is none.
 */
package zenlarex.com.caldevo.system.notifications

import android.app.AlarmManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor.Type
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.prefs.PreferenceKeys
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AppNotificationManagerTest {
    private val app = AppComponent.instance
    private val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))

    /**
     * Only hour and minute are set, so the seconds and milliseconds of the current moment stay.
     */
    private fun at(hour: Int) = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0) }.timeInMillis

    private fun alarm(action: String) = alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == action }
            ?.let { Calendar.getInstance().apply { timeInMillis = it.triggerAtMs } }

    @Test
    fun eachReminderFollowsTheSchedule() {
        app.preferences.putLong(PreferenceKeys.WAKE_UP_TIME, at(7))
        app.preferences.putLong(PreferenceKeys.GO_TO_SLEEP_TIME, at(23))
        val tuesday = Calendar.TUESDAY
        // The training's weekday is the stored TUESDAY, not the weekday of the date, as the start
        // alarm's day shows.
        app.dataRepository.saveTraining(IntakeRecord(at(18), at(19), Date(), null, tuesday))
        app.notificationsInteractor.reschedule()

        val now = System.currentTimeMillis()
        val regular = alarm("two_hours_notification")!!
        // The regular reminder falls on an odd hour from 9 to 21 and no more than fourteen hours
        // ahead.
        assertTrue(regular.get(Calendar.HOUR_OF_DAY) in 9..21 step 2 && regular.timeInMillis - now <= 14 * 3_600_000)
        assertEquals(7, alarm("two_hours_notification_morning")!!.get(Calendar.HOUR_OF_DAY))
        assertEquals(22, alarm("evening_notification")!!.get(Calendar.HOUR_OF_DAY))
        val week = alarm("week_notification")!!
        assertEquals(8, week.get(Calendar.HOUR_OF_DAY))
        // The weekly reminder falls on the calendar's first day of the week, at 8.
        assertEquals(week.firstDayOfWeek, week.get(Calendar.DAY_OF_WEEK))
        assertEquals(1, alarm("month_notification")!!.get(Calendar.DAY_OF_MONTH))
        val start = alarm("training_start_notification")!!
        assertEquals(listOf(tuesday, 18), listOf(start.get(Calendar.DAY_OF_WEEK), start.get(Calendar.HOUR_OF_DAY)))
        assertEquals(19, alarm("training_end_notification")!!.get(Calendar.HOUR_OF_DAY))
        // No meals and no weather rows are saved yet, so these have no alarm.
        assertNull(alarm("meal_notification"))
        assertNull(alarm("weather_notification"))

        // A hot day, today and tomorrow: its reminder comes at noon.
        for (day in 0..1) app.database.openHelper.writableDatabase.execSQL(
                "INSERT INTO weather (_id, temperature, weatherDate) VALUES (?, 30, ?)", arrayOf(day, at(12) + day * 86_400_000L))
        // setEnabled reschedules on its own: the weather alarm for the rows just inserted appears
        // without another reschedule call.
        app.notificationsInteractor.setEnabled(Type.TWO_HOURS, false)
        assertNull(alarm("two_hours_notification"))
        assertEquals(7, alarm("two_hours_notification_morning")!!.get(Calendar.HOUR_OF_DAY))
        // Weather rows at 30 degrees for today and tomorrow give a noon reminder.
        assertEquals(12, alarm("weather_notification")!!.get(Calendar.HOUR_OF_DAY))
    }
}
