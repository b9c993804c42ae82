/*
 * Shows a dialog whose layout comes from the DialogFragmentModel stored in its arguments under
 * "dialogFragmentModel". Its only behaviour is that the activityRefinementOk button dismisses it.
 */
package zenlarex.com.caldevo.ui.main

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlarex.R
import zenlarex.com.caldevo.presentation.common.dialog.DialogFragmentModel

/**
 * Tells why the activity of a drink is asked; closed by its button.
 */
class ActivityRefinementDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The arguments and model are required and are read without a fallback. The inflated
        // layout must also contain activityRefinementOk for the lookup below.
        val model = arguments!!.getSerializable("dialogFragmentModel") as DialogFragmentModel
        return inflater.inflate(model.layout, container, false).apply {
            findViewById<View>(R.id.activityRefinementOk).setOnClickListener { dismiss() }
        }
    }
}
