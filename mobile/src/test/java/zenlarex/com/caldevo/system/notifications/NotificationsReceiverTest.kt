/*
 * Feeds NotificationsReceiver intents carrying an action and a "time" extra. It reads the posted
 * notifications from the shadow NotificationManager by id: 10002 for meals, 10010 evening, 10011
 * monthly and 10012 weekly. Settings the receiver reads, such as the last notification time and
 * today's percentage, are written straight into the app's preferences first. The tests cover the
 * meal alarm from scheduling to tap target, the rules that hold a reminder back, and the evening
 * threshold.
 */
package zenlarex.com.caldevo.system.notifications

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.ui.settings.notifications.NotificationsActivity

@RunWith(RobolectricTestRunner::class)
class NotificationsReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val preferences = AppComponent.instance.preferences

    /**
     * Null when no notification with that id was posted.
     */
    private fun text(id: Int) = notifications.getNotification(id)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /**
     * The time extra defaults to now, the moment the reminder is meant for.
     */
    private fun receive(action: String, time: Long = System.currentTimeMillis()) =
            NotificationsReceiver().onReceive(app, Intent(action).putExtra("time", time))

    @Test
    fun aMealsAlarmPostsItsReminder() {
        // Two minutes ahead, so reschedule sets a meal alarm that fireAlarm can then send.
        val soon = System.currentTimeMillis() + 120_000
        AppComponent.instance.dataRepository.saveMeals(listOf(MealModel(1, null, "Lunch", soon, MealModel.Type.LUNCH, 1)))
        AppComponent.instance.notificationsInteractor.reschedule()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.fireAlarm(alarms.scheduledAlarms.first { shadowOf(it.operation).savedIntent.action == "meal_notification" })
        // Lets work the receiver posted to the main thread finish before the notification is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.notifications_category_message_meal), text(10002))
        // The tap opens MainActivity with start_from set to notification.
        val tap = shadowOf(notifications.getNotification(10002).contentIntent).savedIntent
        assertEquals("zenlarex.com.caldevo.ui.main.MainActivity", tap.component?.className)
        assertEquals("notification", tap.getStringExtra("start_from"))
    }

    @Test
    fun aReminderShowsOnlyOnTimeHalfAnHourAfterTheLastAndWithTheAppClosed() {
        // This reminder is meant for ten minutes ago, so the weekly notification is dropped.
        receive("week_notification", System.currentTimeMillis() - 600_000)
        assertNull(text(10012))
        receive("week_notification")
        // Comes right after the weekly one, so it is held back by the half-hour gap.
        receive("month_notification")
        assertEquals(app.getString(R.string.notifications_category_message_weekly), text(10012))
        assertNull(text(10011))

        // About 31.7 minutes ago, just past the half-hour gap.
        val halfAnHourAgo = System.currentTimeMillis() - 1_900_000
        preferences.putLong("zenlarex.last.notification.time", halfAnHourAgo)
        // With this screen resumed the app counts as open, and the monthly reminder is held back.
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup()
        receive("month_notification")
        assertNull(text(10011))
        screen.pause().stop()
        // Set again so the retry sees the same gap and only the screen's state has changed.
        preferences.putLong("zenlarex.last.notification.time", halfAnHourAgo)
        receive("month_notification")
        assertEquals(app.getString(R.string.notifications_category_message_monthly), text(10011))
    }

    @Test
    fun theEveningReminderShowsOnlyBelowHalfOfTodaysWater() {
        // 0.6 is at least half, so no evening reminder is posted; the 0.4 below brings it.
        preferences.putDouble("zenlarex.current.percentage", 0.6)
        // Today by the framework's clock, which DateUtils.isToday reads.
        preferences.putLong("zenlarex.current.percentage.time", ShadowSystem.currentTimeMillis())
        receive("evening_notification")
        assertNull(text(10010))
        preferences.putDouble("zenlarex.current.percentage", 0.4)
        receive("evening_notification")
        assertEquals(app.getString(R.string.notifications_category_message_evening), text(10010))
    }
}
