/*
 * Android screen where the user sets age, height, weight and gender on sliders to get a water
 * balance figure. It implements SettingsView, so its presenter pushes ranges, values, labels and
 * button state into views that are looked up by id on every call. Each slider change writes the
 * new value into presenter.human, passes it to presenter.humanInteractor and then calls
 * presenter.recalculate. onCreate injects dependencies, wires the back and share buttons and gives
 * each slider its type; the navigator maps exit to a back press and the "today" key to
 * MainActivity.
 */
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
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.calculation.onboarding.CalculateOnboardingPresenter
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.system.extensions.setVisible
import zenlarex.com.caldevo.system.ui.GenderSliderView
import zenlarex.com.caldevo.system.ui.SliderView
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.main.MainActivity
import kotlin.math.round

class CalculateOnboardingActivity : BaseActivity(), SettingsView {
    companion object {
        @JvmStatic
        fun createPresenter(): CalculateOnboardingPresenter {
            // Resolves the presenter through the same component chain that onCreate uses to inject
            // this activity.
            return AppComponent.getInstance().screensComponent().calculationComponent().presenter()
        }
    }

    /**
     * The click and slider listeners read this property, so reading it before injection has
     * assigned it throws UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var presenter: CalculateOnboardingPresenter

    override fun showWeightAndHeightLabels(weightLblText: String, heightLabelText: String) {
        findViewById<TextView>(R.id.weightLbl).text = weightLblText
        findViewById<TextView>(R.id.heightLbl).text = heightLabelText
    }

    override fun showGenderAndAge(genderText: String, ageText: String) {
        findViewById<TextView>(R.id.genderLbl).text = genderText
        findViewById<TextView>(R.id.ageLbl).text = ageText
    }

    override fun setResourceManager(resourceManager: ResourceManager) {
        findViewById<GenderSliderView>(R.id.genderSlider).resourceManager = resourceManager
    }

    override fun applyConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun setShareButtonText(applyBtnText: String) {
        findViewById<TextView>(R.id.shareBtn).text = applyBtnText
    }

    override fun setTitle(titleText: String) {
        findViewById<TextView>(R.id.screenTitle).text = titleText
    }

    override fun setDeleteVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.deleteBtn).setVisible(visible)
    }

    /**
     * The minimum is written before the maximum, and nothing here checks that min is at most max.
     */
    override fun setHeightRange(min: Double, max: Double) {
        findViewById<SliderView>(R.id.heightSlider).minValue = min
        findViewById<SliderView>(R.id.heightSlider).maxValue = max
    }

    override fun setWeightRange(min: Double, max: Double) {
        findViewById<SliderView>(R.id.weightSlider).minValue = min
        findViewById<SliderView>(R.id.weightSlider).maxValue = max
    }

    override fun setAgeRange(min: Int, max: Int) {
        // SliderView works in Doubles, so the integer bounds are widened here; the age listener
        // narrows back with toInt, which truncates, so 29.7 becomes 29.
        findViewById<SliderView>(R.id.ageSlider).minValue = min.toDouble()
        findViewById<SliderView>(R.id.ageSlider).maxValue = max.toDouble()
    }

    /**
     * Only the weight and height sliders switch units; the age slider is left alone. The labels
     * are replaced with unit string resources, so this overwrites text from
     * showWeightAndHeightLabels, and whichever of the two runs last wins.
     */
    override fun setUnitsImperial(enabled: Boolean) {
        findViewById<SliderView>(R.id.weightSlider).imperial = enabled
        findViewById<SliderView>(R.id.heightSlider).imperial = enabled
        findViewById<TextView>(R.id.weightLbl).setText(if (enabled) R.string.metrics_weight_lb else R.string.metrics_weight_kg)
        findViewById<TextView>(R.id.heightLbl).setText(if (enabled) R.string.metrics_height_ft else R.string.metrics_height_cm)
    }

    override fun setHeightValue(height: Double) {
        findViewById<SliderView>(R.id.heightSlider).setCurrentValue(height)
        // The listener is attached only after a 300 ms delay, so a change reported in that window
        // reaches no listener from this method. Each call posts another attach and replaces the
        // earlier listener.
        findViewById<SliderView>(R.id.heightSlider).postDelayed({
            findViewById<SliderView>(R.id.heightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) {
                    // Metric values are stored as they are; otherwise the value goes through
                    // kotlin.math.round first.
                    val currentHeight: Double = if (!presenter.imperial) value else round(value)
                    // kotlin.math.round rounds halves to the even neighbour. An imperial 70.4 is
                    // stored as 70.0, and 2.5 is stored as 2.0.
                    presenter.human.height = currentHeight
                    presenter.humanInteractor.updateHeight(currentHeight)
                    presenter.recalculate()
                }
            }
        }, 300)
    }

    override fun setWeightValue(weight: Double) {
        findViewById<SliderView>(R.id.weightSlider).setCurrentValue(weight)
        // Same delayed attach as height: changes during the first 300 ms are not handled by this
        // listener, and repeat calls post another attach each.
        findViewById<SliderView>(R.id.weightSlider).postDelayed({
            findViewById<SliderView>(R.id.weightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(value: Double) {
                    // Same unit handling as height: only non-metric values are passed through
                    // kotlin.math.round.
                    val currentWeight: Double = if (!presenter.imperial) value else round(value)
                    presenter.human.weight = currentWeight
                    presenter.humanInteractor.updateWeight(currentWeight)
                    presenter.recalculate()
                }
            }
        }, 300)

    }

    override fun setAgeValue(age: Int) {
        findViewById<SliderView>(R.id.ageSlider).setCurrentValue(age.toDouble())
        // Unlike height and weight, the age listener is attached at once, right after the value is
        // set.
        findViewById<SliderView>(R.id.ageSlider).valueChangeListener = object : SliderView.ValueChangeListener {
            override fun onValueChanged(value: Double) {
                presenter.human.age = value.toInt()
                presenter.humanInteractor.updateAge(value.toInt())
                presenter.recalculate()
            }
        }
    }

    override fun showGender(gender: HumanModel.Gender, forceSelect: Boolean) {
        findViewById<GenderSliderView>(R.id.genderSlider).setGender(gender)
        findViewById<GenderSliderView>(R.id.genderSlider).genderChangeListener = object: GenderSliderView.GenderChangeListener {
            override fun onGenderChanged(gender: HumanModel.Gender) {
                presenter.human.updateGender(gender)
                // The local model changes only its gender through updateGender, while the
                // interactor receives a new HumanModel built from the gender alone.
                presenter.humanInteractor.updateHuman(HumanModel(gender))
                presenter.recalculate()
            }
        }
    }

    override fun setNavigateBackVisible(visible: Boolean) {
        findViewById<ImageView>(R.id.navigateBackBtn).setVisible(visible)
    }

    override fun setShareEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.shareBtn).isEnabled = enabled
        findViewById<TextView>(R.id.shareBtn).isClickable = enabled
    }

    override fun showBalance(balance: String, unit: String) {
        // The value and unit are joined with no separator, so "2.5" and "L" show as "2.5L".
        findViewById<TextView>(R.id.balanceText).text = "$balance$unit"
    }

    override fun clearData() {
    }

    override fun setScale(scale: Float) {
    }

    override fun handleIntent(intent: Intent) {
    }

    override fun handleAchievement(achievement: AchievementModel) {
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun setErrorVisible(show: Boolean) {
    }

    override fun setGenderLocked(gender: HumanModel.Gender, forceSelect: Boolean) {
    }


    override val layoutId = R.layout.a_norm_calculation

    /**
     * createFragment returns null, so no fragment screens are built. Only the "today" key gives an
     * activity intent, and any other key gets null.
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun exit() {
            // Router exit is routed to the activity's own back handling rather than being finished
            // here.
            onBackPressed()
        }

        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null

        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = when (screenKey) {
            "today" -> Intent(context, MainActivity::class.java)
            else -> null
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // requestFeature must run before the window content is set, which is why this block
            // comes ahead of super.onCreate.
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.exitTransition = Slide(Gravity.RIGHT)
            window.enterTransition = Slide(Gravity.RIGHT)
        }
        // Injection runs before super.onCreate and before any listener that reads presenter is
        // registered.
        AppComponent.getInstance().screensComponent().calculationComponent().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.navigateBackBtn).setOnClickListener {
            // The button disables itself on the first tap so that repeated taps cannot exit twice.
            // Nothing in this class turns it back on.
            it.isEnabled = false
            it.isClickable = false
            presenter.router.exit()
        }
        findViewById<TextView>(R.id.shareBtn).setOnClickListener {
            // Disabled on tap for the same reason as the back button; setShareEnabled is the only
            // path here that turns it back on.
            it.isEnabled = false
            it.isClickable = false
            presenter.onApplyClicked()
        }
        // These are starting texts only; setTitle and setShareButtonText from the presenter
        // overwrite them later.
        findViewById<TextView>(R.id.screenTitle).setText(R.string.daily_rate_title_my_water_balance)
        findViewById<TextView>(R.id.shareBtn).setText(R.string.daily_rate_button_start)
        // The type is set after super.onCreate, because the sliders only exist once the layout is
        // in place.
        findViewById<SliderView>(R.id.ageSlider).type = SliderView.Type.AGE
        findViewById<SliderView>(R.id.heightSlider).type = SliderView.Type.HEIGHT
        findViewById<SliderView>(R.id.weightSlider).type = SliderView.Type.WEIGHT
    }

    override fun onResume() {
        super.onResume()
        // The presenter's lifecycle handler is told only after the platform's own onResume has
        // completed.
        presenter.lifecycleHandler.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Forwarded after super.onPause, mirroring onResume.
        presenter.lifecycleHandler.onPause()
    }
}
