/*
 * Drives the main screen from several interactors and pushes every result into MainView through
 * viewState. On first attach it sets the labels and background, subscribes to today's balance
 * results and shows the advice card; loadProfile, loadDrinks, loadActivities and loadAchievements
 * fill the rest when called. Adding water runs from selectedDrink through the water dialog to
 * onWaterChosen, which stores a record and opens the activities panel. Dismissing the dialog
 * refreshes the content and the tips. The sheet state kept here decides which tip may show, and
 * the carousel list kept here limits the favourite choices.
 */
package zenlarex.com.caldevo.presentation.main

import android.support.design.widget.BottomSheetBehavior
import android.text.format.DateUtils
import android.util.Log
import com.shared.data.model.ZenlaRexResult
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import io.reactivex.android.schedulers.AndroidSchedulers
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.today.TodayBackgroundManager
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.domain.achievements.AchievementsInteractor
import zenlarex.com.caldevo.domain.activity.ActivityInteractor
import zenlarex.com.caldevo.domain.analytics.Analytics
import zenlarex.com.caldevo.domain.cards.CardsInteractor
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.hints.HintsInteractor
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.domain.user.UserInteractor
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.BackgroundModel
import zenlarex.com.caldevo.entity.CardModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.HintModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.ui.main.addition.WaterAdditionDialogFragment
import zenlarex.com.caldevo.ui.main.favourites.FavouriteDrinksDialogFragment
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * The main screen: today's balance (the share of the norm drunk as the counter and the wave, the
 * litres or ounces, the day), the drinks carousel and the water added from it, the activity asked
 * after a drink, the tips in their order, the advice cards, the profile header and the achievements.
 * Today's results reach the watch as they change.
 */
class MainPresenter(val router: Router,
                    val resourceProvider: ResourceManager,
                    val balanceInteractor: BalanceInteractor,
                    private val statisticsInteractor: StatisticsInteractor,
                    val cardsInteractor: CardsInteractor,
                    val achievementsInteractor: AchievementsInteractor,
                    val hintsInteractor: HintsInteractor,
                    val userInteractor: UserInteractor,
                    val activityInteractor: ActivityInteractor,
                    private val wearableInteractor: WearableHandheldInteractor,
                    private val unitsManager: UnitsManager) : BasePresenter<MainView>(),
        WaterAdditionDialogFragment.Listener, FavouriteDrinksDialogFragment.Listener {

    /**
     * The same instance as userInteractor; loadProfile reads the user's data through this name.
     */
    val profileInteractor = userInteractor

    /**
     * Shows the balance again each minute, so that a new day starts from nothing.
     */
    val periodicUpdater = PeriodicUpdater(60_000) { updateBalance(false) }

    /**
     * The drink the water dialog adds; onWaterChosen does nothing while it is null.
     */
    var selectedDrink: DrinkModel? = null
    /**
     * Cleared when the water dialog is dismissed.
     */
    var waterAdditionShown = false
    var pendingAddition = false
    var tabOpenedManually = false
    var activitiesPanelShown = false
    /**
     * Read by updateHints: the add-drink and pull-down tips need the sheet expanded, and the
     * close-button tip needs any other state.
     */
    var bottomSheetState = BottomSheetBehavior.STATE_EXPANDED
    var currentPage = 0
    var lastSlideOffset = 0f
    /**
     * The last result given to showBalance, whether it came from the results stream or from
     * updateBalance.
     */
    var currentBalance: ZenlaRexResult? = null
    /**
     * Set by onWaterChosen to the new record's date; while it is null, setActivityPanelShown(true)
     * opens nothing.
     */
    var currentDay: CurrentDay? = null

    /**
     * The counter's start for the next setBalance call: the first balance counts up from 0, and
     * later ones count from the last percent shown.
     */
    private var shownPercent = 0
    /**
     * The carousel as built by loadDrinks and edited by onFavouriteDrinkChanged; favouriteChoices
     * leaves these drinks out.
     */
    private var drinks = listOf<DrinkModel>()

    override fun onFirstViewAttach() {
        viewState.setResourceManager(resourceProvider)
        viewState.setLabels(resourceProvider.getString(R.string.main_activities_label), resourceProvider.getString(R.string.main_activity_drink_label))
        viewState.setDoNotShowAgainText(resourceProvider.getString(R.string.main_do_not_show_again))
        viewState.setProfileNameMaxLength(NAME_LENGTH)
        viewState.setProfileNameCursorVisible(false)
        viewState.setupPager()
        showBackground()
        // Only results dated today pass, so an update for another day never replaces today's
        // figures; each result is animated and also sent to the watch.
        addDisposable(balanceInteractor.results
                .filter { DateUtils.isToday(it.date.time) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showBalance(it, true)
                    wearableInteractor.sendBalance(it)
                })
        // The cards are loaded before displayCard(null) asks the interactor for its current card.
        updateAdvice()
        displayCard(null, false)
    }

    /**
     * The background of the country (the phone's region) in the season.
     */
    private fun showBackground() {
        // The region part of the default locale, for example "UA".
        val country = Locale.getDefault().country
        val season = TodayBackgroundManager.getCurrentSeason().name
        // For Ukraine and Georgia the season name picks the constant, so season SUMMER gives
        // UKRAINE_SUMMER. valueOf throws when no constant has that name, so every season needs
        // both constants.
        val model = when (country) {
            "RU" -> TodayBackgroundManager.findRussiaModel()
            "UA" -> TodayBackgroundManager.findModel(BackgroundModel.Type.valueOf("UKRAINE_$season"))
            "GE" -> TodayBackgroundManager.findModel(BackgroundModel.Type.valueOf("GEORGIA_$season"))
            "SA" -> TodayBackgroundManager.findModel(BackgroundModel.Type.SAUDI_ARABIA)
            else -> TodayBackgroundManager.findDefaultModel()
        }
        viewState.setRussia(country == "RU")
        viewState.setBackgrounds(model.topRes, model.midRes, model.bottomRes)
    }

    /**
     * Reads today's statistics once and shows them; a failure is only logged, so the last balance
     * stays on screen.
     */
    fun updateBalance(animate: Boolean) {
        addDisposable(statisticsInteractor.todayStatistics()
                .subscribe({ showBalance(it, animate) }, { Log.e("MainPresenter", "no balance", it) }))
    }

    /**
     * The counter shows the share drunk in whole percent, from the last one shown, and the wave
     * rises as far, neither below nothing nor the wave past full; then what was drunk of the norm.
     */
    fun showBalance(result: ZenlaRexResult, animate: Boolean) {
        currentBalance = result
        // A percentage of 0.734 gives 73 and 1.2 gives 120; a negative share gives 0.
        val percent = (result.percentage * 100).roundToInt().coerceAtLeast(0)
        // The counter runs from the previous percent, say 50, to the new one, say 73.
        viewState.setBalance(shownPercent, percent, "%", animate)
        shownPercent = percent
        // A share of 1.2 draws a full wave at 1.0 while the counter reads 120.
        viewState.setWaterLevel(result.percentage.coerceIn(0.0, 1.0), animate)
        // The current and required amounts appear in the user's units, at a text size taken from a
        // dimension resource in pixels.
        viewState.setBalanceInfo(resourceProvider.getString(R.string.balance_info, volume(result.currentZenlaRex),
                volume(result.requiredZenlaRex)), resourceProvider.dimensionPixelSize(R.dimen.balance_info_text_size))
        // The result's own date, in the locale's long form.
        viewState.setBalanceDay(DateFormat.getDateInstance(DateFormat.LONG).format(result.date))
    }

    /**
     * Litres, to a tenth, or whole ounces.
     */
    private fun volume(litres: Double) = if (unitsManager.isOunceSystem()) {
        "${BalanceCalculator.toOunces(litres)} ${resourceProvider.getString(R.string.drink_volume_oz)}"
    } else {
        // Rounds to one decimal in the default locale, so 2.46 litres gives 2.5 followed by the
        // litre label; the ounce branch shows toOunces' value as it comes.
        String.format("%.1f %s", litres, resourceProvider.getString(R.string.metrics_liter))
    }

    fun refreshToday() {
        // Also runs after the water dialog closes; the content is redrawn before the tips are
        // chosen again.
        viewState.refreshContent()
        updateHints()
    }

    /**
     * Shows the tip the user is at, when its place is on screen: adding a drink and pulling the
     * sheet down on today, the today button under the sheet.
     */
    private fun updateHints() {
        val repository = hintsInteractor.hintsRepository
        // Cleared first, so no tip stays active when none is shown below.
        repository.active = null
        val hint = hintsInteractor.currentHint()
        // Every tip is hidden, then at most one is shown again.
        viewState.hideAddDrinkTip()
        viewState.hidePullDownTip()
        viewState.hideCloseBtnTip()
        viewState.hideStatisticsTip()
        viewState.hideTipFocus()
        val expanded = bottomSheetState == BottomSheetBehavior.STATE_EXPANDED
        // With no current tip, or with its place off screen, the method returns and active stays
        // null.
        when {
            hint?.type == HintModel.Type.ADD_DRINK && expanded -> viewState.showAddDrinkTip()
            hint?.type == HintModel.Type.PULL_DOWN && expanded -> viewState.showPullDownTip()
            hint?.type == HintModel.Type.CLOSE_BTN && !expanded -> viewState.showCloseBtnTip()
            else -> return
        }
        // Reached only when a tip was shown.
        repository.active = hint
    }

    /**
     * Redraws the balance with animation each time the sheet opens fully.
     */
    fun onBottomSheetExpanded() = updateBalance(true)

    fun setProfileNameEditing(editing: Boolean) = viewState.setProfileNameCursorVisible(editing)

    fun onStartedFromNotification() = Analytics.logScreen("notification")

    /**
     * The name, how much of the profile is filled in (name, weight, height, birth date), and the
     * person of that gender.
     */
    fun loadProfile() {
        val user = profileInteractor.userRepository
        viewState.setProfileName(user.name())
        // Each filled field adds 25, so a name and a weight with no height or birth date give 50.
        // A birth date of Long.MIN_VALUE counts as unset.
        val filled = listOf(user.name().isNotBlank(), user.weight() != 0.0, user.height() != 0.0,
                user.birthDate() != Long.MIN_VALUE).count { it } * 25
        viewState.setProfileProgress(filled)
        viewState.setProfileLevel(resourceProvider.getString(R.string.main_profile_level, filled))
        // Any gender other than MALE gets the female mask.
        if (user.gender() == HumanModel.Gender.MALE) viewState.setMaleMask() else viewState.setFemaleMask()
    }

    /**
     * Three pages of four: the catalogue's first drinks, the favourite in the third place of the
     * last page.
     */
    fun loadDrinks() {
        val catalogue = DataInteractorHolder.drinks
        // The stored drink id, or -1 when none is stored. When no drink is found for it, the
        // catalogue's drink at FAVOURITE_PLACE stays in that slot.
        val favourite = DataInteractorHolder.getDrink(balanceInteractor.preferences.getInt(PreferenceKeys.favouriteDrinkKey(), -1))
                ?: catalogue[FAVOURITE_PLACE]
        // Only index 10 of the first 12 drinks is replaced; every other slot keeps the catalogue's
        // order.
        drinks = catalogue.take(CAROUSEL_SIZE).mapIndexed { i, drink -> if (i == FAVOURITE_PLACE) favourite else drink }
        viewState.setDrinks(drinks)
    }

    /**
     * Every activity type except NONE, in declaration order.
     */
    fun loadActivities() = viewState.setActivities(ActivityModel.ActivityType.values()
            .filter { it != ActivityModel.ActivityType.NONE }.map { ActivityModel(it, null) })

    fun loadAchievements() {
        // An achievement is shown only when the interactor has a next one.
        achievementsInteractor.nextAchievement()?.let { viewState.showAchievement(it, true) }
    }

    /**
     * Opens the activities panel after a drink, unless the user turned it off; closes it.
     */
    fun setActivityPanelShown(shown: Boolean) {
        // Opening needs a drink added on this screen (currentDay), the activity hint enabled, and
        // the panel not already marked open.
        if (shown && currentDay != null && userInteractor.isActivityHintEnabled()) {
            if (!activitiesPanelShown) viewState.showActivitiesPanel()
        } else if (!shown && activitiesPanelShown) {
            viewState.hideActivitiesPanel()
            activitiesPanelShown = false
        }
    }

    fun updateAdvice() {
        // Loads the cards afresh, passing null, and keeps them on the interactor.
        cardsInteractor.cards = cardsInteractor.loadCards(null)
    }

    /**
     * Shows the card, or the first unread one when it is null; hides the advice when there is none.
     */
    fun displayCard(card: CardModel?, animate: Boolean) {
        val shown = card ?: cardsInteractor.currentCard()
        if (shown == null) {
            viewState.setAdviceVisible(false)
            return
        }
        // The when covers every card type, so a new type must get its text and image here before
        // this compiles.
        val (text, image) = when (shown.type) {
            CardModel.Type.TRAINING -> Pair(R.string.advice_training, R.drawable.ic_drink_sport)
            CardModel.Type.HEAT -> Pair(R.string.advice_heat, R.drawable.ic_drink_water)
            CardModel.Type.COFFEE -> Pair(R.string.advice_coffee, R.drawable.ic_drink_coffee)
            CardModel.Type.FOOD -> Pair(R.string.advice_food, R.drawable.ic_drink_food)
        }
        viewState.showAdvice(R.drawable.bg_advice, resourceProvider.getString(text), image)
        // The weather line is always hidden for these cards.
        viewState.hideAdviceWeatherText()
        viewState.setAdviceVisible(true)
    }

    /**
     * The volume chosen in the water dialog, in the user's units, becomes a record of the selected
     * drink now; the activity panel then asks where it was taken.
     */
    override fun onWaterChosen(volume: Float) {
        // Without a selected drink, or with a volume of zero or less, nothing is stored.
        val drink = selectedDrink ?: return
        if (volume <= 0) return
        // Records are kept in millilitres: 250 in the metric system stays 250.0, and ounces are
        // multiplied by MILLILITRES_PER_OUNCE.
        val millilitres = if (unitsManager.isOunceSystem()) volume * BalanceCalculator.MILLILITRES_PER_OUNCE else volume.toDouble()
        // The third value scales the amount by the drink's ratio, so 250 ml at a ratio of 0.8
        // gives 200. The record is stamped with the current time.
        val record = DrinkRecord(drink, millilitres, millilitres * drink.ratio, Date(), drink.ratio)
        statisticsInteractor.addAction(StatisticsActionModel(record, StatisticsActionModel.Action.ADD, 0.0))
        // This lets setActivityPanelShown open the panel for this drink.
        currentDay = CurrentDay(record.date)
        viewState.setActivityInfo(resourceProvider.getString(drink.titleRes()))
        viewState.setActivityIcon(drink.imageRes)
        setActivityPanelShown(true)
    }

    override fun onWaterAdditionDismissed() {
        // Undoes the dialog state: the carousel scrolls and the sheet drags again, then the
        // content and tips are refreshed.
        waterAdditionShown = false
        viewState.onWaterAdditionDialogDismissed()
        viewState.setDrinksScrollable(true)
        viewState.setBottomSheetDraggable(true)
        refreshToday()
    }

    /**
     * The catalogue's drinks that are not on the carousel.
     */
    override fun favouriteChoices() = DataInteractorHolder.drinks.filter { it !in drinks }

    override fun onFavouriteDrinkChanged(drink: DrinkModel, replaced: DrinkModel) {
        // Saved under the key that loadDrinks reads, so the choice survives a reload.
        balanceInteractor.preferences.putInt(PreferenceKeys.favouriteDrinkKey(), drink.id)
        // Every carousel entry equal to replaced becomes the new drink.
        drinks = drinks.map { if (it == replaced) drink else it }
        viewState.replaceFavouriteDrink(drink)
        // The watch is told both the new id and the replaced id.
        wearableInteractor.onFavouriteDrinkChanged(drink.id, replaced.id)
    }

    companion object {
        /**
         * The longest profile name the view accepts.
         */
        const val NAME_LENGTH = 20
        /**
         * The number of drinks on the carousel: three pages of four.
         */
        const val CAROUSEL_SIZE = 12
        /**
         * The carousel index of the favourite drink.
         */
        const val FAVOURITE_PLACE = 10
    }
}
