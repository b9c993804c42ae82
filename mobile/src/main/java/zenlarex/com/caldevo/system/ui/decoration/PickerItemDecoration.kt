/*
 * getItemOffsets pads the first and last items by half the room left around one item.
 * findCenterView then picks the child nearest the middle, and CenterSnapScrollListener scrolls
 * that child onto the line.
 */
package zenlarex.com.caldevo.system.ui.decoration

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import kotlin.math.abs
import zenlarex.com.caldevo.ui.settings.calendar.PickerItemsAdapter

/**
 * A picker list whose centred item is the current one: room above the first item and below the
 * last lets every item reach the list's centre line.
 */
class PickerItemDecoration(private val adapter: PickerItemsAdapter) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Middle items get no offsets, so outRect stays as it was received.
        if (position != 0 && position != adapter.itemCount - 1) return
        // Offsets are asked before the item is measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // A 600px list and a 100px item give 250, so the first item's middle sits at 300, the
        // centre; an item taller than the list gets 0.
        val space = maxOf(0, (parent.height - view.measuredHeight) / 2)
        if (position == 0) outRect.top = space
        // A single item is both first and last, so it gets both gaps.
        if (position == adapter.itemCount - 1) outRect.bottom = space
    }

    /**
     * The item whose middle is nearest the list's centre line, or null when none is laid out.
     */
    fun findCenterView(parent: RecyclerView): View? = (0 until parent.childCount).map { parent.getChildAt(it) }
            .minByOrNull { abs((it.top + it.bottom) / 2 - parent.height / 2) }
}
