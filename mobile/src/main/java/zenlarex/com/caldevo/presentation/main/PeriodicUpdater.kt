/*
 * Repeats a callback on the main looper at a fixed period, from start until stop.
 */
package zenlarex.com.caldevo.presentation.main

import android.os.Handler
import android.os.Looper

/**
 * Runs the update every period while started, on the main thread.
 */
class PeriodicUpdater(private val periodMillis: Long, private val update: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            update()
            handler.postDelayed(this, periodMillis)
        }
    }

    fun start() {
        // Removing the callback first keeps a second start from running two loops; the first
        // update comes one period after start, not at once.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, periodMillis)
    }

    fun stop() = handler.removeCallbacks(tick)
}
