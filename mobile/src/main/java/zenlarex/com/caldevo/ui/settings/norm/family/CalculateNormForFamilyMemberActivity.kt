/*
 * Shows and edits one family member's age, height, weight and gender along with a computed
 * balance, as the passive view driven by CalculateNormForFamilyMemberPresenter. onCreate injects
 * the presenter with the relative taken from the launching intent, then wires the buttons and
 * sliders to presenter callbacks and sets up a bottom sheet that confirms deletion. The presenter
 * pushes state back through the SettingsView setters. Back presses and the sheet controls go
 * through the presenter, which is told whether the sheet is collapsed. The navigator builds no
 * intents or fragments, and its exit finishes the activity.
 */
package zenlarex.com.caldevo.ui.settings.norm.family

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.view.View
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_norm_calculation.*
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.di.DIHolder
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.RelativeModel
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.presentation.settings.norm.family.CalculateNormForFamilyMemberPresenter
import zenlarex.com.caldevo.system.extensions.setVisible
import zenlarex.com.caldevo.system.ui.GenderSliderView
import zenlarex.com.caldevo.system.ui.SliderView
import zenlarex.com.caldevo.ui.base.BaseActivity

class CalculateNormForFamilyMemberActivity : BaseActivity(), SettingsView {

    /**
     * Null until onCreate assigns it, so the setters use safe calls and do nothing if called
     * earlier.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override val layoutId: Int
        get() = R.layout.a_norm_calculation

    @InjectPresenter
    lateinit var presenter: CalculateNormForFamilyMemberPresenter

    /**
     * Returns null for every activity intent and fragment, so exit, which finishes this activity,
     * is the only command with an effect here.
     */
    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createActivityIntent(context: Context, screen: String, data: Any?): Intent? = null

        override fun exit() {
            finish()
        }

        override fun createFragment(screenKey: String, data: Any?): Fragment? {
            return null
        }
    }

    /**
     * The extra is cast with as?, so a missing extra or one of another type hands null to the
     * builder instead of throwing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The relative being edited is passed to the DI graph before the base activity is created
        DIHolder.appComponent.settingsComponent().familyNormComponentBuilder()
            .relativeModel(intent.getSerializableExtra("relativeModel") as? RelativeModel)
            .build()
            .inject(this)
        // Runs only after inject, so the component has already received the relative by the time
        // the base activity is created.
        super.onCreate(savedInstanceState)

        navigateBackBtn.setOnClickListener { notifyBackPressed() }

        shareBtn.setOnClickListener { presenter.onSharedPressed() }

        // Only the slider kinds are fixed here; ranges, units and current values arrive later
        // through the presenter's setter calls.
        ageSlider.type = SliderView.Type.AGE
        heightSlider.type = SliderView.Type.HEIGHT
        weightSlider.type = SliderView.Type.WEIGHT
        userProfileImg.visibility = View.VISIBLE

        // The delete button only opens the confirmation sheet, through the presenter's view; the
        // actual deletion starts from removeBtn inside the sheet.
        deleteBtn.setOnClickListener { presenter.view().run { setBottomSheetExpanded(true) } }
        removeBtn.setOnClickListener { presenter.onDeletePressed() }

        bottomSheetShadow.setOnClickListener { presenter.toggleBottomSheet() }
        closeBottomSheetButton.setOnClickListener { presenter.toggleBottomSheet() }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // onSlide feeds the offset straight into the shadow alpha, so a sheet dragged halfway open
        // gives alpha 0.5. onStateChanged keeps the shadow visible in every state except
        // collapsed, including dragging and settling.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                presenter.view().setBottomSheetShadowAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                presenter.view().setBottomSheetShadowVisible(newState != BottomSheetBehavior.STATE_COLLAPSED)
            }
        })
    }

    override fun handleIntent(intent: Intent) {

    }

    override fun handleAchievement(achievementModel: AchievementModel) {

    }

    /**
     * The presenter decides: it closes the delete sheet if it is open, else the screen.
     */
    override fun onBackPressed() {
        notifyBackPressed()
    }

    override fun showBalance(balance: String, unit: String) {
        // Joined with no separator: "1200" and "kcal" give "1200kcal".
        balanceText.text = balance + unit
    }

    override fun setNavigateBackVisible(visible: Boolean) {
        navigateBackBtn.setVisible(visible)
    }

    override fun setResourceManager(resourceManager: ResourceManager) {
        genderSlider.resourceManager = resourceManager
    }

    override fun setUnitsImperial(imperial: Boolean) {
        weightSlider.imperial = imperial
        heightSlider.imperial = imperial
    }

    override fun setWeightRange(min: Double, max: Double) {
        weightSlider.minValue = min
        weightSlider.maxValue = max
    }

    override fun setHeightRange(min: Double, max: Double) {
        heightSlider.minValue = min
        heightSlider.maxValue = max
    }

    /**
     * The slider works in Double, and its listener converts back with toInt, which truncates: 30.7
     * becomes 30.
     */
    override fun setAgeRange(min: Int, max: Int) {
        ageSlider.minValue = min.toDouble()
        ageSlider.maxValue = max.toDouble()
    }

    override fun setupSliderListeners() {
        // The weight and height listeners are attached 300 ms after posting, so value changes on
        // those sliders before then do not reach the presenter. The gender and age listeners are
        // attached at once.
        weightSlider.postDelayed({
            weightSlider.valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) = presenter.onWeightChanged(value)
            }
        }, 300)
        heightSlider.postDelayed({
            heightSlider.valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) = presenter.onHeightChanged(value)

            }
        }, 300)
        genderSlider.genderChangeListener = object : GenderSliderView.GenderChangeListener {
            override fun onGenderChanged(gender: HumanModel.Gender) = presenter.onGenderChanged(gender)
        }
        ageSlider.valueChangeListener = object : SliderView.ValueChangeListener {
            override fun onValueChanged(value: Double) = presenter.onAgeChanged(value.toInt())
        }
    }

    override fun setShareEnabled(enabled: Boolean) {
        shareBtn.isEnabled = enabled
    }

    override fun setDeleteVisible(visible: Boolean) {
        deleteBtn.setVisible(visible)
    }

    /**
     * Only expanded or collapsed is ever requested; any other sheet state comes from the user
     * dragging it.
     */
    override fun setBottomSheetExpanded(expanded: Boolean) {
        if (expanded) {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }

    override fun setBottomSheetShadowAlpha(alpha: Float) {
        bottomSheetShadow.setAlpha(alpha)
    }

    override fun setBottomSheetShadowVisible(visible: Boolean) {
        bottomSheetShadow.setVisible(visible)
    }

    override fun setWeightValue(value: Double) {
        weightSlider.setCurrentValue(value)
    }

    override fun setHeightValue(value: Double) {
        heightSlider.setCurrentValue(value)
    }

    override fun setAgeValue(value: Int) {
        ageSlider.setCurrentValue(value.toDouble())
    }

    override fun showGender(gender: HumanModel.Gender, child: Boolean) {
        genderSlider.setGender(gender)
        setProfileImage(gender, child)
    }

    /**
     * Any gender other than MALE gets the female or girl icon.
     */
    override fun setProfileImage(gender: HumanModel.Gender, child: Boolean) {
        userProfileImg.setImageResource(when (gender) {
            HumanModel.Gender.MALE -> if (child) {
                R.drawable.ic_person_boy_56
            } else {
                R.drawable.ic_person_male_56
            }

            else -> if (child) {
                R.drawable.ic_person_girl_56
            } else {
                R.drawable.ic_person_female_56
            }
        })
    }

    override fun setShareButtonText(applyBtnText: String) {
        shareBtn.text = applyBtnText
    }

    override fun showGenderAndAge(genderText: String, ageText: String) {
        genderLbl.text = genderText
        ageLbl.text = ageText
    }

    override fun showWeightAndHeightLabels(weightLblText: String, heightLabelText: String) {
        weightLbl.text = weightLblText
        heightLbl.text = heightLabelText
    }

    /**
     * Changes only the resources that are read after this call; text already on screen stays as it
     * is until it is set again.
     */
    override fun applyConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun setTitle(titleText: String) {
        screenTitle.text = titleText
    }

    /**
     * Passes true only when the behavior exists and the sheet is collapsed. If the sheet is open,
     * or the behavior is not set yet, the presenter gets false.
     */
    private fun notifyBackPressed() {
        with(presenter) {
            onBackPressed(
                bottomSheetBehavior != null &&
                        ((bottomSheetBehavior as BottomSheetBehavior<ConstraintLayout>).state
                                == BottomSheetBehavior.STATE_COLLAPSED)
            )
        }
    }
}
