/*
 * Lists trainings in a RecyclerView through MealsAdapter's row holder, so each row shows the
 * training's day as its title and its times at the end. setTrainings copies the list into the
 * adapter's own and redraws all rows. A tap passes the bound IntakeRecord to
 * listener.openTrainingSettings.
 */
package zenlarex.com.caldevo.ui.settings.schedule.adapter

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import com.zenlarex.R
import java.util.Date
import zenlarex.com.caldevo.data.system.manager.date.util.TimeCalculator
import zenlarex.com.caldevo.domain.core.CalendarInteractor
import zenlarex.com.caldevo.entity.IntakeRecord

/**
 * The trainings of the week, one row a day: the day, and the training's start and end, or "Add"
 * where none is set. A tapped row is reported to listener.
 */
class TrainingAdapter : RecyclerView.Adapter<MealsAdapter.ViewHolder>() {

    var listener: TrainingsAdapterListener? = null

    private val trainings = ArrayList<IntakeRecord>()

    private val calendarInteractor = CalendarInteractor()

    fun setTrainings(trainings: MutableList<IntakeRecord>) {
        this.trainings.clear()
        this.trainings.addAll(trainings)
        notifyDataSetChanged()
    }

    override fun getItemCount() = trainings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MealsAdapter.ViewHolder(parent)

    override fun onBindViewHolder(holder: MealsAdapter.ViewHolder, position: Int) {
        val training = trainings[position]
        // The date is formatted against the current moment, which is taken anew at each bind.
        holder.title.text = TimeCalculator.format(training.date, Date())
        val start = training.startTime
        // Without a start time the row shows the add label, even if an end time is set.
        if (start == null) {
            holder.time.setText(R.string.title_add)
        } else {
            // A missing end leaves only the start; with both, the two formatted times are joined
            // by an en dash, as in "start – end".
            holder.time.text = listOfNotNull(start, training.endTime).joinToString(" – ") { calendarInteractor.formatTime(it) }
        }
        holder.itemView.setOnClickListener { listener?.openTrainingSettings(training) }
    }

    interface TrainingsAdapterListener {
        fun openTrainingSettings(trainingModel: IntakeRecord)
    }
}
