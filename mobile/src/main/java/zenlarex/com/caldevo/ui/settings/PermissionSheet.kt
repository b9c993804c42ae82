/*
 * Builds an AlertDialog whose only button hands the permission request to the host activity.
 */
package zenlarex.com.caldevo.ui.settings

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import com.zenlarex.R
import zenlarex.com.caldevo.presentation.settings.personal.PersonalDataView

/**
 * Tells why the weather needs the location, then asks the system for the permission.
 */
class PermissionSheet : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not cancelable, so back presses and outside taps do nothing, and the dialog ends only
        // through Allow. The host activity must implement PersonalDataView for the cast in that
        // button.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.location_title)
                .setMessage(R.string.location_description)
                .setPositiveButton(R.string.button_allow) { _, _ -> (activity as PersonalDataView).requestLocationPermission() }
                .create()
    }
}
