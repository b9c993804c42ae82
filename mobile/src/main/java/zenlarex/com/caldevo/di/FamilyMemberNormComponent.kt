/*
 * Builds the presenter of one family member's norm screen and sets it on the activity. The Builder
 * collects the relative before build, and a relative that is never set stays null.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.entity.RelativeModel
import zenlarex.com.caldevo.presentation.settings.norm.family.CalculateNormForFamilyMemberPresenter
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyMemberActivity

/**
 * The member screen's part of the graph, built for the relative it edits (null for a new one).
 */
class FamilyMemberNormComponent(private val app: AppComponent, private val relativeModel: RelativeModel?) {

    /**
     * The presenter gets the statistics DAO itself rather than an interactor, and the relative
     * passes through unchanged.
     */
    fun presenter() = CalculateNormForFamilyMemberPresenter(relativeModel, app.router, app.resourceManager,
            app.unitsManager.isOunceSystem(), app.database.statisticsNewDao)

    fun inject(activity: CalculateNormForFamilyMemberActivity) {
        activity.presenter = presenter()
    }

    /**
     * Made by SettingsComponent from the app graph. relativeModel returns the builder itself, so
     * calls chain into build.
     */
    class Builder(private val app: AppComponent) {
        private var relativeModel: RelativeModel? = null

        fun relativeModel(relativeModel: RelativeModel?) = apply { this.relativeModel = relativeModel }

        fun build() = FamilyMemberNormComponent(app, relativeModel)
    }
}
