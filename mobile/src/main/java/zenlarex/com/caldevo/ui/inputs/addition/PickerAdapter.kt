/*
 * Holds a replaceable list of items and binds each to a text row. indexOfValue scans only the
 * ValueModel rows and keeps the earlier one on a tie, so 70.5 among 69, 70 and 71 gives 1.
 */
package zenlarex.com.caldevo.ui.inputs.addition

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.hb.list.model.HBListItem
import com.zenlarex.R
import kotlin.math.abs
import zenlarex.com.caldevo.entity.ValueModel

/**
 * A picker list, one text row per item: a ValueModel shows its text, any other item its title.
 * A tapped row is reported to itemListener.
 */
class PickerAdapter : RecyclerView.Adapter<PickerAdapter.ViewHolder>() {

    var itemListener: PickerItemListener? = null

    /**
     * Public and mutable; changes made to it directly show only after refresh.
     */
    val items = ArrayList<HBListItem>()

    /**
     * Throws for a position outside the list.
     */
    fun getItem(position: Int): HBListItem = items[position]

    fun setItems(items: List<HBListItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun refresh() = notifyDataSetChanged()

    /**
     * The position of the ValueModel nearest to value, e.g. 70.4 in 69, 70, 71 gives 1; -1 when
     * the list holds none.
     */
    fun indexOfValue(value: Double): Int = items.indices.filter { items[it] is ValueModel }
            .minByOrNull { abs((items[it] as ValueModel).value - value) } ?: -1

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.i_picker, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = (item as? ValueModel)?.text ?: holder.text.context.getString(item.titleRes())
        // adapterPosition is read at tap time, so it follows moves made since binding, and it is
        // NO_POSITION while the row is being removed. The item, however, is the one captured at
        // bind.
        holder.text.setOnClickListener { itemListener?.onItemSelected(holder.adapterPosition, item) }
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    interface PickerItemListener {
        fun onItemSelected(position: Int, model: HBListItem)
    }
}
