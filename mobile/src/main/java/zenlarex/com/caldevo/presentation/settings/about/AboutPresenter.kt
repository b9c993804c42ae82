/*
 * Fills the about screen from string resources, including the version passed in, and turns its
 * taps into navigation: back and the thanks screen go through the router, and the agreement and
 * policy links go through an ACTION_VIEW intent.
 */
package zenlarex.com.caldevo.presentation.settings.about

import android.content.Intent
import android.net.Uri
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager

/**
 * Fills the about screen and opens its pages: a web page in a browser, or the no-browser dialog
 * when nothing can open it.
 */
class AboutPresenter(
        private val router: Router,
        private val resourceManager: ResourceManager,
        private val version: String
) : BasePresenter<AboutView>() {

    override fun onFirstViewAttach() {
        viewState.showTitle(resourceManager.getString(R.string.about_title))
        // The version is inserted into a format string.
        viewState.showVersion(resourceManager.getString(R.string.about_version, version))
        viewState.showAboutInfo(resourceManager.getString(R.string.about_info))
        viewState.showUserAgreement(resourceManager.getString(R.string.about_user_agreement))
        viewState.showPrivacyPolicy(resourceManager.getString(R.string.about_privacy_policy))
    }

    fun openBackScreen() = router.exit()

    fun openUserAgreement() = openPage(R.string.about_user_agreement_url)

    fun openPrivacyPolicy() = openPage(R.string.about_privacy_policy_url)

    fun openThanksScreen() = router.navigateTo("gratitude")

    private fun openPage(urlId: Int) {
        // The URL comes from a string resource. startIntent is called only when canOpen accepts
        // the intent; otherwise the no-browser dialog is shown.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(resourceManager.getString(urlId)))
        if (resourceManager.canOpen(intent)) {
            viewState.startIntent(intent)
        } else {
            viewState.showNoBrowserDialog()
        }
    }
}
