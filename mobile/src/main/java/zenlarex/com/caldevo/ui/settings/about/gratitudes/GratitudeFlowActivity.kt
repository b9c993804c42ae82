/*
 * Hosts the gratitude flow as a container activity. Its fragment navigator swaps the list and
 * detail fragments into R.id.container. The detail screen gets the title and description of the
 * GratitudeItem passed as navigation data. The flow's DI component is opened in onCreate and set
 * back to null in onDestroy, so it lives as long as this activity. Beyond MvpView the activity
 * declares no view methods. Screen changes reach it only through the injected presenter and the
 * navigator.
 */
package zenlarex.com.caldevo.ui.settings.about.gratitudes

import android.os.Bundle
import android.support.v4.app.Fragment
import com.telbelix.MvpView
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportFragmentNavigator
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.settings.about.gratitudes.GratitudeFlowPresenter
import zenlarex.com.caldevo.presentation.settings.about.gratitudes.list.GratitudeItem
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.settings.about.gratitudes.detail.GratitudeDetailFragment
import zenlarex.com.caldevo.ui.settings.about.gratitudes.list.GratitudeListFragment

class GratitudeFlowActivity : BaseActivity(), MvpView {

    @InjectPresenter
    lateinit var presenter: GratitudeFlowPresenter

    override val layoutId = R.layout.a_gratitude

    override val navigator: Navigator = object : SupportFragmentNavigator(supportFragmentManager, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? = when (screenKey) {
            "gratitude_list" -> GratitudeListFragment.newInstance()
            "gratitude_detail" -> {
                // Callers must pass a GratitudeItem with the "gratitude_detail" key. A null or any
                // other value makes this cast throw ClassCastException.
                val item = data as GratitudeItem
                GratitudeDetailFragment.newInstance(item.title, item.description)
            }
            else -> null
        }

        override fun exit() = finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Opens the flow component with the application context and injects this activity. It runs
        // before super.onCreate so the presenter field is set when the base class binds it.
        AppComponent.instance.openGratitudeComponent(applicationContext).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Drops the cached flow component so the next launch builds a fresh one
        AppComponent.instance.gratitudeComponent = null
        super.onDestroy()
    }

}
