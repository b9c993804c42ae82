/*
 * Shows three scale labels, each a truncated number followed by a liter or ounce unit taken from
 * resourceManager. updateScales rewrites only the labels whose value changed or which are blank,
 * unless it is forced, and stores the list for the next comparison. Setting resourceManager forces
 * a rewrite so that the unit suffix appears.
 */
package zenlarex.com.caldevo.system.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.zenlarex.R
import kotlinx.android.synthetic.main.l_statistics_ruler.view.*
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.system.utils.TextViewUtils

class StatisticsRulerView : ConstraintLayout {
    /**
     * Read only inside updateScales, so a change takes effect on the next call.
     */
    var imperialMeasurement = false
    /**
     * Reapplies the current values, forced, so every label gets the manager's unit.
     */
    var resourceManager: ResourceManager? = null
        set(value) {
            field = value
            updateScales(scaleValues, true)
        }
    @JvmField
    var scaleValues: List<Double> = listOf(1.0, 2.0, 3.0)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        inflate(context, R.layout.l_statistics_ruler, this)
        updateScales(scaleValues, false)
    }

    fun updateScales(newValues: List<Double>?, forceUpdate: Boolean) {
        // A null list leaves the labels and stored values as they are. Fewer than three values
        // throw, and values past the third are stored but never shown.
        if (newValues == null) return

        if (newValues.size < 3)
            throw IllegalArgumentException("Not enough values to fill necessary text fields!" +
                    " \nExpected: 3 \nResult: ${newValues.size}")

        // Without a resource manager the suffix is empty, so the labels filled by initView show
        // bare numbers.
        val litersOrOZ = resourceManager?.getString(
            if (imperialMeasurement) R.string.drink_volume_oz else R.string.metrics_liter) ?: ""

        // The blank check fills the labels on the first call even though the defaults equal
        // scaleValues; a value of 2.7 is shown as 2.
        if (newValues[0] != scaleValues[0] || firstScaleText.text.isBlank() || forceUpdate) {
            TextViewUtils.updateText(firstScaleText, "${newValues[0].toInt()}$litersOrOZ")
        }
        if (newValues[1] != scaleValues[1] || secondScaleText.text.isBlank() || forceUpdate) {
            TextViewUtils.updateText(secondScaleText, "${newValues[1].toInt()}$litersOrOZ")
        }
        if (newValues[2] != scaleValues[2] || thirdScaleText.text.isBlank() || forceUpdate) {
            TextViewUtils.updateText(thirdScaleText, "${newValues[2].toInt()}$litersOrOZ")
        }
        scaleValues = newValues
    }

    companion object
}
