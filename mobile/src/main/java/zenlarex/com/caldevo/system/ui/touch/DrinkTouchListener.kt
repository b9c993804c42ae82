/*
 * Implementers get each touch event together with the drink model it landed on.
 */
package zenlarex.com.caldevo.system.ui.touch

import android.view.MotionEvent
import zenlarex.com.caldevo.entity.DrinkModel

/**
 * Gets every touch event on a drink of the carousel.
 */
interface DrinkTouchListener {
    fun onDrinkTouch(event: MotionEvent, drinkModel: DrinkModel)
}
