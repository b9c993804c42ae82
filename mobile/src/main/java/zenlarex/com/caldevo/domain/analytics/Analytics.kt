/*
 * Writes each screen name to the debug log under the "Analytics" tag and does nothing else.
 */
package zenlarex.com.caldevo.domain.analytics

import android.util.Log

/**
 * The screens the user opens; the analytics service is not part of this build, so they are only
 * logged.
 */
object Analytics {

    fun logScreen(name: String) {
        Log.d("Analytics", "screen $name")
    }
}
