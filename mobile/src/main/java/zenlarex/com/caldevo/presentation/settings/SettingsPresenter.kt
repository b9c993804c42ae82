package zenlarex.com.caldevo.presentation.settings

import android.content.Intent
import android.net.Uri
import com.locales.core.data.Languages
import com.shared.model.items.BottomSheetItem
import com.shared.model.items.LanguageBottomSheetItem
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.network.WeatherUnit
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.analytics.AnalyticsInteractor
import zenlarex.com.caldevo.domain.configuration.ConfigurationInteractor
import zenlarex.com.caldevo.domain.core.DataInteractor
import zenlarex.com.caldevo.domain.core.ResultInteractor
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor
import zenlarex.com.caldevo.domain.settings.SettingsInteractor
import zenlarex.com.caldevo.entity.CountryBottomSheetItem
import zenlarex.com.caldevo.entity.MeasurementsUnitsBottomSheetItem
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The settings list: opens the other settings screens by key, and keeps the country (as its daily
 * volume), the language and the measurement system, each picked from a bottom sheet; a new
 * language or system also goes to the watch.
 */
class SettingsPresenter(
    val settingsInteractor: SettingsInteractor,
    val dataInteractor: DataInteractor,
    val configurationInteractor: ConfigurationInteractor,
    val resultInteractor: ResultInteractor,
    val resourceManager: ResourceManager,
    val wearableHandheldInteractor: WearableHandheldInteractor,
    val router: Router,
    val analyticsInteractor: AnalyticsInteractor
) : BasePresenter<SettingsView>() {

    private val preferences = dataInteractor.repository.preferences

    /**
     * Runs only on the first attach, so a reattached view gets no fresh stored values here.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        applyStoredValues()
    }

    fun onBackPressed() {
        router.exit()
    }

    fun showDailyVolume(value: Int) {
        viewState.showCountry(countryOf(value).stringResId)
    }

    fun showWeight(value: Int) {
        viewState.showWeight(value)
    }

    /**
     * The rows show the stored country, language and measurement system.
     */
    fun applyStoredValues() {
        showDailyVolume(dailyVolume())
        viewState.showLanguage(LANGUAGES[languagePosition()].stringResId)
        showWeight(UNITS[measureSystem().ordinal].weight)
    }

    fun applyParams() = applyStoredValues()

    fun navigateBack() = onBackPressed()

    fun navigateTo(key: String) = router.navigateTo(key)

    fun loadCountries() = openBottomSheet(R.string.settings_country_select, COUNTRIES, countryOf(dailyVolume()).position)

    fun loadLanguages() = openBottomSheet(R.string.settings_language_select, LANGUAGES, languagePosition())

    fun loadMeasurementUnits() = openBottomSheet(R.string.settings_measurement_system_select, UNITS, measureSystem().ordinal)

    /**
     * A mail to the developers, or, with no mail app, the dialog that gives their address.
     */
    fun sendLetter() {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + resourceManager.getString(R.string.feedback_email_address)))
                .putExtra(Intent.EXTRA_SUBJECT, resourceManager.getString(R.string.feedback_title))
        if (resourceManager.canOpen(intent)) viewState.openMail(intent) else viewState.openFeedback()
    }

    fun closeBottomSheet() = viewState.hideBottomSheet()

    fun setTouchEnabled(enabled: Boolean) = viewState.setTouchEnabled(enabled)

    fun setBackdropAlpha(alpha: Float) = viewState.changeBackdropAlpha(alpha)

    /**
     * Back closes an open sheet first, then the screen.
     */
    fun onBack(collapsed: Boolean) = if (collapsed) onBackPressed() else closeBottomSheet()

    /**
     * Stores a picked language or measurement system; a country is stored by applyDailyVolume.
     */
    fun saveParams(item: BottomSheetItem) {
        when (item) {
            is LanguageBottomSheetItem -> preferences.putInt(PreferenceKeys.LANGUAGE, Languages.all()[item.position].id)
            is MeasurementsUnitsBottomSheetItem -> preferences.putBoolean(PreferenceKeys.IMPERIAL_SYSTEM, item.position == WeatherUnit.IMPERIAL.ordinal)
        }
    }

    fun setSelectedItemPosition(position: Int) = viewState.setSelectedItem(position)

    fun updateCountry(stringResId: Int) = viewState.showCountry(stringResId)

    fun applyDailyVolume(volume: Int) = preferences.putInt(DAILY_VOLUME_KEY, volume)

    /**
     * The watch hears of the stored language, and the screen is shown in it.
     */
    fun updateLanguage(stringResId: Int) {
        viewState.showLanguage(stringResId)
        wearableHandheldInteractor.onLanguageChanged()
        viewState.restartApp(configurationInteractor.createConfiguration(Languages.all()[languagePosition()].code))
    }

    fun applyWeight(weight: Int) = showWeight(weight)

    fun updateUnits() = wearableHandheldInteractor.onImperialMeasurementRequest()

    private fun openBottomSheet(title: Int, items: List<BottomSheetItem>, selected: Int) {
        viewState.setTitleForBottomSheet(title)
        viewState.setBottomSheetItems(items)
        viewState.setSelectedItem(selected)
        viewState.showBottomSheet()
    }

    private fun dailyVolume() = preferences.getInt(DAILY_VOLUME_KEY, COUNTRIES[0].dailyVolume)

    private fun countryOf(dailyVolume: Int) = COUNTRIES.firstOrNull { it.dailyVolume == dailyVolume } ?: COUNTRIES[0]

    private fun languagePosition() = Languages.all().indexOfFirst { it.id == preferences.getInt(PreferenceKeys.LANGUAGE, Languages.all()[2].id) }

    // Measure system comes from the stored height's unit, not from weight.
    private fun measureSystem() = ConfigurationInteractor.getMeasureSystem(dataInteractor.getHeight().measureUnit)

    enum class Type {
        ACTIVITY, DRINK, VOLUME, HEIGHT, WEIGHT, GENDER
    }

    companion object {
        private const val DAILY_VOLUME_KEY = "zenlarex.daily.volume"

        /**
         * Another country, then the one the main screen tells apart. The code gives no volume per
         * country: these are placeholders, in millilitres, by which the stored country is known.
         */
        val COUNTRIES = listOf(CountryBottomSheetItem(0, R.string.settings_country_another, 2000),
                CountryBottomSheetItem(1, R.string.settings_country_russia, 2500))

        /**
         * In the order of Languages.all().
         */
        val LANGUAGES = listOf(R.string.russian, R.string.ukranian, R.string.english, R.string.georgian)
                .mapIndexed { position, name -> LanguageBottomSheetItem(position, name) }

        /**
         * In WeatherUnit's order; weight is the row's text, the system's units of weight and height.
         */
        val UNITS = listOf(
                MeasurementsUnitsBottomSheetItem(0, R.string.settings_measurement_system_metric_title, R.string.settings_measurement_system_metric_short_title),
                MeasurementsUnitsBottomSheetItem(1, R.string.settings_measurement_system_imperial_title, R.string.settings_measurement_system_imperial_short_title))
    }
}
