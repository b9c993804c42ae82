/*
 * Lets a NestedScrollView's scrolling be switched off at runtime through the scrollable flag. When
 * the flag is false, the view never intercepts touches from its children and returns false for a
 * down event on itself, so it does not claim the gesture. Other actions still get the base
 * handling.
 */
package zenlarex.com.caldevo.system.ui

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet
import android.view.MotionEvent

class NonScrollableNestedScrolView : NestedScrollView {
    var scrollable: Boolean = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when(event?.action) {
            MotionEvent.ACTION_DOWN -> scrollable && super.onTouchEvent(event)
            else -> super.onTouchEvent(event)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return scrollable && super.onInterceptTouchEvent(ev)
    }

}
