/*
 * Makes a ViewPager whose swiping and key-driven paging can be turned off from XML. With
 * swipeEnabled false, touch interception, touch handling and key events all return false, so the
 * pager neither moves on gestures nor consumes those events. Setting the current page from code is
 * not affected.
 */
package zenlarex.com.caldevo.system.ui

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import com.zenlarex.R

@Suppress("UNUSED")
class NonSwipeableViewPager : ViewPager {

    /**
     * Stays false when the pager is built from code alone. The XML constructor reads the
     * styleable's index 0, defaulting to true when the attribute is missing.
     */
    private var swipeEnabled = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.NonSwipeableViewPager)
        try {
            swipeEnabled = array.getBoolean(0, true)
        } finally {
            array.recycle()
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.swipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.swipeEnabled) super.onTouchEvent(ev) else false
    }

    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return if (this.swipeEnabled) super.executeKeyEvent(event) else false
    }

}
