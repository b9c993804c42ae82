/*
 * Builds an AlertDialog that shows the feedback address from string resources, with a copy button
 * and a close button.
 */
package zenlarex.com.caldevo.ui.settings

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.zenlarex.R

/**
 * With no mail app: the developers' address, which the user may copy.
 */
class FeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val address = getString(R.string.feedback_email_address)
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.feedback_title)
                .setMessage(getString(R.string.feedback_description, address))
                .setPositiveButton(R.string.feedback_copy_to_buffer) { _, _ ->
                    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The address is used as both the clip's label and its text. The dialog closes
                    // after the copy, as it does after any AlertDialog button.
                    clipboard.setPrimaryClip(ClipData.newPlainText(address, address))
                }
                .setNegativeButton(R.string.button_close, null)
                .create()
    }
}
