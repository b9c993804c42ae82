/*
 * Test helpers that play the phone and drive the watch app. Tests start a fresh app with startApp,
 * open screens with launchMain or openAdd, send data items with put and read what the watch sent
 * with received. Every helper that causes work ends in settle, so assertions see the settled
 * screen.
 */
package com.caldevo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import com.caldevo.di.AppInjector
import com.caldevo.model.Drink
import com.caldevo.ui.addition.DrinkAdditionActivity
import com.caldevo.ui.main.MainActivity
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Peer
import com.google.android.gms.wearable.PutDataMapRequest
import org.jetbrains.anko.doAsync
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The paired phone, played by the tests through the data layer stand-in. */
object Phone {
    val app get() = RuntimeEnvironment.getApplication() as App
    val peer get() = Peer.of(app)

    /** A new app process: Robolectric keeps statics between tests, so the injector is built anew. */
    fun startApp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        // Clears the private static sInstance through reflection, so that onCreate below builds a
        // new injector.
        AppInjector::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        app.onCreate()
    }

    /** Waits for the background sends, then runs what reached the main thread, animations included. */
    fun settle() = repeat(3) {
        // Submits an empty Anko background task and blocks until it has run.
        Any().doAsync {}.get()
        // idleFor advances the main looper's clock by one second and runs the tasks due by then,
        // delayed ones included. Three rounds cover work that passes between the background and
        // the main thread more than once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun put(path: String, fill: DataMap.() -> Unit = {}) {
        peer.putDataItem(PutDataMapRequest.create(path).apply { dataMap.fill() }.asPutDataRequest())
        settle()
    }

    fun received(path: String) = peer.dataItem(path)
}

fun launchMain(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also { Phone.settle() }

/** The add screen for the drink; the main screen, if given, is paused first, as Android does. */
fun openAdd(drink: Drink, main: ActivityController<MainActivity>? = null): ActivityController<DrinkAdditionActivity> {
    main?.pause()
    // Uses the same extra key as the tap in DrinksFragment, so the screen receives the drink as if
    // it had been chosen from the list.
    val intent = Intent(Phone.app, DrinkAdditionActivity::class.java).putExtra("drink_model", drink)
    return Robolectric.buildActivity(DrinkAdditionActivity::class.java, intent).setup().also { Phone.settle() }
}

fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int) = findViewById<View>(id).isShown
