// Stand-in for the Kotlin Android Extensions properties of layout a_about (the plugin cannot run under Maven).
package kotlinx.android.synthetic.main.a_about

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenlarex.R

/**
 * Each getter calls findViewById anew, while the Kotlin plugin caches views per activity.
 */
val Activity.navigateBackBtn: View get() = findViewById(R.id.navigateBackBtn)
val Activity.screenTitle: TextView get() = findViewById(R.id.screenTitle)
val Activity.versionText: TextView get() = findViewById(R.id.versionText)
val Activity.aboutInfo: TextView get() = findViewById(R.id.aboutInfo)
val Activity.userAgreementContainer: View get() = findViewById(R.id.userAgreementContainer)
val Activity.userAgreementText: TextView get() = findViewById(R.id.userAgreementText)
val Activity.privacyPolicyContainer: View get() = findViewById(R.id.privacyPolicyContainer)
val Activity.privacyPolicyText: TextView get() = findViewById(R.id.privacyPolicyText)
val Activity.gratitudeContainer: View get() = findViewById(R.id.gratitudeContainer)
