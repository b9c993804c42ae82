/*
 * Declares what the main screen can be told to do; MainPresenter reaches the screen only through
 * these calls on viewState. Most calls set one part of the screen: the balance counter and wave,
 * the profile header, the drinks and activities lists, the tips, the advice card, the bottom
 * sheet, or the background layers. Parameters ending in Res are resource ids, not loaded strings
 * or drawables.
 */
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

    fun setProfileNameFocusable(focusable: Boolean)

    fun showActivityRefinementDialog(bundle: Bundle)

    fun hideKeyboard()

    fun showAdvice(backgroundRes: Int, text: String, imageRes: Int)

    fun expandBottomSheet()

    fun hideAdvice()

    /**
     * MainPresenter passes the share of the norm, clamped to 0..1.
     */
    fun setWaterLevel(level: Double, animate: Boolean)

    fun setProfileNameMaxLength(maxLength: Int)

    fun setProfileNameCursorVisible(visible: Boolean)

    fun applyConfiguration(configuration: Configuration)

    fun hideProfileNameKeyboard()

    fun setAdviceVisible(visible: Boolean)

    fun setPagerAlpha(alpha: Float)

    fun hideAdviceWeatherText()

    fun showAdviceWeatherText(additionalCardText: String)

    fun showWaterAdditionDialog(bundle: Bundle)

    fun onWaterAdditionDialogDismissed()

    fun setDrinks(items: List<DrinkModel>)

    fun refreshDrinks()

    fun setActivities(items: List<ActivityModel>)

    fun dispatchDrinkDrag(event: MotionEvent)

    fun setDrinksScrollable(scrollable: Boolean)

    /**
     * startValue is the last percent shown and endValue the new one; MainPresenter passes "%" as
     * the suffix.
     */
    fun setBalance(startValue: Int, endValue: Int, suffix: String, animate: Boolean)

    fun setProfileName(name: String)

    /**
     * textSize is in pixels, read from a dimension resource.
     */
    fun setBalanceInfo(balanceText: String, textSize: Int)

    fun setBalanceDay(dayText: String)

    fun showActivitiesPanel()

    fun hideActivitiesPanel()

    fun setActivityInfo(activityInfo: String)

    fun setActivityIcon(iconRes: Int)

    fun setupPager()

    fun updateTabs(sheetTop: Float, topSlideOffset: Float)

    fun showAchievement(achievementModel: AchievementModel, notify: Boolean)

    /**
     * A value from 0 to 100 in steps of 25, based on how many profile fields are filled.
     */
    fun setProfileProgress(progress: Int)

    fun setProfileLevel(text: String)

    fun enableDrinksTouch()

    fun disableDrinksTouch()

    fun setMaleMask()

    fun setFemaleMask()

    fun setPullDownTipAlpha(alpha: Float)

    fun setControlsEnabled(enabled: Boolean)

    fun setBottomSheetDraggable(draggable: Boolean)

    fun setTabsScrollable(scrollable: Boolean)

    fun hidePullDownTip()

    fun hideCloseBtnTip()

    fun hideStatisticsTip()

    fun hideAddDrinkTip()

    fun hideTipFocus()

    fun showAddDrinkTip()

    fun showPullDownTip()

    fun showStatisticsTip()

    fun showCloseBtnTip()

    /**
     * True only when the phone's region is RU.
     */
    fun setRussia(inRussia: Boolean)

    /**
     * The drawable ids of the three layers of the regional background.
     */
    fun setBackgrounds(topRes: Int, middleRes: Int, bottomRes: Int)

    fun setHumanScale(scale: Float)

    fun setWaterTranslation(translation: Float)
}
