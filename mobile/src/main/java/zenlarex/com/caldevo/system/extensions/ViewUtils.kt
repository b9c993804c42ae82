/*
 * Groups visibility setters and animator listeners in one object; setVisible and setViewOn both
 * end in VISIBLE or GONE.
 */
package zenlarex.com.caldevo.system.extensions

import android.animation.ValueAnimator
import android.view.View

/**
 * View helpers for the custom views and the screens; a hidden view takes no room.
 */
object ViewUtils {

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun setVisible(view: View, isVisible: Boolean) = if (isVisible) show(view) else hide(view)

    /**
     * A view that is off is hidden, so it takes no touches.
     */
    fun setViewOn(view: View, on: Boolean) = setVisible(view, on)

    /**
     * Raises the view by the animated value, in pixels.
     */
    open class ShowUpdateListener(private val view: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // The animated value is cast to Float, so the animator must run on floats. A value of
            // 120 sets translationY to -120, which places the view 120 px above its resting place.
            view.translationY = -(animation.animatedValue as Float)
        }
    }

    /**
     * Lowers the view as its raise animation runs back to 0.
     */
    class HideUpdateListener(view: View) : ShowUpdateListener(view)
}
