/*
 * Provides a linear layout manager whose smooth scrolls stop with the target item centred in the
 * scrolling area rather than at an edge. smoothScrollToPosition builds a CenteringScroller for the
 * requested position and hands it to startSmoothScroll. The scroller overrides only the distance
 * calculation, so scroll speed and the search for the target view stay as in LinearSmoothScroller.
 */
package zenlarex.com.caldevo.system.ui.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/**
 * LayoutManager для RecyclerView, выравнивающий view по центру
 */
class CenteredLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The state argument is not used, and each call builds a fresh scroller; startSmoothScroll
     * stops any smooth scroll still running, so the newest request wins.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val context = recyclerView.context
        val scroller = CenteringScroller(context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }

    internal class CenteringScroller(context: Context) : LinearSmoothScroller(context) {
        // смещение, совмещающее центр view с центром области прокрутки
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, viewStart2: Int, viewEnd2: Int, snapPreference: Int): Int {
            // snapPreference is ignored, so items reached from either direction still land
            // centred, and halves use integer division. Example: a view spanning 100..200 (centre
            // 150) in a box 0..1000 (centre 500) gives 500 - 150 = 350.
            return (viewStart2 + (viewEnd2 - viewStart2) / 2) - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
