/*
 * translate spreads one tilt over the children according to their index.
 */
package zenlarex.com.caldevo.system.ui.parallax

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Background layers that shift against the phone's tilt, the front ones (added last) the most, up
 * to 16dp.
 */
class ParallaxLayerLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val maxShift = 16 * resources.displayMetrics.density

    fun setTranslationUpdater(updater: SensorTranslationUpdater) {
        updater.layout = this
    }

    fun translate(x: Float, y: Float) {
        for (i in 0 until childCount) {
            // With 3 children the depths are 1/3, 2/3 and 1, so a tilt of 0.5 moves the front
            // layer 8dp.
            val depth = (i + 1f) / childCount
            getChildAt(i).translationX = x * maxShift * depth
            // y is negated, since screen y grows downward.
            getChildAt(i).translationY = -y * maxShift * depth
        }
    }
}
