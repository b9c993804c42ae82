/*
 * Tracks started screens in one counter through the activity lifecycle callbacks and rewrites KEY
 * in the preferences after every start and every stop.
 */
package zenlarex.com.caldevo.system.notifications

import android.app.Activity
import android.app.Application
import android.os.Bundle
import zenlarex.com.caldevo.data.preferences.AppPreferences

/**
 * Keeps "zenlarex.app.is.closed", which lets the reminders show, true while none of the app's
 * screens is started; it starts true, before any screen.
 */
class AppClosedCallbacks(private val preferences: AppPreferences) : Application.ActivityLifecycleCallbacks {

    /**
     * Screens started and not yet stopped; each start adds one and each stop takes one away.
     */
    private var started = 0

    init {
        preferences.putBoolean(KEY, true)
    }

    /**
     * While every stop follows its start, the count after a start is at least one, so this writes
     * false.
     */
    override fun onActivityStarted(activity: Activity) = preferences.putBoolean(KEY, ++started == 0)

    /**
     * When the last started screen stops, taking the count from 1 to 0, the key becomes true.
     */
    override fun onActivityStopped(activity: Activity) = preferences.putBoolean(KEY, --started == 0)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        const val KEY = "zenlarex.app.is.closed"
    }
}
