/*
 * Shows one day's intake as a RecyclerView list: a ZenlaRexResult header row followed by
 * DrinkRecord rows. The owner must call add with the balance before addAll with the records,
 * because add clears the list. items holds both kinds as Any. getItemViewType picks the layout by
 * the item's class, and that layout id is also the view type used for inflation. Volumes in both
 * row kinds go through volume, which reads the unit setting on every bind.
 */
package zenlarex.com.caldevo.ui.inputs.list

import android.support.v7.widget.RecyclerView
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.shared.data.model.ZenlaRexResult
import com.zenlarex.R
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.presentation.inputs.addition.DrinkAdditionPresenter.Companion.unitValue
import zenlarex.com.caldevo.presentation.inputs.addition.DrinkAdditionPresenter.Companion.volumeRes
import kotlin.math.roundToInt

/**
 * A day's list: its balance first, what was drunk of what it requires, then its records. A tapped
 * record goes to the listener.
 */
class InputsAdapter : RecyclerView.Adapter<InputsAdapter.ViewHolder>() {

    /**
     * Mixed items: at most one ZenlaRexResult, put first by add, then the DrinkRecords appended by
     * addAll.
     */
    private val items = ArrayList<Any>()
    private var listener: InputsAdapterListener? = null

    var editMode = false

    /**
     * True when no DrinkRecord is held, even while the balance row is present.
     */
    val isEmpty: Boolean
        get() = items.none { it is DrinkRecord }

    fun setListener(listener: InputsAdapterListener) {
        this.listener = listener
    }

    /**
     * A day's balance starts the list anew.
     */
    fun add(dayBalanceModel: ZenlaRexResult) {
        items.clear()
        items.add(dayBalanceModel)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so calling it twice without add in between shows the same records
     * twice.
     */
    fun addAll(drinks: List<DrinkRecord>) {
        items.addAll(drinks)
        notifyDataSetChanged()
    }

    /**
     * The position of the action's record, -1 when the list does not hold it (an added one).
     */
    fun indexOf(stats: StatisticsActionModel) = items.indexOfFirst { it is DrinkRecord && it.id == stats.statsModel.id }

    fun notifyItemChanged() = notifyDataSetChanged()

    override fun getItemCount() = items.size

    /**
     * The layout resource doubles as the view type, so onCreateViewHolder can inflate viewType
     * directly.
     */
    override fun getItemViewType(position: Int) = if (items[position] is DrinkRecord) R.layout.i_input else R.layout.i_input_day

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    /**
     * Record rows set their click handler again on every bind, so a recycled row reports the
     * record it now shows. The balance row casts its root view to TextView, so i_input_day must be
     * a TextView. Its amounts are multiplied by 1000 before volume, which takes millilitres: 1.5
     * becomes 1500.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        if (item is DrinkRecord) {
            view.findViewById<ImageView>(R.id.inputDrinkImg).setImageResource(item.drink.imageRes)
            view.findViewById<TextView>(R.id.inputDrinkName).setText(item.drink.titleRes())
            // The time follows the device's locale and 12/24-hour setting.
            view.findViewById<TextView>(R.id.inputTime).text = DateFormat.getTimeFormat(view.context).format(item.date)
            view.findViewById<TextView>(R.id.inputVolume).text = volume(view, item.value)
            view.setOnClickListener { listener?.statsClicked(item) }
        } else if (item is ZenlaRexResult) {
            (view as TextView).text = view.context.getString(R.string.inputs_day_balance,
                    volume(view, item.currentZenlaRex * 1000), volume(view, item.requiredZenlaRex * 1000))
        }
    }

    /**
     * Reads the unit setting on each call, so a changed setting shows at the next bind. The
     * converted value is rounded to the nearest whole number before it goes into the format
     * string.
     */
    private fun volume(view: View, millilitres: Double): String {
        val imperial = AppComponent.instance.unitsManager.isOunceSystem()
        return view.context.getString(volumeRes(imperial), unitValue(millilitres, imperial).roundToInt())
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    interface InputsAdapterListener {
        fun statsClicked(stats: DrinkRecord)
    }
}
