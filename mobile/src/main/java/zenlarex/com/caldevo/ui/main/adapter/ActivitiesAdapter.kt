/*
 * Lists ActivityModel rows with a single-choice mark, reusing PickerAdapter's TextView holder. The
 * picked item lives only in this adapter. A tap sets it, rebinds every row so the mark moves, then
 * reports it to listener; setItems clears it. setTouchable lets the owner freeze the choice, and
 * titles show empty while resourceManager is null.
 */
package zenlarex.com.caldevo.ui.main.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.ui.inputs.addition.PickerAdapter

/**
 * The activities a drink can be taken at, one row each; the tapped one is marked.
 */
class ActivitiesAdapter : RecyclerView.Adapter<PickerAdapter.ViewHolder>() {

    var resourceManager: ResourceManager? = null
    var listener: OnActivityClickListener? = null

    private var items = listOf<ActivityModel>()
    private var picked: ActivityModel? = null
    private var touchEnabled = true

    fun setTouchable(touchable: Boolean) {
        touchEnabled = touchable
    }

    fun setItems(items: List<ActivityModel>) {
        this.items = items
        picked = null
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PickerAdapter.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.i_activity, parent, false) as TextView)

    override fun onBindViewHolder(holder: PickerAdapter.ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = resourceManager?.getString(item.titleRes())
        // Model equality decides the mark, so equal items in the list would all show as picked.
        holder.text.isSelected = item == picked
        holder.text.setOnClickListener {
            // With touch off the tap is ignored entirely: neither the mark nor the listener is
            // touched.
            if (!touchEnabled) return@setOnClickListener
            picked = item
            // A full rebind clears the previous mark without tracking its position.
            notifyDataSetChanged()
            listener?.onActivityClick(item)
        }
    }

    interface OnActivityClickListener {
        fun onActivityClick(activityModel: ActivityModel)
    }
}
