/*
 * Shows the days that the statistics presenter sends through StatisticsView. The presenter is
 * fetched lazily from the main component. It is attached once the layout exists and detached
 * before the view is destroyed, so its calls arrive while a layout is present.
 */
package zenlarex.com.caldevo.ui.main.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.di.Injector
import zenlarex.com.caldevo.presentation.main.pages.StatisticsView

/**
 * The main pager's statistics page.
 */
class PrimaryPage : Fragment(), StatisticsView {

    val presenter by lazy { Injector.appComponent().mainComponent().statisticsPresenter() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.f_statistics, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = presenter.attachView(this)

    override fun onDestroyView() {
        presenter.detachView(this)
        super.onDestroyView()
    }

    override fun showDays(days: List<String>) {
        // Returns quietly when there is no view. Every call rebuilds the rows from scratch, so
        // days from an earlier call never remain.
        val list = view?.findViewById<LinearLayout>(R.id.statisticsDays) ?: return
        list.removeAllViews()
        days.forEach { day ->
            (layoutInflater.inflate(R.layout.i_tip, list, false) as TextView).also { it.text = day; list.addView(it) }
        }
    }
}
