/*
 * Registered as a global layout listener, it compares the window's visible frame with the root
 * view's height on every layout pass. It calls the BooleanCallback only when the result changes.
 */
package zenlarex.com.caldevo.system.extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import zenlarex.com.caldevo.system.BooleanCallback

/**
 * Watches the view's layouts and tells the callback, each time it changes, whether the keyboard is
 * shown: it is taken as shown while it covers more than a quarter of the root view.
 */
class GlobalLayoutWaiter(private val view: View, private val callback: BooleanCallback) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Starts false, so a first layout with the keyboard hidden reports nothing.
     */
    private var keyboardShown = false

    override fun onGlobalLayout() {
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        // Integer division; example: root 2000 px and visible frame 1200 px gives 800 > 500, so
        // the keyboard counts as shown.
        val shown = view.rootView.height - visible.height() > view.rootView.height / 4
        if (shown != keyboardShown) {
            keyboardShown = shown
            callback.onResult(shown)
        }
    }
}
