/*
 * Runs the About settings screen. onCreate wires taps on the back button and on the three rows to
 * the presenter. The presenter answers through the AboutView callbacks: it fills in the version,
 * title, agreement, policy and info texts, hands over a ready Intent to start, or asks for the
 * NoBrowserDialog. Navigation goes through the Cicerone navigator. Only the "gratitude" key opens
 * another activity, GratitudeFlowActivity. No fragments are ever created, and exit finishes this
 * activity.
 */
package zenlarex.com.caldevo.ui.settings.about

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_about.*
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.settings.about.AboutPresenter
import zenlarex.com.caldevo.presentation.settings.about.AboutView
import zenlarex.com.caldevo.ui.NoBrowserDialog
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.settings.about.gratitudes.GratitudeFlowActivity

class AboutActivity : BaseActivity(), AboutView {

    @InjectPresenter
    lateinit var presenter: AboutPresenter

    override val layoutId: Int
        get() = R.layout.a_about

    /**
     * Any screen key other than "gratitude" yields a null intent, and createFragment returns null
     * for every key, so this navigator can only start the gratitude flow or close the screen.
     */
    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null

        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = when (screenKey) {
            "gratitude" -> Intent(context, GratitudeFlowActivity::class.java)
            else -> null
        }

        // A router exit closes this activity itself rather than popping a back stack inside it.
        override fun exit() = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter is in its field when the delegate
        // binds it, and before any tap can reach it.
        AppComponent.instance.mainComponent().aboutComponent().inject(this)
        super.onCreate(savedInstanceState)

        // These listeners only forward taps. The presenter decides what to open and reports back
        // through the show methods or startIntent.
        navigateBackBtn.setOnClickListener {
            presenter.openBackScreen()
        }
        userAgreementContainer.setOnClickListener {
            presenter.openUserAgreement()
        }
        privacyPolicyContainer.setOnClickListener {
            presenter.openPrivacyPolicy()
        }
        gratitudeContainer.setOnClickListener {
            presenter.openThanksScreen()
        }
    }

    override fun showVersion(version: String) {
        versionText.text = version
    }

    override fun showTitle(string: String) {
        screenTitle.text = string
    }

    override fun showUserAgreement(text: String) {
        userAgreementText.text = text
    }

    override fun showPrivacyPolicy(text: String) {
        privacyPolicyText.text = text
    }

    override fun showAboutInfo(info: String) {
        aboutInfo.text = info
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun showNoBrowserDialog() {
        // The dialog is added to the support fragment manager under the "NoBrowserDialog" tag.
        NoBrowserDialog.newInstance()
                .show(supportFragmentManager, "NoBrowserDialog")
    }

    companion object {
        // Supplies the screen's presenter from the DI graph
        fun createPresenter(): AboutPresenter = AppComponent
                .instance
                .mainComponent()
                .aboutComponent()
                .presenter()
    }
}
