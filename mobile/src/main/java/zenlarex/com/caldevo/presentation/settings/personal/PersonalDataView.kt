/*
 * The calls the profile presenter makes on its screen. They cover the rows and their texts, the
 * name field, the selection bar and the bottom picker with an optional second list. They also
 * cover the date picker, Save, the achievement, and the weather switch with its location
 * permission steps.
 */
package zenlarex.com.caldevo.presentation.settings.personal

import com.hb.list.model.HBListItem
import com.telbelix.MvpView
import java.util.Calendar
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper

interface PersonalDataView : MvpView {
    fun setScreenTitle(string: String)
    fun setSaveButtonText(string: String)
    fun showPersonalData(nameString: String, genderString: String, heightString: String, weightString: String, dateOfBirthString: String)
    fun setNameHint(string: String)
    fun setNameMaxLength(maxLength: Int)
    fun setNameText(name: String?)
    fun setNameCursorVisible(visible: Boolean)
    fun moveNameCursorToEnd()
    fun scrollToNameField()
    fun scrollToTop()
    fun hideKeyboard()
    fun setGenderText(genderText: String)
    fun setWeightText(weightText: String?)
    fun setHeightText(heightText: String?)
    fun setBirthdayText(text: String)
    fun animateSelectionTo(y: Float)
    fun displaySelection()
    /**
     * clear is true only for the feet list, which is followed by setSubItems.
     */
    fun setPickerItems(items: List<HBListItem>, clear: Boolean)
    fun setSubItems(items: List<HBListItem>)
    fun selectHuman(humanModel: HumanModel)
    fun scrollToWeight(weight: Double)
    fun scrollToHeight(height: Double)
    fun scrollSubToHeight(height: Double)
    fun showBottomPicker()
    fun hideBottomPicker()
    /**
     * minDate and maxDate bound the choice; the listener receives the picked date.
     */
    fun showDatePicker(minDate: Calendar, maxDate: Calendar, curDate: Calendar, listener: DatePickerHelper.DatePickerListener)
    fun enableSaveButton()
    fun showAchievement(achievementModel: AchievementModel)
    fun setWeatherText(weatherString: String)
    fun setActivityText(text: String)
    fun setWeatherChecked(checked: Boolean)
    fun setActivityChecked(checked: Boolean)
    /**
     * checkLocationPermission follows turning the weather switch on; updateLocationPermission
     * follows opening the screen with weather stored as on.
     */
    fun checkLocationPermission()
    fun updateLocationPermission()
    fun requestLocationPermission()
    fun showPermissionSheet()
    fun resetWeatherSwitch()
    fun setGeolocationDisabledVisible(visible: Boolean)
    fun openAppSettings()
}
