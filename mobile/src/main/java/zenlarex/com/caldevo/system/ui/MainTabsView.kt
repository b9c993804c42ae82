/*
 * Builds a tab header that inflates its children into itself, highlights one of three tabs
 * (indices 0, 1 and 2) and slides an indicator bar under the chosen tab. The first usable layout
 * pass sizes the indicator to half the view's width and builds six animators with fixed paths, one
 * for each ordered pair of distinct tabs. Before that pass, moves snap into place instead of
 * animating. selectStats and selectInsights read the pager's current page, animate from it, switch
 * the pager and then restyle the buttons through updateTabSelection. Every method reaches child
 * views through findCachedView, which looks each one up by id once and keeps it in a shared map.
 */
package zenlarex.com.caldevo.system.ui

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v4.widget.TextViewCompat
import android.util.TypedValue
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.zenlarex.R
import com.zenlarex.R.id as ViewIds
import zenlarex.com.caldevo.data.system.manager.ResourceManager

class MainTabsView : ConstraintLayout {

    /**
     * Must be set before selectStats or selectInsights is called; while it is null, those methods
     * change nothing.
     */
    var viewPager: ViewPager? = null
    var resourceManager: ResourceManager? = null

    /**
     * Half the laid-out width in pixels. It is also the indicator's width and the step between tab
     * positions, and a value of 0 means the first usable layout has not happened yet.
     */
    private var halfWidth = 0
    private var titleHeight = 0
    /**
     * One animator for each ordered pair of distinct tabs, each with fixed start and end
     * translations; all stay null until onLayout finds a non-zero half width.
     */
    private var statsToFriendsAnimator: ObjectAnimator? = null
    private var friendsToStatsAnimator: ObjectAnimator? = null
    private var statsToInsightsAnimator: ObjectAnimator? = null
    private var insightsToStatsAnimator: ObjectAnimator? = null
    private var friendsToInsightsAnimator: ObjectAnimator? = null
    private var insightsToFriendsAnimator: ObjectAnimator? = null


    /**
     * Index of the highlighted tab. The value -1 means none yet, so isTabSelected is false for
     * every index until updateTabSelection runs.
     */
    private var selectedTab = -1

    val minTabsHeight by lazy { context.resources.getDimensionPixelSize(R.dimen.actionBarSize) }
    val maxTabsHeight by lazy { context.resources.getDimensionPixelSize(R.dimen.main_navigation_panel_height) }
    val defaultPadding by lazy { context.resources.getDimensionPixelSize(R.dimen.default_padding) }
    private val selectedColor by lazy { ContextCompat.getColor(context, R.color.primaryBlue) }
    private val unselectedColor by lazy { ContextCompat.getColor(context, R.color.colorPrimary) }
    /**
     * Shared by setIconsColor to blend between the two icon colors.
     */
    val argbEvaluator by lazy { ArgbEvaluator() }

    /**
     * Every constructor inflates the children at once, so findCachedView can reach them before the
     * first layout.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initViews()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs once the view is at least 2 pixels wide; after a narrower layout, halfWidth stays 0
        // and this block runs again on the next pass. Tab positions are 0, halfWidth and twice
        // halfWidth: at a width of 1080, stats sits at 0, insights at 540 and friends at 1080.
        if (halfWidth == 0) {
            halfWidth = (right - left) / 2
            statsToFriendsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, 0f, halfWidth * 2f)
            friendsToStatsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, halfWidth * 2f, 0f)

            insightsToStatsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, halfWidth + 0f, 0f)
            statsToInsightsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, 0f, halfWidth + 0f)

            friendsToInsightsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, halfWidth * 2f, halfWidth + 0f)
            insightsToFriendsAnimator = ObjectAnimator.ofFloat(findCachedView(ViewIds.mainIndicator), TRANSLATION_X, halfWidth + 0f, halfWidth * 2f)

            setAnimationDefaults(statsToFriendsAnimator, friendsToStatsAnimator, insightsToStatsAnimator, statsToInsightsAnimator, friendsToInsightsAnimator, insightsToFriendsAnimator)
            // A tab selected before this first layout gets its indicator position now.
            if (selectedTab > 0) setIndicatorTranslation(selectedTab * halfWidth.toFloat())
        }

        // Keeps the profile title's height from the first layout in which it is non-zero.
        if (titleHeight == 0) {
            titleHeight = (findCachedView(ViewIds.profileTitle) as TextView).height
        }

        // Keeps the indicator one half width wide; once a layout pass gives it that width, no
        // further layout is requested.
        if (findCachedView(ViewIds.mainIndicator).width != halfWidth) {
            setIndicatorWidth(halfWidth)
        }
    }

    /**
     * Gives each animator a 300 ms fast-out-slow-in curve and skips null entries.
     */
    private fun setAnimationDefaults(vararg animators: ValueAnimator?){
        animators.forEach { animator ->
            animator?.interpolator = FastOutSlowInInterpolator()
            animator?.duration = 300
        }
    }

    /**
     * Inflates l_tabs with this view as the parent. The profile name's text then steps through the
     * preset sizes 8, 12, 16, 20 and 28 sp to fit its bounds.
     */
    private fun initViews() {
        View.inflate(context, R.layout.l_tabs, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.navigationPanel))
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(findCachedView(ViewIds.profileName) as EditText, intArrayOf(8, 12, 16, 20, 28), TypedValue.COMPLEX_UNIT_SP)
    }

    /**
     * Reads the pager's current page before changing it, so the indicator animates from the page
     * actually shown. It returns early when stats is already highlighted.
     */
    fun selectStats() {
        if (isTabSelected(0)) return
        viewPager?.apply {
            animateIndicator(currentItem, 0)
            currentItem = 0
            updateTabSelection(0)
        }
    }

    /**
     * Same steps as selectStats, for tab 1.
     */
    fun selectInsights() {
        if (isTabSelected(1)) return
        viewPager?.apply {
            animateIndicator(currentItem, 1)
            currentItem = 1
            updateTabSelection(1)
        }
    }

    fun isTabSelected(position: Int): Boolean = selectedTab == position

    /**
     * The tabs' middle, set by the screen the first time it moves the tab buttons.
     */
    var centerX = 0

    /**
     * Only restyles the buttons and titles; the pager and the indicator stay where they are.
     */
    fun selectTab(position: Int) = updateTabSelection(position)

    fun selectStatisticsTab() = selectStats()

    fun selectInsightsTab() = selectInsights()

    fun animateTabChange(from: Int, to: Int) = animateIndicator(from, to)

    /**
     * Records the tab, marks its button selected and gives it the selected tint, and gives the
     * other buttons the unselected tint. Only stats and insights have titles, so for tab 2 both
     * titles are deselected. An index outside 0 to 2 is stored but leaves every view as it was.
     */
    fun updateTabSelection(position: Int) {
        selectedTab = position
        when (position) {
            0 -> {
                (findCachedView(ViewIds.statsBtn) as ImageView).isSelected = true
                (findCachedView(ViewIds.insightsBtn) as ImageView).isSelected = false
                (findCachedView(ViewIds.friendsBtn) as ImageView).isSelected = false

                (findCachedView(ViewIds.statsBtn) as ImageView).setColorFilter(selectedColor)
                (findCachedView(ViewIds.insightsBtn) as ImageView).setColorFilter(unselectedColor)
                (findCachedView(ViewIds.friendsBtn) as ImageView).setColorFilter(unselectedColor)

                (findCachedView(ViewIds.profileTitle) as TextView).isSelected = true
                (findCachedView(ViewIds.insightsTitle) as TextView).isSelected = false
            }
            1 -> {
                (findCachedView(ViewIds.statsBtn) as ImageView).isSelected = false
                (findCachedView(ViewIds.insightsBtn) as ImageView).isSelected = true
                (findCachedView(ViewIds.friendsBtn) as ImageView).isSelected = false

                (findCachedView(ViewIds.statsBtn) as ImageView).setColorFilter(unselectedColor)
                (findCachedView(ViewIds.insightsBtn) as ImageView).setColorFilter(selectedColor)
                (findCachedView(ViewIds.friendsBtn) as ImageView).setColorFilter(unselectedColor)

                (findCachedView(ViewIds.profileTitle) as TextView).isSelected = false
                (findCachedView(ViewIds.insightsTitle) as TextView).isSelected = true

            }
            2 -> {
                (findCachedView(ViewIds.statsBtn) as ImageView).isSelected = false
                (findCachedView(ViewIds.insightsBtn) as ImageView).isSelected = false
                (findCachedView(ViewIds.friendsBtn) as ImageView).isSelected = true

                (findCachedView(ViewIds.statsBtn) as ImageView).setColorFilter(unselectedColor)
                (findCachedView(ViewIds.insightsBtn) as ImageView).setColorFilter(unselectedColor)
                (findCachedView(ViewIds.friendsBtn) as ImageView).setColorFilter(selectedColor)

                (findCachedView(ViewIds.profileTitle) as TextView).isSelected = false
                (findCachedView(ViewIds.insightsTitle) as TextView).isSelected = false
            }
        }
    }

    /**
     * Fades the profile name, level and progress bar together to the same alpha.
     */
    fun setHeaderAlpha(alpha: Float) {
        (findCachedView(ViewIds.profileName) as EditText).alpha = alpha
        (findCachedView(ViewIds.profileLevel) as TextView).alpha = alpha
        (findCachedView(ViewIds.profileProgress) as ProgressBar).alpha = alpha
    }

    fun setTabTitleAlpha(alpha: Float) {
        (findCachedView(ViewIds.profileTitle) as TextView).alpha = alpha
        (findCachedView(ViewIds.insightsTitle) as TextView).alpha = alpha
    }

    /**
     * Tints each unselected stats or insights icon with a blend that runs from selectedColor at
     * fraction 0 to unselectedColor at fraction 1; 0.5 gives their midpoint. A selected icon keeps
     * selectedColor, and the friends button's tint is not touched.
     */
    fun setIconsColor(fraction: Float) {
        val unselectedTmp: Int = argbEvaluator.evaluate(fraction, selectedColor, unselectedColor) as Int
        (findCachedView(ViewIds.statsBtn) as ImageView).setColorFilter(if ((findCachedView(ViewIds.statsBtn) as ImageView).isSelected) selectedColor else unselectedTmp)
        (findCachedView(ViewIds.insightsBtn) as ImageView).setColorFilter(if ((findCachedView(ViewIds.insightsBtn) as ImageView).isSelected) selectedColor else unselectedTmp)
    }

    /**
     * Changes the layout width and requests a new layout, which triggers another layout pass.
     */
    private fun setIndicatorWidth(width: Int) {
        findCachedView(ViewIds.mainIndicator).layoutParams.width = width
        findCachedView(ViewIds.mainIndicator).requestLayout()
    }

    /**
     * Picks the prebuilt animator for the from/to pair. Each animator has an explicit start value,
     * so starting it first places the indicator at the from tab's position, whatever its current
     * translation.
     */
    fun animateIndicator(from: Int, to: Int) {
        val animator = when (from) {
            0 -> {
                when (to) {
                    1 -> statsToInsightsAnimator
                    2 -> statsToFriendsAnimator
                    else -> null
                }
            }
            1 -> {
                when (to) {
                    0 -> insightsToStatsAnimator
                    2 -> insightsToFriendsAnimator
                    else -> null
                }
            }
            2 -> {
                when (to) {
                    0 -> friendsToStatsAnimator
                    1 -> friendsToInsightsAnimator
                    else -> null
                }
            }
            else -> null
        }

        // Same-tab, out-of-range or pre-layout pairs have no animator, so the indicator snaps to
        // the target tab's position.
        if (animator == null) setIndicatorTranslation(to * halfWidth.toFloat()) else animator.start()
    }

    private fun setIndicatorTranslation(translation: Float) {
        findCachedView(ViewIds.mainIndicator).translationX = translation
    }

    /**
     * Created on the first lookup and filled one id at a time.
     */
    private var viewCache: HashMap<Int, View>? = null

    // Looks a view up once and keeps it for later calls
    fun findCachedView(id: Int): View {
        if (viewCache == null) viewCache = HashMap()
        // Entries are never removed, so each view found here is reused for as long as this header
        // exists.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
