/*
 * Each drag entry point of BottomSheetBehavior is put behind a check of the flag that setLocked
 * sets.
 */
package zenlarex.com.caldevo.system.ui.behavior

import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.CoordinatorLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The design library's bottom sheet that can be locked: while locked, it takes no drag, neither by
 * touch nor by nested scrolling; its state still changes when set.
 */
class LockableBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet) : BottomSheetBehavior<V>(context, attrs) {

    private var locked = false

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    /**
     * When locked, && skips super, so the parent behavior never sees the touch and cannot start a
     * drag.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
            !locked && super.onInterceptTouchEvent(parent, child, event)

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent) =
            !locked && super.onTouchEvent(parent, child, event)

    /**
     * Declining a nested scroll keeps its later pre-scroll and fling calls from reaching the
     * sheet.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, directTargetChild: View, target: View, axes: Int, type: Int) =
            !locked && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)

    /**
     * Lets callers name the callback type through this class.
     */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        // from needs a CoordinatorLayout parent whose behavior for this view is this class;
        // otherwise the cast throws ClassCastException. V itself is not checked.
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V) = (view.layoutParams as CoordinatorLayout.LayoutParams).behavior as LockableBottomSheetBehavior<V>
    }
}
