/*
 * Builds the time setting presenter for one setting type, hands it the models the screen opened
 * with, and sets it on the activity.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.domain.core.CalendarInteractor
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter
import zenlarex.com.caldevo.ui.settings.calendar.TimeSettingActivity

/**
 * The time setting screen of one type, with the model it opened with.
 */
class TimeSettingComponent(private val app: AppComponent,
                           private val type: TimeSettingPresenter.Type,
                           private val sleepModel: SleepModel?,
                           private val mealModel: MealModel?,
                           private val trainingModel: IntakeRecord?) {

    /**
     * The three models are passed as given, and any of them may be null. Each call makes a fresh
     * CalendarInteractor; every other dependency, from resources to the router, comes from the app
     * graph.
     */
    fun presenter() = TimeSettingPresenter(type, sleepModel, mealModel, trainingModel, app.resourceManager,
            app.dataInteractor, CalendarInteractor(), app.settingsInteractor, app.resultInteractor,
            app.statisticsInteractor, app.balanceInteractor, app.cardsInteractor, app.router)

    fun inject(activity: TimeSettingActivity) {
        activity.presenter = presenter()
    }
}
