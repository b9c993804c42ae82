/*
 * Runs the About screen with the package manager's answers set up per test. A registered browser
 * lets a link row start its VIEW intent; without one, the screen shows a dialog instead. The
 * gratitude row starts the gratitude flow, and the back button finishes the screen.
 */
package zenlarex.com.caldevo.ui.settings.about

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.ui.settings.about.gratitudes.GratitudeFlowActivity

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    // Started as Settings starts it.
    private fun startAbout() = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()

    @Test
    fun showsItsTextsAndOpensThePagesAndGratitudes() {
        val url = Uri.parse(app.getString(R.string.about_user_agreement_url))
        val browser = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "browser.Main" } }
        // Only the user agreement's URL gets a browser, and the VIEW intent must match it for the
        // click to resolve.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, url), browser)
        val about = startAbout()
        assertEquals(app.getString(R.string.about_title), about.findViewById<TextView>(R.id.screenTitle).text.toString())
        assertEquals("Version 1.0", about.findViewById<TextView>(R.id.versionText).text.toString())
        assertEquals(app.getString(R.string.about_privacy_policy), about.findViewById<TextView>(R.id.privacyPolicyText).text.toString())

        about.findViewById<View>(R.id.userAgreementContainer).performClick()
        // The started intent carries the agreement's URL as its data.
        assertEquals(url, shadowOf(about).nextStartedActivity.data)
        about.findViewById<View>(R.id.gratitudeContainer).performClick()
        assertEquals(GratitudeFlowActivity::class.java.name, shadowOf(about).nextStartedActivity.component?.className)
        about.findViewById<View>(R.id.navigateBackBtn).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun withNoBrowserShowsTheNoBrowserDialog() {
        val about = startAbout()
        // Nothing was registered here, so the privacy policy's link has no handler.
        about.findViewById<View>(R.id.privacyPolicyContainer).performClick()
        // The dialog is added by a fragment transaction that runs on the looper, hence the idle
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(about.supportFragmentManager.findFragmentByTag("NoBrowserDialog"))
        // In that case no intent is started.
        assertNull(shadowOf(about).nextStartedActivity)
    }
}
