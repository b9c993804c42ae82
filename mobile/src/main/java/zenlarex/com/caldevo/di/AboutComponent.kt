/*
 * Builds the about screen's presenter from app-wide objects plus the app's own version name, read
 * from its package info.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.presentation.settings.about.AboutPresenter
import zenlarex.com.caldevo.ui.settings.about.AboutActivity

class AboutComponent(private val app: AppComponent) {

    fun presenter(): AboutPresenter {
        val version = app.context.packageManager.getPackageInfo(app.context.packageName, 0).versionName
        return AboutPresenter(app.router, app.resourceManager, version)
    }

    fun inject(activity: AboutActivity) {
        activity.presenter = presenter()
    }
}
