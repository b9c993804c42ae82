/*
 * Lists what the drink addition presenter asks of its screen: labels and texts, the selection
 * marker's movement, the bottom sheet, list and picker, and the date dialog, which the screen
 * opens and answers through the listener it is given.
 */
package zenlarex.com.caldevo.presentation.inputs.addition

import com.hb.list.model.HBListItem
import com.telbelix.MvpView
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import java.util.Date

interface DrinkAdditionView : MvpView {
    fun showBottomSheet()
    fun hideBottomSheet()
    fun setShadowAlpha(alpha: Float)
    fun setShadowVisible(visible: Boolean)
    fun showBottomList()
    fun hideBottomList()
    fun showDrinkLabel(labelId: Int)
    fun showVolumeText(volumeText: String)
    fun showDateText(dateText: String)
    fun showActivityLabel(labelId: Int)
    fun animateSelection(translationY: Float)
    fun selectDrink(drinkModel: DrinkModel)
    fun selectActivity(activityType: ActivityModel.ActivityType)
    /**
     * volume is in the picker's units, millilitres or ounces, not always millilitres.
     */
    fun selectVolume(volume: Double)
    fun setAddEnabled(enabled: Boolean)
    fun setDeleteVisible(visible: Boolean)
    fun setAddText(textId: Int)
    fun showBottomPicker()
    fun hideBottomPicker()
    /**
     * time may be null.
     */
    fun showTimeText(time: String?)
    /**
     * minDate is always given here, unlike in DatePickerHelper, where it may be null.
     */
    fun showDatePicker(date: Date, minDate: Date, listener: DatePickerHelper.DatePickerListener)
    fun showItems(items: List<HBListItem>)
    fun showDrinks(drinks: List<DrinkModel>)
}
