/*
 * Drives the phone app's screens through Robolectric, starting either from a launcher intent or
 * from the intents each screen queues for the next one. Before a launch, preferences are seeded:
 * left empty for a fresh install, or given the first-launch flag. start drains the main looper
 * after setup so that posted work has run. Drinks are added the way a user would add them, by
 * tapping the carousel and dragging the glass in the addition dialog, and the saved records and
 * statistics are read back through AppComponent.instance. RxJava's io scheduler is made
 * synchronous in setUp and restored in tearDown.
 */
package zenlarex.com.caldevo.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.wearable.Peer
import com.shared.data.model.ZenlaRexResult
import com.zenlarex.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.system.ui.DraggableView
import zenlarex.com.caldevo.system.ui.behavior.LockableBottomSheetBehavior
import zenlarex.com.caldevo.ui.inputs.InputsPagerActivity
import zenlarex.com.caldevo.ui.onboarding.CalculateOnboardingActivity
import zenlarex.com.caldevo.ui.onboarding.slides.SlidesOnBoardingActivity
import zenlarex.com.caldevo.ui.settings.SettingsActivity
import java.time.Duration
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * The phone from its launcher: the first run's onboarding, and the main screen's jobs.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity::class.java)

    @Before
    fun setUp() {
        // Android's classes see Robolectric's clock: today is to be today for them too.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Work that the app schedules on io then runs on the calling thread. It is finished before
        // a click or idle returns, so its results can be asserted straight away.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Runs every main-looper task due within the next two seconds of virtual time, which is how
     * long dialogs, sheet moves and wave updates are given to settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * setup takes the activity through create, start, postCreate, resume and visible. The idle
     * afterwards lets work posted during startup run before the caller reads views or started
     * intents.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
            Robolectric.buildActivity(type, intent).setup().also { idle() }

    private fun launch() = start(MainActivity::class.java, launcher)

    /**
     * Marks onboarding as done so that launch stays on the main screen. commit writes
     * synchronously, so the flag is stored before the activity reads it.
     */
    private fun onboarded() = prefs.edit().putBoolean("zenlarex.app.first.launch", true).commit()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun today() = AppComponent.instance.balanceInteractor.drinksOf(Date())

    /**
     * Taps a drink of the carousel, the first one unless told, and drags its glass to the top of the scale: 500 ml.
     */
    private fun addWater(main: MainActivity, drink: View = main.findViewById<RecyclerView>(R.id.drinksContainer).getChildAt(0).findViewById(R.id.firstDrink)) {
        drink.performClick()
        idle()
        // Tapping a drink opens the addition dialog under the tag water_addition. The cast throws
        // if no such fragment exists, so a tap that opened nothing stops the helper here.
        val dialog = main.supportFragmentManager.findFragmentByTag("water_addition") as DialogFragment
        val glass = dialog.view!!.findViewById<DraggableView>(R.id.draggableContainer)
        val time = SystemClock.uptimeMillis()
        // One gesture on the glass: down low at y 1000, a move to y 10, and up there. All three
        // events share one down time, so the view reads them as a single upward drag, with x held
        // at 10.
        listOf(MotionEvent.ACTION_DOWN to 1000f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f).forEach { (action, y) ->
            glass.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, y, 0))
        }
        idle()
    }

    @Test
    fun freshInstallGoesThroughOnboardingToTheMainScreenWhichStays() {
        val first = launch()
        // Without the first-launch flag, the main screen finishes at once and starts the slides.
        // nextStartedActivity also removes that intent from the shadow's queue.
        assertTrue(first.get().isFinishing)
        val slidesIntent = shadowOf(first.get()).nextStartedActivity
        assertEquals(SlidesOnBoardingActivity::class.java.name, slidesIntent.component?.className)
        first.pause()

        val slides = start(SlidesOnBoardingActivity::class.java, slidesIntent)
        repeat(3) { slides.get().findViewById<View>(R.id.nextButton).performClick() }
        val calculationIntent = shadowOf(slides.get()).nextStartedActivity
        slides.pause()

        val calculation = start(CalculateOnboardingActivity::class.java, calculationIntent)
        // shareBtn is the calculation's start button: it stores the profile and starts the main
        // screen.
        calculation.get().findViewById<View>(R.id.shareBtn).performClick()
        idle()
        val mainIntent = shadowOf(calculation.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, mainIntent.component?.className)
        calculation.pause()

        val main = start(MainActivity::class.java, mainIntent)
        assertFalse(main.get().isFinishing)
        assertEquals("0%", main.get().text(R.id.balanceText))
        main.pause().stop().destroy()
        // A second launch, after destroy, stays open, because the calculation has stored the
        // first-launch flag.
        assertFalse(launch().get().isFinishing)
    }

    @Test
    fun aDrinkFromTheCarouselIsRecordedAndRaisesTheBalanceAndTheWave() {
        onboarded()
        // A peer is connected before launch so that the balance the app sends can be read back
        // from it as a data item.
        Peer.of(app).connect("water_balance!")
        val main = launch().get()
        // The wave's first child carries the water level in its top margin. A smaller margin draws
        // more water, and a full balance gives 0.
        val wave = main.findViewById<LinearLayout>(R.id.waveView).getChildAt(0).layoutParams as LinearLayout.LayoutParams
        val emptyWave = wave.topMargin

        addWater(main)

        val record = today().single()
        assertEquals(R.string.drink_water_name, record.drink.titleRes())
        assertEquals(500.0, record.value, 0.0)
        val result = AppComponent.instance.statisticsInteractor.todayStatistics().blockingGet()
        // The expected text is derived from the same statistics, for example a percentage of 0.25
        // gives "25%". This keeps the check independent of the user's stored norm; the 500 ml
        // drink reaches the peer as 0.5.
        assertEquals("${(result.percentage * 100).roundToInt()}%", main.text(R.id.balanceText))
        assertTrue(wave.topMargin < emptyWave)
        assertEquals(0.5, Peer.of(app).dataItem("/balance").getDouble("balanceInMillis"), 1e-9)
        assertTrue(main.supportFragmentManager.findFragmentByTag("water_addition") == null)

        // A long press on the favourites page's third drink changes it: the slot shows and adds the picked drink.
        val carousel = main.findViewById<RecyclerView>(R.id.drinksContainer)
        // The view holder exists only once the scroll has been laid out, hence the idle. Without
        // it, findViewHolderForAdapterPosition returns null and the !! throws.
        carousel.scrollToPosition(50000)
        idle()
        val slot = carousel.findViewHolderForAdapterPosition(50000)!!.itemView.findViewById<View>(R.id.thirdDrink)
        slot.performLongClick()
        idle()
        // The long press opens the chooser under fav_drinks. Its rows are plain text views, and
        // the wanted one is picked by its label.
        val choices = (main.supportFragmentManager.findFragmentByTag("fav_drinks") as DialogFragment).view!!.findViewById<RecyclerView>(R.id.favouriteDrinksList)
        (0 until choices.childCount).map { choices.getChildAt(it) as TextView }.first { it.text == "Green tea" }.performClick()
        idle()
        assertEquals("Green tea", slot.findViewById<TextView>(R.id.drinkName).text.toString())
        // The sheet is pulled down and back up, as the hint after the first drink asks, before the next drink.
        main.findViewById<View>(R.id.statsBtn).performClick()
        idle()
        main.findViewById<View>(R.id.fabToday).performClick()
        idle()
        addWater(main, slot)
        assertEquals(R.string.drink_tea_green_name, today().last().drink.titleRes())

        // The balance opens today's history; the settings button, the settings.
        main.findViewById<View>(R.id.balanceInfoContainer).performClick()
        // Tapping the balance starts the history screen with the start of today from
        // BalanceInteractor.dayOf. The extra's default of 0 makes a missing extra fail.
        val history = shadowOf(main).nextStartedActivity
        assertEquals(InputsPagerActivity::class.java.name, history.component?.className)
        assertEquals(BalanceInteractor.dayOf(Date()).timeInMillis, history.getLongExtra("balanceDate", 0))
        main.findViewById<View>(R.id.settingsBtn).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun theSheetCollapsesToThePagesAndTheTabsSwitchThem() {
        onboarded()
        val main = launch().get()
        val sheet = LockableBottomSheetBehavior.from(main.findViewById<View>(R.id.mainCard))
        val pager = main.findViewById<android.support.v4.view.ViewPager>(R.id.mainPager)

        // The tab buttons also switch the pager: stats to page 0 with its seven day columns,
        // insights to page 1 with three tips, friends to page 2.
        main.findViewById<View>(R.id.statsBtn).performClick()
        idle()
        assertEquals(4, sheet.state)
        assertEquals(0, pager.currentItem)
        assertEquals(7, main.findViewById<LinearLayout>(R.id.statisticsDays).childCount)

        main.findViewById<View>(R.id.insightsBtn).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        assertEquals(3, main.findViewById<RecyclerView>(R.id.tipsContainer).adapter?.itemCount)
        main.findViewById<View>(R.id.friendsBtn).performClick()
        idle()
        assertEquals(2, pager.currentItem)

        main.findViewById<View>(R.id.fabToday).performClick()
        idle()
        assertEquals(3, sheet.state)
    }

    @Test
    fun theActivityPickedAfterADrinkIsStoredOnIt() {
        onboarded()
        val main = launch().get()
        addWater(main)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.activitiesPanel).visibility)

        val activities = main.findViewById<RecyclerView>(R.id.activitiesContainer)
        val work = (0 until activities.childCount).map { activities.getChildAt(it) as TextView }
                .first { it.text == app.getString(R.string.drink_record_activity_work_title) }
        work.performClick()
        idle()
        // Picking an activity updates the drink just saved rather than adding a new one: today
        // still holds a single record, now marked WORK.
        assertEquals(ActivityModel.ActivityType.WORK, today().single().activity)
    }

    @Test
    fun anUnfinishedProfileGoesToTheCalculationAndAMovedHeightCountsAsSet() {
        prefs.edit().putBoolean(PreferenceKeys.slidesShownKey(), true).commit()
        val unfinished = launch().get()
        assertEquals(CalculateOnboardingActivity::class.java.name, shadowOf(unfinished).nextStartedActivity.component?.className)
        // That launch also stored default values, height 163.0 and weight 64. The zero defaults in
        // these reads make a missing value fail.
        assertEquals(163.0, AppComponent.instance.preferences.getDouble(PreferenceKeys.heightKey(), 0.0), 0.0)
        assertEquals(64f, prefs.getFloat(PreferenceKeys.weightKey(), 0f))

        // The balance moves the height to the new key and leaves Int.MIN_VALUE in the legacy one.
        AppComponent.instance.preferences.putDouble(PreferenceKeys.heightKey(), 170.5)
        prefs.edit().putFloat(PreferenceKeys.weightKey(), 70f)
                .putLong(PreferenceKeys.birthDateKey(), Calendar.getInstance().apply { add(Calendar.YEAR, -30) }.timeInMillis).commit()
        val moved = launch().get()
        assertFalse(moved.isFinishing)
        assertTrue(prefs.getBoolean("zenlarex.app.first.launch", false))
    }

    @Test
    fun theBalanceShowsTheShareDrunkWithinItsBoundsInTheUsersUnits() {
        onboarded()
        val main = launch().get()
        val wave = main.findViewById<LinearLayout>(R.id.waveView).getChildAt(0).layoutParams as LinearLayout.LayoutParams
        // Calls the presenter directly with a norm of 2.0 and bypasses stored drinks, so negative
        // amounts and amounts over the norm can be shown.
        fun show(current: Double) {
            main.presenter.showBalance(ZenlaRexResult.of(Date(), current, 2.0), false)
            idle()
        }

        // -0.3 of 2.0: the percentage is held at 0% while the info line keeps the signed amount,
        // and the wave stays below the top.
        show(-0.3)
        assertEquals("0%", main.text(R.id.balanceText))
        assertEquals("-0.3 L of 2.0 L", main.text(R.id.balanceInfoText))
        assertTrue(wave.topMargin > 0)

        // 3.0 of 2.0 shows 150%, with no cap, while the wave stops at the top with a margin of 0.
        show(3.0)
        assertEquals("150%", main.text(R.id.balanceText))
        assertEquals(0, wave.topMargin)

        // The unit flag is read each time the balance is shown, so no relaunch is needed. 1.0 L
        // and 2.0 L, about 33.8 and 67.6 US fluid ounces, round to 34 and 68.
        prefs.edit().putBoolean("zenlarex.imperial.system", true).commit()
        show(1.0)
        assertEquals("34 oz of 68 oz", main.text(R.id.balanceInfoText))
    }
}
