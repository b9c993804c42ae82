/*
 * Builds the day schedule presenter with a fresh CalendarInteractor and the app's settings,
 * notification and result interactors, and sets it on the activity.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.domain.core.CalendarInteractor
import zenlarex.com.caldevo.presentation.settings.schedule.SchedulePresenter
import zenlarex.com.caldevo.ui.settings.schedule.DayScheduleActivity

class ScheduleComponent(private val app: AppComponent) {

    fun presenter() = SchedulePresenter(app.router, app.settingsInteractor, app.notificationsInteractor,
            CalendarInteractor(), app.resultInteractor)

    fun inject(activity: DayScheduleActivity) {
        activity.presenter = presenter()
    }
}
