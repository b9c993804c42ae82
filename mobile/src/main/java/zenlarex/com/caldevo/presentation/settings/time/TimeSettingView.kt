/*
 * Declares what the time setting presenter can ask of its screen, and none of it returns a value.
 * It has resource-id and plain-text setters for titles, times, labels and intensity, and show and
 * hide calls for rows, keyboard, sheets and shadow. One picker call reports back through a
 * listener.
 */
package zenlarex.com.caldevo.presentation.settings.time

import com.telbelix.MvpView
import java.util.Date
import zenlarex.com.caldevo.entity.SportsModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper

/**
 * The time setting screen: the rows of the type being set (sleep, meal or training), its sports
 * list sheet and its delete confirmation sheet.
 */
interface TimeSettingView : MvpView {

    fun setIntensityText(resInt: Int)

    fun showSports(sports: List<SportsModel>)

    fun moveCursorToEnd()

    /**
     * Unlike the other resource setters, this and setSaveButtonTextRes accept a null id.
     */
    fun setTitleRes(resId: Int?)

    fun setSaveButtonTextRes(resId: Int?)

    fun setTitleText(text: String?)

    fun setMealTimeText(time: String)

    fun hideBottomSheet()

    fun setShadowVisible(isVisible: Boolean)

    fun setTitleMaxLength(max: Int)

    fun setShadowAlpha(alpha: Float)

    fun setTitleCursorVisible(isVisible: Boolean)

    fun showKeyboard()

    fun hideKeyboard()

    fun showRemoveDialog(titleId: Int, infoId: Int)

    fun setDeleteVisible(isVisible: Boolean)

    fun hideBottomList()

    fun showBottomList()

    fun setStartTrainingTimeText(time: String?)

    fun setEndTrainingTimeText(time: String?)

    fun setEndTrainingTimeRes(resId: Int)

    fun setMealTimeRes(resId: Int)

    fun setStartTrainingTimeRes(resId: Int)

    fun setTypeTitleRes(resId: Int)

    fun setTypeTitle(string: String)

    fun hideTrainingTimeItems()

    fun setKeyboardStateVisible()

    fun setKeyboardStateHidden()

    fun hideIntensityItems()

    fun hideTimeOfMealItems()

    fun hideTitleItems()

    fun setStartTrainingLabelRes(resId: Int)

    fun setEndTrainingLabelRes(resId: Int)

    fun setSaveEnabled(isEnabled: Boolean)

    /**
     * startDate is required but endDate may be null; the chosen time reaches the presenter later
     * through the DatePickerHelper listener, not as a return value.
     */
    fun showTimePicker(startDate: Date, endDate: Date?, onTimeChosenListener: DatePickerHelper.DatePickerListener)

    fun animateSelectionY(startY: Float)
}
