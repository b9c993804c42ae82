/*
 * Runs the two onboarding screens on their own. The slides are paged with Next and then open the
 * norm calculation. The calculation's sliders set age, height and weight, and its start button
 * stores the profile and opens the main screen. Each test builds a fresh activity and checks the
 * preferences written and the intents queued on the shadow.
 */
package zenlarex.com.caldevo.ui.onboarding

import android.content.ComponentName
import android.content.Intent
import android.preference.PreferenceManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.ui.onboarding.slides.SlidesOnBoardingActivity
import zenlarex.com.caldevo.ui.settings.norm.slide
import zenlarex.com.caldevo.ui.settings.norm.text
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * The main screen is named by class and is registered with the package manager where a test
     * needs its start to resolve.
     */
    private val main = "zenlarex.com.caldevo.ui.main.MainActivity"

    // Both are started by an intent with no extras: the slides by the main screen, the calculation by the slides.
    private fun slides() = Robolectric.buildActivity(SlidesOnBoardingActivity::class.java,
            Intent(app, SlidesOnBoardingActivity::class.java)).setup()

    private fun calculation() = Robolectric.buildActivity(CalculateOnboardingActivity::class.java,
            Intent(app, CalculateOnboardingActivity::class.java)).setup().get()

    private fun SlidesOnBoardingActivity.next() = findViewById<View>(R.id.nextButton).performClick()

    @Test
    fun nextThroughTheThreeSlidesOpensTheCalculation() {
        val slides = slides().get()
        // Creating the slides alone marks them as shown.
        assertTrue(prefs.contains(PreferenceKeys.slidesShownKey()))
        assertEquals(app.getString(R.string.onboarding_pages_first_title), slides.text(R.id.slideTitle))
        repeat(2) { slides.next() }
        // The first two presses only turn slides; nothing is started until the third.
        assertNull(shadowOf(slides).nextStartedActivity)
        slides.next()
        assertEquals(CalculateOnboardingActivity::class.java.name, shadowOf(slides).nextStartedActivity.component?.className)
    }

    @Test
    fun slidersGiveTheNormAndStartStoresTheProfileAndOpensTheMainScreen() {
        // Registers the main screen so that the start button's intent resolves.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, main))
        val calculation = calculation()
        // The default 64 kg at 24 years: 40 ml a kilogram.
        assertEquals("2.6 L", calculation.text(R.id.balanceText))
        calculation.slide(R.id.ageSlider, 40, 1)
        calculation.slide(R.id.heightSlider, 170, 50)
        calculation.slide(R.id.weightSlider, 80, 5)
        // Moving the sliders updates the shown norm at once: age 40, height 170 and weight 80 give
        // 2.8 L.
        assertEquals("2.8 L", calculation.text(R.id.balanceText))

        calculation.findViewById<View>(R.id.shareBtn).performClick()
        // Height is stored as an Int under the legacy key, and weight as a Float.
        assertEquals(170, prefs.getInt(PreferenceKeys.legacyHeightKey(), 0))
        assertEquals(80f, prefs.getFloat(PreferenceKeys.weightKey(), 0f))
        // The birth date must lie more than 39 years of 365 days back, which sits below forty
        // calendar years. The L makes the product a Long: 39 × 365 × 86,400,000 ms is about
        // 1.23e12, far past Int's range.
        assertTrue(prefs.getLong(PreferenceKeys.birthDateKey(), 0) < System.currentTimeMillis() - 39 * 365L * 24 * 3600 * 1000)
        assertTrue(prefs.getBoolean("zenlarex.app.first.launch", false))
        assertEquals(main, shadowOf(calculation).nextStartedActivity.component?.className)
        assertTrue(calculation.isFinishing)
    }

    @Test
    fun nextOpensTheCalculationAgainAfterBackAndTheSlidesShowOnce() {
        val controller = slides()
        repeat(3) { controller.get().next() }
        // Drains the first intent so that the next check sees only the one started after back.
        shadowOf(controller.get()).nextStartedActivity
        // Back from the calculation: the slides come to the front again; after a rotation they are shown again.
        controller.pause().stop().restart().start().resume()
        controller.get().next()
        assertEquals(CalculateOnboardingActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component?.className)
        controller.recreate()
        assertEquals(3, controller.get().findViewById<RecyclerView>(R.id.slidesView).adapter?.itemCount)
    }

    @Test
    fun startWorksAgainWhenTheProfileCannotBeWritten() {
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, main))
        val calculation = calculation()
        // A plain file now stands where the preferences directory was, so the profile cannot be
        // written.
        File(app.dataDir, "shared_prefs").apply { deleteRecursively(); writeText("") }
        val start = calculation.findViewById<View>(R.id.shareBtn)
        start.performClick()
        // A failed write leaves the start button usable, starts nothing and keeps the screen open.
        assertTrue(start.isEnabled && start.isClickable)
        assertNull(shadowOf(calculation).nextStartedActivity)
        assertFalse(calculation.isFinishing)
    }
}
