/*
 * Shows a three-segment day, week and month selector in which one shared selection view slides to
 * mark the chosen segment. A tap or setGender first flips which label is selected, then posts a
 * move, then notifies durationChangeListener. The move reads value as the starting segment, either
 * runs one of six prebuilt translation animators or places the selection directly, and finally
 * stores the target in value. The animators are built in onLayout, once the selection has a width:
 * translationX is 0 for week, one width for day and two widths for month. A move that runs before
 * that layout starts nothing, and onLayout then places the selection at value.
 */
package zenlarex.com.caldevo.system.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.HumanModel.Gender

class FamilySliderView : ConstraintLayout {
    /**
     * Called synchronously on each change of segment, before the posted move has run; a tap on the
     * label already selected returns early and calls nothing.
     */
    var durationChangeListener: DurationChangeListener? = null
    /**
     * Holds the segment the selection sits on, and moveSelection uses it as the starting point.
     * Only moveSelection writes it inside this class, so between a tap and its posted move it
     * still holds the previous segment.
     */
    var value = Duration.DAY
    /**
     * These animators stay null until the first onLayout. Every start goes through ?.start(), so
     * an early move starts nothing.
     */
    private var weekToMonth: ObjectAnimator? = null
    private var monthToWeek: ObjectAnimator? = null
    private var dayToWeek: ObjectAnimator? = null
    private var weekToDay: ObjectAnimator? = null
    private var monthToDay: ObjectAnimator? = null
    private var dayToMonth: ObjectAnimator? = null

    constructor(context: Context): super(context){
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs){
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle){
        setUp()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The selection's width is read here because it is only known after layout. The animators
        // are built once, and later size changes do not rebuild them.
        if (weekToMonth == null || monthToWeek == null){
            // With a selection width of 100 px this animates translationX from 0 to 200. Day sits
            // at 100, so dayToMonth below runs 100 to 200 and monthToDay runs 200 to 100.
            weekToMonth = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, 0.0f, findViewById<View>(R.id.selection).width*2.0f)
            monthToWeek = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, findViewById<View>(R.id.selection).width*2.0f, 0.0f)
            dayToWeek = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, findViewById<View>(R.id.selection).width.toFloat(), 0.0f)
            weekToDay = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, 0.0f, findViewById<View>(R.id.selection).width.toFloat())
            monthToDay = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, findViewById<View>(R.id.selection).width*2.0f, findViewById<View>(R.id.selection).width.toFloat())
            dayToMonth = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, findViewById<View>(R.id.selection).width.toFloat(), findViewById<View>(R.id.selection).width*2.0f)
            setAnimationDefaults(weekToMonth, monthToWeek, dayToWeek, weekToDay, monthToDay, dayToMonth)
            // The selection starts on the segment that value holds.
            moveSelection(this, value, value, true)
        }
    }

    /**
     * Gives each non-null animator its own FastOutSlowInInterpolator and a 300 ms duration; null
     * entries are skipped.
     */
    private fun setAnimationDefaults(vararg animators: ValueAnimator?) {
        animators.forEach {
            it?.interpolator = FastOutSlowInInterpolator()
            it?.duration = 300
        }
    }

    private fun setUp() {
        // Inflates the layout into this view, so every findViewById in this class resolves inside
        // this slider.
        View.inflate(context, R.layout.v_family_balance_slider, this)
        findViewById<TextView>(R.id.weekText).setOnClickListener { weekClick(this) }
        findViewById<TextView>(R.id.monthText).setOnClickListener { monthClick(this) }
        findViewById<TextView>(R.id.dayText).setOnClickListener { dayClick(this) }
        // Day starts selected to agree with the initial value of DAY, so a first tap on day
        // returns early.
        findViewById<TextView>(R.id.dayText).isSelected = true
    }

    private fun selectDay(animate: Boolean) {
        // Returns early when day already shows as selected, so a repeated tap starts no animation
        // and sends no duplicate callback.
        if (findViewById<TextView>(R.id.dayText).isSelected) {
            return
        }

        selectDuration(Duration.DAY)
        // The posted runnable reads value when it runs, and value still holds the previous
        // segment, which picks the animator: coming from month, this runs monthToDay.
        post { moveSelection(this, value, Duration.DAY, animate) }
        durationChangeListener?.onDurationChanged(Duration.DAY)
    }

    private fun selectMonth(animate: Boolean) {
        if (findViewById<TextView>(R.id.monthText).isSelected) {
            return
        }

        selectDuration(Duration.MONTH)
        // Follows the same order as selectDay; coming from week, this runs weekToMonth, from 0 to
        // two widths.
        post { moveSelection(this, value, Duration.MONTH, animate) }
        durationChangeListener?.onDurationChanged(Duration.MONTH)
    }

    /**
     * Keeps exactly one of the three labels selected; that flag is what the select methods and
     * weekClick test to skip repeated taps.
     */
    private fun selectDuration(duration: Duration) {
        when(duration){
            Duration.DAY -> { findViewById<TextView>(R.id.monthText).isSelected = false; findViewById<TextView>(R.id.dayText).isSelected = true; findViewById<TextView>(R.id.weekText).isSelected = false}
            Duration.WEEK -> { findViewById<TextView>(R.id.monthText).isSelected = false; findViewById<TextView>(R.id.dayText).isSelected = false; findViewById<TextView>(R.id.weekText).isSelected = true}
            Duration.MONTH -> { findViewById<TextView>(R.id.monthText).isSelected = true; findViewById<TextView>(R.id.dayText).isSelected = false; findViewById<TextView>(R.id.weekText).isSelected = false }
        }
    }


    /**
     * MALE picks month and every other gender picks day, both with animate true, so the selection
     * is placed without running an animator.
     */
    fun setGender(gender: Gender) {
        when (gender) {
            Gender.MALE -> selectMonth(true)
            Gender.FEMALE, Gender.DEFAULT_GENDER -> selectDay(true)
        }
    }

    /**
     * Setting it relabels the three segments from string resources; a null manager sets each
     * label's text to null.
     */
    var resourceManager: ResourceManager? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.weekText).text = value?.getString(R.string.family_balance_week)
            findViewById<TextView>(R.id.monthText).text = value?.getString(R.string.family_balance_month)
            findViewById<TextView>(R.id.dayText).text = value?.getString(R.string.family_balance_day)
        }

    enum class Duration { DAY, WEEK, MONTH }

    interface DurationChangeListener {
        fun onDurationChanged(duration: Duration)
    }

    companion object {
        /**
         * Follows the same pattern as selectDay and selectMonth, but the move is posted as a
         * WeekSelectTask, whose animate is false, so the matching animator runs.
         */
        private fun weekClick(view: FamilySliderView) {
            if (!view.findViewById<TextView>(R.id.weekText).isSelected) {
                view.selectDuration(Duration.WEEK)
                view.post(WeekSelectTask(view))
                view.durationChangeListener?.onDurationChanged(Duration.WEEK)
            }
        }

        private fun monthClick(view: FamilySliderView) = view.selectMonth(false)

        private fun dayClick(view: FamilySliderView) = view.selectDay(false)

        // animate == true places the selection straight at the target; otherwise the matching animator runs
        internal fun moveSelection(view: FamilySliderView, duration: Duration, target: Duration, animate: Boolean) {
            when {
                animate -> when (target) {
                            // Writing x sets translationX relative to the view's left position,
                            // using the same offsets the animators use: one width for day, zero
                            // for week, two for month.
                            Duration.DAY ->   { view.findViewById<View>(R.id.selection).x = view.findViewById<View>(R.id.selection).width.toFloat()}
                            Duration.WEEK ->  { view.findViewById<View>(R.id.selection).x = 0.0f }
                            Duration.MONTH -> {view.findViewById<View>(R.id.selection).x = view.findViewById<View>(R.id.selection).width*2.0f}
                        }
                else ->         when (duration) {
                                    Duration.DAY -> when (target) {
                                                                    Duration.WEEK -> view.dayToWeek
                                                                    Duration.MONTH -> view.dayToMonth
                                                                    else -> null
                                                                    }?.start()
                                    Duration.WEEK -> when (target) {
                                                                    Duration.DAY -> view.weekToDay
                                                                    Duration.MONTH -> view.weekToMonth
                                                                    else -> null
                                                                    }?.start()
                                    Duration.MONTH -> {
                                        when (target) {
                                                                    Duration.DAY -> view.monthToDay
                                                                    Duration.WEEK -> view.monthToWeek
                                                                    else -> null
                                                                    }?.start()
                                                        }
                                }
            }
            // Runs in both branches, so value follows the target even when no animator existed
            // yet, and onLayout later places the selection there.
            view.value = target
        }
    }
}
