/*
 * The about screen's texts, plus starting a link intent or showing the dialog used when no app can
 * open the link.
 */
package zenlarex.com.caldevo.presentation.settings.about

import android.content.Intent
import com.telbelix.MvpView

interface AboutView : MvpView {
    fun showTitle(string: String)
    fun showVersion(version: String)
    fun showAboutInfo(info: String)
    fun showUserAgreement(text: String)
    fun showPrivacyPolicy(text: String)
    fun startIntent(intent: Intent)
    fun showNoBrowserDialog()
}
