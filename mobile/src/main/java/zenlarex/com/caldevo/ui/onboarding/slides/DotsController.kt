/*
 * Collects dot animators in the order they are added, for the scroll to drive.
 */
package zenlarex.com.caldevo.ui.onboarding.slides

/**
 * The page dots' animators, which the slides' scroll drives together.
 */
class DotsController {
    val animators = ArrayList<DotAnimator>()

    fun add(animator: DotAnimator) {
        animators.add(animator)
    }
}
