/*
 * Builds the personal data presenter and sets it on the activity. Its MeasurementsManager is made
 * anew over the app's preferences, and the ounce flag is read when the presenter is built.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager
import zenlarex.com.caldevo.presentation.settings.personal.PersonalDataPresenter
import zenlarex.com.caldevo.ui.settings.personal.PersonalDataActivity

class PersonalDataComponent(private val app: AppComponent) {

    fun presenter() = PersonalDataPresenter(app.router, app.resourceManager, app.preferences,
            MeasurementsManager(app.preferences), app.achievementsInteractor, app.unitsManager.isOunceSystem())

    fun inject(activity: PersonalDataActivity) {
        activity.presenter = presenter()
    }
}
