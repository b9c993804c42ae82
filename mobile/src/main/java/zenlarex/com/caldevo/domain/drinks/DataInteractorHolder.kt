/*
 * Holds the fixed drink catalogue in memory and looks drinks up by id. The list order is the
 * offering order and also the fallback order of StatisticsInteractor.sort. getDrink is how
 * BalanceInteractor and StatisticsInteractor turn stored drink ids back into models, dropping any
 * id it does not find.
 */
package zenlarex.com.caldevo.domain.drinks

import com.zenlarex.R
import zenlarex.com.caldevo.entity.DrinkModel

/**
 * The phone's drinks, in the order they are offered; ids are those of the watch's catalogue, so
 * a drink the watch reports is found by its id. The ratio is the share of a drink's volume that
 * counts as water: below one for tea or coffee, negative for alcohol, which takes water away.
 */
object DataInteractorHolder {

    /**
     * Ids and positions differ in places. Coffee is id 3 at position 2 and tea is id 2 at position
     * 3, and later entries jump from id 31 back to 8. Each id must stay unique, because getDrink
     * returns the first match. If an id changes here, records stored with the old id drop out of
     * drinksOf and sort.
     */
    val drinks: List<DrinkModel> = listOf(
            drink(0, DrinkModel.Type.WATER, 0, R.string.drink_water_name, 1.0),
            drink(1, DrinkModel.Type.WATER, 1, R.string.drink_soda_name, 1.0),
            drink(3, DrinkModel.Type.COFFEE, 2, R.string.drink_coffee_name, 0.8),
            drink(2, DrinkModel.Type.TEA, 3, R.string.drink_tea_name, 0.9),
            drink(4, DrinkModel.Type.SPIRITS, 4, R.string.drink_hard_liquor_name, -1.5),
            drink(5, DrinkModel.Type.FOOD, 5, R.string.drink_milk_name, 0.9),
            drink(6, DrinkModel.Type.OTHER, 6, R.string.drink_juice_name, 0.9),
            drink(7, DrinkModel.Type.OTHER, 7, R.string.drink_other_name, 0.8),
            drink(31, DrinkModel.Type.WATER, 8, R.string.drink_caldevo_name, 1.0),
            drink(13, DrinkModel.Type.OTHER, 9, R.string.drink_sweet_soda_name, 0.9),
            drink(28, DrinkModel.Type.OTHER, 10, R.string.drink_cocoa_name, 0.8),
            drink(32, DrinkModel.Type.WATER, 11, R.string.drink_water_holy_spring_name, 1.0),
            drink(33, DrinkModel.Type.WATER, 12, R.string.drink_water_morshinska_name, 1.0),
            drink(34, DrinkModel.Type.WATER, 13, R.string.drink_water_bakuriani_name, 1.0),
            drink(8, DrinkModel.Type.TEA, 14, R.string.drink_tea_black_strong_name, 0.8),
            drink(9, DrinkModel.Type.TEA, 15, R.string.drink_tea_green_name, 0.9),
            drink(10, DrinkModel.Type.TEA, 16, R.string.drink_tea_green_strong_name, 0.8),
            drink(11, DrinkModel.Type.TEA, 17, R.string.drink_tea_fruit_name, 0.9),
            drink(12, DrinkModel.Type.COFFEE, 18, R.string.drink_coffee_milk_name, 0.8),
            drink(14, DrinkModel.Type.SPORT_DRINKS, 19, R.string.drink_energy_drink_name, 0.7),
            drink(15, DrinkModel.Type.SPORT_DRINKS, 20, R.string.drink_sport_drink_name, 1.0),
            drink(16, DrinkModel.Type.SPORT_DRINKS, 21, R.string.drink_sport_drink_caffeine_name, 0.9),
            drink(17, DrinkModel.Type.FOOD, 22, R.string.drink_kefir_name, 0.9),
            drink(18, DrinkModel.Type.FOOD, 23, R.string.drink_ayran_name, 0.9),
            drink(19, DrinkModel.Type.FOOD, 24, R.string.drink_yoghurt_name, 0.8),
            drink(20, DrinkModel.Type.FOOD, 25, R.string.drink_milkshake_name, 0.7),
            drink(21, DrinkModel.Type.SPIRITS, 26, R.string.drink_beer_name, -0.5),
            drink(23, DrinkModel.Type.SPIRITS, 27, R.string.drink_wine_dry_red_name, -1.0),
            drink(22, DrinkModel.Type.SPIRITS, 28, R.string.drink_wine_dry_white_name, -1.0),
            drink(25, DrinkModel.Type.SPIRITS, 29, R.string.drink_wine_medium_sweet_red_name, -1.0),
            drink(24, DrinkModel.Type.SPIRITS, 30, R.string.drink_wine_medium_sweet_white_name, -1.0),
            drink(27, DrinkModel.Type.SPIRITS, 31, R.string.drink_alcoholic_cocktail_name, -1.0),
            drink(29, DrinkModel.Type.OTHER, 32, R.string.drink_mors_name, 0.9),
            drink(30, DrinkModel.Type.OTHER, 33, R.string.drink_compote_name, 0.9))

    /**
     * A linear search over the list; it gives null for an id outside the catalogue.
     */
    fun getDrink(id: Int): DrinkModel? = drinks.firstOrNull { it.id == id }

    /**
     * Every drink gets the same five preset portions and the same remaining arguments, so drinks
     * differ only in id, type, position, name and ratio.
     */
    private fun drink(id: Int, type: DrinkModel.Type, sortOrder: Int, nameRes: Int, ratio: Double) =
            DrinkModel(id, type, sortOrder, nameRes, ratio, intArrayOf(100, 200, 250, 330, 500), 0, 500, emptyList())
}
