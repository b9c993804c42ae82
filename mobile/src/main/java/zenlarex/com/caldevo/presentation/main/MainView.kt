package zenlarex.com.caldevo.presentation.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import com.telbelix.MvpView
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.DrinkModel

/**
 * The main screen: today's balance over the person, the drinks and activities, the tips and the
 * advice on the bottom sheet, and the pages and tabs under it.
 */
interface MainView : MvpView {
    fun showFavouriteDrinksDialog(bundle: Bundle)

    fun replaceFavouriteDrink(drinkModel: DrinkModel)

    fun setResourceManager(resourceManager: ResourceManager)

    fun refreshContent()

    fun setLabels(activityScreenLabel: String, drinkLabel: String)

    fun setDoNotShowAgainText(text: String)

    fun setProfileNameFocusable(z1: Boolean)

    fun showActivityRefinementDialog(bundle: Bundle)

    fun hideKeyboard()

    fun showAdvice(backgroundRes: Int, text: String, imageRes: Int)

    fun expandBottomSheet()

    fun hideAdvice()

    fun setWaterLevel(level: Double, animate: Boolean)

    fun setProfileNameMaxLength(i1: Int)

    fun setProfileNameCursorVisible(z1: Boolean)

    fun applyConfiguration(configuration: Configuration)

    fun hideProfileNameKeyboard()

    fun setAdviceVisible(visible: Boolean)

    fun setPagerAlpha(f1: Float)

    fun hideAdviceWeatherText()

    fun showAdviceWeatherText(additionalCardText: String)

    fun showWaterAdditionDialog(bundle: Bundle)

    fun onWaterAdditionDialogDismissed()

    fun setDrinks(items: List<DrinkModel>)

    fun refreshDrinks()

    fun setActivities(items: List<ActivityModel>)

    fun dispatchDrinkDrag(event: MotionEvent)

    fun setDrinksScrollable(z1: Boolean)

    fun setBalance(i1: Int, i2: Int, suffix: String, z1: Boolean)

    fun setProfileName(name: String)

    fun setBalanceInfo(balanceText: String, i1: Int)

    fun setBalanceDay(dayText: String)

    fun showActivitiesPanel()

    fun hideActivitiesPanel()

    fun setActivityInfo(activityInfo: String)

    fun setActivityIcon(i1: Int)

    fun setupPager()

    fun updateTabs(f1: Float, f2: Float)

    fun showAchievement(achievementModel: AchievementModel, notify: Boolean)

    fun setProfileProgress(i1: Int)

    fun setProfileLevel(text: String)

    fun enableDrinksTouch()

    fun disableDrinksTouch()

    fun setMaleMask()

    fun setFemaleMask()

    fun setPullDownTipAlpha(f1: Float)

    fun setControlsEnabled(z1: Boolean)

    fun setBottomSheetDraggable(z1: Boolean)

    fun setTabsScrollable(z1: Boolean)

    fun hidePullDownTip()

    fun hideCloseBtnTip()

    fun hideStatisticsTip()

    fun hideAddDrinkTip()

    fun hideTipFocus()

    fun showAddDrinkTip()

    fun showPullDownTip()

    fun showStatisticsTip()

    fun showCloseBtnTip()

    fun setRussia(z1: Boolean)

    fun setBackgrounds(topRes: Int, middleRes: Int, bottomRes: Int)

    fun setHumanScale(f1: Float)

    fun setWaterTranslation(f1: Float)
}
