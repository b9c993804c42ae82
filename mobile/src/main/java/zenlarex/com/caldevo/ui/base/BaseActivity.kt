/*
 * Each lifecycle callback forwards to the MVP delegate and to the navigator holder in a fixed
 * order. The language comes first, then the layout, then the presenters. The navigator is attached
 * only between onResume and onPause.
 */
package zenlarex.com.caldevo.ui.base

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.telbelix.MvpDelegate
import ru.terrakok.cicerone.Navigator
import zenlarex.com.caldevo.data.system.manager.locale.LocaleManager
import zenlarex.com.caldevo.di.AppComponent

/**
 * Base of every phone screen: shows [layoutId], drives the presenters of its @InjectPresenter fields
 * as an MVP activity does (bound in onCreate, attached while started), and gives [navigator] to the
 * router while the screen is resumed.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract val layoutId: Int

    abstract val navigator: Navigator

    private val mvpDelegate = MvpDelegate(this)

    /**
     * Read through the component on every access rather than kept in a field.
     */
    private val navigatorHolder
        get() = AppComponent.instance.navigatorHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The app's strings, presenters' included, follow the language stored in the settings.
        LocaleManager(AppComponent.instance.preferences, application).applyStoredLanguage(application.resources, resources)
        // Runs after the language is applied, so the inflated views get the stored language's
        // strings.
        setContentView(layoutId)
        mvpDelegate.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mvpDelegate.onAttach()
    }

    override fun onResume() {
        super.onResume()
        // onSaveInstanceState detaches the delegate, so a screen that resumes without passing
        // through onStart is attached again here.
        mvpDelegate.onAttach()
        // Router commands reach this screen only while it is resumed; Cicerone's holder keeps any
        // commands given meanwhile until a navigator is set.
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // Removed before super.onPause, so no command runs on a pausing screen.
        navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpDelegate.onSaveInstanceState(outState)
        mvpDelegate.onDetach()
    }

    override fun onStop() {
        super.onStop()
        mvpDelegate.onDetach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // First detach, then destroy the view, then destroy the delegate.
        mvpDelegate.onDetach()
        mvpDelegate.onDestroyView()
        mvpDelegate.onDestroy()
    }

    fun hideSoftwareKeyboard(view: View) {
        // Any view in the window gives the window token that is needed.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftwareKeyboard(view: View) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Open, so subclasses can change what dismissKeyboard hides.
     */
    open fun hideKeyboard() {
        currentFocus?.let { hideSoftwareKeyboard(it) }
    }

    /**
     * Hides the keyboard and takes the focus off its field, so it does not come back by itself.
     */
    fun dismissKeyboard() {
        hideKeyboard()
        currentFocus?.clearFocus()
    }

    private val inputMethodManager
        get() = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
