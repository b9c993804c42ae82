/*
 * The caller feeds it every event. A down posts a delayed runnable on the main thread, and a move
 * past the threshold or any other action removes it.
 */
package zenlarex.com.caldevo.system.ui.listener

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Follows one touch gesture: the listener hears each down and each move past [threshold] pixels
 * (onTouch), and a touch held [delay] ms without such a move (onLongTouch).
 */
class LongTouchListener(private val listener: Listener, private val delay: Long, private val threshold: Int) {

    private val handler = Handler(Looper.getMainLooper())
    private val longTouch = Runnable { listener.onLongTouch() }
    private var downX = 0f
    private var downY = 0f

    fun onTouch(event: MotionEvent) {
        // Up, cancel and pointer actions remove the pending long touch and are not reported.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                handler.postDelayed(longTouch, delay)
                listener.onTouch(event)
            }
            // Distance is measured from the down point, not from the last move, so every move
            // outside that square is reported.
            MotionEvent.ACTION_MOVE -> if (abs(event.x - downX) > threshold || abs(event.y - downY) > threshold) {
                handler.removeCallbacks(longTouch)
                listener.onTouch(event)
            }
            else -> handler.removeCallbacks(longTouch)
        }
    }

    interface Listener {
        fun onLongTouch()

        fun onTouch(event: MotionEvent?)
    }
}
