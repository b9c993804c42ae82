/*
 * Object form of FragmentManager.showDialog, which calls dialog.show with the manager and tag.
 */
package zenlarex.com.caldevo.system.extensions

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager

object FragmentUtils {

    fun show(fragmentManager: FragmentManager, dialog: DialogFragment, tag: String) = fragmentManager.showDialog(dialog, tag)
}
