/*
 * Builds the main screen's presenters and the components of the screens it opens, all over the
 * same app graph. The activity itself gets nothing injected.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.data.local.hints.HintsRepository
import zenlarex.com.caldevo.data.repository.user.UserRepository
import zenlarex.com.caldevo.domain.activity.ActivityInteractor
import zenlarex.com.caldevo.domain.hints.HintsInteractor
import zenlarex.com.caldevo.domain.user.UserInteractor
import zenlarex.com.caldevo.presentation.main.MainPresenter
import zenlarex.com.caldevo.presentation.main.pages.StatisticsPresenter
import zenlarex.com.caldevo.ui.main.MainActivity

/**
 * The main screen's part of the graph; the screens reached from it hang here.
 */
class MainComponent(private val app: AppComponent) {

    /**
     * Each call makes a new child component; child components share only what the app graph holds.
     */
    fun aboutComponent() = AboutComponent(app)

    fun familyNormComponent() = FamilyNormComponent(app)

    /**
     * The hints, user and activity interactors are made anew for each presenter, over the app's
     * preferences and interactors. Every other dependency comes from the app graph.
     */
    fun presenter() = MainPresenter(app.router, app.resourceManager, app.balanceInteractor, app.statisticsInteractor,
            app.cardsInteractor, app.achievementsInteractor, HintsInteractor(HintsRepository(app.preferences)),
            UserInteractor(UserRepository(app.preferences)), ActivityInteractor(app.balanceInteractor, app.statisticsInteractor),
            app.wearableHandheldInteractor, app.unitsManager)

    /**
     * The statistics page gets its own presenter, separate from MainPresenter.
     */
    fun statisticsPresenter() = StatisticsPresenter(app.statisticsInteractor, app.resourceManager)

    /**
     * The screen's presenter comes from its @ProvidePresenter method; nothing else is injected.
     */
    fun inject(activity: MainActivity) = Unit
}
