/*
 * Builds the family norm presenter from the app's router, resources, ounce flag and statistics
 * DAO, and sets a new one on the activity each time inject runs.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.presentation.settings.norm.family.CalculateNormForFamilyPresenter
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyActivity

class FamilyNormComponent(private val app: AppComponent) {

    fun presenter() = CalculateNormForFamilyPresenter(app.router, app.resourceManager, app.unitsManager.isOunceSystem(),
            app.database.statisticsNewDao)

    fun inject(activity: CalculateNormForFamilyActivity) {
        activity.presenter = presenter()
    }
}
