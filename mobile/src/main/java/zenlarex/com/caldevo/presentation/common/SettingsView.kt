/*
 * Declares what a norm-calculation presenter may tell its screen: texts and buttons, slider ranges
 * and values, the gender and balance display, and intent and achievement handling. Members with
 * empty default bodies are optional, so a screen without a bottom sheet, profile image, loading
 * state or scale ignores those calls without overriding them.
 */
package zenlarex.com.caldevo.presentation.common

import android.content.Intent
import android.content.res.Configuration
import com.telbelix.MvpView
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel

/**
 * The norm calculation screen (a_norm_calculation): a person's gender, age, height and weight on
 * sliders and the daily norm they give. The friend's, a family member's and the onboarding's norm
 * screens show it; only the member's has the delete sheet and the profile image.
 */
interface SettingsView : MvpView {
    fun setResourceManager(resourceManager: ResourceManager)
    fun applyConfiguration(configuration: Configuration)
    fun setTitle(titleText: String)
    fun setNavigateBackVisible(visible: Boolean)
    fun setShareButtonText(applyBtnText: String)
    fun setShareEnabled(enabled: Boolean)
    fun setDeleteVisible(visible: Boolean)
    fun setUnitsImperial(imperial: Boolean)
    fun setWeightRange(min: Double, max: Double)
    fun setHeightRange(min: Double, max: Double)
    fun setAgeRange(min: Int, max: Int)
    fun setWeightValue(value: Double)
    fun setHeightValue(value: Double)
    fun setAgeValue(value: Int)
    fun showGender(gender: HumanModel.Gender, child: Boolean)
    fun showGenderAndAge(genderText: String, ageText: String)
    fun showWeightAndHeightLabels(weightLblText: String, heightLabelText: String)
    /**
     * balance and unit arrive as separate texts, such as the pair normText returns.
     */
    fun showBalance(balance: String, unit: String)
    fun handleIntent(intent: Intent)
    fun handleAchievement(achievementModel: AchievementModel)

    /**
     * Screens that attach their slider listeners as the values are set leave this out.
     */
    fun setupSliderListeners() {}
    fun setProfileImage(gender: HumanModel.Gender, child: Boolean) {}
    fun setBottomSheetExpanded(expanded: Boolean) {}
    fun setBottomSheetShadowAlpha(alpha: Float) {}
    fun setBottomSheetShadowVisible(visible: Boolean) {}
    fun setGenderLocked(gender: HumanModel.Gender, locked: Boolean) {}
    fun setLoading(value: Boolean) {}
    fun setErrorVisible(value: Boolean) {}
    fun clearData() {}
    fun setScale(scale: Float) {}
}
