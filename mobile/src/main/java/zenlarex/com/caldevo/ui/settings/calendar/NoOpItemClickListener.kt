/*
 * Supplies a center-item listener that ignores every change, for the bottom-sheet list's snap
 * scroll listener.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import android.view.View
import zenlarex.com.caldevo.system.ui.scroll.CenterSnapScrollListener

internal object NoOpItemClickListener : CenterSnapScrollListener.OnCenterItemListener {
    override fun onCenterItemChanged(view: View, adapterPosition: Int, id: Long) {}
}
