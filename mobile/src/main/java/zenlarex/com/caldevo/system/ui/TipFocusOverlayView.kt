/*
 * focusOn stores the clear band and redraws, and onDraw dims the areas above and below it.
 */
package zenlarex.com.caldevo.system.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Dims the screen around a tip, leaving the band from top to bottom clear.
 */
class TipFocusOverlayView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Black at alpha 150 of 255, so the screen stays partly visible.
     */
    private val paint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private var focusTop = 0
    private var focusBottom = 0

    fun focusOn(top: Int, bottom: Int) {
        focusTop = top
        focusBottom = bottom
        invalidate()
    }

    /**
     * Only hides the view; focusOn does not show it again.
     */
    fun hideFocus() {
        visibility = GONE
    }

    override fun onDraw(canvas: Canvas) {
        // Before any focusOn both edges are 0, so this rect is empty and the next one dims the
        // whole view.
        canvas.drawRect(0f, 0f, width.toFloat(), focusTop.toFloat(), paint)
        canvas.drawRect(0f, focusBottom.toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
