/*
 * Pins the conversions and fallbacks the jobs rest on: the volume text for given arc positions in
 * millilitres and ounces, the overlay's retry on both screens, units switched by the phone, and
 * the drink order under sort and favourite changes. Each test starts a fresh app and plays the
 * phone through Phone.
 */
package com.caldevo

import android.view.View
import android.widget.ListView
import com.caldevo.drink.DrinkCatalog
import com.caldevo.model.Drink
import com.caldevo.system.ui.SeekArc
import com.zenlarex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the jobs rest on: volume steps and units, the no-connection branch, the drink order. */
@RunWith(RobolectricTestRunner::class)
class WatchRulesTest {
    @Before fun start() = Phone.startApp()

    @Test fun volumeStepsInMillilitresOrOunces() {
        Phone.peer.connect("water_balance!")
        val add = openAdd(DrinkCatalog.getDrinks()[0], launchMain()).get()
        val arc = add.findViewById<SeekArc>(R.id.volumeSeekbar)
        // Progress 0, 33 and 100 map to 10, 170 and 500 ml.
        assertEquals(listOf("10 ml", "170 ml", "500 ml"), listOf(0, 33, 100).map { arc.setProgress(it); add.text(R.id.volumeText) })
        Phone.put("/imperialMeasurement") { putBoolean("KEY_IMPERIAL_MEASUREMENT", true) }
        // The switch re-renders the current position, still 100, on an ounce scale that tops out
        // at 20.0 oz, rather than converting 500 ml.
        assertEquals("20.0 oz", add.text(R.id.volumeText))
        // Ounces show one decimal place.
        assertEquals(listOf("0.5 oz", "7.0 oz"), listOf(0, 33).map { arc.setProgress(it); add.text(R.id.volumeText) })
        Phone.put("/language") { putInt("keyLanguage", 0) }
        arc.setProgress(33)
        // Language 0 changes both the unit word and the decimal separator.
        assertEquals("7,0 унц", add.text(R.id.volumeText))
        add.findViewById<View>(R.id.addDrinkBtn).performClick()
        Phone.settle()
        // The ounce amount is sent in millilitres at 29.5735 ml per ounce, so 7.0 oz is sent as
        // 207.0145 ml.
        assertEquals(7.0 * 29.5735, Phone.received("/drinkEvent")!!.getDouble("drinkEventValue"), 1e-9)
    }

    @Test fun noPhoneShowsTheOverlayAndRetryAsksAgain() {
        val mainScreen = launchMain()
        val main = mainScreen.get()
        assertEquals("No connection to the phone", main.text(R.id.dimmedText))
        mainScreen.pause()
        Phone.peer.connect("water_balance!")
        Phone.settle()
        // Connecting while the screen is paused does not clear the overlay on resume; only the
        // retry asks again.
        mainScreen.resume()
        assertEquals("No connection to the phone", main.text(R.id.dimmedText))
        val lastSent = Phone.received("/weeklyBalanceRequest")!!.getLong("TIMESTAMP")
        // Waiting a few milliseconds makes the retry's timestamp strictly later than the first
        // request's.
        Thread.sleep(5)
        main.findViewById<View>(R.id.dimmedButton).performClick()
        Phone.settle()
        assertEquals("Allow the watch app on your phone", main.text(R.id.dimmedText))
        assertTrue(Phone.received("/weeklyBalanceRequest")!!.getLong("TIMESTAMP") > lastSent)
        val addScreen = openAdd(DrinkCatalog.getDrinks()[0], mainScreen)
        val add = addScreen.get()
        assertFalse(add.shown(R.id.dimmedOverlay))
        Phone.peer.disconnect()
        Phone.settle()
        // Losing the peer shows the no-connection overlay, with its retry button, on the add
        // screen as well.
        assertEquals("No connection to the phone", add.text(R.id.dimmedText))
        assertTrue(add.shown(R.id.dimmedButton))
        addScreen.pause()
        Phone.peer.connect("water_balance!")
        Phone.settle()
        addScreen.resume()
        add.findViewById<View>(R.id.dimmedButton).performClick()
        Phone.settle()
        assertFalse(add.shown(R.id.dimmedOverlay))
    }

    @Test fun unitsFollowThePhone() {
        Phone.peer.connect("water_balance!")
        val main = launchMain().get()
        val firstRequest = Phone.received("/weeklyBalanceRequest")!!.getLong("TIMESTAMP")
        Phone.put("/balance") { putDouble("requiredBalanceInMillis", 2.0); putDouble("balanceInMillis", 1.5); putInt("keyLanguage", 2) }
        // 2 shows without decimals next to 1.5, so whole numbers drop their fraction.
        assertEquals("1.5 of 2 L", main.text(R.id.balanceText))
        Thread.sleep(5)
        Phone.put("/imperialMeasurement") { putBoolean("KEY_IMPERIAL_MEASUREMENT", true) }
        // 1500 / 29.5735 = 50.72 and 2000 / 29.5735 = 67.62. The unit switch also sends a new
        // weekly request.
        assertEquals("50.72 of 67.62 oz", main.text(R.id.balanceText))
        assertTrue(Phone.received("/weeklyBalanceRequest")!!.getLong("TIMESTAMP") > firstRequest)
    }

    @Test fun tenOrMoreDrinksKeepTheirOrderAndAFavouriteIsAddedOnce() {
        Phone.peer.connect("water_balance!")
        val mainScreen = launchMain()
        // Twelve ids, so the order is checked with ten or more entries.
        val ids = DrinkCatalog.getDrinks().take(12).map { it.id }
        Phone.put("/sortDrinks") { putIntegerArrayList("KEY_SORT_DRINKS_LIST", ArrayList(ids)) }
        openAdd(DrinkCatalog.getDrinks()[0], mainScreen)
        // Sent while the add screen is open and main is paused.
        Phone.put("/favouriteDrink") { putInt("KEY_FAVOURITE_DRINK", 33) }
        Phone.put("/favouriteDrink") { putInt("KEY_REMOVE_FAVOURITE_DRINK", 3) }
        val list = mainScreen.get().findViewById<ListView>(R.id.drinksList)
        // In Kotlin, ids - 3 + 33 drops id 3 and appends 33 at the end, so 33 appears once and the
        // other eleven keep their sorted order.
        assertEquals(ids - 3 + 33, (0 until list.count).map { (list.getItemAtPosition(it) as Drink).id })
    }
}
