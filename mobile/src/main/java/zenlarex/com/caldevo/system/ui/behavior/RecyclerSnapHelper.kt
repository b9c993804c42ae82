package zenlarex.com.caldevo.system.ui.behavior

import android.support.v7.widget.LinearSnapHelper

/**
 * Settles a picker list with the item nearest its centre line (inside the list's padding) on that
 * line, after a drag or a fling.
 */
class RecyclerSnapHelper : LinearSnapHelper()
