/*
 * Helpers for views on a screen: running code after layout, fading and sliding views in and out,
 * setting the bottom margin, and adding a dialog without the saved-state check. The fade and slide
 * timings come from shortAnimTime.
 */
package zenlarex.com.caldevo.system.extensions

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.view.ViewCompat
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

/**
 * Runs the block with the view once it is laid out: now if it is, else after its next layout.
 */
fun <T : View> T.waitForLayout(block: (T) -> Unit) {
    // Already laid out with no layout pending means the size is final, so the block runs at once,
    // on the calling thread.
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        block(this)
        return
    }
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removes itself before calling the block, so the block runs once even if it triggers
            // another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block(this@waitForLayout)
        }
    })
}

fun <T : View> T.afterMeasured(block: (T) -> Unit) = waitForLayout(block)

fun View.hide() {
    visibility = View.GONE
}

/**
 * Only raises alpha to 1, so a view that is already opaque shows no fade; reveal first sets alpha
 * to 0 for that reason.
 */
fun View.fadeIn() {
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(shortAnimTime()).start()
}

fun View.fadeOut() {
    // GONE is set only when the fade ends, so the view keeps its space and its touches while it
    // fades.
    animate().alpha(0f).setDuration(shortAnimTime()).withEndAction { visibility = View.GONE }.start()
}

/**
 * Shows the view, fading it in from nothing.
 */
fun View.reveal() {
    alpha = 0f
    fadeIn()
}

/**
 * Shows the view, moving it up into place from offset pixels below.
 */
fun View.slideUp(offset: Int) {
    // The view starts offset pixels lower, and show then animates translationY back to 0.
    translationY = offset.toFloat()
    show()
}

fun View.slideDown(offset: Int) = slideOut(offset)

/**
 * Lifts the view's bottom edge by offset pixels above its parent's, or lowers it when negative.
 */
fun View.setBottomOffset(offset: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = offset
    // The cast above requires MarginLayoutParams or it throws ClassCastException; requestLayout
    // applies the new margin on the next layout pass.
    requestLayout()
}

/**
 * Shows the dialog even after the screen's state was saved.
 */
fun FragmentManager.showDialogAllowingStateLoss(dialog: DialogFragment, tag: String) {
    // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved, but
    // the dialog can then be lost if the screen is restored.
    beginTransaction().add(dialog, tag).commitAllowingStateLoss()
}
