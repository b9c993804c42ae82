/*
 * Shows meals in a RecyclerView, one row per meal with its title and its formatted time. setMeals
 * copies the given meals into the adapter's own list and redraws every row. A tap hands the bound
 * MealModel to listener.editMeal. The ViewHolder inflates its own row layout from the parent,
 * which lets TrainingAdapter reuse it for its rows.
 */
package zenlarex.com.caldevo.ui.settings.schedule.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.domain.core.CalendarInteractor
import zenlarex.com.caldevo.entity.MealModel

/**
 * The meals of the day schedule, each with its title and time; a tapped meal is reported to
 * listener.
 */
class MealsAdapter : RecyclerView.Adapter<MealsAdapter.ViewHolder>() {

    var listener: MealsAdapterListener? = null

    /**
     * The adapter keeps its own list, so clearing or changing the caller's list afterwards does
     * not change the rows.
     */
    private val meals = ArrayList<MealModel>()

    private val calendarInteractor = CalendarInteractor()

    fun setMeals(meals: List<MealModel>) {
        this.meals.clear()
        this.meals.addAll(meals)
        notifyDataSetChanged()
    }

    override fun getItemCount() = meals.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val meal = meals[position]
        holder.title.text = meal.title
        // A meal without a time gets null text, leaving the time view empty.
        holder.time.text = meal.time?.let { calendarInteractor.formatTime(it) }
        holder.itemView.setOnClickListener { listener?.editMeal(meal) }
    }

    /**
     * A schedule row: a title at the start, a time at the end.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.i_schedule, parent, false)) {
        val title: TextView = itemView.findViewById(R.id.scheduleItemTitle)
        val time: TextView = itemView.findViewById(R.id.scheduleItemTime)
    }

    interface MealsAdapterListener {
        fun editMeal(mealModel: MealModel)
    }
}
