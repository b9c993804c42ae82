/*
 * A one-button alert; OK with a null listener just closes it.
 */
package zenlarex.com.caldevo.ui

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.zenlarex.R

/**
 * Tells the user that no installed app opens web pages.
 */
class NoBrowserDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.no_browser_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        // Takes no arguments, so recreation by the system needs nothing restored.
        fun newInstance() = NoBrowserDialog()
    }
}
