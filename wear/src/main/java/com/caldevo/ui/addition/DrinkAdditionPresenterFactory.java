/*
 * Supplies the activity's presenter. The binder reads the activity's "drink_model" intent extra,
 * builds the presenter through the injector's component, and then writes it into the activity's
 * public presenter field. The activity's click and slider handlers read that field, so it has to
 * be set before they fire.
 */
package com.caldevo.ui.addition;

import com.telbelix.presenter.PresenterBinder;
import com.telbelix.MvpPresenter;
import com.telbelix.PresentersBinder;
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
public final class DrinkAdditionPresenterFactory extends PresentersBinder<DrinkAdditionActivity> {

    @Override
    public final List<PresenterBinder<DrinkAdditionActivity>> getPresenterFields() {
        List<PresenterBinder<DrinkAdditionActivity>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterFactory());
        return presenters;
    }

    public final class PresenterFactory extends PresenterBinder {

        public PresenterFactory() {
            super("presenter", 0, WatchPresenter.class);
        }

        @Override
        public final MvpPresenter createPresenter(Object delegateView) {
            DrinkAdditionActivity activity = (DrinkAdditionActivity) delegateView;
            Serializable serializable = activity.getIntent().getSerializableExtra("drink_model");
            // This uses the same extra and cast as the activity's onCreate, so a missing or
            // non-Drink value gives a null drink here too.
            Drink drink = serializable instanceof Drink ? (Drink) serializable : null;
            // The display component is returned as the presenter. bindPresenter casts it to
            // WatchPresenter, so it must be of that type.
            return AppInjector.Companion.getInstance().buildComponent(drink).getDisplayComponent();
        }

        @Override
        public final void bindPresenter(Object delegateView, MvpPresenter presenter) {
            DrinkAdditionActivity activity = (DrinkAdditionActivity) delegateView;
            activity.presenter = (WatchPresenter) presenter;
        }
    }
}
