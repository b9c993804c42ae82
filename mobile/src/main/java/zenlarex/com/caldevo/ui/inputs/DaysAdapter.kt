/*
 * Keeps its own ordered list of results and tells the RecyclerView exactly which range was
 * inserted. Selection is asked from the listener on each bind. A tap redraws every row, so the old
 * and the new selected day both refresh.
 */
package zenlarex.com.caldevo.ui.inputs

import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.shared.data.model.ZenlaRexResult
import com.zenlarex.R

/**
 * The strip of days, oldest first, the selected one marked. A tapped day goes to the listener.
 */
class DaysAdapter : RecyclerView.Adapter<DaysAdapter.ViewHolder>() {

    private val items = ArrayList<ZenlaRexResult>()
    private var listener: DaysAdapterListener? = null

    fun setListener(listener: DaysAdapterListener) {
        this.listener = listener
    }

    /**
     * Adds the days in their place by date: a page of earlier days goes before the first.
     */
    fun addAll(dates: List<ZenlaRexResult>) {
        // The page goes before the first stored day dated after its first day, or at the end: with
        // days 10 to 16 stored, adding days 3 to 9 inserts at 0. The page must be non-empty and
        // already in order.
        val position = items.indexOfFirst { it.date > dates[0].date }.let { if (it == -1) items.size else it }
        items.addAll(position, dates)
        notifyItemRangeInserted(position, dates.size)
    }

    fun removeAll(dates: List<ZenlaRexResult>) {
        items.removeAll(dates)
        notifyDataSetChanged()
    }

    /**
     * Matched by date, not by object.
     */
    fun indexOf(item: ZenlaRexResult) = items.indexOfFirst { it.date == item.date }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.i_day, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Weekday above day of month, e.g. Mon above 5.
        holder.text.text = DateFormat.format("EEE\nd", item.date)
        holder.text.isSelected = listener?.isDaySelected(item) == true
        holder.text.setOnClickListener {
            listener?.onDayClicked(item)
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface DaysAdapterListener {
        fun onDayClicked(item: ZenlaRexResult)
        fun isDaySelected(item: ZenlaRexResult): Boolean
    }
}
