package zenlarex.com.caldevo.system.extensions

import android.view.View

/**
 * Hides the view, taking no room.
 */
fun View.isGone() {
    visibility = View.GONE
}

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) {
        visibility = if (value) View.VISIBLE else View.GONE
    }
