/*
 * A Builder fills one model with a layout id and a listener; layout stays 0 until set.
 */
package zenlarex.com.caldevo.presentation.common.dialog

import java.io.Serializable

/**
 * What a dialog of the main screen shows (its layout) and whom it tells of the choice made in it.
 * The listener lives as long as the screen, so it is not kept when the arguments are written out.
 */
class DialogFragmentModel : Serializable {
    var layout = 0

    @Transient
    var listener: Any? = null

    class Builder {
        /**
         * Created once per Builder, so every call on one builder changes the same instance.
         */
        val model = DialogFragmentModel()

        fun layout(layout: Int) = apply { model.layout = layout }

        fun listener(listener: Any) = apply { model.listener = listener }
    }
}
