/*
 * Edits the stored profile in memory and writes it only on Save. Fields load from preferences at
 * creation. Gender, weight and height change through one bottom picker whose kind is kept in
 * picker; the birthday changes through a date picker. Each change enables Save. Weight is kept in
 * kilograms and height in centimetres whatever the display units, with conversion only when
 * showing or picking. The weather switch goes through the view's permission checks, which call
 * back with the outcome.
 */
package zenlarex.com.caldevo.presentation.settings.personal

import com.hb.list.model.HBListItem
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.domain.achievements.AchievementsInteractor
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.ValueModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.presentation.common.DatePickerHelper

/**
 * The user's profile: name, gender, weight, height (in kilograms and centimetres, or in pounds and
 * feet with inches) and birthday, changed in place or in the bottom picker. Save stores them under
 * the keys the balance reads and asks the main screen to recalculate it. The weather switch is on
 * only with the location permission; the activity switch is stored as it changes.
 */
class PersonalDataPresenter(
        private val router: Router,
        private val resourceManager: ResourceManager,
        private val preferences: AppPreferences,
        private val measurementsManager: MeasurementsManager,
        private val achievementsInteractor: AchievementsInteractor,
        private val imperial: Boolean
) : BasePresenter<PersonalDataView>() {

    private enum class Picker { GENDER, WEIGHT, HEIGHT }

    /**
     * Which list the bottom picker shows; null while it is closed, so item events are ignored.
     */
    private var picker: Picker? = null
    private val name = preferences.getString(PreferenceKeys.nameKey(), "")
    private var gender = HumanModel.Gender.fromType(preferences.getInt(PreferenceKeys.genderKey(), HumanModel.Gender.DEFAULT_GENDER.type))
    /**
     * Kilograms; 0 when none is stored.
     */
    private var weight = preferences.getFloat(PreferenceKeys.weightKey(), 0f)
    private var height = preferences.getDouble(PreferenceKeys.heightKey(), 0.0)
    /**
     * -1 marks no birthday: no text is shown and Save writes none.
     */
    private var birthDate = preferences.getLong(PreferenceKeys.birthDateKey(), -1L)
    // False once the user has told the system not to ask for the permission again.
    private var geolocationEnabled = true

    override fun onFirstViewAttach() {
        viewState.setScreenTitle(resourceManager.getString(R.string.settings_personal_information))
        viewState.setSaveButtonText(resourceManager.getString(R.string.button_save))
        viewState.showPersonalData(resourceManager.getString(R.string.name_title), resourceManager.getString(R.string.gender_title),
                resourceManager.getString(R.string.height_title), resourceManager.getString(R.string.weight_title),
                resourceManager.getString(R.string.birthdate_title))
        viewState.setNameHint(resourceManager.getString(R.string.information_name_change))
        viewState.setNameMaxLength(NAME_MAX_LENGTH)
        viewState.setNameText(name)
        viewState.setNameCursorVisible(false)
        viewState.setGenderText(resourceManager.getString(gender.resId))
        viewState.setWeightText(weightText())
        viewState.setHeightText(heightText())
        viewState.setBirthdayText(birthdayText())
        viewState.setWeatherText(resourceManager.getString(R.string.information_weather_title))
        viewState.setActivityText(resourceManager.getString(R.string.information_activities_title))
        val weather = preferences.getBoolean(PreferenceKeys.weatherKey(), false)
        viewState.setWeatherChecked(weather)
        viewState.setActivityChecked(preferences.getBoolean(PreferenceKeys.activityKey(), true))
        // With weather stored as on, the view checks the permission again when the screen opens.
        if (weather) viewState.updateLocationPermission()
    }

    fun onBackClicked() = router.exit()

    fun onSave(name: String) {
        preferences.putString(PreferenceKeys.nameKey(), name)
        preferences.putInt(PreferenceKeys.genderKey(), gender.type)
        preferences.putFloat(PreferenceKeys.weightKey(), weight)
        // The legacy whole-number height would otherwise be moved over this one.
        preferences.putInt(PreferenceKeys.legacyHeightKey(), Int.MIN_VALUE)
        preferences.putDouble(PreferenceKeys.heightKey(), height)
        // Without a chosen birthday nothing is written, so an absent key stays absent.
        if (birthDate != -1L) preferences.putLong(PreferenceKeys.birthDateKey(), birthDate)
        preferences.putBoolean("balanceRequested", true)
        // The screen stays under the achievement; Back closes it.
        achievementsInteractor.nextAchievement()?.let { viewState.showAchievement(it) } ?: router.exit()
    }

    fun onNameTextChanged(text: String) {
        // The text is compared with the name read at creation; Save is only enabled here, never
        // disabled.
        if (text != name) viewState.enableSaveButton()
    }

    fun onNameClicked(labelTop: Int) {
        closePicker()
        selectRow(labelTop)
        viewState.setNameCursorVisible(true)
        viewState.moveNameCursorToEnd()
    }

    fun onNameFocusChanged(focused: Boolean) {
        viewState.setNameCursorVisible(focused)
        if (focused) {
            closePicker()
            viewState.scrollToNameField()
            viewState.displaySelection()
        }
    }

    fun onKeyboardShown() {
        closePicker()
        viewState.scrollToTop()
        viewState.scrollToNameField()
    }

    fun onDone() {
        viewState.hideKeyboard()
        viewState.setNameCursorVisible(false)
    }

    fun onGenderClicked(labelTop: Int) {
        openPicker(Picker.GENDER, labelTop)
        // The default gender is not in the list, so once it is changed it can't be chosen again
        // here.
        viewState.setPickerItems(HumanModel.Gender.values().filter { it != HumanModel.Gender.DEFAULT_GENDER }.map { HumanModel(it) }, false)
        viewState.showBottomPicker()
        viewState.selectHuman(HumanModel(gender))
    }

    fun onWeightClicked(labelTop: Int) {
        openPicker(Picker.WEIGHT, labelTop)
        val unit = resourceManager.getString(if (imperial) R.string.metrics_weight_lb else R.string.metrics_weight_kg)
        // Rows are whole units of the shown scale, 1 to 136 kg or 1 to 300 lb, and each row's
        // value is that number.
        viewState.setPickerItems((1..if (imperial) MAX_POUNDS else MAX_KILOGRAMS).map { ValueModel(it.toDouble(), "$it $unit") }, false)
        viewState.showBottomPicker()
        // Scrolls to the rounded weight in the shown unit; for example, 70.4 kg goes to row 70.
        viewState.scrollToWeight(shownWeight().toDouble())
    }

    fun onHeightClicked(labelTop: Int) {
        openPicker(Picker.HEIGHT, labelTop)
        if (imperial) {
            // A height that rounds to 71 inches opens at 5 ft and 11 in.
            val (feet, inches) = feetAndInches()
            // Only this call passes true; it is the one list that comes with a second list of
            // inches, 0 to 11.
            viewState.setPickerItems((1..MAX_FEET).map { ValueModel(it.toDouble(), "$it ${resourceManager.getString(R.string.metrics_height_ft)}") }, true)
            viewState.setSubItems((0..11).map { ValueModel(it.toDouble(), "$it ${resourceManager.getString(R.string.metrics_height_in)}") })
            viewState.showBottomPicker()
            viewState.scrollToHeight(feet.toDouble())
            viewState.scrollSubToHeight(inches.toDouble())
        } else {
            viewState.setPickerItems((1..MAX_CENTIMETRES).map { ValueModel(it.toDouble(), "$it ${resourceManager.getString(R.string.metrics_height_cm)}") }, false)
            viewState.showBottomPicker()
            // Metric rows are whole centimetres, so 175.6 scrolls to 176.
            viewState.scrollToHeight(height.roundToInt().toDouble())
        }
    }

    fun onBirthdayClicked(labelTop: Int) {
        closePicker()
        selectRow(labelTop)
        val now = Calendar.getInstance()
        // Clones leave now itself unchanged, since add moves the calendar it is called on.
        val min = (now.clone() as Calendar).apply { add(Calendar.YEAR, -MAX_AGE) }
        // With no birthday the picker opens DEFAULT_AGE years ago; dates run from MAX_AGE years
        // back to today.
        val current = if (birthDate != -1L) Calendar.getInstance().apply { timeInMillis = birthDate }
        else (now.clone() as Calendar).apply { add(Calendar.YEAR, -WaterLevelManager.DEFAULT_AGE) }
        viewState.showDatePicker(min, now, current, object : DatePickerHelper.DatePickerListener {
            override fun onDateSet(date: Calendar) {
                // Kept only in memory until Save.
                birthDate = date.timeInMillis
                viewState.setBirthdayText(birthdayText())
                viewState.enableSaveButton()
            }
        })
    }

    /**
     * The centred row of the left list: a gender, a weight, a height or, in feet, its feet.
     */
    fun onMajorItemSelected(model: HBListItem) {
        when (picker) {
            // A selection of the gender already held changes nothing and does not enable Save.
            Picker.GENDER -> (model as? HumanModel)?.takeIf { it.gender != gender }?.let {
                gender = it.gender
                viewState.setGenderText(resourceManager.getString(gender.resId))
                viewState.enableSaveButton()
            }
            // Compared in whole shown units: with 70.4 kg stored, row 70 keeps 70.4 and row 71
            // stores 71.0. Pound rows are converted back to kilograms.
            Picker.WEIGHT -> (model as? ValueModel)?.takeIf { it.value.toInt() != shownWeight() }?.let {
                weight = (if (imperial) it.value * MeasurementsManager.KILOGRAMS_PER_POUND else it.value).toFloat()
                viewState.setWeightText(weightText())
                viewState.enableSaveButton()
            }
            Picker.HEIGHT -> (model as? ValueModel)?.let {
                // In feet, the new feet keep the current inches: from 5 ft 11 in, row 6 asks for 6
                // ft 11 in.
                if (imperial) setHeight(it.value, feetAndInches().second.toDouble()) else setHeight(it.value)
            }
            // Events while no picker is open are ignored.
            null -> Unit
        }
    }

    /**
     * The centred row of the right list: the inches of a height in feet.
     */
    fun onMinorItemSelected(model: HBListItem) {
        // From 5 ft 11 in, inch row 3 asks for 5 ft 3 in.
        if (picker == Picker.HEIGHT && imperial) (model as? ValueModel)?.let { setHeight(feetAndInches().first.toDouble(), it.value) }
    }

    fun onWeatherSwitchChanged(checked: Boolean) {
        // Turning the switch on is stored only when onLocationGranted runs; turning it off is
        // stored at once.
        if (checked) viewState.checkLocationPermission() else preferences.putBoolean(PreferenceKeys.weatherKey(), false)
    }

    fun onActivitySwitchChanged(checked: Boolean) = preferences.putBoolean(PreferenceKeys.activityKey(), checked)

    /**
     * Read by the view; false once onPermissionResult has reported never-ask-again.
     */
    fun isGeolocationEnabled() = geolocationEnabled

    /**
     * The permission may still be asked for: the sheet tells why, then asks.
     */
    fun onGeolocationEnabled() = viewState.showPermissionSheet()

    /**
     * Treated as a denial: the stored flag goes off, the switch resets and the disabled notice
     * shows.
     */
    fun onNoPermission() = onLocationDenied()

    fun onLocationGranted() {
        preferences.putBoolean(PreferenceKeys.weatherKey(), true)
        viewState.setGeolocationDisabledVisible(false)
    }

    fun onLocationDenied() {
        preferences.putBoolean(PreferenceKeys.weatherKey(), false)
        viewState.resetWeatherSwitch()
        viewState.setGeolocationDisabledVisible(true)
    }

    fun onPermissionResult(neverAskAgain: Boolean) {
        geolocationEnabled = !neverAskAgain
    }

    fun onEnableGeolocationClicked() = viewState.openAppSettings()

    private fun openPicker(type: Picker, labelTop: Int) {
        // Opening a picker ends name editing first by hiding the keyboard and the cursor.
        viewState.hideKeyboard()
        viewState.setNameCursorVisible(false)
        selectRow(labelTop)
        picker = type
    }

    private fun closePicker() {
        if (picker != null) viewState.hideBottomPicker()
        picker = null
    }

    private fun selectRow(labelTop: Int) {
        // The selection bar sits selector_offset above the row's label: a label top of 300 with an
        // offset of 24 moves it to 276.
        viewState.animateSelectionTo((labelTop - resourceManager.getDimenNew(R.dimen.selector_offset)).toFloat())
        viewState.displaySelection()
    }

    private fun setHeight(major: Double, inches: Double = 0.0) {
        // createValueFromFeetAndInches turns feet and inches into the stored height; in metric the
        // row value is already centimetres.
        val value = if (imperial) measurementsManager.createValueFromFeetAndInches(Pair(major, inches)) else major
        // A change that leaves the shown text the same is dropped: with 175.3 cm stored, row 175
        // keeps 175.3 and Save is not enabled.
        if (heightText(value) == heightText()) return
        height = value
        viewState.setHeightText(heightText())
        viewState.enableSaveButton()
    }

    /**
     * Weight is stored in kilograms, so imperial divides by kilograms per pound before rounding to
     * a whole number.
     */
    private fun shownWeight() = (if (imperial) weight / MeasurementsManager.KILOGRAMS_PER_POUND else weight.toDouble()).roundToInt()

    private fun feetAndInches(value: Double = height): Pair<Int, Int> {
        // Rounding the total inches before splitting never gives 12 inches: 71.6 rounds to 72,
        // which is 6 ft 0 in.
        val inches = (value / MeasurementsManager.CENTIMETRES_PER_INCH).roundToInt()
        return Pair(inches / 12, inches % 12)
    }

    private fun weightText() = "${shownWeight()} ${resourceManager.getString(if (imperial) R.string.metrics_weight_lb else R.string.metrics_weight_kg)}"

    private fun heightText(value: Double = height) = if (imperial) feetAndInches(value).let {
        "${it.first} ${resourceManager.getString(R.string.metrics_height_ft)} ${it.second} ${resourceManager.getString(R.string.metrics_height_in)}"
    } else "${value.roundToInt()} ${resourceManager.getString(R.string.metrics_height_cm)}"

    /**
     * Uses the long date style of the default locale.
     */
    private fun birthdayText() = if (birthDate == -1L) "" else DateFormat.getDateInstance(DateFormat.LONG).format(Date(birthDate))

    companion object {
        private const val NAME_MAX_LENGTH = 20
        // The ranges the main screen accepts: up to 136 kg (300 lb) and 240 cm, ages 0 to 100.
        private const val MAX_KILOGRAMS = 136
        private const val MAX_POUNDS = 300
        private const val MAX_CENTIMETRES = 240
        // Feet rows run from 1 to 7, each with 0 to 11 inches.
        private const val MAX_FEET = 7
        private const val MAX_AGE = 100
    }
}
