/*
 * Builds the drink addition presenter from the app graph, with the day and record given at
 * construction, and sets it on the activity.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.presentation.inputs.addition.DrinkAdditionPresenter
import zenlarex.com.caldevo.ui.inputs.addition.DrinkAdditionActivity

/**
 * The add screen's graph: a new record on the day of time (ms), or the given record to change.
 */
class DrinkAdditionComponent(private val app: AppComponent, private val time: Long, private val record: DrinkRecord?) {

    /**
     * Time and record go in as given. Each call builds a fresh presenter and reads the ounce flag
     * at that moment.
     */
    fun presenter() = DrinkAdditionPresenter(app.router, app.statisticsInteractor, app.resourceManager,
            app.unitsManager.isOunceSystem(), time, record)

    fun inject(activity: DrinkAdditionActivity) {
        activity.presenter = presenter()
    }
}
