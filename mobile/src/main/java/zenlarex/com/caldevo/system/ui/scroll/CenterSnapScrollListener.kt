/*
 * On each scroll stop, it asks the decoration for the centre item. It then either scrolls that
 * item onto the line and waits for the next stop, or reports the item if it changed. The
 * constructor registers it as a scroll listener, while the caller adds it as an item touch
 * listener.
 */
package zenlarex.com.caldevo.system.ui.scroll

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import zenlarex.com.caldevo.system.ui.decoration.PickerItemDecoration

/**
 * Snaps a picker list to its centre line: when a scroll stops, the item nearest the line is
 * scrolled onto it, and the listeners hear each new centred item. Added to the list as an item
 * touch listener, it lets every touch through to the items.
 */
class CenterSnapScrollListener(recyclerView: RecyclerView, private val decoration: PickerItemDecoration)
    : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private val listeners = ArrayList<OnCenterItemListener>()

    /**
     * Starts with no position, so the first settled item is always reported.
     */
    private var centerPosition = RecyclerView.NO_POSITION

    init {
        recyclerView.addOnScrollListener(this)
    }

    fun addOnCenterItemListener(listener: OnCenterItemListener) {
        listeners.add(listener)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        val view = decoration.findCenterView(recyclerView) ?: return
        // Item middle minus list middle: an item centred at 340 in a 600px list gives 40, and the
        // list scrolls 40px further.
        val dy = (view.top + view.bottom) / 2 - recyclerView.height / 2
        // The snap ends in another idle state, which reports the item.
        if (dy != 0 && recyclerView.canScrollVertically(dy)) {
            recyclerView.smoothScrollBy(0, dy)
            return
        }
        val position = recyclerView.getChildAdapterPosition(view)
        // A repeat of the same item, or a view without an adapter position, reports nothing.
        if (position == centerPosition || position == RecyclerView.NO_POSITION) return
        centerPosition = position
        // NO_ID when there is no adapter, or when the adapter has no stable ids.
        val id = recyclerView.adapter?.getItemId(position) ?: RecyclerView.NO_ID
        listeners.forEach { it.onCenterItemChanged(view, position, id) }
    }

    override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent) = false

    override fun onTouchEvent(recyclerView: RecyclerView, event: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    interface OnCenterItemListener {
        fun onCenterItemChanged(view: View, adapterPosition: Int, id: Long)
    }
}
