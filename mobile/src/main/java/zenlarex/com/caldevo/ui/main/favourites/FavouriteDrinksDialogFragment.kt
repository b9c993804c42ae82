/*
 * Lets the user replace one favourite drink from a list supplied by the listener. The
 * DialogFragmentModel gives the layout and the listener. The drinkModel argument is the drink
 * being replaced. A PickerItemsAdapter shows the choices, and picking one reports both the new and
 * the replaced drink, then dismisses.
 */
package zenlarex.com.caldevo.ui.main.favourites

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenlarex.R
import zenlarex.com.caldevo.entity.BaseDrinkModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.presentation.common.dialog.DialogFragmentModel
import zenlarex.com.caldevo.ui.settings.calendar.PickerItemsAdapter

/**
 * The drinks that can take the favourite place of the drink it is opened with; the picked one
 * replaces it.
 */
class FavouriteDrinksDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val model = arguments!!.getSerializable("dialogFragmentModel") as DialogFragmentModel
        val replaced = arguments!!.getSerializable("drinkModel") as DrinkModel
        // A listener of another type leaves the list empty and leaves picks unreported, since both
        // go through it.
        val listener = model.listener as? Listener
        val view = inflater.inflate(model.layout, container, false)
        view.findViewById<RecyclerView>(R.id.favouriteDrinksList).adapter = PickerItemsAdapter().apply {
            setItems(listener?.favouriteChoices().orEmpty())
            this.listener = object : PickerItemsAdapter.PickerItemsListener {
                override fun onItemPicked(item: BaseDrinkModel) {
                    // The cast holds because the adapter only ever receives the DrinkModels from
                    // favouriteChoices.
                    listener?.onFavouriteDrinkChanged(item as DrinkModel, replaced)
                    dismiss()
                }
            }
        }
        return view
    }

    interface Listener {
        fun favouriteChoices(): List<DrinkModel>

        fun onFavouriteDrinkChanged(drink: DrinkModel, replaced: DrinkModel)
    }
}
