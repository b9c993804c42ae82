/*
 * Shows the tips of an InsightsPresenter built from the insights_tips string array. The presenter
 * is attached in onViewCreated and detached in onDestroyView. It calls updateTips when its tips
 * should be shown.
 */
package zenlarex.com.caldevo.ui.main.pages

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.presentation.main.pages.InsightsPresenter
import zenlarex.com.caldevo.presentation.main.pages.InsightsView

/**
 * The main pager's tips page.
 */
class SecondaryPage : Fragment(), InsightsView {

    /**
     * lazy delays reading resources until first use, after the fragment is attached; reading them
     * during construction would fail.
     */
    val presenter by lazy { InsightsPresenter(resources.getStringArray(R.array.insights_tips).toList()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.f_insights, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = presenter.attachView(this)

    override fun onDestroyView() {
        presenter.detachView(this)
        super.onDestroyView()
    }

    override fun updateTips() {
        // Installs a new adapter on each call. The adapter reads presenter.tips on every count and
        // bind, so it always reflects the presenter's current list. Nothing happens when there is
        // no view.
        view?.findViewById<RecyclerView>(R.id.tipsContainer)?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = presenter.tips.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.i_tip, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = presenter.tips[position]
            }
        }
    }
}
