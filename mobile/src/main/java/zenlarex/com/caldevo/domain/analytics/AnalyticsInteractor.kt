/*
 * Logs side menu clicks at debug level. The function lives on the companion object, so callers
 * need no instance.
 */
package zenlarex.com.caldevo.domain.analytics

import android.util.Log

/**
 * Stand-in for the app's analytics events: the analytics service can't be reached here, so an
 * event only goes to the log.
 */
class AnalyticsInteractor {

    companion object {
        fun logLeftSideMenuClick(key: String) {
            Log.d("AnalyticsInteractor", "left side menu click: $key")
        }
    }
}
