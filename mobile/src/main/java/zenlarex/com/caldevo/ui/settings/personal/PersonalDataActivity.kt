/*
 * Settings screen where the user edits their name, gender, height, weight and birthday, and
 * toggles the weather and activity switches and location access. User input and scroll positions
 * are forwarded to PersonalDataPresenter, which calls back through the PersonalDataView methods to
 * fill labels, pickers and switches. Two picker lists, major and minor, report the first visible
 * item on scroll, but programmatic scrolls detach those listeners briefly so only user scrolling
 * reaches the presenter. A floating selection view is animated to the row being edited and shifted
 * down while the geolocation-disabled banner is visible. Location permission checks and results
 * are routed to the presenter, which decides whether to request access, show a sheet or open app
 * settings.
 */
package zenlarex.com.caldevo.ui.settings.personal

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import ru.terrakok.cicerone.android.SupportAppNavigator

import com.hb.list.model.HBListItem
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.Calendar

import javax.inject.Inject

import com.zenlarex.R.id.*
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import zenlarex.com.caldevo.presentation.common.DatePickerHelper.DatePickerListenerAdapter
import zenlarex.com.caldevo.presentation.settings.personal.PersonalDataPresenter
import zenlarex.com.caldevo.presentation.settings.personal.PersonalDataView
import zenlarex.com.caldevo.system.BooleanCallback
import zenlarex.com.caldevo.system.extensions.FragmentUtils
import zenlarex.com.caldevo.system.extensions.GlobalLayoutWaiter
import zenlarex.com.caldevo.system.extensions.display
import zenlarex.com.caldevo.system.extensions.onTextChanged
import zenlarex.com.caldevo.system.extensions.setVisibleIf
import zenlarex.com.caldevo.system.extensions.show
import zenlarex.com.caldevo.system.extensions.slideOut
import zenlarex.com.caldevo.system.ui.behavior.RecyclerSnapHelper
import zenlarex.com.caldevo.ui.achievement.AchievementDialog
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.inputs.addition.PickerAdapter
import zenlarex.com.caldevo.ui.settings.PermissionSheet

/**
 * Implements PersonalDataView, so every override below is a command from the presenter; the
 * activity keeps almost no state of its own.
 */
class PersonalDataActivity : BaseActivity(), PersonalDataView {

    @InjectPresenter
    lateinit var presenter: PersonalDataPresenter

    /**
     * Mirrors the visibility of the geolocation-disabled banner, as set by
     * setGeolocationDisabledVisible; animateSelectionTo reads it to add the banner's height to the
     * selection offset.
     */
    private var geolocationDisabled = false
    /**
     * Adapter for the main picker list (dataContainer); created on first access, which happens in
     * onCreate.
     */
    private val majorAdapter by lazy { PickerAdapter() }
    /**
     * Adapter for the secondary picker list (subDataContainer), used for the sub-values passed to
     * setSubItems and scrollSubToHeight.
     */
    private val minorAdapter by lazy { PickerAdapter() }

    /**
     * Navigator for this screen: exit() finishes the activity, and
     * both screen-key lookups return null.
     */
    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null
        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = null
        override fun exit() = finish()
    }

    override val layoutId: Int
        get() = R.layout.a_personal_data
    /**
     * Builds the presenter from the application's activity component.
     */
    fun createPresenter(): PersonalDataPresenter {
        return AppComponent.component().appComponent().activityComponent().presenter()
    }

    /**
     * Reports whichever item is first visible in the main picker after each scroll, so dragging
     * the list changes the selected value.
     */
    private val majorScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val lm = findViewById<RecyclerView>(dataContainer).layoutManager as LinearLayoutManager

            val pos = lm.findFirstVisibleItemPosition()

            // An empty list gives NO_POSITION, so nothing is reported and getItem is never called
            // with -1.
            if (pos != RecyclerView.NO_POSITION) presenter.onMajorItemSelected(majorAdapter.getItem(pos))
        }
    }

    /**
     * Same as the major listener, but for the secondary picker and onMinorItemSelected.
     */
    private val minorScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            val lm = findViewById<RecyclerView>(subDataContainer).layoutManager as LinearLayoutManager

            val pos = lm.findFirstVisibleItemPosition()

            if (pos != RecyclerView.NO_POSITION) presenter.onMinorItemSelected(minorAdapter.getItem(pos))

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are already set when the base
        // class's onCreate runs.
        AppComponent.component().appComponent().activityComponent().inject(this)
        super.onCreate(savedInstanceState)

        findViewById<ImageView>(navigateBackBtn).setOnClickListener { presenter.onBackClicked() }
        // The name is read from the field only at save time; the other values are expected to be
        // held by the presenter.
        findViewById<TextView>(saveBtn).setOnClickListener { presenter.onSave(findViewById<EditText>(nameItemText).text.toString()) }

        findViewById<EditText>(nameItemText).onTextChanged { presenter.onNameTextChanged(it) }
        // Each click handler passes the top of the row's label, not of the clicked view, so
        // clicking the label or its value gives the presenter the same y for the selection.
        findViewById<EditText>(nameItemText).setOnClickListener { presenter.onNameClicked(findViewById<TextView>(nameItemLbl).top) }
        findViewById<EditText>(nameItemText).setOnFocusChangeListener { _, b -> presenter.onNameFocusChanged(b) }
        // Only the Done action is consumed (true) after calling onDone; other IME actions return
        // false and keep their default handling.
        findViewById<EditText>(nameItemText).setOnEditorActionListener { _, i, _ -> if (i == EditorInfo.IME_ACTION_DONE) presenter.onDone().let { true } else false }

        findViewById<TextView>(nameItemLbl).setOnClickListener { presenter.onNameClicked(findViewById<TextView>(nameItemLbl).top) }
        findViewById<TextView>(genderItemLbl).setOnClickListener { presenter.onGenderClicked(findViewById<TextView>(genderItemLbl).top) }
        findViewById<TextView>(weightItemLbl).setOnClickListener { presenter.onWeightClicked(findViewById<TextView>(weightItemLbl).top) }
        findViewById<TextView>(heightItemLbl).setOnClickListener { presenter.onHeightClicked(findViewById<TextView>(heightItemLbl).top) }
        findViewById<TextView>(birthdayItemLbl).setOnClickListener { presenter.onBirthdayClicked(findViewById<TextView>(birthdayItemLbl).top) }

        findViewById<TextView>(genderItemText).setOnClickListener { presenter.onGenderClicked(findViewById<TextView>(genderItemLbl).top) }
        findViewById<TextView>(weightItemText).setOnClickListener { presenter.onWeightClicked(findViewById<TextView>(weightItemLbl).top) }
        findViewById<TextView>(heightItemText).setOnClickListener { presenter.onHeightClicked(findViewById<TextView>(heightItemLbl).top) }
        findViewById<TextView>(birthdayItemText).setOnClickListener { presenter.onBirthdayClicked(findViewById<TextView>(birthdayItemLbl).top) }

        findViewById<TextView>(geolocationDisabledMessage).setOnClickListener { presenter.onEnableGeolocationClicked() }

        // Layout changes of the root view report whether the keyboard is shown
        findViewById<View>(android.R.id.content).let { it as? ViewGroup }?.getChildAt(0)?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object : BooleanCallback() {
                override fun onResult(t: Boolean) {
                    // A false result (keyboard hidden) is ignored; only the shown state reaches
                    // the presenter.
                    if (t) presenter.onKeyboardShown()
                }
            }.let { l -> GlobalLayoutWaiter(it, l) })
        }

        // A tap on a picker item scrolls it into the first position and reports the model
        // directly, because the scroll listener is detached during that scroll.
        majorAdapter.itemListener = object : PickerAdapter.PickerItemListener {
            override fun onItemSelected(position: Int, model: HBListItem) {
                scrollMajorToPosition(position)
                presenter.onMajorItemSelected(model)
            }
        }

        findViewById<RecyclerView>(dataContainer).adapter = majorAdapter
        // The snap helper settles the list on an item after a fling, so the first visible item is
        // a whole entry.
        RecyclerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(dataContainer))
        findViewById<RecyclerView>(dataContainer).addOnScrollListener(majorScrollListener)


        minorAdapter.itemListener = object : PickerAdapter.PickerItemListener {
            override fun onItemSelected(position: Int, model: HBListItem) {
                scrollMinorToPosition(position)
                presenter.onMinorItemSelected(model)
            }
        }
        findViewById<RecyclerView>(subDataContainer).adapter = minorAdapter
        RecyclerSnapHelper().attachToRecyclerView(findViewById<RecyclerView>(subDataContainer))
        findViewById<RecyclerView>(subDataContainer).addOnScrollListener(minorScrollListener)

    }

    override fun showAchievement(achievementModel: AchievementModel) {
        // Shown through FragmentUtils under the tag "achievementDialog".
        FragmentUtils.show(supportFragmentManager, AchievementDialog.create(achievementModel), "achievementDialog")
    }

    override fun setScreenTitle(string: String) {
        findViewById<TextView>(screenTitle).text = string
    }

    /**
     * These texts go into the row labels (the ...ItemLbl views); the values are set separately
     * through setGenderText, setWeightText and the other setters.
     */
    override fun showPersonalData(nameString: String, genderString: String, heightString: String, weightString: String, dateOfBirthString: String) {
        findViewById<TextView>(nameItemLbl).text = nameString
        findViewById<TextView>(genderItemLbl).text = genderString
        findViewById<TextView>(heightItemLbl).text = heightString
        findViewById<TextView>(weightItemLbl).text = weightString
        findViewById<TextView>(birthdayItemLbl).text = dateOfBirthString
    }

    override fun setWeatherText(weatherString: String) {
        findViewById<SwitchCompat>(weatherSwitch).text = weatherString
    }

    override fun setActivityText(text: String) {
        findViewById<SwitchCompat>(activitySwitch).text = text
    }

    override fun setSaveButtonText(string: String) {
        findViewById<TextView>(saveBtn).text = string
    }

    /**
     * Example: field top 240 px and selector_offset 16 px give a target y of 224, before any
     * banner offset is added.
     */
    override fun scrollToNameField() = animateSelectionTo((findViewById<EditText>(nameItemText).top - resources.getDimensionPixelSize(R.dimen.selector_offset)).toFloat())

    override fun showPermissionSheet() {
        PermissionSheet().show(supportFragmentManager, "permission_sheet_tag")
    }

    /**
     * The state is applied before the listener is replaced, so on the first call the change is not
     * reported back; a later call still fires the listener installed by the earlier one.
     */
    override fun setWeatherChecked(checked: Boolean) {
        findViewById<SwitchCompat>(weatherSwitch).isChecked = checked
        findViewById<SwitchCompat>(weatherSwitch).setOnCheckedChangeListener { _, isChecked -> presenter.onWeatherSwitchChanged(isChecked) }
    }

    override fun setActivityChecked(checked: Boolean) {
        findViewById<SwitchCompat>(activitySwitch).isChecked = checked
        findViewById<SwitchCompat>(activitySwitch).setOnCheckedChangeListener { _, isChecked -> presenter.onActivitySwitchChanged(isChecked) }
    }

    override fun setGenderText(genderText: String) {
        findViewById<TextView>(genderItemText).text = genderText
    }

    override fun setNameHint(string: String) {
        findViewById<EditText>(nameItemText).hint = string
    }

    override fun scrollToTop() {
        // Posting runs the scroll after pending layout, and fling(0) is issued before
        // smoothScrollTo back to the origin.
        findViewById<NestedScrollView>(nestedScrollView).post {
            findViewById<NestedScrollView>(nestedScrollView).fling(0)
            findViewById<NestedScrollView>(nestedScrollView).smoothScrollTo(0, 0)
        }
    }

    override fun selectHuman(humanModel: HumanModel) {
        // Matches on gender only; the cast requires each item checked before a match to be a
        // HumanModel, and indexOfFirst gives -1 when none matches.
        val pos = majorAdapter.items.indexOfFirst { (it as HumanModel).gender == humanModel.gender }

        scrollMajorToPosition(pos)
    }

    override fun scrollToHeight(height: Double) {
        // The position comes from PickerAdapter.indexOfValue on the major list; the same lookup
        // serves weight below.
        val pos = majorAdapter.indexOfValue(height)

        scrollMajorToPosition(pos)
    }

    override fun setBirthdayText(text: String) {
        findViewById<TextView>(birthdayItemText).text = text
    }

    override fun scrollToWeight(weight: Double) {
        val pos = majorAdapter.indexOfValue(weight)

        scrollMajorToPosition(pos)
    }

    /**
     * Replaces the secondary picker's items without scrolling it.
     */
    override fun setSubItems(items: List<HBListItem>) = minorAdapter.setItems(items)

    /**
     * Request codes other than LOCATION_REQUEST are ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            LOCATION_REQUEST -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {


                    // Grant path: the presenter is told access is granted, then onPermissionResult
                    // gets false.
                    presenter.onLocationGranted()
                    presenter.onPermissionResult(false)


                } else {
                    // After a denial, shouldShowRequestPermissionRationale returns false when the
                    // system will no longer show the prompt, and only then is onPermissionResult
                    // given true.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        presenter.onPermissionResult(true)
                    }

                    // Called on every denial, whether or not the flag above was sent.
                    presenter.onLocationDenied()

                }
            }
        }
    }

    override fun onBackPressed() {
        // Back is routed to the presenter, which decides when the navigator's exit finishes the
        // activity.
        presenter.onBackClicked()
    }

    override fun showBottomPicker() {
        findViewById<ConstraintLayout>(bottomPicker).show()
        findViewById<View>(bottomPickerShadow).show()
    }

    override fun hideBottomPicker() {
        // The shadow slides by the picker's height, not its own, so both move the same distance.
        findViewById<ConstraintLayout>(bottomPicker).slideOut(findViewById<ConstraintLayout>(bottomPicker).height)
        findViewById<View>(bottomPickerShadow).slideOut(findViewById<ConstraintLayout>(bottomPicker).height)
    }

    override fun showDatePicker(minDate: Calendar, maxDate: Calendar, curDate: Calendar, listener: DatePickerHelper.DatePickerListener) {
        // The keyboard is dismissed before the dialog opens; the dialog starts at curDate and is
        // bounded by minDate and maxDate.
        dismissKeyboard()

        val dp = DatePickerDialog.newInstance(DatePickerListenerAdapter(listener), curDate)
        dp.setMaxDate(maxDate)
        dp.setMinDate(minDate)
        dp.show(fragmentManager, "DatePicker")
    }

    override fun setNameCursorVisible(visible: Boolean) {
        findViewById<EditText>(nameItemText).isCursorVisible = visible
    }

    override fun displaySelection() = findViewById<View>(selection).display()

    override fun enableSaveButton() {
        findViewById<TextView>(saveBtn).isEnabled = true
    }

    override fun setWeightText(weightText: String?) {
        findViewById<TextView>(weightItemText).text = weightText
    }

    override fun setNameMaxLength(maxLength: Int) {
        // Replaces every existing input filter with a single length limit.
        findViewById<EditText>(nameItemText).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    override fun moveNameCursorToEnd() {
        // Puts the cursor after the last character, for example at index 4 for a four-letter name.
        findViewById<EditText>(nameItemText).setSelection(findViewById<EditText>(nameItemText).text.length)
    }

    /**
     * The main list's items are always replaced; the clear flag decides only what happens to the
     * secondary list.
     */
    override fun setPickerItems(items: List<HBListItem>, clear: Boolean) {
        (findViewById<RecyclerView>(dataContainer).adapter as PickerAdapter).setItems(items)

        if (clear) {
            findViewById<RecyclerView>(subDataContainer).display()
        } else {
            findViewById<RecyclerView>(subDataContainer).show()

            // When clear is false, the secondary picker is shown with an empty list and refreshed.
            minorAdapter.setItems(emptyList())

            minorAdapter.refresh()
        }
    }


    override fun setHeightText(heightText: String?) {
        findViewById<TextView>(heightItemText).text = heightText
    }

    override fun scrollSubToHeight(height: Double) {
        // Scrolls the secondary list, not the main one, to the index matching the height.
        minorAdapter.indexOfValue(height).let(::scrollMinorToPosition)
    }

    override fun hideKeyboard() {
        hideSoftwareKeyboard(findViewById<EditText>(nameItemText))
    }

    override fun setNameText(name: String?) {
        findViewById<EditText>(nameItemText).setText(name)
    }

    override fun animateSelectionTo(y: Float) {
        // Example: banner title top 120 and divider bottom 40 add 80, so a target of 224 becomes
        // 304; with the banner hidden the offset is 0.
        val offset = if (geolocationDisabled) findViewById<TextView>(geolocationDisabledTitle).top - findViewById<View>(geolocationDisabledDivider).bottom
        else 0

        // Animates translationY over the platform's short animation duration with a
        // fast-out-slow-in curve.
        findViewById<View>(selection).animate().translationY(y + offset).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong()).setInterpolator(FastOutSlowInInterpolator()).start()
    }

    override fun checkLocationPermission() {
        // Below Android M permissions are granted at install, so that branch always reports
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the permission, the presenter's geolocation setting chooses between the
            // no-permission path and onGeolocationEnabled.
            if (!presenter.isGeolocationEnabled()) {
                presenter.onNoPermission()

            } else {
                presenter.onGeolocationEnabled()
            }
        } else {
            presenter.onLocationGranted()
        }
    }

    override fun resetWeatherSwitch() {
        // The listener is removed first so that switching off here is not reported to the
        // presenter; setWeatherChecked then reattaches it.
        findViewById<SwitchCompat>(weatherSwitch).setOnCheckedChangeListener(null)

        setWeatherChecked(false)
    }

    override fun setGeolocationDisabledVisible(visible: Boolean) {
        findViewById<TextView>(geolocationDisabledTitle).setVisibleIf(visible)
        findViewById<TextView>(geolocationDisabledMessage).setVisibleIf(visible)
        findViewById<View>(geolocationDisabledDivider).setVisibleIf(visible)

        // Stored so that later selection animations include the banner's height.
        geolocationDisabled = visible
    }

    /**
     * Unlike checkLocationPermission, this only reports the current state: denied goes to
     * onLocationDenied, granted clears the flag and hides the banner.
     */
    override fun updateLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            presenter.onLocationDenied()
        } else {
            presenter.onPermissionResult(false)

            setGeolocationDisabledVisible(false)
        }
    }

    override fun requestLocationPermission() {
        // The result arrives in onRequestPermissionsResult under LOCATION_REQUEST.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            LOCATION_REQUEST
        )
    }

    override fun openAppSettings() {
        // A package: URI opens this app's system details page, where the user can grant
        // permissions by hand.
        val packageUri = Uri.fromParts("package", packageName, null)
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(packageUri))
    }

    // The scroll listener is detached while scrolling programmatically and re-attached once after a delay
    private fun scrollMajorToPosition(pos: Int) {
        // Removing the listener before scrolling keeps the programmatic scroll from reporting the
        // first visible item back to the presenter.
        findViewById<RecyclerView>(dataContainer).removeOnScrollListener(majorScrollListener)
        findViewById<RecyclerView>(dataContainer).scrollToPosition(pos)
        Handler().postDelayed({
            // Removing again before adding keeps a single registration: two calls 100 ms apart
            // queue two re-attach runnables, and the listener is still attached only once.
            findViewById<RecyclerView>(dataContainer).removeOnScrollListener(majorScrollListener)
            findViewById<RecyclerView>(dataContainer).addOnScrollListener(majorScrollListener)
        }, 500)
    }

    /**
     * Same detach-and-reattach sequence as scrollMajorToPosition, for the secondary list.
     */
    private fun scrollMinorToPosition(pos: Int) {
        findViewById<RecyclerView>(subDataContainer).removeOnScrollListener(minorScrollListener)
        findViewById<RecyclerView>(subDataContainer).scrollToPosition(pos)
        Handler().postDelayed({
            findViewById<RecyclerView>(subDataContainer).removeOnScrollListener(minorScrollListener)
            findViewById<RecyclerView>(subDataContainer).addOnScrollListener(minorScrollListener)
        }, 500)
    }

    companion object {
        /**
         * Request code for the location permission request; onRequestPermissionsResult matches
         * results against it.
         */
        private const val LOCATION_REQUEST = 78
    }
}
