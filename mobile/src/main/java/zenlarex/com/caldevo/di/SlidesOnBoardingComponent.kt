/*
 * Holds a single slides presenter for the life of the component and sets that same instance on
 * every activity it injects.
 */
package zenlarex.com.caldevo.di

import android.content.Context
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.presentation.onboarding.slides.SlidesPresenter
import zenlarex.com.caldevo.ui.onboarding.slides.SlidesOnBoardingActivity

/**
 * Lives while the slides are open, so a recreated screen keeps its presenter and page.
 */
class SlidesOnBoardingComponent(context: Context, app: AppComponent) {
    /**
     * Made once at construction, with a ResourceManager built over the context passed in rather
     * than the app graph's resourceManager.
     */
    private val presenter = SlidesPresenter(app.router, ResourceManager(context), app.preferences)

    fun inject(activity: SlidesOnBoardingActivity) {
        activity.presenter = presenter
    }
}
