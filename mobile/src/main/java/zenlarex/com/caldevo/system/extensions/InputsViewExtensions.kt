/*
 * Short aliases over the helpers in ViewExtensions, plus relative slides.
 */
package zenlarex.com.caldevo.system.extensions

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View

/**
 * Takes any number of views; called with none, it does nothing.
 */
fun show(vararg views: View) = views.forEach { it.visibility = View.VISIBLE }

fun hide(vararg views: View) = views.forEach { it.visibility = View.GONE }

fun FragmentManager.show(dialog: DialogFragment, tag: String) = showDialog(dialog, tag)

fun View.visible() = display()

/**
 * Setting it goes through setVisible, so false means GONE and the view gives up its space.
 */
var View.visibleOrGone: Boolean
    get() = isVisible
    set(value) = setVisible(value)

/**
 * Slides the view up by y pixels; moveBackByY slides it down again.
 */
fun View.moveByY(y: Int) {
    // translationYBy adds to the current offset: moveByY(40) twice leaves the view 80 px up, and
    // one moveBackByY(40) brings it back to 40 px up.
    animate().translationYBy(-y.toFloat()).start()
}

fun View.moveBackByY(y: Int) {
    animate().translationYBy(y.toFloat()).start()
}
