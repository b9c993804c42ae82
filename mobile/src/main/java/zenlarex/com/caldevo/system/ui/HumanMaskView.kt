/*
 * Resizes its registered views to its own width whenever its size changes.
 */
package zenlarex.com.caldevo.system.ui

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.view.View

/**
 * The person's outline over the water; its shadow and the barrier under it are kept as wide as it.
 */
class HumanMaskView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

    /**
     * Shadow and barrier share one list; registering a view twice only resizes it twice.
     */
    private var linkedViews = listOf<View>()

    val maskWidth: Int
        get() = width

    fun setMask(maskRes: Int) = setImageResource(maskRes)

    fun setLinkedShadowView(view: View) {
        linkedViews += view
    }

    fun setLinkedBarrier(view: View) {
        linkedViews += view
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Views registered after the last size change get the width only on the next change.
        linkedViews.forEach { it.layoutParams.width = w; it.requestLayout() }
    }
}
