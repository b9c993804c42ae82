/*
 * Subclasses implement onResult; GlobalLayoutWaiter calls it on each keyboard visibility change.
 */
package zenlarex.com.caldevo.system

/**
 * A yes-or-no answer handed back later.
 */
abstract class BooleanCallback {

    abstract fun onResult(t: Boolean)
}
