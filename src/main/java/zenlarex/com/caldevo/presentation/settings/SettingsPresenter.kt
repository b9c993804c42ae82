package zenlarex.com.caldevo.presentation.settings

import com.telbelix.core.presenter.base.BasePresenter
import navigation.routing.core.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.analytics.AnalyticsInteractor
import zenlarex.com.caldevo.domain.configuration.ConfigurationInteractor
import zenlarex.com.caldevo.domain.core.DataInteractor
import zenlarex.com.caldevo.domain.core.ResultInteractor
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor
import zenlarex.com.caldevo.domain.settings.SettingsInteractor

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

    /**
     * Runs only on the first attach, so a reattached view gets no fresh stored values here.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        applyStoredValues()
        // Measure system comes from the stored height's unit, not from weight.
        viewState.showMeasureSystem(ConfigurationInteractor.getMeasureSystem(dataInteractor.getHeight().measureUnit))
    }

    fun onBackPressed() {
        viewState.closeScreen()
    }

    fun showDailyVolume(value: Int) {
        viewState.setDailyVolume(value)
    }

    fun showHeight(value: Int) {
        viewState.setHeight(value)
    }

    fun showWeight(value: Int) {
        viewState.setWeight(value)
    }

    /**
     * Daily volume comes from the repository directly, while height and weight come through
     * dataInteractor.
     */
    fun applyStoredValues() {
        showDailyVolume(dataInteractor.repository.getDailyVolume().value)
        showHeight(dataInteractor.getHeight().value)
        showWeight(dataInteractor.getWeight().value)
    }

    enum class Type {
        ACTIVITY, DRINK, VOLUME, HEIGHT, WEIGHT, GENDER
    }
}
