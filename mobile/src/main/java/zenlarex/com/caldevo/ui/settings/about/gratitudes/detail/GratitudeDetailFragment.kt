/*
 * Shows a title and a description passed in as fragment arguments.
 */
package zenlarex.com.caldevo.ui.settings.about.gratitudes.detail

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import org.jetbrains.anko.bundleOf

/**
 * Create it through newInstance so the texts live in the arguments bundle and survive recreation.
 * An instance created without arguments shows both texts empty.
 */
class GratitudeDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.f_gratitude_detail, container, false)
        view.findViewById<TextView>(R.id.gratitudeTitle).text = arguments?.getString(TITLE)
        view.findViewById<TextView>(R.id.gratitudeDescription).text = arguments?.getString(DESCRIPTION)
        return view
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"

        fun newInstance(title: String, description: String) = GratitudeDetailFragment().apply {
            arguments = bundleOf(TITLE to title, DESCRIPTION to description)
        }
    }
}
