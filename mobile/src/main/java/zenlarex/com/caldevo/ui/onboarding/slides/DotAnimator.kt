/*
 * Turns the slides' scroll progress into one dot's alpha.
 */
package zenlarex.com.caldevo.ui.onboarding.slides

import android.view.View
import android.view.animation.Interpolator

/**
 * Lights a page dot as far as the slides' progress (0 on the first page, 1 on the last) has
 * entered its page and not yet left it: [enter] and [exit] give those shares for the progress.
 * The curves are the same in both directions.
 */
class DotAnimator(private val dot: View, private val enter: Interpolator, private val exit: Interpolator) {

    fun onScroll(progress: Float, forward: Boolean) {
        // For example, the middle dot at progress 0.25 has enter 0.5 and exit 0, so shown is 0.5
        // and alpha is 0.3 + 0.7 × 0.5 = 0.65.
        val shown = enter.getInterpolation(progress) - exit.getInterpolation(progress)
        dot.alpha = DIM + (1 - DIM) * shown
    }

    private companion object {
        const val DIM = 0.3f
    }
}
