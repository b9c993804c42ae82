/*
 * Lays out six amount labels from l_scale and turns the vertical position of a dragged view into a
 * drink amount. The unit flag picks steps of 4 up to 20 or steps of 100 up to 500, for the labels,
 * the level amounts and the snapping of currentValue. Level positions are read from the labels 300
 * ms after each size change, and only then is dragging enabled, so updateValue relies on that pass
 * having run.
 */
package zenlarex.com.caldevo.system.ui

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zenlarex.R
import com.zenlarex.R.id as ViewIds
import kotlin.math.roundToInt

class RulerView : ConstraintLayout
{
	var imperialMeasurements = true
		set(value)
		{
			field = value
			
			val multiplier = if (imperialMeasurements)
			{
				4
			}
			else
			{
				100
			}
			
			// Level i stands at the label of 5 - i and holds its amount, e.g. level 2 gives 12 or 300.
			levels.forEachIndexed { i, drinkLevel -> drinkLevel.milliliters = ((levels.size - 1 - i) * multiplier).toLong() }
			updateLabels()
		}
	
	// Stored as set and snapped only when read: to half steps up to 20 in imperial, to tens up to
	// 500 otherwise.
	var currentValue = 0f
		get()
		{
			return if (imperialMeasurements) field.clampToHalfSteps() else field.clampToTens()
		}
	
	private val levels = listOf(
			DrinkLevel(0, 0),
			DrinkLevel(1, 100),
			DrinkLevel(2, 200),
			DrinkLevel(3, 300),
			DrinkLevel(4, 400),
			DrinkLevel(5, 500)
	)
	
	var draggableView: DraggableView? = null
	
	// Created on first lookup; a null result is stored but not treated as a hit, so a missing id
	// is looked up again each time.
	private var viewCache: HashMap<Int, View?>? = null
	
	constructor(context: Context) : super(context)
	{
		initView()
	}
	
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		initView()
	}
	
	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	{
		initView()
	}
	
	private fun initView()
	{
		inflate(context, R.layout.l_scale, this)
		draggableView?.draggingEnabled = false
		updateLabels()
	}
	
	private fun updateLabels()
	{
		(getChildView(ViewIds.zeroHDrink) as TextView).text = context.getString(R.string.drink_amout_zero)
		(getChildView(ViewIds.oneHDrink) as TextView).text = context.getString(if (imperialMeasurements)
			R.string.drink_amount_4_oz
		else
			R.string.drink_amount_100)
		(getChildView(ViewIds.twoHDrink) as TextView).text = context.getString(if (imperialMeasurements)
			R.string.drink_amount_8_oz
		else
			R.string.drink_amount_200)
		(getChildView(ViewIds.threeHDrink) as TextView).text = context.getString(if (imperialMeasurements)
			R.string.drink_amount_12_oz
		else
			R.string.drink_amount_300)
		(getChildView(ViewIds.fourHDrink) as TextView).text = context.getString(if (imperialMeasurements)
			R.string.drink_amount_16_oz
		else
			R.string.drink_amount_400)
		(getChildView(ViewIds.fiveHDrink) as TextView).text = context.getString(if (imperialMeasurements)
			R.string.drink_amount_20_oz
		else
			R.string.drink_amount_500)
	}
	
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
	{
		super.onSizeChanged(w, h, oldw, oldh)
		// Delayed so the labels have their laid-out y and height; levels 1 to 4 sit half a label
		// height above their label's y, level 5 a full height above, and level 0 at it.
		postDelayed({
			
			levels[5].apply {
				val view = getChildView(ViewIds.zeroHDrink)!!
				yPosition = view.y - view.height
			}
			
			levels[4].apply {
				val view = getChildView(ViewIds.oneHDrink)!!
				yPosition = view.y - view.height / 2
			}
			
			levels[3].apply {
				val view = getChildView(ViewIds.twoHDrink)!!
				yPosition = view.y - view.height / 2
			}
			
			levels[2].apply {
				val view = getChildView(ViewIds.threeHDrink)!!
				yPosition = view.y - view.height / 2
			}
			
			levels[1].apply {
				val view = getChildView(ViewIds.fourHDrink)!!
				yPosition = view.y - view.height / 2
			}
			
			levels[0].apply {
				val view = getChildView(ViewIds.fiveHDrink)!!
				yPosition = view.y
			}
			
			draggableView?.draggingEnabled = true
		}, 300)
	}
	
	// Returns how far inputCurrent lies from prev toward current, scaled to one step: in metric,
	// prev 200, current 100 and input 150 give 50. If either position is still 0, its value before
	// measuring, the result is 0.
	fun interpolate(prev: Float, current: Float, inputCurrent: Float) = if (current != 0f &&
			prev != 0f)
	{
		val multiplier = if (imperialMeasurements)
		{
			4
		}
		else
		{
			100
		}
		(inputCurrent - prev) * multiplier / (current - prev)
	}
	else
	{
		0f
	}
	
	/**
	 * Takes the amount at y, the top of the dragged view in this view's parent: between the two
	 * levels around it, none past the first or last level.
	 */
	fun updateValue(y: Float)
	{
		val sorted = levels.sortedBy { it.yPosition }
		val local = (y - top).coerceIn(sorted.first().yPosition, sorted.last().yPosition)
		// upper is the pair's smaller y and lower the larger; since local is clamped to the last
		// y, a pair is always found.
		val (upper, lower) = sorted.zipWithNext().firstOrNull { local <= it.second.yPosition } ?: return
		currentValue = lower.milliliters + interpolate(lower.yPosition, upper.yPosition, local)
	}
	
	fun getChildView(viewId: Int): View?
	{
		val views = viewCache ?: HashMap<Int, View?>().also {
			viewCache = it
		}
		
		return views[viewId] ?: findViewById<View>(viewId).also {
			views[viewId] = it
		}
	}
	
	// id is used only in toString.
	class DrinkLevel(private val id: Int, var milliliters: Long)
	{
		var yPosition: Float = 0f
		
		override fun toString(): String = "Value [ id: $id ml: $milliliters y: $yPosition ]"
	}
	
	companion object
	{
		// Rounds to the nearest half, so 7.3 becomes 7.5; only the top is capped.
		fun Float.clampToHalfSteps(): Float
		{
			val ret = (this * 2).roundToInt() / 2f
			
			return if (ret > 20f)
			{
				20f
			}
			else
			{
				ret
			}
		}
		
		// Rounds first, then drops units: 347.6 becomes 340, and 512 becomes 510, then is capped
		// to 500.
		fun Float.clampToTens(): Float
		{
			// Integer division drops the units digit
			val ret = (roundToInt() / 10 * 10).toFloat()
			
			return if (ret > 500f)
			{
				500f
			}
			else
			{
				ret
			}
		}
	}
}
