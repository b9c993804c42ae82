/*
 * Immutable catalogue entry, Serializable so the whole object can travel in an Intent extra.
 */
package com.caldevo.model;

import java.io.Serializable;

/**
 * One drink of the catalogue: its id on the phone, the string resource of its name (0 marks an
 * empty slot) and its icon. Passed to the add screen as the "drink_model" extra.
 */
public final class Drink implements Serializable {
    public final int id;
    /**
     * DrinksFragment passes this value to LocaleManager.getLocalizedString as the string resource
     * of the list label.
     */
    public final int amount;
    public final int icon;

    public Drink(int id, int amount, int icon) {
        this.id = id;
        this.amount = amount;
        this.icon = icon;
    }
}
