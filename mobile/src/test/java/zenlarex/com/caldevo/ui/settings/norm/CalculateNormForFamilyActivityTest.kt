/*
 * Tests the family norm screen, whose grid lists one cell per member plus a last cell that adds
 * one. Each member is set on the member screen, started from the intent the family screen sends.
 * Meanwhile the family screen is paused, then resumed to show the result. The daily total sums the
 * members' norms, and the week view multiplies it by seven.
 */
package zenlarex.com.caldevo.ui.settings.norm

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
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
import org.robolectric.android.controller.ActivityController
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyActivity
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyMemberActivity

@RunWith(RobolectricTestRunner::class)
class CalculateNormForFamilyActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val family: ActivityController<CalculateNormForFamilyActivity> = Robolectric.buildActivity(
            CalculateNormForFamilyActivity::class.java, Intent(app, CalculateNormForFamilyActivity::class.java)).setup()

    private val relatives get() = family.get().findViewById<RecyclerView>(R.id.relativesContainer)

    /**
     * Taps a cell of the grid, and returns the member screen it opens, started as the family
     * screen starts it.
     */
    private fun openCell(position: Int): CalculateNormForFamilyMemberActivity {
        // Lets the list lay out its rows first; without a holder at that position the !! would
        // throw.
        shadowOf(Looper.getMainLooper()).idle()
        relatives.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(family.get()).nextStartedActivity
        // Pausing here and resuming in backToFamily matches the family screen leaving and coming
        // back to the front.
        family.pause()
        return Robolectric.buildActivity(CalculateNormForFamilyMemberActivity::class.java, intent).setup().get()
    }

    private fun backToFamily(member: CalculateNormForFamilyMemberActivity) {
        assertTrue(member.isFinishing)
        family.resume()
    }

    private fun addMember(age: Int, weight: Int) {
        // The last cell is always the one that adds a member, however many are listed.
        val member = openCell(relatives.adapter!!.itemCount - 1)
        member.slide(R.id.ageSlider, age, 1)
        // Share stores the member and closes the screen, which backToFamily checks.
        member.slide(R.id.weightSlider, weight, 5)
        member.findViewById<View>(R.id.shareBtn).performClick()
        backToFamily(member)
    }

    @Test
    fun membersAddUpForAWeekAndOneIsDeleted() {
        addMember(40, 80)
        // A child of 10: 50 ml a kilogram.
        addMember(10, 30)
        // Two members plus the adding cell. 80 kg at 35 ml gives 2.8 L and 30 kg at 50 ml gives
        // 1.5 L, so 4.3 L a day and 4.3 × 7 = 30.1 L a week.
        assertEquals(3, relatives.adapter!!.itemCount)
        assertEquals("4.3 L", family.get().text(R.id.balanceText))
        family.get().findViewById<View>(R.id.weekText).performClick()
        assertEquals("30.1 L", family.get().text(R.id.balanceText))

        val member = openCell(0)
        assertEquals("2.8 L", member.text(R.id.balanceText))
        member.findViewById<View>(R.id.deleteBtn).performClick()
        // Back with the delete sheet open closes the sheet only.
        member.onBackPressed()
        assertFalse(member.isFinishing)
        member.findViewById<View>(R.id.removeBtn).performClick()
        backToFamily(member)
        assertEquals(2, relatives.adapter!!.itemCount)
        // Only the 1.5 L member is left, still shown for the week: 1.5 × 7 = 10.5 L.
        assertEquals("10.5 L", family.get().text(R.id.balanceText))
    }
}
