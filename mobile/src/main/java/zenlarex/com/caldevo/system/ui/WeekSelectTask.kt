/*
 * Posted by weekClick to slide a family slider's selection to week, running the animator.
 */
package zenlarex.com.caldevo.system.ui

internal class WeekSelectTask(private val view: FamilySliderView): Runnable {
    private val animate = false

    override fun run() {
        FamilySliderView.moveSelection(view, view.value, FamilySliderView.Duration.WEEK, animate)
    }

}
