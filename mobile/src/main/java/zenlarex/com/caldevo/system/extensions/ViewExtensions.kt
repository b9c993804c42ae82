package zenlarex.com.caldevo.system.extensions

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.View

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun FragmentManager.showDialog(dialog: DialogFragment, tag: String) {
    dialog.show(this, tag)
}
