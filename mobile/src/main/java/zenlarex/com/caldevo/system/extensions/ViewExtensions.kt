/*
 * Holds the core view and dialog helpers that the other extension files build on. Hidden always
 * means GONE, and the translation animations are timed by shortAnimTime. The text watcher passes
 * on the whole text after every change.
 */
package zenlarex.com.caldevo.system.extensions

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun FragmentManager.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(this, tag)
}

/**
 * Makes the view visible where it stands.
 */
fun View.display() {
    visibility = View.VISIBLE
}

/**
 * Makes the view visible and moves it back up from where slideOut left it.
 */
fun View.show() {
    visibility = View.VISIBLE
    // Animates to an absolute 0, so it undoes slideOut or slideUp whatever the current offset.
    animate().translationY(0f).setDuration(shortAnimTime()).start()
}

fun View.setVisibleIf(visible: Boolean) = setVisible(visible)

/**
 * Moves the view down by distance pixels, then hides it.
 */
fun View.slideOut(distance: Int) {
    // Absolute, not relative: slideOut(300) ends 300 px below the resting place from any starting
    // point, and visibility turns GONE only at the end.
    animate().translationY(distance.toFloat()).setDuration(shortAnimTime()).withEndAction { visibility = View.GONE }.start()
}

/**
 * Hands the whole text on after each change.
 */
fun EditText.onTextChanged(listener: (String) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    // Runs for each keystroke, paste or programmatic setText; the listener gets the full new text,
    // not only the changed part.
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = listener(s.toString())
})

/**
 * The platform value is in milliseconds; it is turned into a Long because setDuration expects one.
 */
internal fun View.shortAnimTime() = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
