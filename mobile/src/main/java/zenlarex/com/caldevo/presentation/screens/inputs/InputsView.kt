/*
 * What the history screen can be told: the strip of days and its scrolling, the selected day's
 * balance and records or a placeholder, the add button, edit mode, and achievements. Record
 * changes arrive through onStatisticsAction.
 */
package zenlarex.com.caldevo.presentation.screens.inputs

import android.content.res.Configuration
import com.shared.data.model.ZenlaRexResult
import com.telbelix.MvpView
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel

interface InputsView : MvpView {
    fun setScreenTitle(string: String)
    fun applyConfiguration(configuration: Configuration)
    fun showDays(dates: List<ZenlaRexResult>)
    fun setDaysPadding(padding: Int)
    fun addDayItems(dates: List<ZenlaRexResult>)
    fun removeDayItems(dates: List<ZenlaRexResult>)
    fun scrollToDay(item: ZenlaRexResult, isSmooth: Boolean)
    fun setPlaceholderText(placeholderString: String)
    fun setAddButtonText(addButtonString: String)
    fun setAddButtonEnabled(enabled: Boolean)
    fun onStatisticsAction(stats: StatisticsActionModel)
    fun showDayBalance(dayBalanceModel: ZenlaRexResult)
    fun showDayDrinks(dayBalanceModel: ZenlaRexResult, drinks: List<DrinkRecord>)
    fun setEditMode(editMode: Boolean)
    /**
     * Both are resource ids: a drawable and a string.
     */
    fun showPlaceholder(placeholderRes: Int, placeholderMessage: Int)
    fun hidePlaceholder()
    fun showAchievement(achievementModel: AchievementModel, isNeedToShow: Boolean)
}
