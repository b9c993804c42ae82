/*
 * Computes a friend's daily norm without storing anything. The sliders set the fields, and only
 * age and weight changes recompute the shown text, since the calculator takes just weight, age and
 * the unit flag. Share builds its intent from the same formatted text as the display.
 */
package zenlarex.com.caldevo.presentation.settings.norm.friend

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.presentation.settings.norm.normText
import zenlarex.com.caldevo.presentation.settings.norm.shareIntent
import zenlarex.com.caldevo.presentation.settings.norm.showPerson

/**
 * A friend's daily norm: the person on the sliders, starting from the profile's defaults, goes
 * through the balance calculator as the user's own profile does. Share sends the norm as text.
 */
class NormPresenter(private val router: Router,
                    private val resourceManager: ResourceManager,
                    private val imperial: Boolean) : BasePresenter<SettingsView>() {

    /**
     * Gender comes first because the default height and weight are chosen by it.
     */
    private var gender = HumanModel.Gender.DEFAULT_GENDER
    private var age = WaterLevelManager.DEFAULT_AGE
    private var height = WaterLevelManager.defaultHeight(gender)
    private var weight = WaterLevelManager.defaultWeight(gender, imperial).toDouble()

    override fun onFirstViewAttach() {
        viewState.setResourceManager(resourceManager)
        viewState.setTitle(resourceManager.getString(R.string.daily_rate_title_friend_water_balance))
        viewState.setShareButtonText(resourceManager.getString(R.string.daily_rate_button_share))
        viewState.setNavigateBackVisible(true)
        viewState.setDeleteVisible(false)
        viewState.showPerson(resourceManager, imperial, gender, age, height, weight)
        showNorm()
    }

    fun ageSelected(age: Int) {
        this.age = age
        showNorm()
    }

    fun heightSelected(height: Double) {
        // Height is not in the norm, so nothing is shown again.
        this.height = height
    }

    fun weightSelected(weight: Double) {
        this.weight = weight
        showNorm()
    }

    fun genderSelected(gender: HumanModel.Gender) {
        // Gender is kept, but unlike age and weight it does not recompute the norm.
        this.gender = gender
    }

    fun sharePressed() {
        viewState.handleIntent(resourceManager.shareIntent(R.string.daily_rate_sharing_text, norm()))
    }

    fun back() = router.exit()

    /**
     * Returns the text pair from normText rather than the number, so the display and share use one
     * format.
     */
    private fun norm() = resourceManager.normText(BalanceCalculator.calculateNorm(weight, age, imperial), imperial)

    private fun showNorm() {
        val norm = norm()
        viewState.showBalance(norm.first, norm.second)
    }
}
