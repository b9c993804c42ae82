/*
 * Walks the gratitude flow: a list built from the gratitude_titles array, a detail view for a
 * tapped entry showing the title and description at the same index, and back stepping from the
 * detail to the list and then out of the activity.
 */
package zenlarex.com.caldevo.ui.settings.about.gratitudes

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GratitudeFlowActivityTest {

    @Test
    fun opensAnItemThenBackGoesToTheListThenCloses() {
        val resources = RuntimeEnvironment.getApplication().resources
        val flow = Robolectric.buildActivity(GratitudeFlowActivity::class.java).setup().get()
        // Lets the list fill before its children are counted.
        shadowOf(Looper.getMainLooper()).idle()
        val list = flow.findViewById<ViewGroup>(R.id.gratitudeList)
        assertEquals(resources.getStringArray(R.array.gratitude_titles).size, list.childCount)

        // Index 1 is tapped so the check pairs the second title with the second description.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(resources.getStringArray(R.array.gratitude_titles)[1], flow.findViewById<TextView>(R.id.gratitudeTitle).text.toString())
        assertEquals(resources.getStringArray(R.array.gratitude_descriptions)[1], flow.findViewById<TextView>(R.id.gratitudeDescription).text.toString())

        flow.onBackPressed()
        // After back, the detail views are gone from the hierarchy and the list shows again,
        // starting from its first title.
        assertNull(flow.findViewById(R.id.gratitudeTitle))
        assertEquals(resources.getStringArray(R.array.gratitude_titles)[0], (flow.findViewById<ViewGroup>(R.id.gratitudeList).getChildAt(0) as TextView).text.toString())
        flow.onBackPressed()
        // A second back, with the list showing, finishes the activity.
        assertTrue(flow.isFinishing)
    }
}
