/*
 * Shows a two-segment gender selector whose selection view slides between a female position at
 * translationX 0 and a male position one width to the right. A tap or setGender flips the selected
 * state of the two labels, posts a move, then notifies genderChangeListener. The move either
 * starts one of two animators or sets the selection's x directly. The current gender is not
 * stored; it is read back from whether the female label is selected. Both animators are built on
 * the first layout, once the selection has a width.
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

class GenderSliderView : ConstraintLayout {
    var genderChangeListener: GenderChangeListener? = null
    /**
     * Reports FEMALE only when the female label is selected and MALE otherwise, so it never
     * returns DEFAULT_GENDER.
     */
    val value: Gender get() = if (findViewById<TextView>(R.id.femaleText).isSelected) Gender.FEMALE else Gender.MALE
    private var maleAnimator: ObjectAnimator? = null
    private var femaleAnimator: ObjectAnimator? = null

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
        // Built once, from the selection's measured width. With 80 px, maleAnimator runs
        // translationX from 0 to 80 and femaleAnimator from 80 to 0.
        if (maleAnimator == null || femaleAnimator == null){
            maleAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, 0.0f, findViewById<View>(R.id.selection).width.toFloat())
            femaleAnimator = ObjectAnimator.ofFloat(findViewById<View>(R.id.selection), View.TRANSLATION_X, findViewById<View>(R.id.selection).width.toFloat(), 0.0f)
            setAnimationDefaults(maleAnimator, femaleAnimator)
        }
    }

    private fun setAnimationDefaults(vararg animators: ValueAnimator?) {
        animators.forEach {
            it?.interpolator = FastOutSlowInInterpolator()
            it?.duration = 300
        }
    }

    private fun setUp() {
        View.inflate(context, R.layout.v_gender_slider, this)
        findViewById<TextView>(R.id.maleText).setOnClickListener { maleClick(this) }
        findViewById<TextView>(R.id.femaleText).setOnClickListener { femaleClick(this) }
        // Female starts selected, so value begins as FEMALE and a first tap on female returns
        // early.
        findViewById<TextView>(R.id.femaleText).isSelected = true
    }

    private fun selectFemale(animate: Boolean) {
        // Returns early when female is already selected, so no move is posted and the listener
        // hears nothing.
        if (findViewById<TextView>(R.id.femaleText).isSelected) {
            return
        }
        findViewById<TextView>(R.id.femaleText).isSelected = true
        findViewById<TextView>(R.id.maleText).isSelected = false
        // Posted so the move runs after this call returns. Before the first layout femaleAnimator
        // is null, so a tap at that point changes the labels but moves nothing.
        post { GenderSliderView.moveSelection(this, Gender.FEMALE, animate) }
        genderChangeListener?.onGenderChanged(Gender.FEMALE)
    }

    private fun selectMale(animate: Boolean){
        if (findViewById<TextView>(R.id.maleText).isSelected) {
            return
        }

        findViewById<TextView>(R.id.femaleText).isSelected = false
        findViewById<TextView>(R.id.maleText).isSelected = true
        // Coming from female, the unanimated path runs maleAnimator, which goes from 0 to one
        // width.
        post { GenderSliderView.moveSelection(this, Gender.MALE, animate) }
        genderChangeListener?.onGenderChanged(Gender.MALE)
    }


    fun setGender(gender: Gender) {
        when (gender) {
            Gender.MALE -> selectMale(true)
            // DEFAULT_GENDER is shown as female. Both calls pass animate true, which places the
            // selection instead of starting an animator.
            Gender.FEMALE, Gender.DEFAULT_GENDER -> selectFemale(true)
        }
    }

    /**
     * Setting it relabels both segments; a null manager sets their text to null.
     */
    var resourceManager: ResourceManager? = null
        set(value) {
            field = value
            findViewById<TextView>(R.id.maleText).text = value?.getString(R.string.gender_male)
            findViewById<TextView>(R.id.femaleText).text = value?.getString(R.string.gender_female)
        }



    interface GenderChangeListener {
        fun onGenderChanged(gender: Gender)
    }

    companion object {

        private fun maleClick(view: GenderSliderView) = view.selectMale(false)

        private fun femaleClick(view: GenderSliderView) = view.selectFemale(false)

        // animate == true places the selection straight at the target; otherwise the matching animator runs
        private fun moveSelection(view: GenderSliderView, gender: Gender, animate: Boolean) {
            when {
                animate -> when (gender) {
                                Gender.MALE ->{ view.findViewById<View>(R.id.selection).x = view.findViewById<View>(R.id.selection).width.toFloat() }
                                Gender.FEMALE, Gender.DEFAULT_GENDER ->{ view.findViewById<View>(R.id.selection).x = 0.0f }
                           }
                else ->         when (gender) {
                                    // The animator is chosen by the target alone, since each one
                                    // has a fixed start point; a null animator before the first
                                    // layout is skipped by ?.start().
                                    Gender.MALE -> view.maleAnimator
                                    Gender.FEMALE, Gender.DEFAULT_GENDER -> view.femaleAnimator
                                }?.start()
            }
        }
    }
}
