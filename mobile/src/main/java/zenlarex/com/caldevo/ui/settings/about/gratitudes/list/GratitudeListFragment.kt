/*
 * Builds the list rows by hand from the presenter of the host GratitudeFlowActivity: one inflated
 * TextView per item, each forwarding its tap to presenter.openDetail. It must run inside that
 * activity for the cast below.
 */
package zenlarex.com.caldevo.ui.settings.about.gratitudes.list

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.ui.settings.about.gratitudes.GratitudeFlowActivity

/**
 * The flow presenter's items, one row each; a tap opens the item's detail.
 */
class GratitudeListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.f_gratitude_list, container, false)
        val list = view.findViewById<ViewGroup>(R.id.gratitudeList)
        // The items are read only here, so a change to presenter.items shows only when the view is
        // created again.
        val presenter = (activity as GratitudeFlowActivity).presenter
        for (item in presenter.items) {
            val row = inflater.inflate(R.layout.i_gratitude, list, false) as TextView
            row.text = item.title
            row.setOnClickListener { presenter.openDetail(item) }
            list.addView(row)
        }
        return view
    }

    companion object {
        fun newInstance() = GratitudeListFragment()
    }
}
