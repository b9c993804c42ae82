package zenlarex.com.caldevo.system.extensions

import android.view.View

/**
 * Shows the view, or takes it out of the layout.
 */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
