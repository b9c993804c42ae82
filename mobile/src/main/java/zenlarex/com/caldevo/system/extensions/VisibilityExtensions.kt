/*
 * Visibility shortcuts for views; isVisible reads false for both INVISIBLE and GONE.
 */
package zenlarex.com.caldevo.system.extensions

import android.view.View

/**
 * Hides the view, taking no room.
 */
fun View.isGone() = hide()

var View.isVisible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = setVisible(value)
