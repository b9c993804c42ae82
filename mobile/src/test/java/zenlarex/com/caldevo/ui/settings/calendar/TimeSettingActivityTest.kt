/*
 * Tests the time setting screen for its three kinds of entry, sleep, meal and training. Each
 * screen is opened through an intent that carries the type under "settingsType" and the entry
 * under a key of its own. The helpers build the screen from that intent, read which rows are
 * visible and whether saving is allowed. ScheduleScreens picks times in the dialog the way a user
 * would. One test checks which rows each type shows; the other checks how picked times and the
 * title decide whether the entry can be saved.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter.Type
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.pickTime
import zenlarex.com.caldevo.ui.settings.schedule.ScheduleScreens.text
import java.io.Serializable

/**
 * The rules of the time setting screen, opened with the extras the schedule puts.
 */
@RunWith(RobolectricTestRunner::class)
class TimeSettingActivityTest {

    /**
     * The entry may be null, which opens the screen for a new entry; with a null meal the save
     * button reads "Add".
     */
    private fun open(type: Type, modelKey: String, model: Serializable?): TimeSettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), TimeSettingActivity::class.java)
                .putExtra("settingsType", type).putExtra(modelKey, model)
        return Robolectric.buildActivity(TimeSettingActivity::class.java, intent).setup().get()
    }

    /**
     * Visibility flags in a fixed order: start, end, intensity, meal time, title, delete. Sleep,
     * for example, gives true, true, then four false.
     */
    private fun shown(activity: TimeSettingActivity) = listOf(R.id.startTrainingTimeItemLbl, R.id.endTrainingTimeItemLbl,
            R.id.intensityItemLbl, R.id.timeOfMealItemLbl, R.id.titleItemLbl, R.id.deleteBtn)
            .map { activity.findViewById<View>(it).visibility == View.VISIBLE }

    private fun saveEnabled(activity: TimeSettingActivity) = activity.findViewById<View>(R.id.saveBtn).isEnabled

    @Test
    fun eachTypeShowsItsOwnFieldsAndDeleteOnlyForWhatIsStored() {
        val repository = AppComponent.instance.dataRepository
        val sleep = open(Type.SLEEP, "sleepModel", repository.sleep)
        assertEquals(listOf(true, true, false, false, false, false), shown(sleep))
        assertEquals("Go to bed", text(sleep, R.id.startTrainingTimeItemLbl))
        val meal = open(Type.MEAL, "mealModel", null)
        assertEquals(listOf(false, false, false, true, true, false), shown(meal))
        assertEquals("Add", text(meal, R.id.saveBtn))
        // The training's start time is set to zero before it is passed, and the delete row still
        // shows.
        val training = open(Type.TRAINING, "trainingModel", repository.getTrainings()[0].apply { startTime = 0L })
        assertEquals(listOf(true, true, true, false, false, true), shown(training))
        assertEquals("Start", text(training, R.id.startTrainingTimeItemLbl))
    }

    @Test
    fun timesStayInOrderAndSaveWaitsForWhatEachTypeNeeds() {
        val training = open(Type.TRAINING, "trainingModel", AppComponent.instance.dataRepository.getTrainings()[0])
        pickTime(training, R.id.startTrainingTimeItemText, 18, 0)
        assertTrue(saveEnabled(training))
        // 17:00 ends before the 18:00 start, so the start is cleared back to "Add" and saving
        // stays off until both times are set again.
        pickTime(training, R.id.endTrainingTimeItemText, 17, 0)
        assertEquals(listOf("Add", "17:00"), listOf(text(training, R.id.startTrainingTimeItemText), text(training, R.id.endTrainingTimeItemText)))
        assertFalse(saveEnabled(training))
        // Likewise, a 19:00 start after the 17:00 end clears the end instead of the start.
        pickTime(training, R.id.startTrainingTimeItemText, 19, 0)
        assertEquals(listOf("19:00", "Add"), listOf(text(training, R.id.startTrainingTimeItemText), text(training, R.id.endTrainingTimeItemText)))

        val sleep = open(Type.SLEEP, "sleepModel", AppComponent.instance.dataRepository.sleep)
        pickTime(sleep, R.id.startTrainingTimeItemText, 23, 0)
        assertFalse(saveEnabled(sleep))
        // A sleep from 23:00 to 07:00 crosses midnight and is accepted as it stands; saving needs
        // both times.
        pickTime(sleep, R.id.endTrainingTimeItemText, 7, 0)
        assertTrue(saveEnabled(sleep))

        val meal = open(Type.MEAL, "mealModel", null)
        pickTime(meal, R.id.timeOfMealItemText, 8, 0)
        assertTrue(saveEnabled(meal))
        // A title of only a space turns saving off, although the picked time alone had allowed it.
        meal.findViewById<EditText>(R.id.titleItemText).setText(" ")
        assertFalse(saveEnabled(meal))
    }
}
