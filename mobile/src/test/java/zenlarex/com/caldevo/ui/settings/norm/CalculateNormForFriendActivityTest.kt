/*
 * Tests the norm screen for a friend, where age and weight sliders give a daily water norm that
 * can be shared as text. The norm shows in litres, or in ounces and pounds when the imperial
 * preference is set. The slide and text helpers are top-level so the family tests in the same
 * package use them too.
 */
package zenlarex.com.caldevo.ui.settings.norm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.ui.settings.norm.friend.CalculateNormForFriendActivity
import java.time.Duration

/**
 * Moves a norm slider to a value, as a finger does, once the screen has attached its listeners.
 */
fun Activity.slide(sliderId: Int, value: Int, min: Int) {
    // Runs what the screen posts in its first 300 ms, so its slider listeners exist before the
    // progress changes.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    // Progress counts from the slider's minimum: 40 years with a minimum of 1 is progress 39, and
    // 80 kg with a minimum of 5 is progress 75.
    findViewById<View>(sliderId).findViewById<SeekBar>(R.id.seekBar).progress = value - min
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class CalculateNormForFriendActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    // Started as Settings starts it.
    private fun startFriend() = Robolectric.buildActivity(CalculateNormForFriendActivity::class.java,
            Intent(app, CalculateNormForFriendActivity::class.java)).setup().get()

    @Test
    fun slidersGiveTheNormAndShareSendsIt() {
        val friend = startFriend()
        friend.slide(R.id.ageSlider, 40, 1)
        friend.slide(R.id.weightSlider, 80, 5)
        // 80 kg at 40: 35 ml a kilogram.
        assertEquals("2.8 L", friend.text(R.id.balanceText))

        friend.findViewById<View>(R.id.shareBtn).performClick()
        val chooser = shadowOf(friend).nextStartedActivity
        // Share starts a chooser wrapping a plain send intent whose text carries the norm.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Your daily water norm is 2.8 L.", share.getStringExtra(Intent.EXTRA_TEXT))

        friend.onBackPressed()
        assertTrue(friend.isFinishing)
    }

    @Test
    fun imperialUnitsShowPoundsAndWholeOunces() {
        // commit writes the flag at once, before the screen is created and reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("zenlarex.imperial.system", true).commit()
        val friend = startFriend()
        shadowOf(Looper.getMainLooper()).idle()
        // The default 140 lb (63.5 kg) at 24 years: 40 ml a kilogram, 2.5 L.
        assertEquals("85 oz", friend.text(R.id.balanceText))
        assertEquals("Weight, lb", friend.text(R.id.weightLbl))
        // The slider moves by whole kilograms: 64 kg.
        assertEquals("141", friend.findViewById<View>(R.id.weightSlider).findViewById<TextView>(R.id.topThumb).text.toString())
    }
}
