package zenlarex.com.caldevo.ui.onboarding

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.transition.Slide
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import c.a.a.a.a_2
import c.a.a.d
import com.zenlarex.R
import zenlarex.com.caldevo.ViewIdsHolder
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.calculation.onboarding.CalculateOnboardingPresenter
import zenlarex.com.caldevo.presentation.view.SettingsView
import zenlarex.com.caldevo.system.extensions.setVisible
import zenlarex.com.caldevo.system.ui.GenderSliderView
import zenlarex.com.caldevo.system.ui.SliderView
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.main.MainActivity

class CalculateOnboardingActivity : BaseActivity(), SettingsView {
    companion object {
        @JvmStatic
        fun createPresenter(): CalculateOnboardingPresenter {
            // Each call asks the calculation component for the presenter.
            return AppComponent.getInstance().screensComponent().calculationComponent().presenter()
        }
    }

    /**
     * Set by inject in onCreate; the slider and button listeners read it, so they must not run
     * before injection.
     */
    lateinit var presenter: CalculateOnboardingPresenter

    override fun setWeightAndHeightLabels(weightLblText: String, heightLabelText: String) {
        findViewById<TextView>(ViewIdsHolder.ViewIds.weightLbl).text = weightLblText
        findViewById<TextView>(ViewIdsHolder.ViewIds.heightLbl).text = heightLabelText
    }

    override fun setGenderAndAgeLabels(genderText: String, ageText: String) {
        findViewById<TextView>(ViewIdsHolder.ViewIds.genderLbl).text = genderText
        findViewById<TextView>(ViewIdsHolder.ViewIds.ageLbl).text = ageText
    }

    override fun setResourceManager(resourceManager: ResourceManager) {
        findViewById<GenderSliderView>(ViewIdsHolder.ViewIds.genderSlider).setResourceManager(resourceManager)
    }

    override fun applyConfiguration(configuration: Configuration) {
        // Applies the configuration to this activity's resources, so later string lookups here use
        // it.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun setShareButtonText(applyBtnText: String) {
        findViewById<TextView>(ViewIdsHolder.ViewIds.shareBtn).text = applyBtnText
    }

    override fun setTitle(titleText: String) {
        findViewById<TextView>(ViewIdsHolder.ViewIds.screenTitle).text = titleText
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        findViewById<ImageView>(ViewIdsHolder.ViewIds.deleteBtn).setVisible(visible)
    }

    override fun setHeightRange(min: Double, max: Double) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).minValue = min
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).maxValue = max
    }

    override fun setWeightRange(min: Double, max: Double) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).minValue = min
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).maxValue = max
    }

    override fun setAgeRange(min: Int, max: Int) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.ageSlider).minValue = min.toDouble()
        findViewById<SliderView>(ViewIdsHolder.ViewIds.ageSlider).maxValue = max.toDouble()
    }

    override fun setImperialUnits(enabled: Boolean) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).isImperial = enabled
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).isImperial = enabled
        // Unit labels follow the same flag as the weight and height sliders.
        findViewById<TextView>(ViewIdsHolder.ViewIds.weightLbl).setText(if (enabled) R.string.metrics_weight_lb else R.string.metrics_weight_kg)
        findViewById<TextView>(ViewIdsHolder.ViewIds.heightLbl).setText(if (enabled) R.string.metrics_height_ft else R.string.metrics_height_cm)
    }

    override fun setHeightValue(height: Double) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).currentValue = height
        // The listener is attached 300 ms after the value is set, so setting the initial value
        // does not reach it and trigger recalculate.
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).postDelayed({
            findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) {
                    // Metric values are stored as they are; otherwise the value goes through
                    // kotlin.f.a_2.a first.
                    val currentHeight: Double = if (presenter.settings.unitSystem.isMetric()) value else kotlin.f.a_2.a(value)
                    presenter.human.height = currentHeight
                    presenter.humanInteractor.updateHeight(currentHeight)
                    presenter.recalculate()
                }
            }
        }, 300)
    }

    override fun setWeightValue(weight: Double) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).currentValue = weight
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).postDelayed({
            findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) {
                    // Same unit handling as height: only non-metric values are passed through
                    // kotlin.f.a_2.a.
                    val currentWeight: Double = if (presenter.settings.unitSystem.isMetric()) value else kotlin.f.a_2.a(value)
                    presenter.human.weight = currentWeight
                    presenter.humanInteractor.updateWeight(currentWeight)
                    presenter.recalculate()
                }
            }
        }, 300)

    }

    override fun setAgeValue(age: Int) {
        findViewById<SliderView>(ViewIdsHolder.ViewIds.ageSlider).currentValue = age.toDouble()
        // Unlike height and weight, this listener is attached at once, with no delay.
        findViewById<SliderView>(ViewIdsHolder.ViewIds.ageSlider).valueChangeListener = object : SliderView.ValueChangeListener {
            override fun onValueChanged(value: Double) {
                // Truncated rather than rounded: 29.8 becomes 29.
                presenter.human.age = value.toInt()
                presenter.humanInteractor.updateAge(value.toInt())
                presenter.recalculate()
            }
        }
    }

    override fun setGender(gender: HumanModel.Gender, forceSelect: Boolean) {
        findViewById<GenderSliderView>(ViewIdsHolder.ViewIds.genderSlider).setGender(gender)
        findViewById<GenderSliderView>(ViewIdsHolder.ViewIds.genderSlider).genderChangeListener = object: GenderSliderView.GenderChangeListener {
            override fun onGenderChanged(gender: HumanModel.Gender) {
                presenter.human.updateGender(gender)
                // The interactor gets a new HumanModel built from the gender alone, while
                // presenter.human is updated in place.
                presenter.humanInteractor.updateHuman(HumanModel(gender))
                presenter.recalculate()
            }
        }
    }

    override fun setNavigateBackVisible(visible: Boolean) {
        findViewById<ImageView>(ViewIdsHolder.ViewIds.navigateBackBtn).setVisible(visible)
    }

    override fun setShareEnabled(enabled: Boolean) {
        findViewById<TextView>(ViewIdsHolder.ViewIds.shareBtn).isEnabled = enabled
    }

    override fun setBalance(balance: String, unit: String) {
        // No separator is added: "2.1" and "L" give "2.1L".
        findViewById<TextView>(ViewIdsHolder.ViewIds.balanceText).text = "$balance$unit"
    }

    /**
     * These SettingsView callbacks have no effect on this screen.
     */
    override fun onDataLoaded() {
    }

    override fun onScaleChanged(scale: Float) {
    }

    override fun onIntentReceived(intent: Intent) {
    }

    override fun onAchievementShown(achievement: AchievementModel) {
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onErrorChanged(show: Boolean) {
    }

    override fun onGenderChanged(gender: HumanModel.Gender, forceSelect: Boolean) {
    }


    override val layoutId = R.layout.a_norm_calculation

    /**
     * Only the "today" key yields an Intent, to MainActivity. Other keys give null, and the
     * fragment override always returns null.
     */
    override val router: d = object : a_2(this, R.id.container) {
        override fun b() {
        }

        override fun a() {
            // Leaving through the router goes through onBackPressed.
            onBackPressed()
        }

        override fun a(screenKey: String?, data: Any?): Fragment? = null

        override fun a(context: Context?, screenKey: String?, data: Any?): Intent? = when (screenKey) {
            "today" -> Intent(context, MainActivity::class.java)
            else -> null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate. Both enter and exit slide from the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.exitTransition = Slide(Gravity.RIGHT)
            window.enterTransition = Slide(Gravity.RIGHT)
        }
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before any listener that reads presenter is
        // registered.
        AppComponent.getInstance().screensComponent().calculationComponent().inject(this)
        findViewById<ImageView>(ViewIdsHolder.ViewIds.navigateBackBtn).setOnClickListener {
            // Disabled before acting so a second tap cannot go back twice; nothing here enables it
            // again.
            it.isEnabled = false
            it.isClickable = false
            presenter.router.a()
        }
        findViewById<TextView>(ViewIdsHolder.ViewIds.shareBtn).setOnClickListener {
            // Disabled so onApplyClicked runs once per tap; setShareEnabled can turn it back on.
            it.isEnabled = false
            it.isClickable = false
            presenter.onApplyClicked()
        }
        // Default texts; setTitle and setShareButtonText can replace them later.
        findViewById<TextView>(ViewIdsHolder.ViewIds.screenTitle).setText(R.string.daily_rate_title_my_water_balance)
        findViewById<TextView>(ViewIdsHolder.ViewIds.shareBtn).setText(R.string.daily_rate_button_start)
        // Each slider gets its type before the presenter sets ranges and values.
        findViewById<SliderView>(ViewIdsHolder.ViewIds.ageSlider).setType(SliderView.Type.AGE)
        findViewById<SliderView>(ViewIdsHolder.ViewIds.heightSlider).setType(SliderView.Type.HEIGHT)
        findViewById<SliderView>(ViewIdsHolder.ViewIds.weightSlider).setType(SliderView.Type.WEIGHT)
    }

    override fun onResume() {
        super.onResume()
        // The presenter's lifecycle handler follows this activity's resume and pause.
        presenter.lifecycleHandler.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.lifecycleHandler.onPause()
    }
}
