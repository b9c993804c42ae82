/*
 * Shows BaseDrinkModel rows for picker sheets, reusing PickerAdapter's TextView holder. Items are
 * copied on setItems, and each row's mark comes from the item's own isSelected.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.entity.BaseDrinkModel
import zenlarex.com.caldevo.ui.inputs.addition.PickerAdapter

/**
 * The drinks or sports of a list sheet, one title row each, the selected one marked. A tapped row
 * is reported to listener.
 */
class PickerItemsAdapter : RecyclerView.Adapter<PickerAdapter.ViewHolder>() {

    var listener: PickerItemsListener? = null

    private val items = ArrayList<BaseDrinkModel>()

    fun setItems(items: List<BaseDrinkModel>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Gives each row its model's stable id; these ids take effect only if the owner enables stable
     * ids on the adapter.
     */
    override fun getItemId(position: Int) = items[position].getStableId()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickerAdapter.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.i_picker, parent, false) as TextView)

    override fun onBindViewHolder(holder: PickerAdapter.ViewHolder, position: Int) {
        val item = items[position]
        holder.text.setText(item.titleRes())
        holder.text.isSelected = item.isSelected
        // A tap only reports the pick; the mark changes when the owner sets items with updated
        // isSelected values.
        holder.text.setOnClickListener { listener?.onItemPicked(item) }
    }

    interface PickerItemsListener {
        fun onItemPicked(item: BaseDrinkModel)
    }
}
