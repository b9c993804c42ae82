package zenlarex.com.caldevo.ui.settings.norm.family

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.view.View
import c.a.a.a.a
import c.a.a.d
import com.zenlarex.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.a_norm_calculation.*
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

    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override val layoutId: Int
        get() = R.layout.a_norm_calculation

    @Inject
    lateinit var presenter: CalculateNormForFamilyMemberPresenter

    override val navigator: d = object : a(this, R.id.container) {
        override fun b() {

        }

        override fun a(context: Context, screen: String, data: Any?) = null

        override fun a() {
            finish()
        }

        override fun a(screenKey: String, data: Any?): Fragment? {
            return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The relative being edited is passed to the DI graph before the base activity is created
        DIHolder.appComponent.settingsComponent().familyNormComponentBuilder()
            .relativeModel(intent.getSerializableExtra("relativeModel") as? RelativeModel)
            .build()
            .inject(this)
        // Runs after injection, so the lateinit presenter is assigned before anything in creation
        // can read it.
        super.onCreate(savedInstanceState)

        navigateBackBtn.setOnClickListener { notifyBackPressed() }

        shareBtn.setOnClickListener { presenter.onSharedPressed() }

        ageSlider.setType(SliderView.Type.AGE)
        heightSlider.setType(SliderView.Type.HEIGHT)
        weightSlider.setType(SliderView.Type.WEIGHT)
        userProfileImg.visibility = View.VISIBLE

        // Delete only opens the sheet; the relative is removed from the sheet's own button.
        deleteBtn.setOnClickListener { presenter.view().run { setBottomSheetExpanded(true) } }
        removeBtn.setOnClickListener { presenter.onDeletePressed() }

        bottomSheetShadow.setOnClickListener { presenter.toggleBottomSheet() }
        closeBottomSheetButton.setOnClickListener { presenter.toggleBottomSheet() }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Between collapsed and expanded the offset runs from 0 to 1, so the shadow fades
                // in as the sheet rises.
                presenter.view().setBottomSheetShadowAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The shadow stays visible in every state except collapsed, including while
                // dragging or settling.
                presenter.view().setBottomSheetShadowVisible(newState != BottomSheetBehavior.STATE_COLLAPSED)
            }
        })
    }

    override fun handleIntent(intent: Intent) {

    }

    override fun handleAchievement(achievementModel: AchievementModel) {

    }

    /**
     * The presenter is told about Back only after the default back handling has already run.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        notifyBackPressed()
    }

    override fun showBalance(balance: String, unit: String) {
        // Value and unit are joined with no separator, so "2.5" and "L" show as "2.5L".
        balanceText.text = balance + unit
    }

    override fun setNavigateBackVisible(visible: Boolean) {
        navigateBackBtn.setVisible(visible)
    }

    override fun setResourceManager(resourceManager: ResourceManager) {
        genderSlider.setResourceManager(resourceManager)
    }

    override fun setUnitsImperial(imperial: Boolean) {
        weightSlider.setImperial(imperial)
        heightSlider.setImperial(imperial)
    }

    override fun setWeightRange(min: Double, max: Double) {
        weightSlider.setMinValue(min)
        weightSlider.setMaxValue(max)
    }

    override fun setHeightRange(min: Double, max: Double) {
        heightSlider.setMinValue(min)
        heightSlider.setMaxValue(max)
    }

    override fun setAgeRange(min: Int, max: Int) {
        ageSlider.setMinValue(min)
        ageSlider.setMaxValue(max)
    }

    override fun setupSliderListeners() {
        // Weight and height listeners attach 300 ms after this call, so slider changes in that
        // window never reach the presenter; gender and age listeners attach at once.
        weightSlider.postDelayed({
            weightSlider.setValueChangeListener(object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) = presenter.onWeightChanged(value)
            })
        }, 300)
        heightSlider.postDelayed({
            heightSlider.setValueChangeListener(object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) = presenter.onHeightChanged(value)

            })
        }, 300)
        genderSlider.setGenderChangeListener(object : GenderSliderView.GenderChangeListener {
            override fun onGenderChanged(gender: HumanModel.Gender) = presenter.onGenderChanged(gender)
        })
        ageSlider.setValueChangeListener(object : SliderView.ValueChangeListener {
            // The slider reports a Double and toInt truncates it, so 34.9 becomes age 34.
            override fun onValueChanged(value: Double) = presenter.onAgeChanged(value.toInt())
        })
    }

    override fun setShareEnabled(enabled: Boolean) {
        shareBtn.isEnabled = enabled
    }

    override fun setDeleteVisible(visible: Boolean) {
        deleteBtn.setVisible(visible)
    }

    /**
     * Before onCreate builds the behaviour, either branch does nothing because of the safe call.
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
        ageSlider.setCurrentValue(value)
    }

    override fun showGender(gender: HumanModel.Gender, child: Boolean) {
        genderSlider.setGender(gender)
        setProfileImage(gender, child)
    }

    override fun setProfileImage(gender: HumanModel.Gender, child: Boolean) {
        // Any gender other than MALE gets the female or girl image.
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

    override fun applyConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun setTitle(titleText: String) {
        screenTitle.text = titleText
    }

    /**
     * Passes true only when the sheet behaviour exists and is collapsed; null, expanded, dragging
     * or settling all pass false.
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
