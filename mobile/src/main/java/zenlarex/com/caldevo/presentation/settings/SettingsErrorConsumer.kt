/*
 * Each received value is cast to Throwable and its stack trace printed, and any other type throws
 * ClassCastException.
 */
package zenlarex.com.caldevo.presentation.settings

import io.reactivex.functions.Consumer

object SettingsErrorConsumer : Consumer<Any> {

        override fun accept(t: Any) {
            (t as Throwable).printStackTrace()
        }
    }
