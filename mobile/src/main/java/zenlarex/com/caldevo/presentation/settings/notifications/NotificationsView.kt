/*
 * The calls the notifications presenter makes on its screen: the labels, the blocked-notifications
 * notice with its settings link, and the checked and enabled states of the main switch and the
 * four reminder switches.
 */
package zenlarex.com.caldevo.presentation.settings.notifications

import com.telbelix.MvpView

interface NotificationsView : MvpView {
    fun setScreenTitle(string: String)
    fun setDisabledText(title: String, message: String)
    fun setDisabledSectionVisible(visible: Boolean)
    fun openNotificationSettings()
    fun setSwitchLabels(mainNotifText: String, regularNotifText: String, mealNotifText: String, trainingNotifText: String, weatherNotifText: String)
    fun setNotificationHint(hint: String)
    fun setMainChecked(checked: Boolean)
    fun setTwoHoursChecked(checked: Boolean)
    fun setMealChecked(checked: Boolean)
    fun setTrainingChecked(checked: Boolean)
    fun setWeatherChecked(checked: Boolean)
    fun setMainEnabled(enabled: Boolean)
    fun setTwoHoursEnabled(enabled: Boolean)
    fun setMealEnabled(enabled: Boolean)
    fun setTrainingEnabled(enabled: Boolean)
    fun setWeatherEnabled(enabled: Boolean)
    /**
     * The presenter removes the check listeners before it sets the checks and adds them back
     * afterwards.
     */
    fun removeCheckListeners()
    fun addCheckListeners()
}
