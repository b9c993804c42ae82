package com.caldevo.ui.addition;

import com.telbelix.presenter.a_2;
import com.telbelix.presenter.b_2;
import com.a.a.d;
import com.a.a.g;
import com.caldevo.di.AppInjector;
import com.caldevo.model.Drink;
import com.caldevo.watch.WatchPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Declares the single presenter binding for the activity: the "presenter" field, of type
 * WatchPresenter.
 */
public final class DrinkAdditionPresenterFactory extends g<DrinkAdditionActivity> {

    @Override
    public final List<a_2<DrinkAdditionActivity>> a() {
        List<a_2<DrinkAdditionActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFactory());
        return presenters;
    }

    public final class PresenterFactory extends a_2 {

        public PresenterFactory() {
            super("presenter", b_2.a, WatchPresenter.class);
        }

        @Override
        public final d a(Object delegateView) {
            DrinkAdditionActivity activity = (DrinkAdditionActivity) delegateView;
            Serializable serializable = activity.getIntent().getSerializableExtra("drink_model");
            Drink drink = serializable instanceof Drink ? (Drink) serializable : null;
            return AppInjector.Companion.getInstance().buildComponent(drink).getComponent();
        }

        @Override
        public final void a(Object delegateView, d presenter) {
            DrinkAdditionActivity activity = (DrinkAdditionActivity) delegateView;
            activity.presenter = (WatchPresenter) presenter;
        }
    }
}
