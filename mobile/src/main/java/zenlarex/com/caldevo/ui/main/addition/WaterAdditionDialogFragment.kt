/*
 * Shows a translucent full-screen dialog where the user drags a glass to choose a volume.
 * onCreateView reads the drink, side and xOffset from the arguments and links the RulerView to the
 * DraggableView. Each drag position becomes the ruler's value and a rounded label in ml or oz. A
 * drag ending above zero reports the volume and dismisses. Every dismissal, whether by choice, tap
 * or back, then calls onWaterAdditionDismissed, so the listener hears it after onWaterChosen.
 */
package zenlarex.com.caldevo.ui.main.addition

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.presentation.common.dialog.DialogFragmentModel
import zenlarex.com.caldevo.system.ui.DraggableView
import zenlarex.com.caldevo.system.ui.RulerView
import kotlin.math.roundToInt

/**
 * The tapped drink's glass over its place (xOffset), dragged up along the scale to the volume; the
 * scale stands on the other side of the screen (alignedRight for the first two places). Letting
 * the glass go at a volume tells the listener and closes; a tap beside it closes.
 */
class WaterAdditionDialogFragment : DialogFragment() {

    /**
     * Looked up from the arguments on each use instead of held in a field. A missing model, or a
     * listener of another type, gives null and the callbacks are skipped.
     */
    private val listener
        get() = (arguments?.getSerializable("dialogFragmentModel") as? DialogFragmentModel)?.listener as? Listener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no frame and a translucent theme, the layout covers the screen while the host stays
        // visible behind it.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val arguments = arguments!!
        val model = arguments.getSerializable("dialogFragmentModel") as DialogFragmentModel
        val drink = arguments.getSerializable("drinkModel") as DrinkModel
        val view = inflater.inflate(model.layout, container, false)
        val draggable = view.findViewById<DraggableView>(R.id.draggableContainer)
        val ruler = view.findViewById<RulerView>(R.id.waterRuler)
        val volumeText = view.findViewById<TextView>(R.id.waterVolumeText)
        val imperial = AppComponent.instance.unitsManager.isOunceSystem()
        view.findViewById<ImageView>(R.id.waterDrinkImg).setImageResource(drink.imageRes)
        ruler.imperialMeasurements = imperial
        ruler.draggableView = draggable
        (ruler.layoutParams as FrameLayout.LayoutParams).gravity = if (arguments.getBoolean("alignedRight")) Gravity.END else Gravity.START
        // Centres the glass on the tapped drink: an xOffset of 400 with a 120-pixel glass puts its
        // left edge at 340.
        draggable.translationX = arguments.getFloat("xOffset") - resources.getDimension(R.dimen.water_glass_size) / 2
        draggable.dragListener = object : DraggableView.DragListener {
            override fun onPositionChanged(y: Float) {
                // The ruler derives currentValue from the glass's y; the label shows it rounded,
                // so 249.6 shows as 250.
                ruler.updateValue(y)
                volumeText.text = getString(if (imperial) R.string.inputs_volume_oz else R.string.inputs_volume_ml, ruler.currentValue.roundToInt())
            }
        }
        draggable.draggableListener = object : DraggableView.DraggableListener {
            override fun onDragStart(view: DraggableView) = Unit

            override fun onDragEnd(view: DraggableView) {
                // A release at zero leaves the dialog open, so the user can drag again.
                if (ruler.currentValue > 0) {
                    listener?.onWaterChosen(ruler.currentValue)
                    dismiss()
                }
            }
        }
        // A tap that reaches the root view closes without a choice; onDismiss still reports it.
        view.setOnClickListener { dismiss() }
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onWaterAdditionDismissed()
    }

    interface Listener {
        fun onWaterChosen(volume: Float)

        fun onWaterAdditionDismissed()
    }
}
