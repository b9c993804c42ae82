/*
 * Checks the settings screen: rows that open a bottom sheet of choices, the value and label each
 * choice leaves, the data items published through Peer, and the screens the other rows start.
 * Choices are made by clicking the sheet list's children by position and then idling so the sheet
 * settles before the next read. Stored values are read through the app's component, where the
 * screen writes them.
 */
package zenlarex.com.caldevo.ui.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.android.gms.wearable.Peer
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.settings.SettingsPresenter
import zenlarex.com.caldevo.ui.settings.about.AboutActivity
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyActivity
import zenlarex.com.caldevo.ui.settings.norm.friend.CalculateNormForFriendActivity
import zenlarex.com.caldevo.ui.settings.norm.text
import zenlarex.com.caldevo.ui.settings.notifications.NotificationsActivity
import zenlarex.com.caldevo.ui.settings.personal.PersonalDataActivity
import zenlarex.com.caldevo.ui.settings.schedule.DayScheduleActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = AppComponent.instance.preferences

    // Started by intent, as the main screen starts it by the key "settings".
    private fun startSettings() = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()

    // Lets the sheet settle.
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Children of the sheet's list in laid-out order; getChildAt gives null for a position past
     * the last laid-out row.
     */
    private fun SettingsActivity.sheetItem(position: Int): View = findViewById<RecyclerView>(R.id.bottomSheetItemsContainer).getChildAt(position)

    /**
     * Clicks a row and waits, so its sheet is open and filled before items are read.
     */
    private fun SettingsActivity.open(row: Int) {
        findViewById<View>(row).performClick()
        idle()
    }

    private fun SettingsActivity.pick(position: Int) {
        sheetItem(position).performClick()
        idle()
    }

    @Test
    fun picksImperialUnitsAndOpensEachRowsScreen() {
        val settings = startSettings()
        assertEquals("kg, cm", settings.text(R.id.measurementUnitsText))
        settings.open(R.id.measurementUnits)
        settings.pick(1)
        assertEquals("lb, ft", settings.text(R.id.measurementUnitsText))
        // The choice is both stored and published as a data item under /imperialMeasurement.
        assertTrue(preferences.getBoolean("zenlarex.imperial.system", false))
        assertTrue(Peer.of(app).dataItem("/imperialMeasurement").getBoolean("KEY_IMPERIAL_MEASUREMENT"))

        // Each click queues one intent, and reading it removes it, so each check sees only its own
        // row's screen.
        mapOf(R.id.personalInformation to PersonalDataActivity::class.java, R.id.daySchedule to DayScheduleActivity::class.java,
                R.id.notifications to NotificationsActivity::class.java, R.id.calcNormForFamily to CalculateNormForFamilyActivity::class.java,
                R.id.calcNormForFriend to CalculateNormForFriendActivity::class.java, R.id.about to AboutActivity::class.java).forEach { (row, screen) ->
            settings.findViewById<View>(row).performClick()
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
    }

    @Test
    fun sheetsMarkTheStoredChoiceAndALanguageRelabelsTheApp() {
        val settings = startSettings()
        settings.open(R.id.country)
        assertTrue(settings.sheetItem(0).isSelected)
        settings.pick(1)
        assertEquals("Russia", settings.text(R.id.countryText))
        // Picking a country also stores that country's daily volume from
        // SettingsPresenter.COUNTRIES.
        assertEquals(SettingsPresenter.COUNTRIES[1].dailyVolume, preferences.getInt("zenlarex.daily.volume", 0))
        settings.open(R.id.country)
        assertTrue(settings.sheetItem(1).isSelected)
        // Reopening marks exactly the stored choice.
        assertFalse(settings.sheetItem(0).isSelected)

        settings.open(R.id.language)
        assertEquals("Select the language", settings.text(R.id.bottomSheetTitle))
        // Item 2 is marked before any pick. The read below uses 2 as its default, so only a real
        // write gives 0.
        assertTrue(settings.sheetItem(2).isSelected)
        settings.pick(0)
        assertEquals(0, preferences.getInt("zenlarex.language", 2))
        assertEquals("Русский", settings.text(R.id.languageText))
        assertEquals("Настройки", settings.text(R.id.settingsTitle))
        // The pick relabels this screen at once, sets its configuration's locale to ru and
        // publishes the index as a data item.
        assertEquals("ru", settings.resources.configuration.locales[0].language)
        assertEquals(0, Peer.of(app).dataItem("/language").getInt("keyLanguage"))
        // A screen opened afterwards, its presenter's texts included, even once the system's configuration is back.
        RuntimeEnvironment.setQualifiers("en")
        // A screen built after the system's qualifiers return to en still shows the chosen
        // language.
        assertEquals("О приложении", Robolectric.buildActivity(AboutActivity::class.java).setup().get().text(R.id.screenTitle))
    }

    @Test
    fun backClosesTheSheetFirstThenTheScreen() {
        val settings = startSettings()
        settings.open(R.id.language)
        // The open sheet shows its shadow. The first back closes the sheet without finishing the
        // screen.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.bottomSheetShadow).visibility)
        settings.onBackPressed()
        idle()
        assertFalse(settings.isFinishing)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.bottomSheetShadow).visibility)
        settings.onBackPressed()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun writesToTheDevelopersByMailOrShowsTheAddress() {
        val settings = startSettings()
        settings.open(R.id.writeToDevelopers)
        // With no app for mailto, the row shows the feedback dialog and starts nothing.
        assertNotNull(settings.supportFragmentManager.findFragmentByTag("FeedbackDialog"))

        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + app.getString(R.string.feedback_email_address)))
        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "mail.Compose" } }
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, mailApp)
        settings.open(R.id.writeToDevelopers)
        assertEquals(mail.data, shadowOf(settings).nextStartedActivity.data)
    }
}
