package com.caldevo.drinks;

import com.caldevo.drink.DrinkCatalog;
import com.caldevo.locale2.LocaleConfigurator;
import com.caldevo.locale.config.LocaleConfig;
import com.caldevo.balance.BalanceReader;
import com.caldevo.model.Drink;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Provides drinks in their stored sort order.
 */
public final class DrinkListInteractor {

    public final LocaleConfig datesManager;
    private final LocaleConfigurator configurationManager;
    public final BalanceReader dataRepository;

    /**
     * Creates new instance of the class. The presenter will communicate
     * with it to get drinks information
     *
     * @param datesManager         Dates manager.
     * @param configurationManager Configuration manager.
     * @param dataRepository       Helps to get information from the local storage.
     */
    public DrinkListInteractor(LocaleConfig datesManager, LocaleConfigurator configurationManager, BalanceReader dataRepository) {
        this.datesManager = datesManager;
        this.configurationManager = configurationManager;
        this.dataRepository = dataRepository;
    }

    /**
     * Returns the drinks in the order stored in the preferences, without empty slots.
     * Without a stored order the drinks come in catalog order.
     */
    public List<Drink> getSortedDrinks() {
        List<Drink> drinks = DrinkCatalog.getDrinks();
        Set<String> sortModel = dataRepository.storage.getStringSet("KEY_SORT_DRINKS_LIST", Collections.<String>emptySet());
        if (!sortModel.isEmpty()) {
            List<Drink> list = new ArrayList<>(DrinkCatalog.getDrinks().size());
            int size = DrinkCatalog.getDrinks().size();
            // One placeholder with amount 0 is added per catalog drink, so list.set can place
            // drinks at their stored positions. Slots that no entry fills are removed below.
            for (int i = 1; i <= size; i++) {
                list.add(new Drink(0, 0, 0));
            }

            if (sortModel != null) {
                // Each entry has the form "position;drinkId"
                for (String sortModelString : sortModel) {
                    // An entry without ';' makes get(1) throw. A non-numeric part makes parseInt
                    // throw NumberFormatException. A position outside 0 to size-1 makes list.set
                    // throw IndexOutOfBoundsException.
                    List<String> parts = StringsKt.split(sortModelString, new String[]{";"}, false, 0);
                    Drink drink = null;
                    for (Drink d : DrinkCatalog.getDrinks()) {
                        if (d.id == Integer.parseInt(parts.get(1))) {
                            drink = d;
                            break;
                        }
                    }
                    // An id that is not in the catalog is skipped. When two entries share a
                    // position, the one iterated last wins.
                    if (drink != null) {
                        list.set(Integer.parseInt(parts.get(0)), drink);
                    }
                }
            }
            // Removes the placeholders and also any catalog drink whose amount is 0. Example:
            // three catalog drinks with entries "0;5" and "2;7" give [drink 5, placeholder, drink
            // 7], which becomes [drink 5, drink 7].
            CollectionsKt.removeAll(list, ZeroAmountPredicate.INSTANCE);
            return list;
        }
        return CollectionsKt.toList(drinks);
    }
}
