/*
 * Tests the day schedule screen, which lists meals, sleep and a training row for each weekday. It
 * opens the time setting screen to add or change an entry and shows the saved entry once it is
 * back in front. Saving or deleting a training also recalculates today's water norm, watched
 * through the balance interactor's results stream. Screens are driven through ScheduleScreens so
 * each time setting screen gets exactly the intent the schedule sends. The io scheduler is swapped
 * for each test so the recalculation ends before the asserts.
 */
package zenlarex.com.caldevo.ui.settings.schedule

import android.app.AlarmManager
import android.os.Looper
import android.support.design.widget.BottomSheetBehavior
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.EditText
import com.zenlarex.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.idle
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.openTimeSetting
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.pickTime
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.returnTo
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.startSchedule
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.text
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.texts
import java.time.Duration
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DayScheduleActivityTest {

    @Before
    fun setUp() {
        // Today's balance is recalculated on the io scheduler; here it runs at once.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun addsAMealAtATimeAndListsItThenMovesIt() {
        val schedule = startSchedule()
        val meal = openTimeSetting(schedule, R.id.addMealBtn)
        assertEquals("Add meal", text(meal, R.id.typeTitle))
        pickTime(meal, R.id.timeOfMealItemText, 13, 15)
        meal.findViewById<EditText>(R.id.titleItemText).setText("Lunch at work")
        meal.findViewById<View>(R.id.saveBtn).performClick()
        assertTrue(meal.isFinishing)
        returnTo(schedule)
        // Each meal row holds two texts, the title and then the time.
        assertEquals(listOf("Lunch at work", "13:15"), texts(schedule.get(), R.id.mealsContainer))
        // With one meal listed, the add button is hidden.
        assertEquals(View.GONE, schedule.get().findViewById<View>(R.id.addMealBtn).visibility)

        // Tapping the listed row opens the same screen with that meal filled in; saving changes
        // its time and keeps its title.
        val edit = openTimeSetting(schedule, R.id.mealsContainer, 0)
        assertEquals("Lunch at work", text(edit, R.id.titleItemText))
        pickTime(edit, R.id.timeOfMealItemText, 12, 0)
        edit.findViewById<View>(R.id.saveBtn).performClick()
        returnTo(schedule)
        assertEquals(listOf("Lunch at work", "12:00"), texts(schedule.get(), R.id.mealsContainer))
    }

    @Test
    fun setsTheSleepTimesAndTheMorningReminder() {
        val schedule = startSchedule()
        assertEquals("Add", text(schedule.get(), R.id.sleepItemText))
        val sleep = openTimeSetting(schedule, R.id.sleepInfo)
        pickTime(sleep, R.id.startTrainingTimeItemText, 23, 0)
        pickTime(sleep, R.id.endTrainingTimeItemText, 7, 0)
        sleep.findViewById<View>(R.id.saveBtn).performClick()
        val preferences = AppComponent.instance.preferences
        // The go-to-sleep time is stored as millis; read into a local calendar, its hour is 23.
        assertEquals(23, Calendar.getInstance().apply { timeInMillis = preferences.getLong(PreferenceKeys.GO_TO_SLEEP_TIME, 0) }.get(Calendar.HOUR_OF_DAY))
        returnTo(schedule)
        // The row shows both times in the order picked, even across midnight.
        assertEquals("23:00 – 07:00", text(schedule.get(), R.id.sleepDescLbl))

        // The morning reminder is on until turned off; turned on again, its alarm is set.
        val morningSwitch = schedule.get().findViewById<SwitchCompat>(R.id.sleepSwitch)
        assertTrue(morningSwitch.isChecked)
        // Off and on again: the second tap stores true and sets the morning alarm.
        morningSwitch.performClick()
        morningSwitch.performClick()
        assertTrue(preferences.getBoolean("zenlarex.morning.notifications", false))
        val alarms = shadowOf(AppComponent.instance.context.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.action == "two_hours_notification_morning" })
    }

    @Test
    fun addsATrainingThatRaisesTodaysNormAndDeletesIt() {
        val app = AppComponent.instance
        // Subscribed before any change, so every recalculated balance is kept in order.
        val results = app.balanceInteractor.results.test()
        // Today's norm with no trainings, the baseline both later checks compare against.
        val required = app.balanceInteractor.calculate(Date(), emptyList()).requiredZenlaRex
        val schedule = startSchedule()
        val day = Calendar.getInstance()
        // Days since the week's first day. Tuesday with a Sunday start is (3 − 1 + 7) % 7 = 2, and
        // Sunday with a Monday start is (1 − 2 + 7) % 7 = 6; the added 7 keeps the result from
        // going negative.
        val today = (day.get(Calendar.DAY_OF_WEEK) - day.firstDayOfWeek + 7) % 7
        val training = openTimeSetting(schedule, R.id.trainingsContainer, today)
        pickTime(training, R.id.startTrainingTimeItemText, 18, 0)
        pickTime(training, R.id.endTrainingTimeItemText, 19, 0)
        training.findViewById<View>(R.id.intensityItemText).performClick()
        idle()
        // The second row of the intensity sheet.
        training.findViewById<RecyclerView>(R.id.bottomSheetItemsContainer).getChildAt(1).performClick()
        assertEquals("Fast swimming", text(training, R.id.intensityItemText))
        training.findViewById<View>(R.id.saveBtn).performClick()
        idle()
        val withTraining = results.values().last()
        // The saved training adds to today's norm.
        assertTrue(withTraining.requiredZenlaRex > required)
        returnTo(schedule)
        // Two texts per row, the day label and then the times, so today's times sit at today × 2 +
        // 1; for day 2 that is index 5.
        assertEquals("18:00 – 19:00", texts(schedule.get(), R.id.trainingsContainer)[today * 2 + 1])

        val delete = openTimeSetting(schedule, R.id.trainingsContainer, today)
        delete.findViewById<View>(R.id.deleteBtn).performClick()
        // The delete sheet expands with an animation, and 300 ms lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(delete.findViewById<View>(R.id.bottomSheet)).state)
        assertEquals("Delete the training?", text(delete, R.id.removeTitle))
        delete.findViewById<View>(R.id.removeBtn).performClick()
        idle()
        // Deleting the training brings the norm back to the baseline exactly.
        assertEquals(required, results.values().last().requiredZenlaRex, 0.0)
        returnTo(schedule)
        assertEquals("Add", texts(schedule.get(), R.id.trainingsContainer)[today * 2 + 1])
    }
}
