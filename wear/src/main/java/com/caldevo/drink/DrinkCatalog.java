/*
 * Holds the fixed table of drinks, each pairing a numeric id with a name string resource and an
 * icon, and hands that one list to callers. Ids are not sorted in the list and do not match
 * positions. The final entry is not a drink but the add action, with id -1.
 */
package com.caldevo.drink;

import com.caldevo.model.Drink;
import com.zenlarex.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DrinkCatalog {

    /**
     * The private constructor makes this the only instance, though getDrinks is static and needs
     * none.
     */
    public static final DrinkCatalog INSTANCE = new DrinkCatalog();

    /**
     * Built once at class load and kept in the order written. Id 3 comes before 2, and 23 comes
     * before 22, so list position must not be treated as an id. Ids run from 0 to 34 with no 26,
     * and the -1 entry sits last.
     */
    private static final List<Drink> DRINKS = CollectionsKt.listOf(
        new Drink(0, R.string.drink_water_name, R.drawable.ic_drink_water_26_px),
        new Drink(1, R.string.drink_soda_name, R.drawable.ic_drink_gaswater_26_px),
        new Drink(3, R.string.drink_coffee_name, R.drawable.ic_drink_coffee_26_px),
        new Drink(2, R.string.drink_tea_name, R.drawable.ic_drink_tea_black_26_px),
        new Drink(4, R.string.drink_hard_liquor_name, R.drawable.ic_drink_alco_strong_26_px),
        new Drink(5, R.string.drink_milk_name, R.drawable.ic_drink_milk_26_px),
        new Drink(6, R.string.drink_juice_name, R.drawable.ic_drink_juice_26_px),
        new Drink(7, R.string.drink_other_name, R.drawable.ic_drink_other_26_px),
        new Drink(31, R.string.drink_caldevo_name, R.drawable.ic_drink_caldevo_white_26_px),
        new Drink(13, R.string.drink_sweet_soda_name, R.drawable.ic_drink_soda_26_px),
        new Drink(28, R.string.drink_cocoa_name, R.drawable.ic_drink_cocoa_26_px),
        new Drink(32, R.string.drink_water_holy_spring_name, R.drawable.ic_drink_istochnik_white_26_px),
        new Drink(33, R.string.drink_water_morshinska_name, R.drawable.ic_drink_morshinska_26_px),
        new Drink(34, R.string.drink_water_bakuriani_name, R.drawable.ic_drink_bakuriani_26_px),
        new Drink(8, R.string.drink_tea_black_strong_name, R.drawable.ic_drink_tea_black_strong_26_px),
        new Drink(9, R.string.drink_tea_green_name, R.drawable.ic_drink_tea_green_26_px),
        new Drink(10, R.string.drink_tea_green_strong_name, R.drawable.ic_drink_tea_green_strong_26_px),
        new Drink(11, R.string.drink_tea_fruit_name, R.drawable.ic_drink_tea_fruit_26_px),
        new Drink(12, R.string.drink_coffee_milk_name, R.drawable.ic_drink_offe_milk_26_px),
        new Drink(14, R.string.drink_energy_drink_name, R.drawable.ic_drink_energy_26_px),
        new Drink(15, R.string.drink_sport_drink_name, R.drawable.ic_drink_sport_26_px),
        new Drink(16, R.string.drink_sport_drink_caffeine_name, R.drawable.ic_drink_sport_caffeine_26_px),
        new Drink(17, R.string.drink_kefir_name, R.drawable.ic_drink_kefir_26_px),
        new Drink(18, R.string.drink_ayran_name, R.drawable.ic_drink_airan_26_px),
        new Drink(19, R.string.drink_yoghurt_name, R.drawable.ic_drink_yogurt_26_px),
        new Drink(20, R.string.drink_milkshake_name, R.drawable.ic_drink_cocktail_milk_26_px),
        new Drink(21, R.string.drink_beer_name, R.drawable.ic_drink_beer_26_px),
        new Drink(23, R.string.drink_wine_dry_red_name, R.drawable.ic_drink_wine_red_26_px),
        new Drink(22, R.string.drink_wine_dry_white_name, R.drawable.ic_drink_wine_white_26_px),
        new Drink(25, R.string.drink_wine_medium_sweet_red_name, R.drawable.ic_drink_wine_red_sweet_26_px),
        new Drink(24, R.string.drink_wine_medium_sweet_white_name, R.drawable.ic_drink_wine_white_sweet_26_px),
        new Drink(27, R.string.drink_alcoholic_cocktail_name, R.drawable.ic_drink_cocktail_alco_26_px),
        new Drink(29, R.string.drink_mors_name, R.drawable.ic_drink_mors_26_px),
        new Drink(30, R.string.drink_compote_name, R.drawable.ic_drink_compote_26_px),
        new Drink(-1, R.string.today_drinks_add, R.drawable.ic_drink_add));

    private DrinkCatalog() {
    }

    /**
     * Returns the same list object on every call rather than a copy.
     */
    public static List<Drink> getDrinks() {
        return DRINKS;
    }
}
