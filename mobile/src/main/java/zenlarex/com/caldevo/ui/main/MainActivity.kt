/*
 * Runs the main screen: a bottom sheet that can be dragged over a water-level figure, a paged list
 * of drinks whose positions are taken modulo the page count, an activities panel and a tab pager,
 * all driven by MainPresenter through the MainView methods. Before any of that, onCreate sends a
 * fresh install to the slides. Otherwise it checks the stored height, weight and birth date, and
 * when any check fails it writes corrected values and opens the calculation onboarding. User
 * events flow back into presenter fields such as bottomSheetState, waterAdditionShown and
 * tabOpenedManually, which later callbacks read. The sheet's slide offset sets the pager alpha,
 * figure scale, water offset and tab layout on every frame, and layout-gated or delayed work sets
 * sizes such as activitiesPanelOffset before the panels animate with them.
 */
package zenlarex.com.caldevo.ui.main

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v4.widget.TextViewCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.PagerSnapHelper
import android.text.InputFilter
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.telbelix.presenter.InjectPresenter
import com.telbelix.presenter.ProvidePresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_main.*
import org.jetbrains.anko.bundleOf
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.data.local.hints.HintKeys
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager.Companion.CENTIMETRES_PER_INCH
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager.UserMeasurementState
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.di.GlideApp
import zenlarex.com.caldevo.di.Injector
import zenlarex.com.caldevo.domain.analytics.Analytics
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.entity.HintModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.presentation.common.dialog.DialogFragmentModel
import zenlarex.com.caldevo.presentation.main.MainPresenter
import zenlarex.com.caldevo.presentation.main.MainView
import zenlarex.com.caldevo.system.extensions.afterMeasured
import zenlarex.com.caldevo.system.extensions.fadeIn
import zenlarex.com.caldevo.system.extensions.fadeOut
import zenlarex.com.caldevo.system.extensions.hide
import zenlarex.com.caldevo.system.extensions.reveal
import zenlarex.com.caldevo.system.extensions.setBottomOffset
import zenlarex.com.caldevo.system.extensions.show
import zenlarex.com.caldevo.system.extensions.showDialog
import zenlarex.com.caldevo.system.extensions.showDialogAllowingStateLoss
import zenlarex.com.caldevo.system.extensions.slideDown
import zenlarex.com.caldevo.system.extensions.slideUp
import zenlarex.com.caldevo.system.extensions.waitForLayout
import zenlarex.com.caldevo.system.ui.DraggableView
import zenlarex.com.caldevo.system.ui.NonScrollableNestedScrolView
import zenlarex.com.caldevo.system.ui.behavior.LockableBottomSheetBehavior
import zenlarex.com.caldevo.system.ui.parallax.SensorTranslationUpdater
import zenlarex.com.caldevo.system.ui.touch.DrinkTouchListener
import zenlarex.com.caldevo.system.ui.water.WaveView
import zenlarex.com.caldevo.ui.achievement.AchievementDialog
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.inputs.InputsPagerActivity
import zenlarex.com.caldevo.ui.main.adapter.ActivitiesAdapter
import zenlarex.com.caldevo.ui.main.adapter.DrinksAdapter
import zenlarex.com.caldevo.ui.main.addition.WaterAdditionDialogFragment
import zenlarex.com.caldevo.ui.main.favourites.FavouriteDrinksDialogFragment
import zenlarex.com.caldevo.ui.main.holder.DrinksViewHolder
import zenlarex.com.caldevo.ui.main.pages.PrimaryPage
import zenlarex.com.caldevo.ui.main.pages.SecondaryPage
import zenlarex.com.caldevo.ui.onboarding.CalculateOnboardingActivity
import zenlarex.com.caldevo.ui.onboarding.slides.SlidesOnBoardingActivity
import zenlarex.com.caldevo.ui.settings.SettingsActivity
import zenlarex.com.caldevo.ui.settings.norm.friend.CalculateNormForFriendActivity
import java.util.Calendar
import kotlin.math.roundToInt

class MainActivity : BaseActivity(), MainView, ActivitiesAdapter.OnActivityClickListener,
        DrinksAdapter.OnDrinkClickListener {
    private val primaryPage by lazy { PrimaryPage() }

    private val secondaryPage by lazy { SecondaryPage() }

    // Positions the wave once the main card and the wave view have been measured
    private val waveLayoutCallback: (Any?) -> Unit = {
        findViewById<RelativeLayout>(R.id.mainCard).afterMeasured {
            // The callback waits first for mainCard and then for waveView to be measured, so the
            // wave margin and width are computed from real sizes rather than zero.
            findViewById<WaveView>(R.id.waveView).afterMeasured { currentView ->
                currentView.updateWaveMargin()
                updateWaveWidth()
                // The wave is shown 300 ms after it is positioned, so it appears only once it is
                // in place.
                currentView.postDelayed({ currentView.show() }, 300)
                val cardView = findViewById<CardView>(R.id.activitiesCardView)
                // The same field is also written by the layout wait in onCreate, from
                // activitiesPanel's height; whichever of the two runs later keeps its value.
                activitiesPanelOffset = cardView.height
            }
        }
    }

    /**
     * This is set through setRussia and read by humanBottomHeight when the bottom background
     * finishes loading, to choose which coefficient scales the bottom padding.
     */
    private var russia: Boolean = false

    /**
     * Distance in pixels that showActivitiesPanel and hideActivitiesPanel slide the panel by; it
     * stays 0 until one of the two layout waits has run.
     */
    private var activitiesPanelOffset: Int = 0

    @InjectPresenter
    lateinit var presenter: MainPresenter

    private lateinit var bottomSheetBehavior: LockableBottomSheetBehavior<RelativeLayout>

    /**
     * This is non-null while the water addition dialog is up. It stops showWaterAdditionDialog
     * from opening a second dialog, and it is the target of dispatchDrinkDrag. Only
     * onWaterAdditionDialogDismissed clears it.
     */
    private var waterAdditionFragment: WaterAdditionDialogFragment? = null

    override val layoutId: Int = R.layout.a_main

    /**
     * Height of the activity icon in pixels, read once from a dimension resource.
     */
    private val imgIconHeight: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.img_icon_size)
    }

    /**
     * Width is 0.64 of the icon height, rounded: a height of 48 px gives 30.72, so the width is 31
     * px.
     */
    private val imgIconWidth: Int by lazy {
        (imgIconHeight * 0.64).roundToInt()
    }

    /**
     * Maps router screen keys to activities; any key not listed yields no intent.
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, 0) {

        override fun createActivityIntent(context: Context, screenKey: String?, data: Any?): Intent? {
            return when (screenKey) {
                "inputs_list_container" -> Intent(this@MainActivity, InputsPagerActivity::class.java).apply {
                    // The data is added as extras only when it is a Bundle. The click on
                    // balanceInfoContainer passes one that holds balanceDate in milliseconds.
                    if (data != null) putExtras(data as? Bundle)
                }
                "settings" -> Intent(this@MainActivity, SettingsActivity::class.java)
                "norm_friend_calculation" -> Intent(this@MainActivity, CalculateNormForFriendActivity::class.java)
                else -> null
            }
        }

        override fun createFragment(screenKey: String?, data: Any?): Fragment? {
            // No screen key maps to a fragment.
            return null
        }

        override fun exit() {
            // router.exit, which onBackPressed calls, ends here by finishing this activity.
            finish()
        }
    }

    private val drinksAdapter: DrinksAdapter by lazy {
        DrinksAdapter()
    }

    private val activitiesAdapter: ActivitiesAdapter by lazy {
        ActivitiesAdapter()
    }

    /**
     * Mirrors the last setControlsEnabled call; while it is false, showWaterAdditionDialog opens
     * nothing.
     */
    private var controlsEnabled: Boolean = true

    private val russiaCoefficient: Float by lazy {
        // The coefficient is read as a raw float from a dimension resource through TypedValue,
        // with references resolved. humanBottomHeight uses it when russia is true.
        val typedValue = TypedValue()
        resources.getValue(R.dimen.russia_country_coefficient, typedValue, true)
        typedValue.float
    }

    private val otherCountryCoefficient: Float by lazy {
        // Read the same way; humanBottomHeight uses this one when russia is false.
        val typedValue = TypedValue()
        resources.getValue(R.dimen.other_country_coefficient, typedValue, true)
        typedValue.float
    }

    private val translationUpdater: SensorTranslationUpdater by lazy {
        // Started in onResume and stopped in onPause; setBackgrounds hands it to
        // parallaxLayerLayout.
        SensorTranslationUpdater(this)
    }

    private val drinkTouch = object : DrinkTouchListener {
        override fun onDrinkTouch(event: MotionEvent, drinkModel: DrinkModel) {
            // Only the event is forwarded, through the view state, to dispatchDrinkDrag. A drag
            // that starts on a drink therefore carries on inside the open water addition dialog.
            presenter.viewState.dispatchDrinkDrag(event)
        }
    }

    @ProvidePresenter
    fun providePresenter(): MainPresenter = Injector.appComponent().mainComponent().presenter()

    override fun onChangeFavouriteDrink(drinkModel: DrinkModel) {
        // The dialog model takes the presenter as its listener and carries the drink to replace.
        // Showing it goes through viewState instead of calling showFavouriteDrinksDialog directly.
        presenter.let { presenter ->
            val baseDialogFragmentModel = DialogFragmentModel.Builder()
                    .layout(R.layout.d_favourite_drinks)
                    .listener(presenter)
                    .model

            val args = bundleOf("dialogFragmentModel" to baseDialogFragmentModel, "drinkModel" to drinkModel)
            presenter.viewState.showFavouriteDrinksDialog(args)
        }
    }

    override fun showFavouriteDrinksDialog(bundle: Bundle) {
        val fragment = FavouriteDrinksDialogFragment()
        fragment.arguments = bundle
        // The tag fav_drinks names the dialog in the fragment manager.
        supportFragmentManager.showDialog(fragment, "fav_drinks")
    }

    /**
     * The visible holder counts as the favourites page when its adapter position modulo the page
     * count is the last page. Only then is the swap animated. The old image stays in fakeDrinkImg while the
     * third drink slides from a fifth of its height back to 0, starting after 200 ms and lasting
     * 300 ms, and the new image loads into slot 2.
     */
    override fun replaceFavouriteDrink(drinkModel: DrinkModel) {
        val layoutManager = drinksContainer.layoutManager as LinearLayoutManager
        // Only a fully visible page counts. When none is fully visible, no holder is found, so
        // favouritesPage stays true, from stays 0, and no item is notified below.
        val visibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val holderForAdapterPosition = drinksContainer.findViewHolderForAdapterPosition(visibleItemPosition)
        val adapter = drinksAdapter
        var favouritesPage = true
        var from = 0
        if (holderForAdapterPosition != null) {
            from = holderForAdapterPosition.adapterPosition
            // Example: with 3 pages, adapter position 50000 gives 50000 % 3 = 2, which is the last
            // page, so the swap is animated.
            favouritesPage = from % adapter.drinks.size == adapter.drinks.size - 1
            if (favouritesPage) {
                val holder = holderForAdapterPosition as? DrinksViewHolder

                if (holder != null) {
                    val imgView = holder.itemView.findViewById<ImageView>(R.id.fakeDrinkImg)
                    imgView.show()
                    Glide.with(holder.itemView.context)
                            .load(holder.drinkModels[2].imageRes)
                            .into(holder.itemView.findViewById<ImageView>(R.id.fakeDrinkImg))

                    val view = holder.itemView.findViewById<LinearLayout>(R.id.thirdDrink)
                    // The animation starts at a fifth of the row height, so a 150 px row starts at
                    // 30 px and slides to 0.
                    val closingAnimator = ValueAnimator.ofInt(view.height / 5, 0).apply {
                        startDelay = 200
                        duration = 300
                        addUpdateListener { animation ->
                            view.translationY = (animation.animatedValue as Int).toFloat()
                        }
                        interpolator = FastOutSlowInInterpolator()
                    }
                    closingAnimator.start()
                    // The new drink's image loads into the visible third slot while the old image
                    // is still shown in fakeDrinkImg.
                    holder.loadDrinkImage(holder.drinkImages[2], drinkModel.imageRes)
                }
            }
        }
        // The model list changes on every call, whether or not the swap was animated. The last
        // chunk must hold at least three drinks for removeAt(2) and add(2) to work.
        adapter.drinks.last().removeAt(2)
        adapter.drinks.last().add(2, drinkModel)
        // Off the favourites page, the items up to two positions either side of from are rebound,
        // so nearby copies of the last page show the new drink. A from of 0 or 99999 skips this.
        if (!favouritesPage && from != 0 && from != 99999) {
            adapter.notifyItemChanged(from - 1)
            adapter.notifyItemChanged(from - 2)
            adapter.notifyItemChanged(from)
            adapter.notifyItemChanged(from + 1)
            adapter.notifyItemChanged(from + 2)
        }
    }

    /**
     * The panel closes first, so it closes even when there is no current day and nothing is
     * saved.
     */
    override fun onActivityClick(activityModel: ActivityModel) {
        presenter.run {
            setActivityPanelShown(false)
            val day = currentDay ?: return
            day.setActivity(activityModel.activity)
            activityInteractor.saveActivity(day.activity.type, day.date.time)
        }
    }

    override fun setResourceManager(resourceManager: ResourceManager) {
        // This must run before setLabels, because setLabels sets the profile and insights titles
        // only after it finds mainTabsView.resourceManager.
        drinksAdapter.resourceManager = resourceManager
        activitiesAdapter.resourceManager = resourceManager
        mainTabsView.resourceManager = resourceManager
    }

    override fun refreshContent() {
        drinksAdapter.notifyDataSetChanged()
        activitiesAdapter.notifyDataSetChanged()
        // Fragments are reached through the pager adapter, so before setupPager installs it only
        // the two lists are refreshed.
        val mainPagerAdapter = mainPager.adapter as? MainPagerAdapter ?: return
        mainPagerAdapter.statisticsFragment?.let {
            it.presenter.refresh()
        }
        mainPagerAdapter.insightsFragment?.let {
            it.presenter.viewState.updateTips()
        }
    }

    override fun setLabels(activityScreenLabel: String, drinkLabel: String) {
        activityDrinkLabel.text = drinkLabel
        activitiesLabel.text = activityScreenLabel
        mainTabsView.resourceManager?.let {
            profileTitle.text = it.getString(R.string.profile_title)
            insightsTitle.text = it.getString(R.string.tips_title)
            profileName.hint = it.getString(R.string.information_name_change)
        }
    }

    override fun setDoNotShowAgainText(text: String) {
        activityDoNotShowAgainLabel.text = text
    }

    override fun onDrinkClick(drinkModel: DrinkModel, position: Int, xOffset: Float) {
        presenter.apply {
            // While the pull-down hint is current, drink taps are ignored completely.
            if (hintsInteractor.currentHint()?.type == HintModel.Type.PULL_DOWN) return
            selectedDrink = drinkModel
            // selectedDrink is updated even when a dialog is already up; the flag blocks a second
            // dialog until onResume sets it back to false.
            if (waterAdditionShown) return
            waterAdditionShown = true
            val baseDialogFragmentModel = DialogFragmentModel.Builder()
                    .layout(R.layout.d_water_addition)
                    .listener(this)
                    .model

            // alignedRight is true for drink positions 0 and 1. xOffset and the drink travel to
            // the dialog as its arguments.
            val args = bundleOf(
                    "xOffset" to xOffset,
                    "drinkModel" to drinkModel,
                    "alignedRight" to (position <= 1),
                    "dialogFragmentModel" to baseDialogFragmentModel)

            // Drink scrolling and sheet dragging are locked before the dialog is shown.
            viewState.setDrinksScrollable(false)
            viewState.setBottomSheetDraggable(false)
            viewState.showWaterAdditionDialog(args)

            // The add-drink hint is marked as shown on every tap that gets this far, whether or
            // not a dialog actually opens.
            hintsInteractor.hintsRepository.markShown(HintKeys.addDrink())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Preferences are read here, before injection and super.onCreate, so the launch routing
        // works on plain SharedPreferences.
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val appPrefs = AppPreferences(prefs)
        val waterLevelManager = WaterLevelManager(appPrefs, BalanceCalculator())
        val unitsManager = UnitsManager(appPrefs, this)
        // A fresh install, with no slides key and the launch flag unset, goes to the slides screen
        // without a transition animation.
        if (!appPrefs.contains(PreferenceKeys.slidesShownKey()) && !appPrefs.get("zenlarex.app.first.launch", false)) {
            val intent = Intent(this, SlidesOnBoardingActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finish()
        } else if (!appPrefs.get("zenlarex.app.first.launch", false)) {
            val ounceSystem = unitsManager.isOunceSystem()
            // A height already moved to the new key (the legacy one then holds Int.MIN_VALUE) is checked there.
            val height = waterLevelManager.preferences.get(PreferenceKeys.legacyHeightKey(), 0).takeIf { it != Int.MIN_VALUE }
                    ?: appPrefs.getDouble(PreferenceKeys.heightKey(), 0.0).roundToInt()
            var weight = waterLevelManager.preferences.get(PreferenceKeys.weightKey(), 0f)
            val birthDate = waterLevelManager.preferences.get(PreferenceKeys.birthDateKey(), -1L)
            var measurementsCorrect = true
            // Height and weight are checked for the current unit system; age is checked only when
            // both of those pass.
            if (WaterLevelManager.checkHeight(height, ounceSystem) == UserMeasurementState.CORRECT
                    && WaterLevelManager.checkWeight(weight, ounceSystem) == UserMeasurementState.CORRECT) {
                // A birth date of -1, the default when none is stored, counts as LESS.
                val birthDateState = if (birthDate == -1L) {
                    UserMeasurementState.LESS
                } else {
                    val currentTime = System.currentTimeMillis()
                    val birthDay = WaterLevelManager.toCalendar(birthDate)
                    val currentDay = WaterLevelManager.toCalendar(currentTime)
                    // Age is the difference in years, minus one if this year's birthday has not
                    // come yet. Example: born in month 6 on day 15, today month 6 on day 10, and
                    // 34 years apart; the days compare 15 > 10, so the age is 33.
                    var age = currentDay.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR)
                    if (birthDay.get(Calendar.MONTH) > currentDay.get(Calendar.MONTH)
                            || birthDay.get(Calendar.MONTH) == currentDay.get(Calendar.MONTH)
                            && birthDay.get(Calendar.DAY_OF_MONTH) > currentDay.get(Calendar.DAY_OF_MONTH)) {
                        age--
                    }

                    when {
                        // An age outside 0..100 fails the check; only height and weight get
                        // corrected values below.
                        age < 0 -> UserMeasurementState.LESS
                        age > 100 -> UserMeasurementState.MORE
                        else -> UserMeasurementState.CORRECT
                    }
                }
                if (birthDateState != UserMeasurementState.CORRECT) {
                    measurementsCorrect = false
                }
            } else {
                measurementsCorrect = false
            }
            // The result is stored under the launch flag, true or false, before any correction is
            // made.
            waterLevelManager.preferences.put("zenlarex.app.first.launch", measurementsCorrect)
            if (!measurementsCorrect) {
                if (height != Int.MIN_VALUE) {
                    // Out-of-range or unspecified heights are replaced by fixed values chosen by
                    // state and unit system, while heights in range are kept. The legacy key then
                    // gets Int.MIN_VALUE, so later reads fall through to heightKey.
                    val heightCorrected = when (WaterLevelManager.checkHeight(height, ounceSystem)) {
                        UserMeasurementState.LESS -> if (ounceSystem) CENTIMETRES_PER_INCH else 1.0
                        UserMeasurementState.MORE -> if (ounceSystem) 238.6 else 240.0
                        UserMeasurementState.NOT_SPECIFIED -> if (ounceSystem) 162.55 else 163.0
                        else -> height.toDouble()
                    }
                    waterLevelManager.preferences.put(PreferenceKeys.legacyHeightKey(), Int.MIN_VALUE)
                    waterLevelManager.preferences.put(PreferenceKeys.heightKey(), heightCorrected)
                }
                // Weight is corrected the same way and written back even when it was in range.
                weight = when (WaterLevelManager.checkWeight(weight, ounceSystem)) {
                    UserMeasurementState.LESS -> 1.0f
                    UserMeasurementState.MORE -> if (ounceSystem) 300.0f else 136.0f
                    UserMeasurementState.NOT_SPECIFIED -> if (ounceSystem) 63.503f else 64.0f
                    else -> weight
                }
                waterLevelManager.preferences.put(PreferenceKeys.weightKey(), weight)
            }
            if (!measurementsCorrect) {
                // finish() does not return from onCreate, so the injection and view setup below
                // still run for this instance.
                val intent = Intent(this, CalculateOnboardingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                finish()
            }
        }
        Injector.appComponent().mainComponent().inject(this)
        super.onCreate(savedInstanceState)

        activitiesAdapter.also {
            // The activity listens for activity picks and drink clicks, and drinkTouch receives
            // raw touches on drinks.
            it.listener = this
            activitiesContainer.adapter = it
        }

        drinksAdapter.also {
            it.listener = this
            it.touchListener = drinkTouch
            drinksContainer.adapter = it
        }

        // The drinks list snaps one page at a time, and the indicator follows that same list.
        PagerSnapHelper().attachToRecyclerView(drinksContainer)
        drinksIndicator.setRecyclerView(drinksContainer)

        humanMask.setLinkedShadowView(humanShadow)
        humanMask.setLinkedBarrier(shadowBarrier)

        balanceInfoContainer.setOnClickListener {
            presenter.run {
                // Without a current balance, nothing happens. Otherwise the balance day's time in
                // milliseconds goes to the inputs screen as balanceDate.
                val balanceRecord = currentBalance ?: return@setOnClickListener
                val bundle = Bundle()
                bundle.putLong("balanceDate", balanceRecord.date.time)
                router.navigateTo("inputs_list_container", bundle)
            }
        }

        adviceHolder.setOnClickListener {
            presenter.run {
                viewState.hideAdvice()
                cardsInteractor.run {
                    // The shown card is marked viewed and saved before the cards are reloaded. The
                    // advice is then updated and a card is displayed again.
                    currentCard()?.let { card ->
                        card.viewed = true
                        saveCard(card)
                    }
                    cards = loadCards(null)
                }
                updateAdvice()
                displayCard(null, false)
            }
        }

        fabToday.setOnClickListener {
            presenter.run {
                // The sheet expands, the today-button hint is marked shown, and today's data is
                // refreshed.
                viewState.expandBottomSheet()
                hintsInteractor.hintsRepository.markShown(HintKeys.todayButton())
                refreshToday()
            }
        }

        activityCloseImg.setOnClickListener {
            presenter.setActivityPanelShown(false)
        }

        drinksContainer.setOnClickListener {
            presenter.setActivityPanelShown(false)
        }

        activityLabelIcon.setOnClickListener {
            presenter.run {
                val baseDialogFragmentModel = DialogFragmentModel.Builder()
                        .layout(R.layout.d_activity_refinement)
                        .model
                val args = bundleOf("dialogFragmentModel" to baseDialogFragmentModel)
                viewState.showActivityRefinementDialog(args)
            }
        }

        settingsBtn.setOnClickListener {
            presenter.router.navigateTo("settings")
        }

        // Focus on the name field starts name editing in the presenter, and losing focus ends it.
        profileName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            presenter.setProfileNameEditing(hasFocus)
        }

        profileName.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.run {
                    val name = profileName.text.toString()
                    setProfileNameEditing(false)
                    userInteractor.saveName(name)
                    viewState.hideKeyboard()
                    val userRepository = profileInteractor.userRepository
                    // A profile counts as complete when the name is not blank, weight and height
                    // are non-zero, and the birth date is not Long.MIN_VALUE.
                    if (!userRepository.name().isBlank() && userRepository.weight() != 0.0
                            && userRepository.height() != 0.0 && userRepository.birthDate() != Long.MIN_VALUE) {
                        achievementsInteractor.nextAchievement()?.let { viewState.showAchievement(it, false) }
                    }
                }
                // Returning true consumes Done; any other action returns false and is handled by
                // default.
                true
            } else {
                false
            }
        }

        activityDoNotShowAgainLabel.setOnClickListener {
            presenter.run {
                // This turns the activity hint off for good and closes the panel.
                userInteractor.setActivityHintEnabled(false)
                setActivityPanelShown(false)
            }
        }

        // Peek height 0 with the expanded state means the sheet starts expanded and has no visible
        // collapsed strip.
        bottomSheetBehavior = LockableBottomSheetBehavior.from(mainCard)
        // See the comment above; dragging then moves the sheet between the expanded and collapsed
        // states.
        bottomSheetBehavior.setPeekHeight(0)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior.setBottomSheetCallback(object : LockableBottomSheetBehavior.BottomSheetCallback() {

            // The profile name is focusable only while the sheet is not expanded. Any other state
            // also hides its keyboard and ends name editing.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                presenter.run {
                    // Collapsing the sheet while the pull-down hint is current completes that
                    // hint.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED && hintsInteractor.currentHint()?.type == HintModel.Type.PULL_DOWN) {
                        hintsInteractor.hintsRepository.markShown(HintKeys.pullDown())
                    }
                    // The presenter keeps the state, and onBackPressed and onResume read it.
                    bottomSheetState = newState
                    if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                        refreshToday()
                        viewState.setProfileNameFocusable(false)
                    } else {
                        viewState.setProfileNameFocusable(true)
                    }
                    // On collapse, the statistics screen is logged only when the user dragged the
                    // sheet. statsBtn and insightsBtn log their own screen and set
                    // tabOpenedManually first, and the flag is reset here either way.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (!tabOpenedManually) {
                            Analytics.logScreen("statistics")
                        }
                        tabOpenedManually = false
                    }
                    if (newState != BottomSheetBehavior.STATE_EXPANDED) {
                        viewState.hideProfileNameKeyboard()
                        setProfileNameEditing(false)
                    }
                    // Expanded enables drink touches. Collapsed disables them, refreshes today,
                    // hides the activities panel and clears pendingAddition. While dragging or
                    // settling, touches stay on.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            onBottomSheetExpanded()
                            viewState.enableDrinksTouch()
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            viewState.disableDrinksTouch()
                            refreshToday()
                            setActivityPanelShown(false)
                            pendingAddition = false
                        }
                        else -> viewState.enableDrinksTouch()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                presenter.run {
                    val newTop = bottomSheet.top.toFloat()
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so topSlideOffset
                    // is 1 when collapsed, and the pager is then fully opaque.
                    val topSlideOffset = 1 - slideOffset
                    viewState.setPagerAlpha(topSlideOffset)
                    val bottomSlideOffset = 1 - topSlideOffset
                    // The figure's scale is 1 when collapsed and 0.5 when expanded; at a
                    // slideOffset of 0.5 it is 0.25 + 0.5 = 0.75.
                    viewState.setHumanScale(bottomSlideOffset / 2 + topSlideOffset)
                    val tabsContainerHeight = resourceProvider.dimensionPixelSize(R.dimen.main_navigation_panel_height)
                    // Example: a 200 px top margin and 56 px tabs give 144 px when collapsed, so
                    // the water moves down 72 px; when expanded, it moves 0.
                    val offset = (resourceProvider.dimensionPixelSize(R.dimen.main_top_margin) - tabsContainerHeight) * topSlideOffset
                    val waterTranslation = offset / 2
                    viewState.setWaterTranslation(waterTranslation)
                    viewState.updateTabs(newTop, topSlideOffset)
                    // The pull-down tip fades in as the sheet expands, but only while no hint is
                    // active and another one is queued.
                    if (hintsInteractor.hintsRepository.activeHint() == null
                            && hintsInteractor.hintsRepository.nextHint() != null) {
                        viewState.setPullDownTipAlpha(bottomSlideOffset)
                    }
                    // The inverted offset is kept in the presenter.
                    lastSlideOffset = topSlideOffset
                }
            }
        })

        // The activity text auto-sizes, using only the preset sizes of 16 sp and 18 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(activityDrink, intArrayOf(16, 18), TypedValue.COMPLEX_UNIT_SP)

        // The panel offset and wave width wait for mainContainer's layout, so they use measured
        // heights.
        mainContainer.waitForLayout {
            activitiesPanelOffset = activitiesPanel.height
            updateWaveWidth()
        }
        // The callback runs once at start, and its argument is not read.
        waveLayoutCallback(null)

        // Only a fresh start from a notification is reported; an activity recreated from saved
        // state is not.
        if (savedInstanceState == null &&
                intent.getStringExtra("start_from") == "notification") {
            presenter.onStartedFromNotification()
        }
    }

    override fun setProfileNameFocusable(focusable: Boolean) {
        profileName.run {
            // Both flags change together, so the field can be focused by touch only when focusable
            // is true.
            isFocusableInTouchMode = focusable
            isFocusable = focusable
        }
    }

    override fun showActivityRefinementDialog(bundle: Bundle) {
        ActivityRefinementDialogFragment().run {
            arguments = bundle
            show(supportFragmentManager, "activityRefinementFragment")
        }
    }

    override fun hideKeyboard() {
        hideSoftwareKeyboard(profileName)
    }

    override fun onResume() {
        super.onResume()
        // All the refreshes wait for mainContainer's layout, so the views they update already have
        // their sizes.
        mainContainer.waitForLayout {
            presenter.run {
                pendingAddition = false
                loadProfile()
                loadDrinks()
                // The balance is updated here only while the sheet is expanded.
                if (bottomSheetState == BottomSheetBehavior.STATE_EXPANDED) {
                    updateBalance(false)
                }
                refreshToday()
                waterAdditionShown = false
                loadActivities()
                balanceInteractor.run {
                    // A recalculation requested elsewhere through balanceRequested runs once here,
                    // and then the flag is cleared.
                    if (preferences.get("balanceRequested", false)) {
                        recalculateBalance()
                        preferences.put("balanceRequested", false)
                    }
                }
                balanceInteractor.syncBalance()
                loadAchievements()
                setActivityPanelShown(false)
            }
        }
        // This pairs with onPause, so the sensor updates and the periodic updates run only while
        // the screen is in front.
        translationUpdater.start()
        presenter.periodicUpdater.start()
    }

    override fun onPause() {
        super.onPause()
        translationUpdater.stop()
        presenter.periodicUpdater.stop()
    }

    override fun showAdvice(backgroundRes: Int, text: String, imageRes: Int) {
        adviceText.text = text
        adviceHolder.setBackgroundResource(backgroundRes)
        adviceImg.setImageResource(imageRes)
    }

    override fun onBackPressed() {
        presenter.run {
            val hintShown = hintsInteractor.currentHint()?.type == HintModel.Type.STATISTICS
                    || hintsInteractor.currentHint()?.type == HintModel.Type.CLOSE_BTN
            // With no statistics or close-button hint showing, back on a sheet that is not
            // expanded expands it instead of leaving.
            if (!hintShown && bottomSheetState != BottomSheetBehavior.STATE_EXPANDED) {
                viewState.expandBottomSheet()
                return
            }
            // Otherwise the router exits, and the navigator finishes the activity.
            router.exit()
        }
    }

    override fun expandBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // Expanding also selects the statistics tab.
        mainTabsView.selectStatisticsTab()
    }

    /**
     * The state callback in onCreate reacts to the collapse that follows.
     */
    fun collapseBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun hideAdvice() {
        adviceHolder.fadeOut()
    }

    override fun setWaterLevel(level: Double, animate: Boolean) {
        // The update is posted 100 ms later. level is a fraction, so 0.756 becomes 76 percent.
        waveView.postDelayed({
            val percents = (level * 100).roundToInt()
            waveView.setLevel(percents, animate)
        }, 100)
    }

    override fun setProfileNameMaxLength(maxLength: Int) {
        profileName.run {
            // This replaces any filters already set, leaving this length limit as the only one.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }
    }

    override fun setProfileNameCursorVisible(visible: Boolean) {
        profileName.isCursorVisible = visible
    }

    override fun applyConfiguration(configuration: Configuration) {
        with(resources) {
            // The new configuration is applied to this activity's resources with its current
            // display metrics.
            updateConfiguration(configuration, displayMetrics)
        }
    }

    override fun hideProfileNameKeyboard() {
        hideSoftwareKeyboard(profileName)
    }

    override fun setAdviceVisible(visible: Boolean) {
        adviceHolder.apply {
            if (visible) fadeIn() else fadeOut()
        }
    }

    override fun setPagerAlpha(alpha: Float) {
        mainPager.alpha = alpha
    }

    override fun hideAdviceWeatherText() {
        adviceWeatherText.hide()
    }

    override fun showAdviceWeatherText(additionalCardText: String) {
        adviceWeatherText.apply {
            show()
            text = additionalCardText
        }
    }

    override fun showWaterAdditionDialog(bundle: Bundle) {
        // The dialog opens only when none is open and controls are enabled; otherwise the call
        // does nothing.
        if (waterAdditionFragment == null && controlsEnabled) {
            val fragment = WaterAdditionDialogFragment()
            fragment.arguments = bundle
            waterAdditionFragment = fragment
            waterAdditionFragment?.show(supportFragmentManager, "water_addition")
        }
    }

    override fun onWaterAdditionDialogDismissed() {
        // Clearing the field lets the next drink tap open the dialog again.
        waterAdditionFragment = null
    }

    override fun setDrinks(items: List<DrinkModel>) {
        drinksAdapter.apply {
            // Drinks are split into pages of four, each a mutable list so replaceFavouriteDrink
            // can swap an entry; 10 drinks make pages of 4, 4 and 2.
            drinks = items.chunked(4).map { ArrayList(it) }
            notifyDataSetChanged()
        }
        // The list starts near position 50001 on a multiple of the page count, which is the first
        // page. With 3 pages, 50001 % 3 = 0, so it starts at 50001; with 4 pages it starts at
        // 50000. items must not be empty, or the modulo divides by zero.
        drinksContainer.layoutManager.scrollToPosition(50001 - 50001 % drinksAdapter.drinks.size)
        // The indicator gets the drink count and four drinks per page, and it resets to its first
        // position 300 ms later.
        drinksIndicator.setItemCount(items.size, 4f)
        drinksIndicator.postDelayed({
            drinksIndicator?.refresh()
            drinksIndicator?.setCurrentPosition(0)
        }, 300)
    }

    override fun refreshDrinks() {
        drinksAdapter.notifyDataSetChanged()
    }

    override fun setActivities(items: List<ActivityModel>) {
        activitiesAdapter.setItems(items)
    }

    override fun dispatchDrinkDrag(event: MotionEvent) {
        // Without an open dialog or its draggableContainer, the event is dropped. Each event
        // resets the view before the view handles it.
        val fragment = waterAdditionFragment
                ?: return
        val draggableView = fragment.view?.findViewById<DraggableView>(R.id.draggableContainer)
                ?: return
        draggableView.reset()
        draggableView.handleTouch(event, true)
    }

    override fun setDrinksScrollable(scrollable: Boolean) {
        // The list changes only when its frozen state disagrees with the request. Asking for
        // scrollable while the list is frozen unfreezes it; if it is already unfrozen, nothing
        // changes.
        if (drinksContainer.isLayoutFrozen == scrollable) {
            drinksContainer.setLayoutFrozen(!scrollable)
        }
    }

    override fun setBalance(startValue: Int, endValue: Int, suffix: String, animate: Boolean) {
        if (!animate) {
            balanceText.text = "$endValue$suffix"
            return
        }

        // Counts from startValue to endValue over the system medium animation time, appending the
        // suffix on every frame. Without animation, endValue is shown at once.
        val scoreAnimator = ValueAnimator.ofInt(startValue, endValue)
                .setDuration(balanceText.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        // The suffix is added to the animated value on every frame.
        scoreAnimator.addUpdateListener { animation ->
            balanceText.text = "${animation.animatedValue}$suffix"
        }
        scoreAnimator.start()
    }

    override fun setProfileName(name: String) {
        profileName.setText(name)
    }

    override fun setBalanceInfo(balanceText: String, textSize: Int) {
        balanceInfoText.text = balanceText
        // The size is applied in raw pixels, so textSize must already be a pixel value.
        balanceInfoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        balanceInfoContainer.show()
    }

    override fun setBalanceDay(dayText: String) {
        balanceDayText.text = dayText
        balanceDayText.show()
    }

    override fun showActivitiesPanel() {
        // After 700 ms, the panel slides up by activitiesPanelOffset and its list scrolls back to
        // the start. activitiesPanelShown turns true only at that point, not when this method is
        // called.
        activitiesPanel.postDelayed({
            activitiesPanel.slideUp(activitiesPanelOffset)
            activitiesContainer.scrollToPosition(0)
            presenter.activitiesPanelShown = true
        }, 700)
    }

    override fun hideActivitiesPanel() {
        // The panel slides down by the same offset it slid up by.
        activitiesPanel.slideDown(activitiesPanelOffset)
    }

    override fun setActivityInfo(activityInfo: String) {
        activityDrink.text = activityInfo
    }

    override fun setActivityIcon(iconRes: Int) {
        // iconRes must resolve to a drawable. setCompoundDrawables uses the drawable's own bounds,
        // so the bounds are set to imgIconWidth by imgIconHeight before the icon is placed on the
        // right.
        val drawable = ContextCompat.getDrawable(this, iconRes)!!
        drawable.setBounds(0, 0, imgIconWidth, imgIconHeight)
        activityDrink.setCompoundDrawables(null, null, drawable, null)
    }

    override fun setupPager() {
        // offscreenPageLimit 2 keeps up to two pages on each side of the current one attached. The
        // pager then starts on page 0 without animation.
        mainPager.adapter = MainPagerAdapter(supportFragmentManager)
        mainPager.offscreenPageLimit = 2
        mainTabsView.viewPager = mainPager
        mainTabsView.apply {
            viewPager?.setCurrentItem(0, false)
            selectTab(0)
            setIconsColor(0f)
        }
        statsBtn.setOnClickListener {
            presenter.apply {
                Analytics.logScreen("statistics")
                // Setting the flag first makes the collapse callback skip its own statistics log.
                tabOpenedManually = true
                this@MainActivity.collapseBottomSheet()
                mainTabsView.selectStatisticsTab()
            }
        }

        friendsBtn.setOnClickListener {
            this@MainActivity.collapseBottomSheet()
            mainTabsView.apply {
                // Tapping the friends button while its tab is already selected only collapses the
                // sheet.
                if (isTabSelected(2)) return@setOnClickListener
                viewPager?.let {
                    animateTabChange(it.currentItem, 2)
                    it.currentItem = 2
                    selectTab(2)
                }
            }
        }

        insightsBtn.setOnClickListener {
            presenter.apply {
                Analytics.logScreen("insights")
                tabOpenedManually = true
                this@MainActivity.collapseBottomSheet()
                mainTabsView.selectInsightsTab()
            }
        }

        mainPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                presenter.run {
                    // The current page is stored in the presenter, and moving to page 0 refreshes
                    // today.
                    currentPage = position
                    if (currentPage == 0) {
                        refreshToday()
                    }
                }
            }
        })

        profileTitle.setOnClickListener { mainTabsView.selectStatisticsTab() }

        insightsTitle.setOnClickListener { mainTabsView.selectInsightsTab() }
    }

    /**
     * sheetTop is the sheet top in pixels and topSlideOffset the inverted slide offset, as passed from onSlide. The
     * background color moves from navigationPanel at topSlideOffset = 0 to the color int -1 at topSlideOffset = 1.
     */
    override fun updateTabs(sheetTop: Float, topSlideOffset: Float) {
        mainTabsView.run {
            val colorGradient = argbEvaluator.evaluate(
                    topSlideOffset,
                    ContextCompat.getColor(context, R.color.navigationPanel),
                    -1) as Int
            setBackgroundColor(colorGradient)

            val tabsHeightRange = maxTabsHeight - minTabsHeight
            // NaN topSlideOffset pins the offset to 0 or to the full range. A negative sheetTop with a real topSlideOffset falls
            // outside 0..range, so nothing below is updated for it.
            val fixedOffset = if (sheetTop <= 0 && topSlideOffset.isNaN())
                0f
            else if (sheetTop > tabsHeightRange || topSlideOffset.isNaN())
                tabsHeightRange.toFloat()
            else
                sheetTop

            if (fixedOffset in 0f..tabsHeightRange.toFloat()) {
                // universalOffset maps fixedOffset into 0..1 across the tab height range.
                val universalOffset = fixedOffset / tabsHeightRange
                Log.d("SlideOffset", "offset = $universalOffset")
                val mainTabMaxWidth = width
                val statButtonWidth = statsBtn.width

                // centerX is taken from half the tab view's width on the first call where it is 0,
                // and then kept.
                if (centerX == 0) {
                    centerX = mainTabMaxWidth / 2
                }

                val tabsCenterX = centerX.toFloat()
                val buttonWidth = statButtonWidth.toFloat()
                // Example: with centerX 540, a 100 px button and universalOffset 1, statsX is 540
                // - 100 - 220 = 220 and insightsX is 1080 - 200 - 220 = 660; both scale down to 0
                // as the offset falls.
                val statsX = (tabsCenterX - buttonWidth - (centerX - buttonWidth) / 2f) * universalOffset
                val insightsX = (centerX * 2 - buttonWidth * 2f - (centerX - buttonWidth) / 2f) * universalOffset
                val maxY = fixedOffset - defaultPadding * universalOffset

                insightsBtn.translationX = insightsX
                insightsBtn.translationY = maxY
                statsBtn.translationX = statsX
                statsBtn.translationY = maxY
                // The header fades in over the last 40 percent of the range, so an offset of 0.8
                // gives (0.8 - 0.6) / 0.4 = 0.5.
                val shiftedAlpha = if (universalOffset >= 0.6f && universalOffset <= 1)
                    (universalOffset - 0.6f) / (1 - 0.6f)
                else 0f

                // The tab titles fade in only over the last tenth, so an offset of 0.95 gives 0.5.
                val statsAlpha = if (universalOffset >= 0.9f && universalOffset <= 1)
                    (universalOffset - 0.9f) / (1 - 0.9f)
                else 0f
                setTabTitleAlpha(statsAlpha)
                setHeaderAlpha(shiftedAlpha)
                setIconsColor(universalOffset)
            }
        }
    }

    override fun showAchievement(achievementModel: AchievementModel, notify: Boolean) {
        AchievementDialog.create(achievementModel).run {
            // With notify set, the dialog is shown even if state may already be saved; otherwise
            // the plain show is used.
            if (notify) supportFragmentManager.showDialogAllowingStateLoss(this, "achievementDialog")
            else supportFragmentManager.showDialog(this, "achievementDialog")
        }
    }

    override fun setProfileProgress(progress: Int) {
        profileProgress.progress = progress
    }

    override fun setProfileLevel(text: String) {
        profileLevel.text = text
    }

    override fun enableDrinksTouch() {
        drinksAdapter.setTouchable(true)
        activitiesAdapter.setTouchable(true)
        activitiesContainer.touchable = true
        drinksContainer.touchable = true
        // The pager's clickability is always the opposite of the lists' touchability.
        mainPager.isClickable = false
    }

    override fun disableDrinksTouch() {
        drinksAdapter.setTouchable(false)
        activitiesAdapter.setTouchable(false)
        activitiesContainer.touchable = false
        drinksContainer.touchable = false
        mainPager.isClickable = true
    }

    override fun setMaleMask() {
        humanMask.setMask(R.drawable.mask_person_male)
    }

    override fun setFemaleMask() {
        humanMask.setMask(R.drawable.mask_person_female)
    }

    override fun setPullDownTipAlpha(alpha: Float) {
        pullDownTip.alpha = alpha
        tipFocusOverlay.alpha = alpha
    }

    override fun setControlsEnabled(enabled: Boolean) {
        settingsBtn.isEnabled = enabled
        adviceHolder.isEnabled = enabled
        balanceInfoContainer.isEnabled = enabled
        statsBtn.isEnabled = enabled
        insightsBtn.isEnabled = enabled
        profileTitle.isEnabled = enabled
        insightsTitle.isEnabled = enabled
        profileName.isEnabled = enabled
        // The flag gates showWaterAdditionDialog, and drink scrolling follows the same value.
        controlsEnabled = enabled
        setDrinksScrollable(enabled)
    }

    override fun setBottomSheetDraggable(draggable: Boolean) {
        // Locking is the inverse of draggable, so the sheet stays put while the water addition
        // dialog is up.
        bottomSheetBehavior.setLocked(!draggable)
    }

    override fun setTabsScrollable(scrollable: Boolean) {
        (mainPager.adapter as? MainPagerAdapter)?.run {
            statisticsFragment?.let {
                // The statistics scroll container and the insights tips list are each changed only
                // when their fragment and view exist; the tips list is frozen when not scrollable.
                val view = it.view?.findViewById<NonScrollableNestedScrolView>(R.id.scrollContainer)
                view?.scrollable = scrollable
            }
        }
        (mainPager.adapter as? MainPagerAdapter)?.run {
            insightsFragment?.let {
                val view = it.view?.findViewById<RecyclerView>(R.id.tipsContainer)
                view?.setLayoutFrozen(!scrollable)
            }
        }
    }

    override fun hidePullDownTip() {
        pullDownTip.hide()
    }

    override fun hideCloseBtnTip() {
        closeBtnTip.hide()
    }

    override fun hideStatisticsTip() {
        statisticsTip.hide()
    }

    override fun hideAddDrinkTip() {
        addDrinkTip.hide()
    }

    override fun hideTipFocus() {
        tipFocusOverlay.hideFocus()
    }

    override fun showAddDrinkTip() {
        // The overlay and the tip appear at once. The focus band is set only after the tip is laid
        // out, running from the title's top minus the border spacing down to the container's
        // bottom.
        addDrinkTip.waitForLayout { addDrinkTip ->
            val tipText = addDrinkTip.findViewById<TextView>(R.id.addDrinkTipTitle)
            val top = tipText.top - resources.getDimensionPixelSize(R.dimen.tipFocusBorderSpacing)
            val bottom = mainContainer.bottom
            tipFocusOverlay.focusOn(top, bottom)
        }
        tipFocusOverlay.show()
        addDrinkTip.reveal()
    }

    override fun showPullDownTip() {
        pullDownTip.waitForLayout {
            val startY = resources.getDimensionPixelSize(R.dimen.actionBarSize)
            // The band ends below the balance info: the figure's top, the action bar height, the
            // balance container's bottom and the extra spacing added together.
            val endY = humanLayout.top + startY + balanceInfoContainer.bottom + resources.getDimensionPixelSize(R.dimen.pullDownFocusBorderBottomSpacing)
            tipFocusOverlay.focusOn(startY, endY)
        }
        tipFocusOverlay.show()
        pullDownTip.reveal()
    }

    override fun showStatisticsTip() {
        statisticsTip.waitForLayout { statisticsTip ->
            val tipText = statisticsTip.findViewById<TextView>(R.id.statisticsTipTitle)
            val coordinates = IntArray(2)
            val lastCoordinates = IntArray(2)
            mainContainer.getLocationOnScreen(coordinates)
            statsShadow.getLocationOnScreen(lastCoordinates)
            // The band starts just under statsShadow, measured from mainContainer's top. Example:
            // a container at screen y 80 and a shadow at y 200 with height 10 give 130.
            val startY = lastCoordinates[1] - coordinates[1] + statsShadow.height
            val endY = tipText.bottom + resources.getDimensionPixelSize(R.dimen.tipFocusBorderSpacing)
            tipFocusOverlay.focusOn(startY, endY)
        }
        tipFocusOverlay.show()
        statisticsTip.reveal()
    }

    override fun showCloseBtnTip() {
        // This works like the add-drink tip, focusing from the close-button tip title down to the
        // container's bottom.
        closeBtnTip.waitForLayout { closeBtnTip ->
            val tipText = closeBtnTip.findViewById<TextView>(R.id.closeBtnTipTitle)
            val top = tipText.top - resources.getDimensionPixelSize(R.dimen.tipFocusBorderSpacing)
            val bottom = mainContainer.bottom
            tipFocusOverlay.focusOn(top, bottom)
        }
        tipFocusOverlay.show()
        closeBtnTip.reveal()
    }

    override fun setRussia(inRussia: Boolean) {
        russia = inRussia
    }

    override fun setBackgrounds(topRes: Int, middleRes: Int, bottomRes: Int) {
        // The parallax layers get the sensor updater before the images load.
        parallaxLayerLayout.setTranslationUpdater(translationUpdater)
        GlideApp.with(this).load(bottomRes)
                .listener(object : RequestListener<Drawable> {
                    // Only the bottom layer is watched, because its bitmap height sets the
                    // parallax bottom offset.
                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        humanBottomHeight(resource)
                        // Returning false in both callbacks leaves Glide to put the image into
                        // bottomBg, or to handle the failure, as usual.
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }
                })
                .into(bottomBg)
        GlideApp.with(this).load(middleRes)
                .into(middleBg)
        GlideApp.with(this).load(topRes)
                .into(topBg)
    }

    private fun humanBottomHeight(bottomLayer: Drawable) {
        // The bottom background must load as a BitmapDrawable, or this cast throws.
        val drawable = bottomLayer as BitmapDrawable
        val bitmap = drawable.bitmap
        val bitmapHeight = bitmap.height
        val bottomPadding = if (russia) {
            (resources.getDimensionPixelSize(R.dimen.human_bottom_padding) * russiaCoefficient).roundToInt()
        } else {
            (resources.getDimensionPixelSize(R.dimen.human_bottom_padding) * otherCountryCoefficient).roundToInt()
        }
        // Half the bitmap height, using integer division, is subtracted, then the scaled padding
        // and twice the mask's bottom margin are added. Example: an 800 px bitmap, 40 px padding
        // and a 20 px margin give -400 + 40 + 40 = -320.
        val bottomLayerHeight = (-bitmapHeight / 2 + bottomPadding) + (humanMask.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin * 2
        parallaxLayerLayout.setBottomOffset(bottomLayerHeight)
    }

    private fun updateWaveWidth() {
        val waveViewLayoutParams = waveView.layoutParams
        // The wave is made as wide as the figure mask, and requestLayout applies the new width.
        waveViewLayoutParams.width = humanMask.maskWidth
        waveView.requestLayout()
    }

    override fun setHumanScale(scale: Float) {
        humanLayout.scaleX = scale
        humanLayout.scaleY = scale
    }

    override fun setWaterTranslation(translation: Float) {
        waveView.translationY = translation
    }
}
