/*
 * Shows the family norm screen, which holds a two-column grid of relatives, a duration slider and
 * a balance line. Taps on back, share, a relative or the add tile go to the presenter. The
 * presenter answers through the view callbacks and through the navigator, which opens the
 * per-member activity with an optional Bundle of extras. The FamilyAdapter is created in onCreate,
 * and later callbacks cast the adapter back to that type, so they depend on onCreate having run.
 * The slider's duration is stored on the presenter, and the norm is rescaled from a daily value to
 * the chosen period.
 */
package zenlarex.com.caldevo.ui.settings.norm.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_family_calculation.*
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.RelativeModel
import zenlarex.com.caldevo.presentation.settings.norm.family.CalculateNormForFamilyPresenter
import zenlarex.com.caldevo.presentation.settings.norm.family.CalculateNormForFamilyView
import zenlarex.com.caldevo.system.extensions.showDialog
import zenlarex.com.caldevo.system.ui.FamilySliderView
import zenlarex.com.caldevo.system.ui.FamilySliderView.Duration
import zenlarex.com.caldevo.system.ui.decoration.GridSpacingItemDecoration
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.achievement.AchievementDialog

class CalculateNormForFamilyActivity : BaseActivity(),
        CalculateNormForFamilyView,
        FamilySliderView.DurationChangeListener,
        FamilyAdapter.RelativeListener {

    @InjectPresenter
    lateinit var presenter: CalculateNormForFamilyPresenter

    override val layoutId = R.layout.a_family_calculation

    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null

        // Only this key yields an intent. A non-null data value is passed on as extras when it is
        // a Bundle, so other data types add nothing.
        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = when (screenKey) {
            "norm_family_member_calculation" -> Intent(this@CalculateNormForFamilyActivity, CalculateNormForFamilyMemberActivity::class.java).apply {
                if (data != null) {
                    putExtras(data as? Bundle)
                }
            }
            else -> null
        }

        override fun exit() = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.instance.mainComponent().familyNormComponent().inject(this)
        super.onCreate(savedInstanceState)

        navigateBackBtn.setOnClickListener {
            presenter.openBackScreen()
        }
        shareBtn.setOnClickListener {
            presenter.share()
        }

        // Slider changes come back to this activity in onDurationChanged.
        familySlider.durationChangeListener = this

        with (relativesContainer) {
            adapter = FamilyAdapter()
            (adapter as? FamilyAdapter)?.relativeListener = this@CalculateNormForFamilyActivity
            isNestedScrollingEnabled = false
            // The spacing decoration is built for 2 columns, which matches the span count set just
            // below.
            addItemDecoration(GridSpacingItemDecoration( this@CalculateNormForFamilyActivity.resources.getDimensionPixelSize(R.dimen.factoid_item_spacing), 2))
            // The layout must give relativesContainer a GridLayoutManager, or this cast throws.
            with (layoutManager as GridLayoutManager) {
                spanCount = 2
            }
        }
    }

    override fun startIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun showAchievement(achievementModel: AchievementModel) {
        AchievementDialog.create(achievementModel).apply {
            supportFragmentManager.showDialog(this, "achievementDialog")
        }
    }

    override fun onResume() {
        super.onResume()
        // The relatives list is checked again every time the screen returns to the foreground,
        // including after the member activity closes.
        presenter.checkRelatives()
    }

    override fun onRelativeSelected(relativeModel: RelativeModel) {
        presenter.relative(relativeModel)
    }

    override fun onAddRelativeClick() {
        presenter.addRelative()
    }

    override fun showRelatives(items: List<RelativeModel>) {
        (relativesContainer.adapter as? FamilyAdapter)?.updateItems(items)
    }

    override fun onDurationChanged(duration: Duration) {
        // The new period is always stored. The amount is recalculated only when normFamily is set,
        // so with no family norm the balance stays as it was.
        presenter.duration = duration
        presenter.normFamily?.let {
            when (duration) {
                // If calculateNorm returns 2000, the amount becomes 2000 for DAY, 14000 for WEEK
                // and 60000 for MONTH, which counts a month as 30 days. Any other Duration value
                // leaves the amount unchanged.
                Duration.DAY -> presenter.updateAmount(presenter.calculateNorm(it))
                Duration.WEEK -> presenter.updateAmount(presenter.calculateNorm(it) * 7)
                Duration.MONTH -> presenter.updateAmount(presenter.calculateNorm(it) * 30)
                else -> {}
            }
        }
    }

    override fun showBalance(balance: String, unit: String) {
        // The balance and unit are joined with no space, so "2000" and "ml" show as "2000ml".
        balanceText.text = balance + unit
    }

    /**
     * Unlike the safe cast in showRelatives, this cast is unchecked and throws if the adapter is
     * not a FamilyAdapter.
     */
    override fun setEditable(editable: Boolean) {
        (relativesContainer.adapter as FamilyAdapter).editable = editable
    }

    /**
     * The slider and the relatives adapter share the same ResourceManager instance.
     */
    override fun setResourceManager(resourceManager: ResourceManager) {
        familySlider.resourceManager = resourceManager
        (relativesContainer.adapter as FamilyAdapter).resourceManager = resourceManager
    }

    companion object {
        // Supplies the screen's presenter from the DI graph
        fun createPresenter(): CalculateNormForFamilyPresenter = AppComponent
                .instance
                .mainComponent()
                .familyNormComponent()
                .presenter()
    }

    override fun showTitle(string: String) {
        screenTitle.text = string
    }

    override fun showShareText(string: String) {
        // The share text becomes the share button's label.
        shareBtn.text = string
    }

}
