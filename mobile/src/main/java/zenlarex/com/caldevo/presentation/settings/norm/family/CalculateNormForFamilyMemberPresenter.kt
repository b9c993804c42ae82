/*
 * Edits one family member's daily norm. The fields start from the given member or from defaults,
 * and each slider updates them. The shown norm is computed again only from weight and age. Save
 * builds a stored entity from the current fields, using the norm at that moment. Both Save and
 * Delete then leave through the router. Height and gender are kept only to be stored and, for
 * gender, to pick the picture.
 */
package zenlarex.com.caldevo.presentation.settings.norm.family

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.RelativeModel
import zenlarex.com.caldevo.presentation.common.SettingsView
import zenlarex.com.caldevo.presentation.settings.norm.normText
import zenlarex.com.caldevo.presentation.settings.norm.showPerson
import zenlarex.com.caldevo.system.dao.StatisticsNewDao
import zenlarex.com.caldevo.system.entity.RelativeEntity

/**
 * One family member: a new one ([relativeModel] null) starts from the profile's defaults. The
 * sliders give the member's norm; Save stores the member with it, Delete removes the member, and
 * both return to the family.
 */
class CalculateNormForFamilyMemberPresenter(private val relativeModel: RelativeModel?,
                                            private val router: Router,
                                            private val resourceManager: ResourceManager,
                                            private val imperial: Boolean,
                                            private val dao: StatisticsNewDao) : BasePresenter<SettingsView>() {

    /**
     * Declared before height and weight because their defaults depend on it: a new member gets the
     * height and weight of this gender.
     */
    private var gender = relativeModel?.gender ?: HumanModel.Gender.DEFAULT_GENDER
    private var age = relativeModel?.age ?: WaterLevelManager.DEFAULT_AGE
    private var height = relativeModel?.height ?: WaterLevelManager.defaultHeight(gender)
    /**
     * The default weight is chosen with the unit flag and widened to Double.
     */
    private var weight = relativeModel?.weight ?: WaterLevelManager.defaultWeight(gender, imperial).toDouble()

    override fun onFirstViewAttach() {
        viewState.setResourceManager(resourceManager)
        viewState.setTitle(resourceManager.getString(if (relativeModel == null) R.string.daily_rate_title_add_family_member
                else R.string.daily_rate_title_update_family_member))
        viewState.setShareButtonText(resourceManager.getString(R.string.button_save))
        viewState.setNavigateBackVisible(true)
        viewState.setDeleteVisible(relativeModel != null)
        viewState.showPerson(resourceManager, imperial, gender, age, height, weight)
        showNorm()
    }

    fun view(): SettingsView = viewState

    fun onSharedPressed() {
        // A new member takes the current time in milliseconds as its id; an existing one keeps its
        // own.
        dao.saveRelative(entity(relativeModel?.id ?: System.currentTimeMillis()))
        router.exit()
    }

    fun onDeletePressed() {
        // For a new member nothing is stored, so this only leaves the screen.
        relativeModel?.let { dao.deleteRelative(entity(it.id)) }
        router.exit()
    }

    /**
     * The shadow and the close button show only while the sheet is open, so this closes it.
     */
    fun toggleBottomSheet() = viewState.setBottomSheetExpanded(false)

    fun onBackPressed(collapsed: Boolean) {
        // Back closes an open sheet first; only with the sheet collapsed does it leave the screen.
        if (collapsed) router.exit() else viewState.setBottomSheetExpanded(false)
    }

    fun onWeightChanged(weight: Double) {
        this.weight = weight
        showNorm()
    }

    fun onHeightChanged(height: Double) {
        // Height does not enter calculateNorm, so the shown norm stays as it is.
        this.height = height
    }

    fun onGenderChanged(gender: HumanModel.Gender) {
        this.gender = gender
        // Gender is not in the norm either. Only the picture changes, chosen by gender and by
        // whether the age counts as a child.
        viewState.setProfileImage(gender, BalanceCalculator.isChild(age))
    }

    fun onAgeChanged(age: Int) {
        this.age = age
        viewState.setProfileImage(gender, BalanceCalculator.isChild(age))
        showNorm()
    }

    private fun norm() = BalanceCalculator.calculateNorm(weight, age, imperial)

    private fun showNorm() {
        val norm = resourceManager.normText(norm(), imperial)
        viewState.showBalance(norm.first, norm.second)
    }

    private fun entity(id: Long) = RelativeEntity().also {
        it.id = id
        it.height = height
        it.weight = weight
        it.age = age
        it.gender = gender.type
        // The norm is computed again here, so the stored balance matches the weight and age being
        // saved.
        it.balance = norm()
    }
}
