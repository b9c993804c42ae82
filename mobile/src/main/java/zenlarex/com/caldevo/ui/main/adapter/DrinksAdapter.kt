/*
 * Binds each carousel position to one page of drinks in a DrinksViewHolder and wires the handlers
 * of its four places. The holder keeps the page's list itself, so edits to that mutable list reach
 * the handlers without a rebind. touchEnabled gates taps and long presses but not the raw touch
 * stream. A null resourceManager leaves names blank, and null listeners drop events.
 */
package zenlarex.com.caldevo.ui.main.adapter

import android.annotation.SuppressLint
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.system.ui.touch.DrinkTouchListener
import zenlarex.com.caldevo.ui.main.holder.DrinksViewHolder

/**
 * The drinks carousel: the pages of four go round without end (position modulo the page count).
 * A tap on a drink adds it, a long press on the last page's third drink changes that favourite;
 * every touch on a drink is handed on to the touch listener.
 */
class DrinksAdapter : RecyclerView.Adapter<DrinksViewHolder>() {

    var resourceManager: ResourceManager? = null
    var listener: OnDrinkClickListener? = null
    var touchListener: DrinkTouchListener? = null
    var drinks: List<MutableList<DrinkModel>> = emptyList()

    private var touchEnabled = true

    fun setTouchable(touchable: Boolean) {
        touchEnabled = touchable
    }

    /**
     * With no pages the count is 0, which also keeps onBindViewHolder from taking a modulo by
     * zero.
     */
    override fun getItemCount() = if (drinks.isEmpty()) 0 else ITEM_COUNT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DrinksViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_drinks_page, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: DrinksViewHolder, position: Int) {
        // For example, with 3 pages, position 7 shows page 1 (7 % 3).
        val page = position % drinks.size
        holder.drinkModels = drinks[page]
        // Clears any swap overlay left on a recycled holder, so loadDrinkImage below takes its
        // plain path.
        holder.fakeDrinkImg.visibility = View.GONE
        holder.drinkViews.forEachIndexed { place, view ->
            val drink = holder.drinkModels.getOrNull(place)
            // INVISIBLE rather than GONE keeps the empty place's space, so a short page keeps its
            // other drinks where they are.
            view.visibility = if (drink == null) View.INVISIBLE else View.VISIBLE
            if (drink == null) return@forEachIndexed
            holder.loadDrinkImage(holder.drinkImages[place], drink.imageRes)
            holder.drinkNames[place].text = resourceManager?.getString(drink.titleRes())
            // The handlers read the page's list when they fire: a changed favourite replaces its drink in place.
            view.setOnTouchListener { _, event -> touchListener?.onDrinkTouch(event, holder.drinkModels[place]); false }
            view.setOnClickListener {
                // Reports the horizontal centre of the tapped view in screen pixels: a left edge
                // of 300 and a width of 200 give 400.
                val location = IntArray(2).also { view.getLocationOnScreen(it) }
                if (touchEnabled) listener?.onDrinkClick(holder.drinkModels[place], place, location[0] + view.width / 2f)
            }
            view.setOnLongClickListener {
                // Returns true only on the favourite place, which consumes the press there so no
                // click follows it, even while touch is off. Everywhere else it returns false, so
                // a long press ends as a normal click.
                val favourite = page == drinks.size - 1 && place == 2
                if (favourite && touchEnabled) listener?.onChangeFavouriteDrink(holder.drinkModels[place])
                favourite
            }
        }
    }

    interface OnDrinkClickListener {
        fun onDrinkClick(drinkModel: DrinkModel, position: Int, xOffset: Float)

        fun onChangeFavouriteDrink(drinkModel: DrinkModel)
    }

    companion object {
        /**
         * A fixed count, not tied to the number of pages; the modulo maps it onto them.
         */
        const val ITEM_COUNT = 100000
    }
}
