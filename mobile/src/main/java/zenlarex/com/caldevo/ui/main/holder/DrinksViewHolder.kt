/*
 * Holds the views of one carousel page and the drinks bound to them. The four place views and
 * their image and name children are looked up once, in the same order. An index therefore means
 * the same place across drinkViews, drinkImages, drinkNames and drinkModels. DrinksAdapter writes
 * drinkModels on bind, and loadDrinkImage reads it later from posted code.
 */
package zenlarex.com.caldevo.ui.main.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenlarex.R
import zenlarex.com.caldevo.entity.DrinkModel

/**
 * A page of the drinks carousel: four places, each the drink's picture over its name.
 */
class DrinksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Empty until the adapter binds a page.
     */
    var drinkModels: List<DrinkModel> = emptyList()

    val drinkViews: List<View> = listOf(R.id.firstDrink, R.id.secondDrink, R.id.thirdDrink, R.id.fourthDrink).map { itemView.findViewById<View>(it) }

    val drinkImages: List<ImageView> = drinkViews.map { it.findViewById<ImageView>(R.id.drinkImg) }

    val drinkNames: List<TextView> = drinkViews.map { it.findViewById<TextView>(R.id.drinkName) }

    val fakeDrinkImg: View = itemView.findViewById(R.id.fakeDrinkImg)

    /**
     * While a favourite is swapped (the old picture shown in fakeDrinkImg), the name follows the new picture
     * once the page's list holds the new drink, and the old picture goes when the slide has ended.
     */
    fun loadDrinkImage(imageView: ImageView, imageRes: Int) {
        imageView.setImageResource(imageRes)
        if (fakeDrinkImg.visibility != View.VISIBLE) return
        // The image must be one of drinkImages, since this index selects the name and the model
        // for the posted update.
        val place = drinkImages.indexOf(imageView)
        // Posted so it runs after the current pass, by which time the page's list may already hold
        // the swapped-in drink.
        itemView.post { drinkNames[place].text = itemView.context.getString(drinkModels[place].titleRes()) }
        fakeDrinkImg.postDelayed({ fakeDrinkImg.visibility = View.GONE }, SWAP_MILLIS)
    }

    companion object {
        /** The swap's 200 ms delay and 300 ms slide (MainActivity.replaceFavouriteDrink). */
        const val SWAP_MILLIS = 500L
    }
}
