/*
 * Tests the personal data screen, which reads weight, height and birthday from the shared
 * preferences. Each value can be changed in a picker list or a date dialog and is written back on
 * save. In imperial units the screen shows pounds and feet but still stores kilograms and
 * centimetres. Its switches are stored at once. The weather switch first needs the fine location
 * permission, asked for through a sheet; once refused, it can be granted only from the app's
 * system settings.
 */
package zenlarex.com.caldevo.ui.settings.personal

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.GregorianCalendar
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.prefs.PreferenceKeys

@RunWith(RobolectricTestRunner::class)
class PersonalDataActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Wraps the same default preferences the screen reads, so values put here before start are the
     * ones it shows.
     */
    private val preferences = AppPreferences(PreferenceManager.getDefaultSharedPreferences(app))

    // Settings opens the screen by key "personal_data" with a plain intent.
    private fun start() = Robolectric.buildActivity(PersonalDataActivity::class.java, Intent(app, PersonalDataActivity::class.java)).setup().get()

    /**
     * A second of main looper time lets pickers and sheets finish showing before their rows are
     * tapped.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun PersonalDataActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun PersonalDataActivity.tapRow(listId: Int, position: Int) {
        findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun changedWeightAndBirthdayAreStoredAndTheScreenCloses() {
        preferences.putFloat(PreferenceKeys.weightKey(), 64f)
        preferences.putDouble(PreferenceKeys.heightKey(), 170.0)
        val screen = start()
        assertEquals("64 kg", screen.text(R.id.weightItemText))
        // Save stays off until a value differs from what was stored.
        assertFalse(screen.findViewById<View>(R.id.saveBtn).isEnabled)

        screen.findViewById<View>(R.id.weightItemLbl).performClick()
        idle()
        // Row 65 gives 66 kg, so the weight list starts at 1 kg.
        screen.tapRow(R.id.dataContainer, 65)
        assertEquals("66 kg", screen.text(R.id.weightItemText))
        assertTrue(screen.findViewById<View>(R.id.saveBtn).isEnabled)

        screen.findViewById<View>(R.id.birthdayItemText).performClick()
        idle()
        val dialog = screen.fragmentManager.findFragmentByTag("DatePicker") as DatePickerDialog
        // The month is zero-based, as in Calendar, so the same three numbers below give the
        // expected local midnight in millis.
        dialog.onDayOfMonthSelected(1990, 4, 17)
        // Passes the picked date on to the screen, as the dialog's OK button would.
        dialog.notifyOnDateListener()

        screen.findViewById<View>(R.id.saveBtn).performClick()
        assertEquals(66f, preferences.getFloat(PreferenceKeys.weightKey(), 0f))
        assertEquals(170.0, preferences.getDouble(PreferenceKeys.heightKey(), 0.0), 0.0)
        assertEquals(GregorianCalendar(1990, 4, 17).timeInMillis, preferences.getLong(PreferenceKeys.birthDateKey(), -1))
        // Saving also sets "balanceRequested" and then closes the screen.
        assertTrue(preferences.getBoolean("balanceRequested", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun imperialUnitsShowPoundsAndFeetAndStoreKilogramsAndCentimetres() {
        preferences.putBoolean("zenlarex.imperial.system", true)
        // 63.503 kg is 140 lb, and 177.8 cm is 70 in, that is 5 ft 10 in.
        preferences.putFloat(PreferenceKeys.weightKey(), 63.503f)
        preferences.putDouble(PreferenceKeys.heightKey(), 177.8)
        val screen = start()
        assertEquals("140 lb", screen.text(R.id.weightItemText))
        assertEquals("5 ft 10 in", screen.text(R.id.heightItemText))

        screen.findViewById<View>(R.id.heightItemLbl).performClick()
        idle()
        // In the inches list, row 11 is 11 inches, so the height becomes 71 in.
        screen.tapRow(R.id.subDataContainer, 11)
        assertEquals("5 ft 11 in", screen.text(R.id.heightItemText))
        screen.findViewById<View>(R.id.weightItemLbl).performClick()
        idle()
        // Row 141 gives 142 lb, the list starting at 1 lb as it does in metric.
        screen.tapRow(R.id.dataContainer, 141)
        assertEquals("142 lb", screen.text(R.id.weightItemText))

        screen.findViewById<View>(R.id.saveBtn).performClick()
        // Stored back in metric: 142 × 0.45359237 ≈ 64.41 kg and 71 × 2.54 = 180.34 cm, compared
        // within float rounding.
        assertEquals(142 * 0.45359237, preferences.getFloat(PreferenceKeys.weightKey(), 0f).toDouble(), 0.001)
        assertEquals(71 * 2.54, preferences.getDouble(PreferenceKeys.heightKey(), 0.0), 0.001)
    }

    @Test
    fun weatherNeedsTheLocationPermissionAndTheActivitySwitchIsStored() {
        val screen = start()
        val weather = screen.findViewById<SwitchCompat>(R.id.weatherSwitch)
        weather.performClick()
        idle()
        // Denied: the sheet asks, the system refuses, the switch goes back off and the link shows.
        val sheet = screen.supportFragmentManager.findFragmentByTag("permission_sheet_tag") as DialogFragment
        (sheet.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // The sheet's positive button makes the screen request the permission with this code,
        // which the result below must match.
        assertEquals(78, shadowOf(screen).lastRequestedPermission.requestCode)
        // Robolectric records the request but does not answer it, so the refusal is delivered by
        // hand.
        screen.onRequestPermissionsResult(78, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertFalse(weather.isChecked)
        assertFalse(preferences.getBoolean(PreferenceKeys.weatherKey(), true))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.geolocationDisabledMessage).visibility)
        screen.findViewById<View>(R.id.geolocationDisabledMessage).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)

        // Granted in the app settings: the switch turns on and the link hides.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the permission already held, the switch turns on without asking.
        weather.performClick()
        assertTrue(weather.isChecked)
        assertTrue(preferences.getBoolean(PreferenceKeys.weatherKey(), false))
        assertEquals(View.GONE, screen.findViewById<View>(R.id.geolocationDisabledMessage).visibility)

        screen.findViewById<View>(R.id.activitySwitch).performClick()
        // One tap from the starting state stores false; a default of true makes a missing value
        // fail.
        assertFalse(preferences.getBoolean(PreferenceKeys.activityKey(), true))
    }
}
