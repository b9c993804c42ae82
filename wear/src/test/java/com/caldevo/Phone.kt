package com.caldevo

import android.os.Looper
import com.caldevo.di.AppInjector
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Peer
import com.google.android.gms.wearable.PutDataMapRequest
import org.jetbrains.anko.doAsync
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The paired phone, played by the tests through the data layer stand-in. */
object Phone {
    val app get() = RuntimeEnvironment.getApplication() as App
    val peer get() = Peer.of(app)

    /** A new app process: Robolectric keeps statics between tests, so the injector is built anew. */
    fun startApp() {
        AppInjector::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        app.onCreate()
    }

    /** Waits for the background sends, then runs what reached the main thread, animations included. */
    fun settle() = repeat(3) {
        Any().doAsync {}.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    fun put(path: String, fill: DataMap.() -> Unit = {}) {
        peer.putDataItem(PutDataMapRequest.create(path).apply { dataMap.fill() }.asPutDataRequest())
        settle()
    }

    fun received(path: String) = peer.dataItem(path)
}
