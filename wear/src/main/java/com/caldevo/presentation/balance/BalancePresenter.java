/*
 * Drives the wear balance screen. On first attach it applies the saved language configuration,
 * subscribes to language, unit, result and path streams, and shows the drink list. refreshBalance
 * formats today's balance against the goal and pushes the text and percent to the view; it runs on
 * a language change, a unit change and the "/balance" path event. The "/sortDrinks" and
 * "/favouriteDrink" events only redraw the drinks. Each subscription goes to addDisposable, and
 * lastPercent carries the last shown percent from one refresh to the next.
 */
package com.caldevo.presentation.balance;

import android.content.res.Configuration;

import com.caldevo.locale.LocaleManager;
import com.caldevo.prefs.PreferencesStorage;
import com.caldevo.locale2.LocaleConfigurator;
import com.caldevo.config.ConfigurationHolder;
import com.caldevo.drinks.DrinkListInteractor;
import com.caldevo.feature.measurement.MeasurementPresenter;
import com.caldevo.result.ResultInteractor;
import com.caldevo.wearable.WearableWatchInteractor;
import com.app.locale.Languages;
import com.caldevo.locale.model.LocaleItem;
import com.caldevo.mvp.rx.RxPresenter;
import com.caldevo.wear.balance.WeeklyBalanceRequest;
import com.zenlarex.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class BalancePresenter extends RxPresenter<BalanceView> {
    private final WearableWatchInteractor wearableWatchInteractor;
    private final WeeklyBalanceRequest wearableInteractor;
    private final DrinkListInteractor dataInteractor;
    private final ConfigurationHolder configurationInteractor;
    private final MeasurementPresenter balanceInteractor;
    private final ResultInteractor resultInteractor;
    /**
     * Percent shown by the previous refreshBalance call, passed to the view as the starting value
     * of the next one; it starts at 0.
     */
    private int lastPercent;
    private final LocaleManager resourceManager;

    public BalancePresenter(WearableWatchInteractor wearableWatchInteractor,
            WeeklyBalanceRequest wearableInteractor,
            DrinkListInteractor dataInteractor, ConfigurationHolder configurationInteractor,
            MeasurementPresenter balanceInteractor,
            ResultInteractor resultInteractor,
            LocaleManager resourceManager) {
        super();
        this.wearableWatchInteractor = wearableWatchInteractor;
        this.wearableInteractor = wearableInteractor;
        this.dataInteractor = dataInteractor;
        this.configurationInteractor = configurationInteractor;
        this.balanceInteractor = balanceInteractor;
        this.resultInteractor = resultInteractor;
        this.resourceManager = resourceManager;
    }

    /**
     * Redraws the list from the sorted drinks the interactor holds right now.
     */
    private final void showDrinks() {
        getViewState().setItems(dataInteractor.getSortedDrinks());
    }

    @Override
    public final void onFirstViewAttach() {
        String languageCode;
        super.onFirstViewAttach();
        BalanceView viewState = getViewState();
        DrinkListInteractor dataInteractor = this.dataInteractor;

        List<LocaleItem> list = Languages.getLanguages();
        PreferencesStorage preferencesStorage = dataInteractor.dataRepository.storage;
        // Reads the stored language position and falls back to the index of the third entry in the
        // language list. The stored value is then used as a list position, so it must be in range
        // for list.get.
        int position = preferencesStorage.getInt("keyLanguage", Languages.getLanguages().get(2).index);

        languageCode = list.get(position).localeCode;

        // The configuration for the chosen locale is applied before any localized text is set
        // below.
        Configuration configuration = LocaleConfigurator.createConfiguration(languageCode);
        viewState.updateConfiguration(configuration);

        // A language change relabels the add-drink button and recomputes the balance text and the
        // drink list, so all of them come out in the new locale. This is the only subscription
        // given an error consumer.
        Disposable wearableWatchDisposable = wearableWatchInteractor.languageChanges.subscribe(new Consumer() {
            @Override
            public final void accept(Object language) {
                getViewState().setDrinkLblText(resourceManager.getLocalizedString(R.string.drink_record_add_drink_record));
                refreshBalance();
                showDrinks();
            }
        }, PrintErrorConsumer.INSTANCE);
        addDisposable(wearableWatchDisposable);

        // A switch between imperial and metric only needs the balance recomputed, since the unit
        // suffix and the rounding mode depend on it.
        Disposable wearableBalanceDisposable = wearableWatchInteractor.imperialChanges.subscribe(new Consumer() {
            @Override
            public final void accept(Object imperial) {
                refreshBalance();
            }
        });
        addDisposable(wearableBalanceDisposable);

        // Any emission of a result scrolls the list back to the top, whatever its value.
        Disposable resultDisposable = resultInteractor.resultSubject.subscribe(new Consumer() {
            @Override
            public final void accept(Object result) {
                getViewState().scrollToTop();
            }
        });
        addDisposable(resultDisposable);

        // Path strings are routed through eventReceived, which ignores paths it does not know.
        Disposable pathDisposable = wearableWatchInteractor.pathChanges.subscribe(
                new Consumer<String>() {
                    @Override
                    public final void accept(String path) {
                        eventReceived(path);
                    }
                });
        addDisposable(pathDisposable);
        getViewState().setDrinkLblText(resourceManager.getLocalizedString(R.string.drink_record_add_drink_record));
        getViewState().initAdapter(resourceManager);
        // Sends the request path for the sorted drinks, then shows the local list at once without
        // waiting for a reply.
        wearableInteractor.wearableManager.sendRequest("/requestSortDrinks");
        showDrinks();
    }

    /**
     * Rounds the balance and the goal, builds the "today of" text with a unit suffix, works out
     * the percent, and pushes both to the view.
     */
    public final void refreshBalance() {
        MeasurementPresenter balanceInteractor = this.balanceInteractor;
        double balance = balanceInteractor.roundMeasurement(balanceInteractor.dataInteractor.dataRepository.getBalance());
        double requiredBalance = balanceInteractor.roundMeasurement(balanceInteractor.dataInteractor.dataRepository.getRequiredBalance());
        String balanceString;
        // A zero goal means there is no data yet, so the balance is requested and the text is left
        // blank. A later "/balance" event calls this method again.
        if (requiredBalance == 0.0) {
            balanceInteractor.wearableConnectionInteractor.wearableManager.sendRequest("/requestBalance");
            balanceString = "";
        } else {
            LocaleManager localeManager = balanceInteractor.resourceManager;
            Object[] params = new Object[2];
            DecimalFormat decimalFormat = localeManager.localize((DecimalFormat) balanceInteractor.decimalFormat.getValue());
            // Metric values round DOWN and imperial values round HALF_EVEN. With the balance 1.239
            // shown to two decimals, for example, metric shows 1.23.
            decimalFormat.setRoundingMode(!balanceInteractor.dataInteractor.dataRepository.isImperialMeasurement()
                    ? RoundingMode.DOWN : RoundingMode.HALF_EVEN);
            params[0] = decimalFormat.format(balance);
            params[1] = localeManager.localize((DecimalFormat) balanceInteractor.strongDecimalFormat.getValue()).format(requiredBalance);
            // The locale is applied before context.getString so the format string resolves in the
            // current language.
            localeManager.applyLocale();
            String todayOf = localeManager.context.getString(R.string.today_of, params);
            balanceString = todayOf + localeManager.getLocalizedString(
                    balanceInteractor.dataInteractor.dataRepository.isImperialMeasurement()
                            ? R.string.drink_volume_oz : R.string.metrics_liter);
        }
        // Percent of the goal; the goal is truncated to two decimals first.
        int percent = (int) (Math.ceil(this.balanceInteractor.dataInteractor.dataRepository.getBalance()
                / ((int) (this.balanceInteractor.dataInteractor.dataRepository.getRequiredBalance() * 100.0) / 100.0)
                * 1000.0) / 1000.0 * 100.0);
        // Example for percent: balance 1.234 and goal 2.005 give a goal of 2.0 and a ratio of 0.617,
        // ceiled at thousandths, so the percent becomes 61. A goal under 0.01 truncates to 0,
        // which gives Integer.MAX_VALUE, or 0 when the balance is 0 too.
        getViewState().showMainBalanceText(balanceString);
        // Passing lastPercent as well gives the view both the old and the new value.
        getViewState().showPercents(lastPercent, percent, "%");
        lastPercent = percent;
    }

    private void eventReceived(String event) {
        // Switches on the hash code first, and each case checks equals, so another string with the
        // same hash falls through to a plain return.
        switch (event.hashCode()) {
            case 297861000:
                if (event.equals("/sortDrinks")) {
                    showDrinks();
                    return;
                }
                return;
            case -31478835:
                if (event.equals("/balance")) {
                    refreshBalance();
                    showDrinks();
                    return;
                }
                return;
            default:
                return;
            case -396522658:
                if (event.equals("/favouriteDrink")) {
                    showDrinks();
                    return;
                }
                return;
        }
    }

    /**
     * Shared singleton error handler: it casts the item to Throwable and prints its stack trace.
     */
    static final class PrintErrorConsumer<T> implements Consumer {
        public static final PrintErrorConsumer INSTANCE = new PrintErrorConsumer<>();

        @Override
        public final void accept(Object error) {
            ((Throwable) error).printStackTrace();
        }
    }
}
