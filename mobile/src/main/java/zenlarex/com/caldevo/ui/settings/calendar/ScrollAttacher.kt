/*
 * Runnable that re-adds the activity's scrollListener to dataContainer; scrollPickerTo posts it
 * after a programmatic jump.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import kotlinx.android.synthetic.main.a_time_setting.*

internal class ScrollAttacher(private val activity: TimeSettingActivity) : Runnable {

    override fun run() {
        activity.dataContainer.addOnScrollListener(activity.scrollListener)
    }

}
