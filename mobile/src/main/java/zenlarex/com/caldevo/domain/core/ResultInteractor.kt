/*
 * Keeps one result in a single slot. save overwrites any result not yet taken, and take returns
 * the result and empties the slot, so a second take gives null.
 */
package zenlarex.com.caldevo.domain.core

/**
 * Carries what a settings screen saved back to the screen that opened it.
 */
class ResultInteractor {

    val holder = Holder()

    class Holder {
        private var result: Any? = null

        fun save(result: Any) {
            this.result = result
        }

        /**
         * The saved result, once: it is cleared as it is read.
         */
        fun take(): Any? = result.also { result = null }
    }
}
