/*
 * Helpers that move between the day schedule and the time setting screen the way the app does.
 * They capture the intent the schedule starts rather than building one. The schedule's controller
 * is kept so it can be stopped while the other screen runs and restarted afterwards.
 */
package zenlarex.com.caldevo.ui.settings.schedule

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zenlarex.com.caldevo.ui.settings.calendar.TimeSettingActivity

/**
 * Drives the schedule screens as a user does: Settings opens the schedule, a tap opens the time
 * setting screen with the intent the schedule sends, a time is picked in its dialog.
 */
object ScheduleScreens {

    fun startSchedule(): ActivityController<DayScheduleActivity> {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(DayScheduleActivity::class.java, Intent(app, DayScheduleActivity::class.java)).setup()
    }

    /**
     * Taps the view of the schedule and starts the screen it asks for, the schedule going to the
     * background.
     */
    fun openTimeSetting(schedule: ActivityController<DayScheduleActivity>, viewId: Int, position: Int? = null): TimeSettingActivity {
        // A list row is taken by child index, so the rows must already be laid out.
        val view = schedule.get().findViewById<View>(viewId)
        (if (position == null) view else (view as RecyclerView).getChildAt(position)).performClick()
        val intent = shadowOf(schedule.get()).nextStartedActivity
        // Stopping here and restarting in returnTo runs the lifecycle a real return would, letting
        // the schedule show what was saved.
        schedule.pause().stop()
        return Robolectric.buildActivity(TimeSettingActivity::class.java, intent).setup().get()
    }

    fun returnTo(schedule: ActivityController<DayScheduleActivity>) {
        schedule.restart().resume()
        idle()
    }

    fun pickTime(activity: Activity, rowId: Int, hour: Int, minute: Int) {
        activity.findViewById<View>(rowId).performClick()
        idle()
        val dialog = activity.fragmentManager.findFragmentByTag("TimePicker") as TimePickerDialog
        // Calls the dialog's listener directly with seconds at 0, as confirming a time would, then
        // dismisses the dialog.
        dialog.onTimeSetListener.onTimeSet(dialog, hour, minute, 0)
        dialog.dismiss()
        idle()
    }

    fun texts(activity: Activity, listId: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(listId)
        // Texts come row by row; every child of a row must be a TextView, or the cast throws.
        return (0 until list.childCount).flatMap { row ->
            (list.getChildAt(row) as ViewGroup).let { group -> (0 until group.childCount).map { (group.getChildAt(it) as TextView).text.toString() } }
        }
    }

    fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    fun idle() {
        // Runs the tasks already due on the main looper; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
