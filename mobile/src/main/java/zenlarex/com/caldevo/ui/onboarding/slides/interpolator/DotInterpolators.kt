/*
 * Defines the enter and exit curves that DotAnimator uses for the three page dots.
 */
package zenlarex.com.caldevo.ui.onboarding.slides.interpolator

import android.view.animation.Interpolator

/**
 * The page dots' curves over the slides' progress, where the pages stand at 0, 0.5 and 1: a dot's
 * enter curve rises to 1 as the progress reaches its page, its exit curve rises to 1 as the
 * progress moves on to the next page.
 */
abstract class PageRamp(private val start: Float) : Interpolator {
    /**
     * A linear ramp over half the progress range from start: start 0.5 at input 0.75 gives 0.5.
     * Inputs before start clamp to 0, and inputs past start + 0.5 clamp to 1.
     */
    override fun getInterpolation(input: Float) = ((input - start) / 0.5f).coerceIn(0f, 1f)
}

/** The first page is there from the start. */
class FirstDotEnter : Interpolator {
    override fun getInterpolation(input: Float) = 1f
}

class FirstDotExit : PageRamp(0f)

class SecondDotEnter : PageRamp(0f)

class SecondDotExit : PageRamp(0.5f)

class ThirdDotEnter : PageRamp(0.5f)

/** Nothing follows the last page. */
class ThirdDotExit : Interpolator {
    override fun getInterpolation(input: Float) = 0f
}
