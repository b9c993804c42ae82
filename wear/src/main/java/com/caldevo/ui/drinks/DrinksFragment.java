/*
 * Acts as the balance view that its presenter drives: the presenter comes from providePresenter
 * and calls back into the view methods here. initAdapter builds the list adapter and the click
 * handling, so it has to run before setItems, which otherwise has no adapter to fill. A tap puts
 * the drink under the same "drink_model" key the add screen reads and starts that activity through
 * showDrinkAddition.
 */
package com.caldevo.ui.drinks;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caldevo.di.AppInjector;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.Drink;
import com.caldevo.presentation.balance.BalancePresenter;
import com.caldevo.presentation.balance.BalanceView;
import com.caldevo.system.animation.SuffixAnimatorListener;
import com.caldevo.ui.addition.DrinkAdditionActivity;
import com.caldevo.ui.base.BaseFragment;
import com.telbelix.presenter.InjectPresenter;
import com.telbelix.presenter.ProvidePresenter;
import com.zenlarex.R;

import java.util.List;

/**
 * Today's page: the balance of the day, the percent of the goal and the drinks in their stored
 * order; a tap on a drink opens the add screen for it.
 */
public final class DrinksFragment extends BaseFragment implements BalanceView {

    public static final Companion Companion = new Companion();
    @InjectPresenter
    public BalancePresenter presenter;
    private ArrayAdapter<Drink> adapter;

    @ProvidePresenter
    public BalancePresenter providePresenter() {
        // Marked @ProvidePresenter to supply the instance placed in the @InjectPresenter field;
        // the injector's history component builds it.
        return AppInjector.Companion.getInstance().getSubcomponent().getHistoryComponent().build();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.f_drinks;
    }

    @Override
    public void scrollToTop() {
        ((ListView) findView(R.id.drinksList)).setSelection(0);
    }

    @Override
    public void setItems(List<Drink> list) {
        // Clearing first leaves the list holding exactly the given drinks in the given order, and
        // ArrayAdapter notifies the ListView on each of the two calls.
        adapter.clear();
        adapter.addAll(list);
    }

    @Override
    public void initAdapter(final LocaleManager localeManager) {
        adapter = new ArrayAdapter<Drink>(getContext(), R.layout.i_drink) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast needs the root of the i_drink layout to be a TextView, because
                // ArrayAdapter's default getView inflates that layout as the row.
                TextView item = (TextView) super.getView(position, convertView, parent);
                Drink drink = getItem(position);
                // The label is looked up each time a row is bound, so after a language change the
                // rows show the new text once they are rebound.
                item.setText(localeManager.getLocalizedString(drink.amount));
                // The icon goes on the start edge, which follows the layout direction in
                // right-to-left languages.
                item.setCompoundDrawablesRelativeWithIntrinsicBounds(drink.icon, 0, 0, 0);
                return item;
            }
        };
        ListView list = (ListView) findView(R.id.drinksList);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The whole Drink is serialized into the bundle, not just its id.
            bundle.putSerializable("drink_model", adapter.getItem(position));
            showDrinkAddition(bundle);
        });
    }

    @Override
    public void setDrinkLblText(String text) {
        ((TextView) findView(R.id.drinkLabel)).setText(text);
    }

    @Override
    public void showDrinkAddition(Bundle bundle) {
        startActivity(new Intent(getActivity(), DrinkAdditionActivity.class).putExtras(bundle));
    }

    @Override
    public void showMainBalanceText(String text) {
        ((TextView) findView(R.id.balanceText)).setText(text);
    }

    @Override
    public void showPercents(int previousPercent, int percent, String suffix) {
        // Counts from the old percent to the new one, for example from 48 to 86, instead of
        // jumping.
        ValueAnimator animator = ValueAnimator.ofInt(previousPercent, percent);
        animator.addUpdateListener(new SuffixAnimatorListener((TextView) findView(R.id.percentText), suffix));
        animator.start();
    }

    @Override
    public void updateConfiguration(Configuration configuration) {
        // Applies the given configuration, such as a new locale, to the resources this fragment
        // reads its strings from.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    public static final class Companion {
    }
}
