package zenlarex.com.caldevo.system.ui

/**
 * The move of the family slider's selection to the week segment, posted after a tap on it.
 */
internal class WeekSelectTask(private val view: FamilySliderView) : Runnable {

    override fun run() = FamilySliderView.moveSelection(view, view.value, FamilySliderView.Duration.WEEK, false)
}
