/*
 * Turns scrolling of the activity's picker list into a sport selection by passing the first
 * visible item to the presenter on every scroll event. It reads the activity's dataContainer and
 * assumes a LinearLayoutManager and a PickerAdapter there. scrollPickerTo removes this listener
 * during programmatic jumps, and ScrollAttacher adds it back later.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import kotlinx.android.synthetic.main.a_time_setting.*
import zenlarex.com.caldevo.ui.inputs.addition.PickerAdapter

internal class ScrollListener(private val activity: TimeSettingActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        activity.dataContainer.apply {
            val firstVisibleItemPosition = (layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
            // findFirstVisibleItemPosition returns NO_POSITION when no item is visible, for
            // example with an empty adapter, and then nothing is selected.
            if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                activity.presenter.selectSport((adapter as PickerAdapter)
                        .getItem(firstVisibleItemPosition))
            }
        }
    }

}
