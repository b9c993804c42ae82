/*
 * Lists the stored relatives and shows the sum of their stored daily norms, scaled to the chosen
 * period. checkRelatives reads the relatives, shows them and passes the scaled sum to
 * updateAmount, which keeps it for share. Changing duration shows nothing new until checkRelatives
 * or updateAmount runs again. Opening a relative or adding one goes to the member screen through
 * the router.
 */
package zenlarex.com.caldevo.presentation.settings.norm.family

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import org.jetbrains.anko.bundleOf
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.RelativeModel
import zenlarex.com.caldevo.presentation.settings.norm.normText
import zenlarex.com.caldevo.presentation.settings.norm.shareIntent
import zenlarex.com.caldevo.system.dao.StatisticsNewDao
import zenlarex.com.caldevo.system.ui.FamilySliderView.Duration

/**
 * The family: the stored relatives and the sum of their daily norms for a day, a week or a month.
 * A relative opens, and "add" opens a new one, on the member screen.
 */
class CalculateNormForFamilyPresenter(private val router: Router,
                                      private val resourceManager: ResourceManager,
                                      private val imperial: Boolean,
                                      private val dao: StatisticsNewDao) : BasePresenter<CalculateNormForFamilyView>() {

    var duration = Duration.DAY

    /**
     * The relatives, once loaded.
     */
    var normFamily: List<RelativeModel>? = null

    /**
     * The last amount shown, already scaled by the period; share sends it in the same text form.
     */
    private var amount = 0.0

    override fun onFirstViewAttach() {
        viewState.setResourceManager(resourceManager)
        viewState.showTitle(resourceManager.getString(R.string.family_balance_title))
        viewState.showShareText(resourceManager.getString(R.string.button_share))
        viewState.setEditable(true)
    }

    fun openBackScreen() = router.exit()

    fun checkRelatives() {
        val family = dao.getRelatives().map {
            RelativeModel(it.id, it.height, it.weight, it.age, HumanModel.Gender.fromType(it.gender), it.balance)
        }
        normFamily = family
        viewState.showRelatives(family)
        // Members with balances 2.0 and 1.5 give 3.5 for a day, 24.5 for a week and 105.0 for a
        // month; an empty family gives 0.0.
        updateAmount(calculateNorm(family) * when (duration) {
            Duration.DAY -> 1
            Duration.WEEK -> 7
            Duration.MONTH -> 30
        })
    }

    /**
     * The family's daily norm, in litres.
     */
    fun calculateNorm(family: List<RelativeModel>): Double = family.sumOf { it.balance }

    fun updateAmount(amount: Double) {
        this.amount = amount
        val norm = resourceManager.normText(amount, imperial)
        viewState.showBalance(norm.first, norm.second)
    }

    /**
     * The member travels in the bundle under "relativeModel"; addRelative sends no bundle, so that
     * screen gets no member.
     */
    fun relative(relativeModel: RelativeModel) = router.navigateTo(MEMBER_SCREEN, bundleOf("relativeModel" to relativeModel))

    fun addRelative() = router.navigateTo(MEMBER_SCREEN)

    fun share() {
        // The text resource matches the period, so the shared text names the same span as the
        // amount.
        viewState.startIntent(resourceManager.shareIntent(when (duration) {
            Duration.DAY -> R.string.family_balance_sharing_text_day
            Duration.WEEK -> R.string.family_balance_sharing_text_week
            Duration.MONTH -> R.string.family_balance_sharing_text_month
        }, resourceManager.normText(amount, imperial)))
    }

    companion object {
        const val MEMBER_SCREEN = "norm_family_member_calculation"
    }
}
