/*
 * Builds the three onboarding slides from pairs of string resources, and when the slides first
 * attach it records that they have been shown.
 */
package zenlarex.com.caldevo.presentation.onboarding.slides

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The first-run slides: three pages, then the calculation screen. Once they are shown the main
 * screen opens the calculation screen instead. [index] is the page shown, which the screen moves.
 */
class SlidesPresenter(val router: Router,
                      private val resourceManager: ResourceManager,
                      private val preferences: AppPreferences) : BasePresenter<SlidesView>() {

    /**
     * Starts at the first slide; nothing in this class changes it.
     */
    var index = 0

    override fun onFirstViewAttach() {
        // Written on first attach, before the user has moved past the first page, so leaving early
        // still counts as shown.
        preferences.put(PreferenceKeys.slidesShownKey(), true)
        viewState.showSlides(listOf(
                slide(R.string.onboarding_pages_first_title, R.string.onboarding_pages_first_subtitle),
                slide(R.string.onboarding_pages_second_title, R.string.onboarding_pages_second_subtitle),
                slide(R.string.onboarding_pages_third_title, R.string.onboarding_pages_third_subtitle)))
    }

    /**
     * Loads one slide's title and description in the current language.
     */
    private fun slide(titleId: Int, descriptionId: Int) =
            Slide(resourceManager.getString(titleId), resourceManager.getString(descriptionId))
}
