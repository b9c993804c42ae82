/*
 * Tests the notifications screen. Each switch writes its flag to the preferences and sets or
 * cancels its alarm, and a main switch turns every reminder off and locks the others. When the
 * system blocks the app's notifications, the screen offers a link to the system settings instead.
 * Alarms are read from the Robolectric alarm manager and told apart by the action of the intent
 * each one fires.
 */
package zenlarex.com.caldevo.ui.settings.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.provider.Settings
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.MealModel

@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))

    // Started as Settings starts it.
    private fun start() = Robolectric.buildActivity(NotificationsActivity::class.java, Intent(app, NotificationsActivity::class.java)).setup().get()

    /**
     * The first scheduled alarm whose intent carries the meal action, or null when none is set;
     * other reminders may be scheduled at the same time.
     */
    private fun mealAlarm() = alarms.scheduledAlarms.firstOrNull { shadowOf(it.operation).savedIntent.action == "meal_notification" }

    @Test
    fun aSwitchIsStoredAndSetsOrCancelsItsAlarm() {
        // Lunch is put one hour ahead so its reminder falls in the future.
        val lunch = System.currentTimeMillis() + 3_600_000
        AppComponent.instance.dataRepository.saveMeals(listOf(MealModel(1, null, "Lunch", lunch, MealModel.Type.LUNCH, 1)))
        val screen = start()
        val meal = screen.findViewById<SwitchCompat>(R.id.mealSwitch)
        assertEquals(app.getString(R.string.notifications_title), screen.findViewById<TextView>(R.id.screenTitle).text.toString())
        assertEquals(app.getString(R.string.notifications_detail_before_meal), meal.text.toString())
        assertTrue(meal.isChecked && meal.isEnabled)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.notificationsDisabledTitle).visibility)

        meal.performClick()
        // Turning the switch off stores false and cancels the alarm; reading with a default of
        // true makes a missing value fail.
        assertFalse(AppComponent.instance.preferences.getBoolean("zenlarex.notifications.meal", true))
        assertNull(mealAlarm())
        meal.performClick()
        val alarm = mealAlarm()!!
        // The alarm drops seconds and milliseconds: a lunch at 12:30:45.500 fires at 12:30:00.000,
        // and the same trigger travels in the "time" extra.
        assertEquals(lunch / 60_000 * 60_000, alarm.triggerAtMs)
        assertEquals(alarm.triggerAtMs, shadowOf(alarm.operation).savedIntent.getLongExtra("time", 0))

        // The main switch takes every reminder off and locks the others.
        screen.findViewById<View>(R.id.mainNotificationsSwitch).performClick()
        assertNull(mealAlarm())
        assertFalse(meal.isEnabled)
        screen.findViewById<View>(R.id.navigateBackBtn).performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withNotificationsOffInTheSystemItsSettingsOpen() {
        // Turns the app's notifications off at the system level before the screen reads their
        // state.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val screen = start()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.notificationsDisabledTitle).visibility)
        assertFalse(screen.findViewById<View>(R.id.mainNotificationsSwitch).isEnabled)
        // The message opens the system page for this app's notifications, named by its package.
        screen.findViewById<View>(R.id.notificationsDisabledMessage).performClick()
        val settings = shadowOf(screen).nextStartedActivity
        assertNotNull(settings)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
