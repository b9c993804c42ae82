/*
 * Shows a horizontal strip of days and the drink records of the selected day, driven by
 * InputsPresenter through the InputsView callbacks. onCreate builds the inputs component for the
 * balanceDate extra and injects it before super.onCreate, then wires the buttons, the days adapter
 * and an endless scroll listener that loads further day pages. User actions go to the presenter's
 * router, and the navigator here turns the "drink_addition" key into a DrinkAdditionActivity
 * intent carrying a Bundle. Both adapters are created in the init block, so they exist before any
 * view callback.
 */
package zenlarex.com.caldevo.ui.inputs

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.shared.data.model.ZenlaRexResult
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.a_inputs_pager.*
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.di.AppComponentHolder
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.presentation.screens.inputs.InputsPresenter
import zenlarex.com.caldevo.presentation.screens.inputs.InputsPresenter.DayPageErrorHandler
import zenlarex.com.caldevo.presentation.screens.inputs.InputsPresenter.DayPageLoadedHandler
import zenlarex.com.caldevo.presentation.screens.inputs.InputsPresenter.DayPageObserver
import zenlarex.com.caldevo.presentation.screens.inputs.InputsView
import zenlarex.com.caldevo.system.extensions.hide
import zenlarex.com.caldevo.system.extensions.show
import zenlarex.com.caldevo.system.ui.EndlessRecyclerViewScrollListener
import zenlarex.com.caldevo.ui.achievement.AchievementDialog
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.inputs.addition.DrinkAdditionActivity
import zenlarex.com.caldevo.ui.inputs.list.InputsAdapter

class InputsPagerActivity : BaseActivity(), InputsView, DaysAdapter.DaysAdapterListener,
    InputsAdapter.InputsAdapterListener {

    /**
     * Created once in the init block, which is why both adapters can be non-lateinit vals.
     */
    private val daysAdapter: DaysAdapter
    private val inputsAdapter: InputsAdapter
    /**
     * Assigned in onCreate; addDayItems and removeDayItems use it, so they must not run before
     * that.
     */
    private lateinit var daysScrollListener: EndlessRecyclerViewScrollListener

    @InjectPresenter
    lateinit var presenter: InputsPresenter


    override val layoutId: Int = R.layout.a_inputs_pager

    /**
     * exit finishes the activity, only the "drink_addition" key yields an intent, and
     * createFragment always returns null, so no screen opens as a fragment in R.id.container.
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun exit() {
            finish()
        }

        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? {
            // Any other key returns null.
            if (screenKey != "drink_addition") {
                return null
            }

            inputsAdapter.notifyItemChanged()
            val intent = Intent(this@InputsPagerActivity, DrinkAdditionActivity::class.java)

            if (data != null) {
                // data is expected to be the Bundle built in statsClicked or by the add button,
                // carrying balanceDate and optionally statsModel.
                intent.putExtras(data as? Bundle)
            }

            return intent
        }

        override fun createFragment(screenKey: String?, data: Any?): Fragment? {
            return null
        }
    }

    override fun setScreenTitle(string: String) {
        screenTitle.text = string
    }

    override fun applyConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun onDayClicked(item: ZenlaRexResult) {
        // The tapped item is marked selected first, then the presenter selects the day derived
        // from it with dayOf.
        presenter.run {
            daysSelection.setSelected(item, true)
            selectDay(dayOf(item))
        }
    }

    override fun isDaySelected(item: ZenlaRexResult) = presenter.daysSelection.isSelected(item)

    override fun statsClicked(stats: DrinkRecord) {
        presenter.router.navigateTo("drink_addition", Bundle().apply {
            // The date falls back to fallbackTime when no day is selected or its date is missing;
            // statsModel is put as Serializable so the record reaches DrinkAdditionActivity.
            putLong("balanceDate", presenter.selectedDay?.dateNotNull?.time ?: presenter.fallbackTime)
            putSerializable("statsModel", stats)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing balanceDate extra gives 0; the component is injected before super.onCreate so
        // the presenter and adapters' collaborators are set first.
        val component = AppComponentHolder.get().inputsComponentForTime(
                intent.extras.getLong("balanceDate", 0)
        )

        component.inject(this)

        super.onCreate(savedInstanceState)

        navigateBack.setOnClickListener {
            presenter.router.exit()
        }

        addDrinkBtn.setOnClickListener {
            presenter.run {
                router.navigateTo("drink_addition", Bundle().apply {
                    // Same date fallback as in statsClicked, but without a statsModel, so the
                    // addition screen starts without an existing record.
                    putLong("balanceDate", selectedDay?.dateNotNull?.time ?: fallbackTime)
                })
            }
        }

        // The layout manager comes from the layout file, so the endless listener measures the same
        // manager the strip uses.
        val daysManager = daysContainer.layoutManager
        daysScrollListener = object : EndlessRecyclerViewScrollListener(daysManager) {
            override fun onLoadMore(page: Int, view: RecyclerView) {
                presenter.run {
                    // Further pages are requested only while the listener's page counter is 2 or
                    // less; later calls do nothing.
                    if (page <= 2) {
                        // следующая страница дней: вторым значением приходит дата новой страницы
                        val nextPage = statisticsInteractor.loadPage(curPageDate)
                        // curPageDate is advanced right away, so the next onLoadMore continues
                        // from the new page's date and not the old one.
                        curPageDate = nextPage.second

                        // The day load runs on the computation scheduler, is mapped through
                        // DayPageObserver on the main thread, and its disposable is passed to
                        // addDisposable.
                        statisticsInteractor
                                .loadDay(nextPage)
                                .subscribeOn(Schedulers.computation())
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(DayPageObserver(presenter))
                                .subscribe(DayPageLoadedHandler(presenter),
                                        DayPageErrorHandler
                                )
                                .addDisposable()

                    }
                }
            }
        }

        daysAdapter.setListener(this)
        daysContainer.adapter = daysAdapter
        // Loading is set to trigger toward the start of the strip.
        daysScrollListener.direction = EndlessRecyclerViewScrollListener.Direction.START
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the slide-in animation also plays when returning from the
        // addition screen.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stand_firm)
    }

    override fun onPause() {
        super.onPause()
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the component makes the next start build one for its own balanceDate.
        AppComponentHolder.get().inputsComponent = null
    }


    //---------------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------DAYS--------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------

    override fun showDays(dates: List<ZenlaRexResult>) {
        // The dates argument is not used here; this only attaches the inputs adapter and its
        // listener.
        inputsList.adapter = inputsAdapter
        inputsAdapter.setListener(this)
    }

    override fun setDaysPadding(padding: Int) {
        daysContainer.setPadding(padding, 0, padding, 0)
    }

    override fun addDayItems(dates: List<ZenlaRexResult>) {
        daysAdapter.addAll(dates)

        val recyclerView: RecyclerView = daysContainer
        // The endless listener is attached only once day items exist.
        recyclerView.addOnScrollListener(daysScrollListener)
    }

    override fun removeDayItems(dates: List<ZenlaRexResult>) {
        daysAdapter.removeAll(dates)
        // The listener is reset after removal so its item counts match the shortened list.
        daysScrollListener.reset()
    }

    override fun scrollToDay(item: ZenlaRexResult, isSmooth: Boolean) {
        val index = daysAdapter.indexOf(item)

        if (isSmooth) {
            daysContainer.smoothScrollToPosition(index)
        } else {
            daysContainer.scrollToPosition(index)
        }
    }

    override fun setPlaceholderText(placeholderString: String) {
        inputsPlaceholderText.text = placeholderString
    }

    override fun setAddButtonText(addButtonString: String) {
        addDrinkBtn.text = addButtonString
    }

    override fun setAddButtonEnabled(enabled: Boolean) {
        addDrinkBtn.isEnabled = enabled
    }

    //---------------------------------------------------------------------------------------------------------------------
    //-----------------------------------------------------INPUTS-------------------------------------------------------------
    //---------------------------------------------------------------------------------------------------------------------


    override fun onStatisticsAction(stats: StatisticsActionModel) {
        // The index is taken before refresh or placeholder changes, so it refers to the list as
        // the action was made.
        val index = inputsAdapter.indexOf(stats)

        presenter.run {
            // A delete that leaves the list empty shows the placeholder; every other action
            // refreshes the data.
            if (stats.action == StatisticsActionModel.Action.DELETE && inputsAdapter.isEmpty) {
                showPlaceholder(false)
            } else {
                refresh()
            }
        }

        // An index of -1 means the record is not in the list, so no scroll is made.
        if (index != -1) {
            inputsList.smoothScrollToPosition(index)
        }
    }

    override fun showDayBalance(dayBalanceModel: ZenlaRexResult) {
        inputsAdapter.add(dayBalanceModel)
    }

    override fun showDayDrinks(dayBalanceModel: ZenlaRexResult, drinks: List<DrinkRecord>) {
        // The balance header goes first, followed by the drinks, and the list is returned to its
        // top.
        inputsAdapter.add(dayBalanceModel)
        inputsAdapter.addAll(drinks)

        inputsList.scrollToPosition(0)
    }

    override fun setEditMode(editMode: Boolean) {
        inputsAdapter.editMode = editMode
    }

    override fun showPlaceholder(placeholderRes: Int, placeholderMessage: Int) {
        inputsPlaceholderImg.setImageResource(placeholderRes)
        inputsPlaceholderText.setText(placeholderMessage)

        show(inputsPlaceholderImg)
        show(inputsPlaceholderText)
    }

    override fun hidePlaceholder() {
        hide(inputsPlaceholderImg)
        hide(inputsPlaceholderText)
    }

    override fun showAchievement(achievementModel: AchievementModel, isNeedToShow: Boolean) {
        // A new dialog is created on each call; when isNeedToShow is false, any dialog already
        // shown under the tag is dismissed instead.
        val dialog = AchievementDialog.create(achievementModel)

        if (isNeedToShow) {
            supportFragmentManager.show(dialog, ACHIEVEMENT_DIALOG)
        } else {
            (supportFragmentManager.findFragmentByTag(ACHIEVEMENT_DIALOG) as? DialogFragment)?.dismiss()
        }
    }

    /**
     * Runs during construction, before onCreate.
     */
    init {
        daysAdapter = DaysAdapter()
        inputsAdapter = InputsAdapter()
    }

    companion object {

        /**
         * The same tag is used both to show the dialog and to find it again for dismissal.
         */
        private const val ACHIEVEMENT_DIALOG = "achievementDialog"
    }
}
