/*
 * Runs the onboarding norm screen. A Human holds the slider values, recalculate turns them into
 * the norm text through BalanceCalculator and ResourceManager, and onApplyClicked saves them
 * through HumanInteractor. The screen change goes through LifecycleHandler, which the screen must
 * drive with onResume and onPause; a step posted before any onResume waits, so without those calls
 * the main screen never opens.
 */
package zenlarex.com.caldevo.presentation.calculation.onboarding

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.domain.human.HumanInteractor
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.presentation.settings.norm.normText
import zenlarex.com.caldevo.presentation.settings.norm.showPerson

/**
 * The user's own norm on the first launch: the sliders start from the profile's defaults and
 * change [human], which the screen also hands to [humanInteractor]; Start stores the profile and
 * opens the main screen in place of this one.
 */
class CalculateOnboardingPresenter(val router: Router,
                                   val humanInteractor: HumanInteractor,
                                   private val resourceManager: ResourceManager,
                                   val imperial: Boolean) : BasePresenter<SettingsView>() {

    /**
     * Starts at the default gender and age; height and weight come from that gender's defaults,
     * weight in the units imperial selects.
     */
    val human = Human(HumanModel.Gender.DEFAULT_GENDER, WaterLevelManager.DEFAULT_AGE)

    val lifecycleHandler = LifecycleHandler()

    /**
     * Delete is hidden because onboarding has no saved person to remove.
     */
    override fun onFirstViewAttach() {
        viewState.setResourceManager(resourceManager)
        viewState.setTitle(resourceManager.getString(R.string.daily_rate_title_my_water_balance))
        viewState.setShareButtonText(resourceManager.getString(R.string.daily_rate_button_start))
        viewState.setNavigateBackVisible(true)
        viewState.setDeleteVisible(false)
        viewState.showPerson(resourceManager, imperial, human.gender, human.age, human.height, human.weight)
        // The first norm is computed here, since no slider change has yet called recalculate.
        recalculate()
    }

    fun recalculate() {
        // Only weight, age and imperial feed the norm, so changing gender or height leaves the
        // shown value unchanged; normText returns the number text and the unit text as a pair.
        val norm = resourceManager.normText(BalanceCalculator.calculateNorm(human.weight, human.age, imperial), imperial)
        viewState.showBalance(norm.first, norm.second)
    }

    /**
     * The main screen opens once the profile is written, while this screen is resumed; else Start
     * works again.
     */
    fun onApplyClicked() {
        if (humanInteractor.save(human.gender, human.age, human.height, human.weight)) {
            // replaceScreen puts the main screen in this one's place, so going back from it does
            // not return to onboarding.
            lifecycleHandler.post { router.replaceScreen("today") }
        } else {
            // Start is enabled again so the user can retry the save.
            viewState.setShareEnabled(true)
        }
    }

    /**
     * The person on the sliders: height in centimetres and weight in kilograms, a gender's
     * defaults to start with.
     */
    inner class Human(gender: HumanModel.Gender, var age: Int) {
        var gender = gender
            private set
        var height = WaterLevelManager.defaultHeight(gender)
        /**
         * Converted to Double for the slider, in the units imperial selects.
         */
        var weight = WaterLevelManager.defaultWeight(gender, imperial).toDouble()

        /**
         * height and weight are not reset here, so they keep the defaults of the gender the Human
         * was built with.
         */
        fun updateGender(gender: HumanModel.Gender) {
            this.gender = gender
        }
    }

    /**
     * Follows the screen's resume and pause: a step posted while it is paused waits for its
     * next resume.
     */
    class LifecycleHandler {
        /**
         * resumed starts false, so anything posted before the first onResume waits.
         */
        private var resumed = false
        private val waiting = ArrayList<() -> Unit>()

        fun onResume() {
            resumed = true
            // Runs queued steps in posting order, then empties the queue so none runs twice.
            waiting.forEach { it() }
            waiting.clear()
        }

        fun onPause() {
            resumed = false
        }

        fun post(step: () -> Unit) {
            // A step posted while resumed runs at once, on the caller's thread.
            if (resumed) step() else waiting.add(step)
        }
    }
}
