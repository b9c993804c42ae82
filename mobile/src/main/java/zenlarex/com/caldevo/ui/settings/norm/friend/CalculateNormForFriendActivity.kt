/*
 * Runs a settings screen where age, height and weight sliders and a gender slider are driven by a
 * NormPresenter, which it asks for through the app-wide component. The presenter pushes slider
 * ranges, current values, unit choice, label texts, the balance line and the share button state
 * into the activity through SettingsView setters. Each value setter also attaches a listener that
 * reports later slider moves back to the presenter. Back, share and navigation requests go to the
 * presenter, and its navigator only ever closes the activity.
 */
package zenlarex.com.caldevo.ui.settings.norm.friend

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView

import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import ru.terrakok.cicerone.android.SupportAppNavigator

import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.presentation.settings.norm.friend.NormPresenter
import zenlarex.com.caldevo.system.extensions.setVisible
import zenlarex.com.caldevo.system.extensions.showDialog
import zenlarex.com.caldevo.system.ui.GenderSliderView
import zenlarex.com.caldevo.system.ui.SliderView
import zenlarex.com.caldevo.ui.achievement.AchievementDialog
import zenlarex.com.caldevo.ui.base.BaseActivity
import com.zenlarex.R.id as ViewIds

class CalculateNormForFriendActivity : BaseActivity(), SettingsView {

    override val layoutId: Int = R.layout.a_norm_calculation

    // Only closing the screen is handled; no intents or fragments are created
    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        // Called when the presenter's router exits, and this is the only way the screen closes
        // itself.
        override fun exit() {
            finish()
        }

        override fun createActivityIntent(context: Context, key: String, data: Any?): Intent? {
            return null
        }

        override fun createFragment(key: String, data: Any?): Fragment? {
            return null
        }
    }

    @InjectPresenter
    lateinit var presenter: NormPresenter


    //region	FROM STANDARD ACTIVITY

    companion object {
        @JvmStatic
        fun createPresenter(): NormPresenter {
            // The presenter is taken from the settings part of the presentation component held by
            // AppComponent.holder.
            return AppComponent.holder.presentation().settings().normPresenter()
        }
    }

    override fun onBackPressed() {
        // System back tells the presenter, the same path as the on-screen back button.
        goBack()
    }

    /**
     * Uses the project's setVisible extension, so the presenter decides whether the back arrow is
     * shown.
     */
    override fun setNavigateBackVisible(visible: Boolean) {
        findViewById<ImageView>(ViewIds.navigateBackBtn).setVisible(visible)
    }

    override fun setTitle(titleText: String) {
        findViewById<TextView>(ViewIds.screenTitle).text = titleText
    }

    override fun setShareButtonText(applyBtnText: String) {
        findViewById<TextView>(ViewIds.shareBtn).text = applyBtnText
    }

    /**
     * The share button stays in place and is only enabled or disabled; its taps always reach the
     * presenter.
     */
    override fun setShareEnabled(enabled: Boolean) {
        findViewById<TextView>(ViewIds.shareBtn).isEnabled = enabled
    }

    override fun setDeleteVisible(visible: Boolean) {
        findViewById<ImageView>(ViewIds.deleteBtn).setVisible(visible)
    }

    //endregion


    //region	STANDARD LIFECYCLE

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are set before the base
        // activity's own creation steps run.
        AppComponent.holder.presentation().settings().inject(this)
        super.onCreate(savedInstanceState)


        // The on-screen arrow and the system back key both end in goBack, so the presenter handles
        // every back request.
        findViewById<ImageView>(ViewIds.navigateBackBtn).setOnClickListener { goBack() }
        findViewById<TextView>(ViewIds.shareBtn).setOnClickListener { presenter.sharePressed() }

        // These lookups rely on the layout from layoutId already being attached once
        // super.onCreate has returned.
        findViewById<SliderView>(ViewIds.ageSlider).type = SliderView.Type.AGE
        findViewById<SliderView>(ViewIds.heightSlider).type = SliderView.Type.HEIGHT
        findViewById<SliderView>(ViewIds.weightSlider).type = SliderView.Type.WEIGHT
    }

    //endregion



    //region	SETTINGS

    override fun setWeightRange(min: Double, max: Double) {
        findViewById<SliderView>(ViewIds.weightSlider).minValue = min
        findViewById<SliderView>(ViewIds.weightSlider).maxValue = max
    }

    override fun setHeightRange(min: Double, max: Double) {
        findViewById<SliderView>(ViewIds.heightSlider).minValue = min
        findViewById<SliderView>(ViewIds.heightSlider).maxValue = max
    }

    /**
     * Age arrives as whole numbers but the slider works in doubles, so a range of 18 to 99 becomes
     * 18.0 to 99.0.
     */
    override fun setAgeRange(min: Int, max: Int) {
        findViewById<SliderView>(ViewIds.ageSlider).minValue = min.toDouble()
        findViewById<SliderView>(ViewIds.ageSlider).maxValue = max.toDouble()
    }

    override fun setUnitsImperial(imperial: Boolean) {
        // R.id and ViewIds name the same class through the import alias, so both forms find the
        // same views.
        findViewById<SliderView>(R.id.weightSlider).imperial = imperial
        findViewById<SliderView>(R.id.heightSlider).imperial = imperial
        // These unit labels share views with showWeightAndHeightLabels, so whichever of the two runs
        // last decides the text.
        findViewById<TextView>(ViewIds.weightLbl).setText(if (imperial) R.string.metrics_weight_lb else R.string.metrics_weight_kg)
        findViewById<TextView>(ViewIds.heightLbl).setText(if (imperial) R.string.metrics_height_ft else R.string.metrics_height_cm)
    }

    override fun setAgeValue(value: Int) {
        // Unlike height and weight, the age listener is attached at once, right after the value is
        // set.
        findViewById<SliderView>(R.id.ageSlider).setCurrentValue(value.toDouble())
        findViewById<SliderView>(R.id.ageSlider).valueChangeListener = object : SliderView.ValueChangeListener {
            override fun onValueChanged(newVal: Double) {
                // The slider value is cut down to an integer, so 34.7 is reported as 34.
                presenter.ageSelected(newVal.toInt())
            }
        }
    }

    override fun setHeightValue(value: Double) {
        findViewById<SliderView>(R.id.heightSlider).setCurrentValue(value)
        // The listener is attached 300 ms after the value has been set
        findViewById<SliderView>(ViewIds.heightSlider).postDelayed({
            findViewById<SliderView>(R.id.heightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(newVal: Double) {
                    presenter.heightSelected(newVal)
                }
            }
        }, 300)
    }

    override fun setWeightValue(value: Double) {
        findViewById<SliderView>(R.id.weightSlider).setCurrentValue(value)
        // The listener is attached 300 ms after the value has been set
        findViewById<SliderView>(ViewIds.weightSlider).postDelayed({
            findViewById<SliderView>(R.id.weightSlider).valueChangeListener = object : SliderView.ValueChangeListener {
                override fun onValueChanged(newVal: Double) {
                    presenter.weightSelected(newVal)
                }
            }
        }, 300)
    }

    override fun showGender(gender: HumanModel.Gender, child: Boolean) {
        // The listener is replaced on every call, so calling showGender again does not stack
        // several callbacks.
        findViewById<GenderSliderView>(ViewIds.genderSlider).apply {
            setGender(gender)
            genderChangeListener = object : GenderSliderView.GenderChangeListener {
                override fun onGenderChanged(gender: HumanModel.Gender) {
                    presenter.genderSelected(gender)
                }
            }
        }
    }

    override fun setGenderLocked(gender: HumanModel.Gender, locked: Boolean) {
    }

    //endregion


    //region	SYSTEM

    override fun setLoading(value: Boolean) {
    }

    override fun setErrorVisible(value: Boolean) {
    }

    override fun clearData() {
    }
    override fun setScale(scale: Float) {
    }


    //endregion



    //region	DIALOGS, NAVIGATION

    override fun handleAchievement(achievementModel: AchievementModel) {
        // The dialog is built by the AchievementDialog factory and shown with the tag
        // "achievementDialog" through the project's showDialog extension.
        supportFragmentManager.showDialog(AchievementDialog.factory.create(achievementModel), "achievementDialog")
    }

    override fun handleIntent(intent: Intent) {
        // The presenter builds the intent and this activity only launches it.
        startActivity(intent)
    }

    /**
     * Both back paths end here, and the presenter decides whether to exit through the navigator.
     */
    private fun goBack() {
        presenter.back()
    }

    //endregion



    //region	ELSE

    override fun applyConfiguration(configuration: Configuration) {
        // Later string lookups on this activity, such as the unit labels in setUnitsImperial,
        // resolve against the updated configuration.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun showGenderAndAge(genderText: String, ageText: String) {
        findViewById<TextView>(ViewIds.genderLbl).text = genderText
        findViewById<TextView>(ViewIds.ageLbl).text = ageText
    }

    override fun showWeightAndHeightLabels(weightLblText: String, heightLabelText: String) {
        findViewById<TextView>(ViewIds.weightLbl).text = weightLblText
        findViewById<TextView>(ViewIds.heightLbl).text = heightLabelText
    }

    override fun showBalance(balance: String, unit: String) {
        // The two strings are joined with nothing in between, so any space must already be part of
        // unit; for example "120" and " g" give "120 g".
        findViewById<TextView>(ViewIds.balanceText).text = balance + unit
    }


    override fun setResourceManager(resourceManager: ResourceManager) {
        // The manager is handed straight to the gender slider, and the activity keeps no reference
        // of its own.
        findViewById<GenderSliderView>(R.id.genderSlider).resourceManager = resourceManager
    }

    //endregion
}
