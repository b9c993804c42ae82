/*
 * Lets one flag, touchable, set from a layout attribute or in code, switch off touch handling:
 * when it is false, the touch and intercept overrides answer false, and so does the item-touch
 * listener added by the attribute constructor.
 */
package zenlarex.com.caldevo.system.ui

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import com.zenlarex.R.styleable as Styleable

class NonTouchableRecyclerView : RecyclerView
{
	var touchable = true
	
	constructor(context: Context) : super(context)
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		context.obtainStyledAttributes(attrs, Styleable.NonTouchableRecyclerView).run {
			try
			{
				// Without the attribute in the layout, the list stays touchable.
				touchable = getBoolean(0, true)
			}
			finally
			{
				recycle()
			}
		}
		
		addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener()
		{
			override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent) = if (touchable)
			{
				super.onInterceptTouchEvent(rv, e)
			}
			else
			{
				false
			}
		})
	}
	
	fun setTouchableForcibly(touchable: Boolean)
	{
		this.touchable = touchable
		// Clears clickable and focusable whatever value is passed, which assigning touchable
		// directly does not.
		isClickable = false
		isFocusable = false
	}
	
	override fun onInterceptTouchEvent(event: MotionEvent): Boolean
	{
		// Runs on each event before the flag check, even when untouchable.
		performClick()
		onTouchEvent(event)
		
		return if (touchable)
		{
			super.onInterceptTouchEvent(event)
		}
		else
		{
			false
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean = if (touchable)
	{
		super.onTouchEvent(event)
	}
	else
	{
		false
	}
}
