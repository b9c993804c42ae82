/*
 * Shows relatives in a RecyclerView, one cell each, plus one extra "add" cell at the end while
 * editable is true. The add cell has no entry in items. getItemCount counts it, and
 * onBindViewHolder picks it for the position just past the list. That is why both updateItems and
 * the editable setter redraw the whole grid. Taps and string lookups go through the optional
 * relativeListener and resourceManager fields, which are read at click time and at bind time.
 */
package zenlarex.com.caldevo.ui.settings.norm.family

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.entity.RelativeModel

/**
 * The relatives grid: a cell for each relative, its gender's image with gender and age, and while
 * editable the "add" cell last.
 */
class FamilyAdapter : RecyclerView.Adapter<FamilyAdapter.RelativeHolder>() {

    var relativeListener: RelativeListener? = null
    var resourceManager: ResourceManager? = null
    var editable = false
        set(value) {
            field = value
            // Toggling editable changes the item count by one, so a full refresh is needed for the
            // add cell to appear or vanish.
            notifyDataSetChanged()
        }
    private var items: List<RelativeModel> = emptyList()

    fun updateItems(items: List<RelativeModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * With 3 relatives and editable on there are 4 cells, and position 3 is the add cell.
     */
    override fun getItemCount() = items.size + if (editable) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            RelativeHolder(LayoutInflater.from(parent.context).inflate(R.layout.i_relative, parent, false))

    override fun onBindViewHolder(holder: RelativeHolder, position: Int) {
        // getOrNull yields null for the position one past the list, which is how the add cell is
        // chosen.
        val relative = items.getOrNull(position)
        if (relative == null) {
            holder.image.setImageResource(R.drawable.ic_add_relative_56)
            holder.text.text = resourceManager?.getString(R.string.family_balance_add_family_member)
            holder.itemView.setOnClickListener { relativeListener?.onAddRelativeClick() }
        } else {
            // Every gender other than MALE gets the female image.
            holder.image.setImageResource(if (relative.gender == HumanModel.Gender.MALE) R.drawable.ic_person_male_56 else R.drawable.ic_person_female_56)
            // The gender's string followed by ", 35" for a relative aged 35.
            holder.text.text = "${resourceManager?.getString(relative.gender.resId)}, ${relative.age}"
            holder.itemView.setOnClickListener { relativeListener?.onRelativeSelected(relative) }
        }
    }

    class RelativeHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.relativeImg)
        val text: TextView = view.findViewById(R.id.relativeText)
    }

    interface RelativeListener {
        fun onRelativeSelected(relativeModel: RelativeModel)

        fun onAddRelativeClick()
    }
}
