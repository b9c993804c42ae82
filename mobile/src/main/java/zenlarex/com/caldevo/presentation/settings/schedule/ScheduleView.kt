/*
 * Only an interface: the screen implementing it does the drawing, and the presenter decides what
 * to show. Every method returns nothing, so the presenter gets no answers back through this
 * contract.
 */
package zenlarex.com.caldevo.presentation.settings.schedule

import android.content.res.Configuration
import com.telbelix.MvpView
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel

/**
 * The day schedule: the sleep item with its morning reminder switch, the meals and the week's
 * trainings.
 */
interface ScheduleView : MvpView {

    fun clearSleepListener()

    fun setSleepListener()

    fun setAddNewMealVisible(isVisible: Boolean)

    fun showMeals(meals: List<MealModel>)

    fun setAddMealVisible(isVisible: Boolean)

    fun showSleepItem(label: String, info: String)

    fun setMealsVisible(isVisible: Boolean)

    fun hideSleepDescription()

    fun showSleepDescription(timeText: String)

    fun setSleepItemText(textRes: Int)

    fun updateConfiguration(configuration: Configuration)

    fun setSleepChecked(isChecked: Boolean)

    /**
     * Unlike showMeals, which accepts a read-only List, this takes a MutableList, so callers must
     * hand over a mutable list.
     */
    fun showTrainings(trainings: MutableList<IntakeRecord>)

    fun showScreenTitle(string: String)

    fun setSectionTitles(sleepTitleText: String, mealTitleText: String, trainingTitleText: String)

    fun setSectionSubtitles(sleepSubtitle: String, mealSubtitle: String, trainingSubtitle: String)

    fun setAddMealTexts(addMealText: String, addExtraMealText: String)
}
