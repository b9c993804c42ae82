/*
 * Each test starts from a fresh app through startApp in @Before, plays the phone by connecting its
 * peer and putting data items, and then asserts on screen texts, shared preferences and the items
 * the watch sent back. The jobs covered are adding a drink, the handshake, today's page, the week
 * page and settings pushed by the phone.
 */
package com.caldevo

import android.content.res.Resources
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import android.widget.ProgressBar
import com.caldevo.drink.DrinkCatalog
import com.caldevo.model.Drink
import com.caldevo.ui.stats.WeeklyStatsFragment
import com.google.android.gms.wearable.DataMap
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.Locale

/** One test a job, each started as a user reaches it; the phone is played through the data layer. */
@RunWith(RobolectricTestRunner::class)
class WatchJobsTest {
    @Before fun start() = Phone.startApp()

    @Test fun addADrink() {
        val add = openAdd(DrinkCatalog.getDrinks()[2]).get()
        // Subscribed before the click, so the count below shows that one tap emitted exactly one
        // result.
        val added = add.presenter.resultInteractor.resultSubject.test()
        // Catalogue entry 2 opens showing its name, a default of 250 ml and the button label.
        assertEquals(listOf("Coffee", "250 ml", "Add"), listOf(R.id.drinkText, R.id.volumeText, R.id.addDrinkBtn).map { add.text(it) })
        add.findViewById<android.view.View>(R.id.addDrinkBtn).performClick()
        Phone.settle()
        assertTrue(add.isFinishing)
        // The drink event carries the volume in millilitres, the drink's id (3 for catalogue entry
        // 2) and a positive timestamp.
        val event = Phone.received("/drinkEvent")!!
        assertEquals(250.0, event.getDouble("drinkEventValue"), 0.0)
        assertEquals(3, event.getInt("drinkEventDrinkId"))
        assertTrue(event.getLong("drinkEventDate") > 0)
        added.assertValueCount(1)
    }

    @Test fun handshakeWithThePhone() {
        val main = launchMain().get()
        // Both requests go out at start, even before any phone is connected.
        assertNotNull(Phone.received("/requestUseApp"))
        assertNotNull(Phone.received("/imperialMeasurementRequest"))
        assertEquals("No connection to the phone", main.text(R.id.dimmedText))
        assertTrue(main.shown(R.id.dimmedButton))
        // Once the peer connects, the overlay changes from the no-connection text to the
        // permission request and hides its retry button.
        Phone.peer.connect("water_balance!")
        Phone.settle()
        assertEquals("Allow the watch app on your phone", main.text(R.id.dimmedText))
        assertFalse(main.shown(R.id.dimmedButton))
        Phone.put("/allowUseApp")
        assertFalse(main.shown(R.id.dimmedOverlay))
        // Forbidding again brings the overlay back and is remembered: in the com.zenlarex
        // preferences the allowed flag becomes false and the requested flag stays true.
        Phone.put("/forbidUseApp")
        assertTrue(main.shown(R.id.dimmedOverlay))
        assertEquals("Allow the watch app on your phone", main.text(R.id.dimmedText))
        val prefs = Phone.app.getSharedPreferences("com.zenlarex", 0)
        assertFalse(prefs.getBoolean("PREF_USE_APP_ALLOWED", true))
        assertTrue(prefs.getBoolean("PREF_USE_APP_ALLOW_REQUESTED", false))
    }

    @Test fun todayPage() {
        Phone.peer.connect("water_balance!")
        val mainScreen = launchMain()
        val main = mainScreen.get()
        assertNotNull(Phone.received("/requestSortDrinks"))
        Phone.put("/imperialMeasurement") { putBoolean("KEY_IMPERIAL_MEASUREMENT", false) }
        assertNotNull(Phone.received("/requestBalance"))
        Phone.put("/balance") { putDouble("requiredBalanceInMillis", 2.5); putDouble("balanceInMillis", 1.2); putInt("keyLanguage", 2) }
        // 1.2 of 2.5 is 1.2 / 2.5 = 0.48, shown as 48%; language 2 gives English text.
        assertEquals("1.2 of 2.5 L", main.text(R.id.balanceText))
        assertEquals("48%", main.text(R.id.percentText))
        val list = main.findViewById<ListView>(R.id.drinksList)
        // Scrolls away from the top, so the return from the add screen can show that the list was
        // reset to position 0.
        list.setSelection(20)
        Phone.settle()
        assertTrue(list.firstVisiblePosition > 0)
        // A tap on row 20 starts the add screen with catalogue entry 20 in the drink_model extra,
        // which is read here from the started intent.
        list.performItemClick(null, 20, 0)
        val drink = shadowOf(main).nextStartedActivity.getSerializableExtra("drink_model") as Drink
        assertEquals(DrinkCatalog.getDrinks()[20].id, drink.id)
        // The add screen is opened by hand, with main paused first, because Robolectric does not
        // launch started activities on its own.
        val add = openAdd(drink, mainScreen)
        add.get().findViewById<android.view.View>(R.id.addDrinkBtn).performClick()
        add.pause()
        // Resuming main after an add scrolls its list back to the top.
        mainScreen.resume()
        Phone.settle()
        assertEquals(0, list.firstVisiblePosition)
        Phone.put("/balance") { putDouble("requiredBalanceInMillis", 2.2); putDouble("balanceInMillis", 1.9); putInt("keyLanguage", 2) }
        assertEquals("1.9 of 2.2 L", main.text(R.id.balanceText))
        // 1.9 / 2.2 is about 0.864, shown as 86%.
        assertEquals("86%", main.text(R.id.percentText))
        Phone.put("/sortDrinks") { putIntegerArrayList("KEY_SORT_DRINKS_LIST", arrayListOf(3, 0, 2)) }
        // After a sort the list holds exactly the given ids in the given order, here three rows.
        assertEquals(listOf(3, 0, 2), (0 until list.count).map { (list.getItemAtPosition(it) as Drink).id })
    }

    @Test fun weekPage() {
        Phone.peer.connect("water_balance!")
        val main = launchMain().get()
        assertNotNull(Phone.received("/weeklyBalanceRequest"))
        // Moves the pager from column 0 to column 1, where the weekly statistics fragment sits.
        swipeLeft(main.findViewById(R.id.viewPager))
        val stats = main.fragmentManager.fragments.filterIsInstance<WeeklyStatsFragment>().single()
        // The first day of the current week under the default locale.
        val firstDay = Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        // Puts count days starting at from, one day (86,400,000 ms) apart, with scale labels 1, 2
        // and 3 and a goal of 2.0. Each day has 0.5 of the goal except the second, which has 1.2.
        fun week(from: Calendar, count: Int) = Phone.put("/weeklyBalance") {
            putStringArrayList("EXTRA_SCALE_VALUES", arrayListOf("1", "2", "3"))
            putDataMapArrayList("EXTRA_DAYS", ArrayList((0 until count).map { day ->
                DataMap().apply {
                    putLong("EXTRA_DAY_DATE", from.timeInMillis + day * 86_400_000L)
                    putDouble("EXTRA_DAY_REQUIRED_BALANCE", 2.0)
                    putDouble("EXTRA_DAY_PERCENTAGE", if (day == 1) 1.2 else 0.5)
                }
            }))
        }
        week(firstDay, 7)
        assertEquals("This week", main.text(R.id.statsTitle))
        assertTrue(main.findViewById<android.view.View>(R.id.statsTitle).getGlobalVisibleRect(android.graphics.Rect()))
        // The ruler shows each scale string followed by the metric unit.
        assertEquals(listOf("1 L", "2 L", "3 L"), listOf(R.id.firstScaleText, R.id.secondScaleText, R.id.thirdScaleText).map { main.text(it) })
        val bars = listOf(R.id.firstDayProgress, R.id.secondDayProgress, R.id.thirdDayProgress, R.id.fourthDayProgress,
            R.id.fifthDayProgress, R.id.sixthDayProgress, R.id.seventhDayProgress).map { main.findViewById<ProgressBar>(it) }
        // Every bar gets the same height, derived from the presenter's scale as scale / 3.5 * 2.0
        // and truncated; the positive check rules out a scale that was never set.
        val height = (stats.presenter.scale / 3.5 * 2.0).toInt()
        assertTrue(height > 0)
        bars.forEach { assertEquals(height, it.layoutParams.height); assertTrue(it.isShown) }
        // 0.5 shows as 50 and 1.2 shows as 100, so a day above its goal fills its bar.
        assertEquals(listOf(50, 100), listOf(bars[0].progress, bars[1].progress))
        val labels = listOf(R.id.firstDayProgressText, R.id.secondDayProgressText, R.id.thirdDayProgressText, R.id.fourthDayProgressText,
            R.id.fifthDayProgressText, R.id.sixthDayProgressText, R.id.seventhDayProgressText).map { main.findViewById<android.widget.TextView>(it) }
        // Today's slot within the week. With Monday first (2) and today Thursday (5), (5 - 2 + 7)
        // % 7 = 3, and only that label is white.
        val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - firstDay.firstDayOfWeek + 7) % 7
        assertEquals(listOf(today), labels.indices.filter { labels[it].currentTextColor == Color.WHITE })
        // Monday's slot is found the same way and carries the letter M.
        assertEquals("M", labels[(Calendar.MONDAY - firstDay.firstDayOfWeek + 7) % 7].text.toString())
        // An incomplete week where the week starts on Saturday: Saturday to Monday fill the first three slots.
        val systemLocale = Resources.getSystem().configuration.locales[0]
        // The locale change is undone in finally, because the configuration from
        // Resources.getSystem is shared with later tests.
        Resources.getSystem().configuration.setLocale(Locale("ar", "EG"))
        try {
            week(Calendar.getInstance().apply { set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY) }, 3)
            // Only three days arrived, so only the first three bars are shown and the other four
            // are hidden.
            assertEquals(listOf(true, true, true, false, false, false, false), bars.map { it.isShown })
        } finally {
            Resources.getSystem().configuration.setLocale(systemLocale)
        }
    }

    @Test fun settingsFromThePhone() {
        Phone.peer.connect("water_balance!")
        val main = launchMain().get()
        // A single balance item also carries the unit flag and language 0.
        Phone.put("/balance") {
            putDouble("requiredBalanceInMillis", 2.0); putDouble("balanceInMillis", 1.0)
            putBoolean("KEY_IMPERIAL_MEASUREMENT", true); putInt("keyLanguage", 0)
        }
        val prefs = Phone.app.getSharedPreferences("com.zenlarex", 0)
        // The balance values are stored as floats, and the unit and language are stored under the
        // same keys the phone used.
        assertEquals(listOf(2.0f, 1.0f), listOf(prefs.getFloat("requiredBalanceInMillis", 0f), prefs.getFloat("balanceInMillis", 0f)))
        assertTrue(prefs.getBoolean("KEY_IMPERIAL_MEASUREMENT", false))
        assertEquals(0, prefs.getInt("keyLanguage", 2))
        // 2.0 L and 1.0 L become 2000 / 29.5735 = 67.62 oz and 1000 / 29.5735 = 33.81 oz; language
        // 0 gives Russian words and a decimal comma.
        assertEquals("33,81 из 67,62 унц", main.text(R.id.balanceText))
        assertEquals(Character.UnicodeBlock.CYRILLIC, Character.UnicodeBlock.of(main.text(R.id.firstDayProgressText)[0]))
        // A language item on its own re-renders both the balance text and the day labels in
        // English.
        Phone.put("/language") { putInt("keyLanguage", 2) }
        assertEquals(2, prefs.getInt("keyLanguage", 0))
        assertEquals(Character.UnicodeBlock.BASIC_LATIN, Character.UnicodeBlock.of(main.text(R.id.firstDayProgressText)[0]))
        assertEquals("33.81 of 67.62 oz", main.text(R.id.balanceText))
    }

    private fun swipeLeft(pager: android.view.View) {
        val time = SystemClock.uptimeMillis()
        // The finger goes down at 80% of the width, moves to 50% and lifts at 20%. The move
        // travels 0.3 of the width sideways with no vertical travel, which makes GridViewPager
        // intercept, and the negative travel at the lift advances one column.
        listOf(MotionEvent.ACTION_DOWN to 0.8f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_UP to 0.2f).forEach { (action, x) ->
            pager.dispatchTouchEvent(MotionEvent.obtain(time, time, action, pager.width * x, pager.height / 2f, 0))
        }
        Phone.settle()
    }
}
