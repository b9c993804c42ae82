/*
 * Contract that BalancePresenter drives: it pushes drink lists, localized labels, balance text,
 * old and new percents and configuration updates, and asks for a scroll to the top.
 * BalancePresenter never calls showDrinkAddition.
 */
package com.caldevo.presentation.balance;

import android.content.res.Configuration;
import android.os.Bundle;

import com.telbelix.MvpView;
import com.caldevo.locale.LocaleManager;
import com.caldevo.model.Drink;

import java.util.List;

public interface BalanceView extends MvpView {
    void scrollToTop();

    void setItems(List<Drink> list);

    void initAdapter(LocaleManager localeManager);

    void setDrinkLblText(String text);

    void showDrinkAddition(Bundle bundle);

    void showMainBalanceText(String text);

    void showPercents(int previousPercent, int percent, String suffix);

    void updateConfiguration(Configuration configuration);
}
