/*
 * Shows an integer slider whose progress counts whole steps above minValue, with a bottom thumb
 * and a labelled top thumb that follow the seek bar. Every progress change, whether from the user
 * or from setCurrentValue, runs updateThumbs. updateThumbs moves both thumbs, recomputes value,
 * writes the label in metric or imperial form and passes a converted value to valueChangeListener.
 * Touches on the seek bar also feed LongTouchListener, whose touch callback raises the top thumb,
 * and lifting or cancelling the touch lowers it again. topThumbUp keeps these two paths from
 * repeating an animation.
 */
package zenlarex.com.caldevo.system.ui

import android.animation.ValueAnimator
import android.content.Context
import android.preference.PreferenceManager
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import com.zenlarex.R
import kotlinx.android.synthetic.main.v_value_slider.view.*
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager
import zenlarex.com.caldevo.system.extensions.ViewUtils
import zenlarex.com.caldevo.system.ui.listener.LongTouchListener
import kotlin.math.roundToInt

class SliderView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        setupViews()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setupViews()
    }

    enum class Type {
        HEIGHT, WEIGHT, AGE
    }

    /**
     * Stores the bound itself; seekBar.max holds the span above minValue. With minValue 40 and
     * maxValue 200, in either order, seekBar.max becomes 160.
     */
    var maxValue = 100.0
        set(value) {
            field = value
            seekBar.max = (field - minValue).toInt()
        }
    /**
     * Changing minValue shifts what progress 0 means but leaves the current progress alone, so
     * value moves by the difference on the next update.
     */
    var minValue = 0.0
        set(value) {
            field = value
            seekBar.max = (maxValue - minValue).toInt()
        }
    /**
     * updateThumbs overwrites this from progress, so after any progress change it holds minValue
     * plus a whole number of steps.
     */
    var value = 0.0
    var imperial = false
    var type = Type.AGE
    var valueChangeListener: ValueChangeListener? = null

    /**
     * True while the top thumb is raised; the long-touch callback sets it and ACTION_UP or
     * ACTION_CANCEL clears it.
     */
    private var topThumbUp = false

    fun setTopThumbUp(topThumbUp: Boolean) {
        this.topThumbUp = topThumbUp
    }

    /**
     * Built on first use from the default shared preferences; only the imperial height and weight
     * paths reach it.
     */
    private val measurementsManager by lazy {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val appPrefs = AppPreferences(prefs)
        MeasurementsManager(appPrefs)
    }


    private val longTouchListener by lazy {
        LongTouchListener(object : LongTouchListener.Listener {
            override fun onLongTouch() { /*ignore*/ }

            override fun onTouch(event: MotionEvent?) {
                // The thumb is raised only when it is not already up, so repeated callbacks during
                // one gesture start a single animation.
                if (event != null && !topThumbUp) {
                    val offset = topOffset
                    // A GONE thumb is shown without animation; otherwise values animate from 0 to
                    // topOffset over the platform's short animation time.
                    if (topThumb.visibility == GONE) {
                        ViewUtils.show(topThumb)
                    } else {
                        val animT = topThumb.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                        ValueAnimator.ofFloat(0f, offset.toFloat()).apply {
                            duration = animT
                            addUpdateListener(ViewUtils.ShowUpdateListener(topThumb))
                        }.start()
                    }
                    topThumbUp = true
                }
            }
        }, 100, context.resources.getDimensionPixelSize(R.dimen.click_threshold))
    }

    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar?) { /* ignore */
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            updateThumbs(progress)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            /* ignore */
        }
    }

    /**
     * Computed once, on first use, and only the touch paths use it; if it were read before layout
     * it would cache a thumb height of 0.
     */
    val topOffset by lazy {
        topThumb.height + resources.getDimensionPixelSize(R.dimen.top_thumb_offset)
    }

    fun setCurrentValue(value: Double) {
        this.value = value
        // Posting applies the progress on a later pass of the UI thread, and any resulting
        // onProgressChanged recomputes value from the rounded progress. With minValue 40, a value
        // of 72.6 gives progress 33 and then a value of 73.0.
        seekBar.post {
            seekBar.progress = (this.value - minValue).roundToInt()
        }
    }


    private fun setupViews() {
        View.inflate(context, R.layout.v_value_slider, this)
        seekBar.setOnSeekBarChangeListener(seekBarListener)
        // Returning false leaves the event to the seek bar, so dragging still works while this
        // listener only drives the top thumb.
        seekBar.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (topThumbUp) {
                    val offset = topOffset
                    if (topThumb.visibility == GONE) {
                        ViewUtils.show(topThumb)
                    } else {
                        val animT = topThumb.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                        ValueAnimator.ofFloat(offset.toFloat(), 0f).apply {
                            duration = animT
                            addUpdateListener(ViewUtils.HideUpdateListener(topThumb))
                        }.start()
                    }
                    topThumbUp = false
                }
            }
            longTouchListener.onTouch(event)
            false
        }
        // Before layout the widths are 0, so both thumbs start at x 0 and value starts at
        // minValue.
        updateThumbs(0)
    }

    private fun updateThumbs(progress: Int) {
        // Subtracting the thumb width keeps the thumbs on the track. Progress 50 of max 100 on a
        // 600 px bar with 40 px thumbs gives x 280.
        val seekBarWidth = seekBar.width - bottomThumb.width
        val positionOffset = progress * seekBarWidth.toFloat() / seekBar.max
        topThumb.x = positionOffset
        bottomThumb.x = positionOffset
        value = progress.toDouble() + minValue
        topThumb.text = value.formatValue()
        valueChangeListener?.onValueChanged(value.convertValue())
    }

    /**
     * Reads the view's value property rather than the receiver. Imperial height is rounded to
     * whole feet and inches and rebuilt through the manager, imperial weight goes through
     * convertToImperialWeight, and any other value passes through unchanged.
     */
    private fun Double.convertValue(): Double {
        return when {
            imperial && type == Type.HEIGHT -> measurementsManager.convertToFeetAndInches(value)
                    .let {
                        measurementsManager.createValueFromFeetAndInches(Pair(it.first.roundToInt().toDouble(),
                            it.second.roundToInt().toDouble()))
                    }
            imperial && type == Type.WEIGHT -> measurementsManager.convertToImperialWeight(value)
            else -> value
        }
    }

    /**
     * Metric values and ages are truncated, not rounded; imperial weight is value divided by
     * KILOGRAMS_PER_POUND, then rounded.
     */
    private fun Double.formatValue(): String {
        return when {
            imperial && type == Type.HEIGHT -> formatHeight()
            imperial && type == Type.WEIGHT -> (this / MeasurementsManager.KILOGRAMS_PER_POUND).roundToInt().toString()
            else -> toInt().toString()
        }
    }

    private fun Double.formatHeight(): String {
        // Feet are truncated, so a pair of 5.0 and 11.4 shows as 5'11".
        val pair = measurementsManager.convertToFeetAndInches(this)
        // Inches that round up to a full foot are shown truncated instead
        return "${pair.first.toInt()}'${if (pair.second.roundToInt() >= 12) {
            pair.second.toInt()
        } else {
            pair.second.roundToInt()
        }}\""
    }

    /**
     * Called from updateThumbs; a listener set after construction misses the initial update made
     * in setupViews.
     */
    interface ValueChangeListener {
        fun onValueChanged(value: Double)
    }
}
