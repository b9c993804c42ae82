/*
 * Shared Kotlin function object used as a removeAll predicate. It returns true for a Drink with
 * amount zero, so DrinkListInteractor drops its placeholder slots.
 */
package com.caldevo.drinks;

import com.caldevo.model.Drink;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ZeroAmountPredicate extends Lambda implements Function1 {
    public static final ZeroAmountPredicate INSTANCE = new ZeroAmountPredicate();

    ZeroAmountPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object drink) {
        return ((Drink) drink).amount == 0;
    }
}
