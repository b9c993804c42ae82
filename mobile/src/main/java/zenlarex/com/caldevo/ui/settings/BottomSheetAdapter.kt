/*
 * Lists BottomSheetItems for a settings sheet. The owner sets the items and the selected position
 * separately, and each of those calls rebinds every row.
 */
package zenlarex.com.caldevo.ui.settings

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.shared.model.items.BottomSheetItem
import com.zenlarex.R

/**
 * The choices of a settings bottom sheet by their titles; the selected one is marked, and a tap
 * hands its item to the listener.
 */
class BottomSheetAdapter : RecyclerView.Adapter<BottomSheetAdapter.ItemHolder>() {

    var listener: Listener? = null

    private var items: List<BottomSheetItem> = emptyList()

    /**
     * -1 marks nothing. It is compared with each item's own position field, not its index in the
     * list, so those fields must agree with what the owner passes to selectItem.
     */
    private var selectedPosition = -1

    fun setItems(items: List<BottomSheetItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun selectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_bottom_sheet, parent, false) as TextView)

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        holder.title.setText(item.stringResId)
        holder.title.isSelected = item.position == selectedPosition
        // A tap only reports the item; the mark moves only when the owner calls selectItem.
        holder.title.setOnClickListener { listener?.onItemSelected(item) }
    }

    class ItemHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    interface Listener {
        fun onItemSelected(item: BottomSheetItem)
    }
}
