/*
 * Caps a RecyclerView's height at a size read from its XML attributes. When that size is positive,
 * measurement gets an AT_MOST spec, so the list can be shorter than the cap but never taller.
 * Otherwise the parent's height spec passes through unchanged.
 */
package zenlarex.com.caldevo.system.ui

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import com.zenlarex.R

class MaxHeightRecyclerView : RecyclerView {

    private var maxHeight = 0
    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor (context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // Reads index 0 of the styleable and keeps 0 when it is absent. match_parent and
        // wrap_content give negative values, so they also mean no cap.
        maxHeight = a.getLayoutDimension(0, maxHeight)
        a.recycle()
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, if (maxHeight > 0) View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST) else heightSpec)
    }
}
