/*
 * Implements a ConstraintLayout that the user drags vertically between minY and maxY, optionally
 * moving a linked view placed relative to its bottom edge. Touches reach handleTouch, either
 * through onTouchEvent or from outside callers. ACTION_DOWN records the finger-to-view offset and
 * starts a drag, ACTION_MOVE moves the view at once through moveTo, and ACTION_UP ends the drag.
 * scheduleMove is a throttled, animated move for programmatic use. DraggableListener hears drag
 * start and end once each per drag, and DragListener hears every clamped target y.
 */
package zenlarex.com.caldevo.system.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.GestureDetectorCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller

import com.zenlarex.R

import zenlarex.com.caldevo.system.extensions.ViewUtils

/**
 * Draggable container.
 *
 */
class DraggableView : ConstraintLayout, GestureDetector.OnGestureListener {

    companion object {
        private val TAG = "DraggableView"
        /**
         * Duration in ms of scheduled moves; finger moves use 0 so the view tracks the finger
         * directly.
         */
        private val ANIMATION_DURATION = 300
        /**
         * Minimum ms between two scheduleMove calls that are acted on; calls inside this gap are
         * dropped, not queued.
         */
        private val SCHEDULE_SPEED = 300L
    }

    class DragState {
        companion object {
            val VISIBLE = 1
            val DRAGGING = 2
            val HIDDEN = 3
            private val VALUES = intArrayOf(VISIBLE, DRAGGING, HIDDEN)
        }
    }

    /**
     * Bounds for the view's y; every target is clamped into them before moving.
     */
    var minY = 0f
    var maxY = Float.MAX_VALUE
    /**
     * False by default, so handleTouch ignores all touches until a caller enables it.
     */
    var draggingEnabled = false

    /**
     * The gap between the view's position and the finger's raw screen position at ACTION_DOWN. It
     * is added back on each move so the grip point stays under the finger.
     */
    private var downOffsetX = 0f
    private var downOffsetY = 0f

    /**
     * Smallest y the linked view may be moved to.
     */
    var topOffset = 0
    private var lastMoveTime: Long = 0

    var linkedView: View? = null
    var draggableListener: DraggableListener? = null
    var dragListener: DragListener? = null

    private var scroller: OverScroller? = null
    private var gestureDetector: GestureDetectorCompat? = null

    private var dragging = false
    private var locked = false

    private var state = DragState.HIDDEN

    // dimensions
    private var bottomMargin: Int? = null

    constructor(context: Context) : super(context) {
        initGestures()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initGestures()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initGestures()
    }

    /**
     * Every constructor calls this, so the detector, scroller and bottomMargin that handleTouch
     * and moveTo dereference with !! are set before any touch.
     */
    private fun initGestures() {
        gestureDetector = GestureDetectorCompat(context, this)
        scroller = OverScroller(context)
        bottomMargin = resources.getDimensionPixelSize(R.dimen.btn_add_bottom_margin)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return handleTouch(event, false)
    }

    /**
     * Example: with view y 400 and finger rawY 900 at down, downOffsetY is -500, so a move to rawY
     * 850 targets y 350. With respectHeight and height 200, the offset is -700 and the same move
     * targets 150.
     */
    fun handleTouch(event: MotionEvent?, respectHeight: Boolean): Boolean {
        if (!draggingEnabled) return false

        if (event != null) {
            var heightOffset = 0
            if (respectHeight) heightOffset = height
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downOffsetX = x - event.rawX
                    downOffsetY = y - event.rawY - heightOffset
                    Log.d(TAG, "onDown (x, y): (" + event.rawX + "``, " + event.rawY + ")")
                    notifyDragStart()
                }
                MotionEvent.ACTION_UP -> notifyDragEnd()
                MotionEvent.ACTION_MOVE -> {
                    val y = event.rawY + downOffsetY
                    moveTo(y, false)
                    // The move is applied first, then the event goes to the detector, whose
                    // callbacks below only return true.
                    return gestureDetector!!.onTouchEvent(event)
                }
                else -> return gestureDetector!!.onTouchEvent(event)
            }
        }
        // DOWN and UP also end up here. Because onDown returns true, the view claims the gesture
        // and keeps receiving its later events.
        return gestureDetector!!.onTouchEvent(event)
    }

    /**
     * Takes the view out of a lock before a drag is replayed into it from elsewhere.
     */
    fun reset() {
        locked = false
    }

    /**
     * lastMoveTime starts at 0, so the first call always runs. Example: calls at 0, 100 and 350 ms
     * after it; the 100 ms call is dropped and the 350 ms call runs.
     */
    fun scheduleMove(y: Float) {
        val nextTime = System.currentTimeMillis()
        val timeDiff = nextTime - lastMoveTime
        if (timeDiff >= SCHEDULE_SPEED) {
            moveTo(y, true)
            lastMoveTime = nextTime
        }
    }

    private fun moveTo(y: Float, animate: Boolean) {
        val yClamped = clampY(y)
        // A locked view ignores every move, direct or scheduled, until reset clears the lock.
        if (locked) return
        if (!isInRange(yClamped)) return
        // An animated move closes an open drag first, so onDragEnd fires before the view starts
        // animating.
        if (animate) notifyDragEnd()
        val duration = if (animate) ANIMATION_DURATION.toLong() else 0L
        dragListener?.onPositionChanged(yClamped)

        animate()
                .y(yClamped)
                .setDuration(duration)
                .setInterpolator(FastOutSlowInInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (visibility == View.GONE || visibility == View.INVISIBLE) {
                            ViewUtils.hide(this@DraggableView)
                        }
                    }
                })

        if (linkedView != null) {
            // This places the linked view's bottom bottomMargin above this view's bottom. Example:
            // y 500, height 300, linked height 100, margin 40 gives 660, so the linked bottom is
            // at 760 and this bottom is at 800. Results below topOffset are raised to it.
            val bottomY = yClamped - linkedView!!.height - bottomMargin!! + height
            val actualY = if (bottomY < topOffset) topOffset.toFloat() else bottomY
            linkedView!!.animate()
                    .y(actualY)
                    .setDuration(duration)
                    .setInterpolator(FastOutSlowInInterpolator())
        }
    }

    private fun clampY(y: Float): Float {
        return if (y < minY) {
            minY
        } else if (y > maxY) {
            maxY
        } else {
            y
        }
    }

    private fun isInRange(y: Float): Boolean {
        return y in minY..maxY
    }

    /**
     * The dragging flag makes onDragStart and onDragEnd fire once per drag, however many DOWN or
     * UP events arrive. This method is public, so a caller can open a drag itself.
     */
    fun notifyDragStart() {
        if (!dragging) {
            draggableListener?.onDragStart(this)
            dragging = true
        }
    }

    private fun notifyDragEnd() {
        if (dragging) {
            draggableListener?.onDragEnd(this)
            dragging = false
        }
    }

    /**
     * The gesture callbacks take no action beyond returning true; all movement is handled in
     * handleTouch.
     */
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent?) {}

    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float,
                         velocityY: Float): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float,
                          distanceY: Float): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent?) {}

    interface DraggableListener {
        fun onDragStart(view: DraggableView)

        fun onDragEnd(view: DraggableView)
    }

    /**
     * Receives each clamped target y, including for moves that animate over time.
     */
    interface DragListener {
        fun onPositionChanged(y: Float)
    }
}
