/*
 * Builds the onboarding calculation presenter from the app graph and sets it on the activity. Each
 * call makes a new presenter and a new HumanInteractor.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.domain.human.HumanInteractor
import zenlarex.com.caldevo.presentation.calculation.onboarding.CalculateOnboardingPresenter
import zenlarex.com.caldevo.ui.onboarding.CalculateOnboardingActivity

class CalculationComponent(private val app: AppComponent) {

    /**
     * The ounce flag is read once here, so the presenter keeps the unit system that was in force
     * when it was built.
     */
    fun presenter() = CalculateOnboardingPresenter(app.router, HumanInteractor(app.sharedPreferences), app.resourceManager,
            app.unitsManager.isOunceSystem())

    fun inject(activity: CalculateOnboardingActivity) {
        activity.presenter = presenter()
    }
}
