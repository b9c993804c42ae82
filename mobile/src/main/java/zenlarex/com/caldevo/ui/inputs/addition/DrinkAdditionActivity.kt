/*
 * Runs the screen for adding, changing or deleting a drink record, driven by a
 * DrinkAdditionPresenter injected with the balance date and the optional record from the intent
 * extras. Taps on the time, drink, activity and volume rows go to the presenter with the row
 * label's top coordinate. The presenter answers through the DrinkAdditionView methods below, which
 * fill texts, scroll the horizontal picker, move the selection marker and expand or collapse two
 * bottom sheets. Saving or removing first posts a StatisticsActionModel to the presenter's
 * statistics manager and only then calls onNextClick.
 */
package zenlarex.com.caldevo.ui.inputs.addition

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.hb.list.model.HBListItem
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.a_drink_addition.*
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator

import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.BaseDrinkModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import zenlarex.com.caldevo.presentation.inputs.addition.DrinkAdditionPresenter
import zenlarex.com.caldevo.presentation.inputs.addition.DrinkAdditionView
import zenlarex.com.caldevo.system.extensions.moveBackByY
import zenlarex.com.caldevo.system.extensions.moveByY
import zenlarex.com.caldevo.system.extensions.visible
import zenlarex.com.caldevo.system.extensions.visibleOrGone
import zenlarex.com.caldevo.system.ui.decoration.PickerItemDecoration
import zenlarex.com.caldevo.system.ui.scroll.CenterSnapScrollListener
import zenlarex.com.caldevo.system.ui.behavior.RecyclerSnapHelper
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.settings.calendar.PickerItemsAdapter

/**
 * Serves as the listener for both pickers: PickerAdapter taps arrive in onItemSelected and picks
 * from the drinks sheet arrive in onItemPicked.
 */
class DrinkAdditionActivity : BaseActivity(), DrinkAdditionView, PickerAdapter.PickerItemListener,
        PickerItemsAdapter.PickerItemsListener {

    /**
     * Set by inject(this) in onCreate, so it must not be read before that call.
     */
    @Inject
    @InjectPresenter
    lateinit var presenter: DrinkAdditionPresenter

    /**
     * Only exit() acts, finishing this activity. The other overrides return null or
     * do nothing.
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun exit() {
            finish()
        }

        override fun createActivityIntent(context: Context, screenKey: String, data: Any?): Intent? {
            return null
        }

        override fun createFragment(screenKey: String, data: Any?): Fragment? {
            return null
        }
    }

    override val layoutId: Int
        get() {
            return R.layout.a_drink_addition
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any listener is attached, so presenter
        // is ready when a click arrives. A missing "balanceDate" gives 0L. The "statsModel" extra
        // is cast with as?, so it is null when absent or of another type.
        AppComponent.get()
                .drinkAdditionComponent(intent.extras.getLong("balanceDate", 0L),
                        intent.extras.getSerializable("statsModel") as? DrinkRecord)
                .inject(this)

        super.onCreate(savedInstanceState)

        navigateBackBtn.setOnClickListener { presenter.onBackClick() }

        // The label and the text of each row send the same call with the label's top, so the
        // presenter gets one y position per row whichever view was tapped.
        timeItemLbl.setOnClickListener { presenter.openTimePickerTapped(timeItemLbl.top) }
        drinkItemLbl.setOnClickListener { presenter.openDrinksListTapped(drinkItemLbl.top) }
        activityItemLbl.setOnClickListener { presenter.openActivityTapped(activityItemLbl.top) }
        volumeItemLbl.setOnClickListener { presenter.openVolumeTapped(volumeItemLbl.top) }

        timeItemText.setOnClickListener { presenter.openTimePickerTapped(timeItemLbl.top) }
        drinkItemText.setOnClickListener { presenter.openDrinksListTapped(drinkItemLbl.top) }
        activityItemText.setOnClickListener { presenter.openActivityTapped(activityItemLbl.top) }
        volumeItemText.setOnClickListener { presenter.openVolumeTapped(volumeItemLbl.top) }

        // Does nothing while presenter has no currentRecord. With an initialRecord the action is
        // CHANGE and carries that record's old value, drink id, converted value and activity.
        // Without one it is ADD with 0.0, null, 0.0 and null.
        addDrinkBtn.setOnClickListener {
            presenter.currentRecord?.let {
                val actionModel = StatisticsActionModel(it, if (presenter.initialRecord != null)
                    StatisticsActionModel.Action.CHANGE else StatisticsActionModel.Action.ADD,
                        presenter.initialRecord?.value ?: 0.0, presenter.initialRecord?.drink?.id,
                        presenter.initialRecord?.valueConverted ?: 0.0, presenter.initialRecord?.activity,
                        presenter.currentBalanceDate)
                presenter.statisticsManager.addAction(actionModel)
                presenter.onNextClick()
            }
        }

        // This button only expands the bottom sheet; the record is removed from removeBtn inside
        // it.
        deleteBtn.setOnClickListener { presenter.viewState.showBottomSheet() }
        removeBtn.setOnClickListener {
            presenter.currentRecord?.let {
                // A DELETE action carries just the record, the initial value (0.0 when there is
                // none) and the balance date; the other constructor arguments keep their defaults.
                presenter.statisticsManager.addAction(StatisticsActionModel(it,
                        StatisticsActionModel.Action.DELETE, presenter.initialRecord?.value ?: 0.0,
                        balanceDate = presenter.currentBalanceDate))
                presenter.onNextClick()
            }
        }

        closeBottomSheetButton.setOnClickListener { presenter.onClosePickerItemsTapped() }
        closeBottomListButton.setOnClickListener { presenter.onClosePickerTimeTapped() }
        // Tapping the shadow closes both sheets, since it does not know which one is open.
        bottomSheetShadow.setOnClickListener {
            presenter.onClosePickerItemsTapped()
            presenter.onClosePickerTimeTapped()
        }

        bottomSheetListBehavior = BottomSheetBehavior.from(bottomSheetList)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // One callback serves both sheets. The shadow's alpha follows the slide offset, so halfway
        // open gives 0.5, and the shadow is shown in every state except collapsed.
        val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                presenter.viewState.setShadowAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                presenter.viewState.setShadowVisible(newState != BottomSheetBehavior.STATE_COLLAPSED)
            }

        }

        bottomSheetListBehavior?.setBottomSheetCallback(sheetCallback)
        bottomSheetBehavior?.setBottomSheetCallback(sheetCallback)

        // The main picker reports taps back to this activity's onItemSelected.
        adapter.itemListener = this

        drinkAdditionContainer.adapter = adapter

        // The snap helper centres items after a fling, and scrollListener reports the resulting
        // item to the presenter.
        RecyclerSnapHelper().attachToRecyclerView(drinkAdditionContainer)
        drinkAdditionContainer.addOnScrollListener(scrollListener)

        // The decoration and the centre-snap listener share one decorator over drinksAdapter.
        // Centre changes are ignored here, and picks come only through drinksAdapter.listener.
        val itemDecorator = PickerItemDecoration(drinksAdapter)
        bottomSheetItemsContainer.adapter = drinksAdapter
        bottomSheetItemsContainer.addItemDecoration(itemDecorator)
        val listener = CenterSnapScrollListener(bottomSheetItemsContainer, itemDecorator)
        listener.addOnCenterItemListener(object : CenterSnapScrollListener.OnCenterItemListener {
            override fun onCenterItemChanged(view: View, adapterPosition: Int, id: Long) {
            }
        })
        bottomSheetItemsContainer.addOnItemTouchListener(listener)
        drinksAdapter.listener = this
    }

    /**
     * Created with the activity but only attached in onCreate. Reads the last fully visible item,
     * so with wide items in mid-scroll the result is -1 and nothing is reported.
     */
    private val scrollListener = (object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val position = (drinkAdditionContainer.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
            if (position != -1) {
                presenter.onItemSelected(adapter.getItem(position))
            }
        }
    })

    /**
     * Lazy, so each adapter is built on first use in onCreate and the same instance is kept
     * afterwards.
     */
    private val adapter: PickerAdapter by lazy { PickerAdapter() }
    private val drinksAdapter: PickerItemsAdapter by lazy { PickerItemsAdapter() }

    /**
     * Null until onCreate, so the ?. calls below do nothing before the sheets exist.
     */
    private var bottomSheetListBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun showBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setShadowAlpha(alpha: Float) {
        bottomSheetShadow.alpha = alpha
    }

    override fun setShadowVisible(visible: Boolean) {
        bottomSheetShadow.visibleOrGone = visible
    }

    override fun showBottomList() {
        bottomSheetListBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideBottomList() {
        bottomSheetListBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showDrinkLabel(labelId: Int) {
        drinkItemText.setText(labelId)
    }

    override fun showVolumeText(volumeText: String) {
        volumeItemText.text = volumeText
    }

    override fun showDateText(dateText: String) {
        screenTitle.text = dateText
    }

    override fun showActivityLabel(labelId: Int) {
        activityItemText.setText(labelId)
    }

    /**
     * Back first collapses the items sheet when it is not collapsed. Only a collapsed sheet lets
     * back go to the presenter; the state of the list sheet is not checked.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            presenter.onBackClick()
        } else {
            presenter.onClosePickerItemsTapped()
        }
    }

    override fun onResume() {
        super.onResume()
        // Plays the slide-up entry animation each time the screen resumes.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stand_firm)
    }

    override fun onPause() {
        super.onPause()
        // Plays the slide-down exit animation whenever the screen pauses.
        overridePendingTransition(0, R.anim.slide_out_down)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the component held in AppComponent for this screen once the activity is destroyed.
        AppComponent.get().cachedDrinkAdditionComponent = null
    }

    override fun animateSelection(translationY: Float) {
        // While the marker is still hidden the duration is 0, so its first placement jumps into
        // place. Later moves animate over the short system animation time.
        val duration = if (selection.visibility == View.VISIBLE) resources.getInteger(
                android.R.integer.config_shortAnimTime).toLong() else 0L
        selection.animate().translationY(translationY).setDuration(duration)
                .setInterpolator(android.support.v4.view.animation.FastOutSlowInInterpolator()).start()

        selection.visible()
    }

    override fun selectDrink(drinkModel: DrinkModel) {
        // Expects the picker to hold DrinkModel items at this point, since every item is cast
        // before the ids are compared.
        val index = adapter.items.indexOfFirst { (it as DrinkModel).id == drinkModel.id }
        scrollToPosition(index)
    }

    override fun selectActivity(activityType: ActivityModel.ActivityType) {
        // Expects the picker to hold ActivityModel items, matched by their type.
        val index = adapter.items.indexOfFirst { (it as ActivityModel).type == activityType }
        scrollToPosition(index)
    }

    override fun selectVolume(volume: Double) {
        // The index comes from the adapter's own lookup of the volume, then goes through the same
        // listener-pausing scroll.
        scrollToPosition(adapter.indexOfValue(volume))
    }

    /**
     * The scroll listener is detached so this programmatic scroll does not report items back to
     * presenter.onItemSelected. It is re-attached 500 ms later, after the scroll has settled, once
     * even when two scrolls come within that time.
     */
    private fun scrollToPosition(position: Int) {
        drinkAdditionContainer.removeOnScrollListener(scrollListener)
        drinkAdditionContainer.scrollToPosition(position)

        Handler().postDelayed({
            drinkAdditionContainer.removeOnScrollListener(scrollListener)
            drinkAdditionContainer.addOnScrollListener(scrollListener)
        }, 500)
    }

    override fun setAddEnabled(enabled: Boolean) {
        addDrinkBtn.isEnabled = enabled
    }

    override fun setDeleteVisible(visible: Boolean) {
        deleteBtn.visibleOrGone = visible
    }

    override fun setAddText(textId: Int) {
        addDrinkBtn.setText(textId)
    }

    override fun showBottomPicker() {
        // Moves the picker and its shadow by the picker's height. hideBottomPicker moves them back
        // by the same height, so the two calls must stay paired.
        bottomPicker.moveByY(bottomPicker.height)
        bottomPickerShadow.moveByY(bottomPicker.height)
    }

    override fun showTimeText(time: String?) {
        timeItemText.text = time
    }

    override fun showDatePicker(date: Date, minDate: Date, listener: DatePickerHelper.DatePickerListener) {
        // Hides the keyboard first so it does not stay open over the date dialog.
        hideKeyboard()
        DatePickerHelper.showDatePicker(date, minDate, this, null, listener)
    }

    override fun hideBottomPicker() {
        bottomPicker.moveBackByY(bottomPicker.height)
        bottomPickerShadow.moveBackByY(bottomPicker.height)
    }

    override fun onItemSelected(position: Int, model: HBListItem) {
        // Smooth-scrolls the tapped item into view and reports it directly. The scroll listener
        // may report again as the list settles.
        drinkAdditionContainer.smoothScrollToPosition(position)
        presenter.onItemSelected(model)
    }

    override fun showItems(items: List<HBListItem>) {
        adapter.setItems(items)
    }

    override fun showDrinks(drinks: List<DrinkModel>) {
        drinksAdapter.setItems(drinks)
        // Each new drinks list starts from its first item.
        bottomSheetItemsContainer.scrollToPosition(0)
    }

    override fun onItemPicked(item: BaseDrinkModel) {
        // The picked item is cast to DrinkModel, and the list sheet collapses once the presenter
        // has it.
        presenter.onItemSelected(item as DrinkModel)
        presenter.viewState.hideBottomList()
    }
}
