/*
 * Builds the history pager's presenter for the given day and sets a new one on the activity on
 * each inject.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.presentation.screens.inputs.InputsPresenter
import zenlarex.com.caldevo.ui.inputs.InputsPagerActivity

/**
 * The history's graph from a day (time, in ms).
 */
class InputsComponent(private val app: AppComponent, private val time: Long) {

    fun presenter() = InputsPresenter(app.router, app.statisticsInteractor, app.resourceManager, time)

    fun inject(activity: InputsPagerActivity) {
        activity.presenter = presenter()
    }
}
