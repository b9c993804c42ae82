/*
 * Drives the watch drink screen. On first attach it shows the drink's icon and title, sets a fixed
 * volume progress and the add label, and subscribes to language, unit-system and connection
 * streams so the view follows them. Each subscription's disposable goes to addDisposable. Static
 * accessors let the package's consumers and listeners, and the anonymous consumers, reach the
 * presenter's drink and collaborators. All view updates go through getViewState, including
 * closing.
 */
package com.caldevo.watch;

import com.caldevo.locale.LocaleManager;
import com.caldevo.feature.measurement.MeasurementPresenter;
import com.caldevo.feature.settings.SettingsPresenter2;
import com.caldevo.drinks.DrinkListInteractor;
import com.caldevo.result.ResultInteractor;
import com.caldevo.wearable.WearableWatchInteractor;
import com.caldevo.model.Drink;
import com.caldevo.wear.balance.WeeklyBalanceRequest;
import com.caldevo.mvp.rx.RxPresenter;
import com.zenlarex.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.text.DecimalFormat;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Presenter of the watch screen.
 * Checks connection integrity and settings for updates.
 */
public final class WatchPresenter extends RxPresenter<WatchView> {

    public boolean addingInProgress;
    public final Drink drink;
    private final WeeklyBalanceRequest wearableInteractor;
    private final WearableWatchInteractor wearableWatchInteractor;
    public final SettingsPresenter2 calculationInteractor;
    public final MeasurementPresenter balanceInteractor;
    public final DrinkListInteractor dataInteractor;
    public final ResultInteractor resultInteractor;
    public final WeeklyBalanceRequest wearableConnectionInteractor;
    private final LocaleManager resourceManager;
    public double initialVolume;
    /**
     * Created through the resource manager on first use, not in the constructor. By DecimalFormat
     * pattern rules "#0.#" writes 2.0 as "2" and 2.5 as "2.5".
     */
    public final Lazy<DecimalFormat> decimalFormat;
    /**
     * Same lazy creation, but "#0.0" always keeps one fraction digit, so 2.0 is written as "2.0".
     */
    public final Lazy<DecimalFormat> decimalFormatNotTrimmed;

    public WatchPresenter(
            Drink drink,
            WeeklyBalanceRequest wearableInteractor,
            WearableWatchInteractor wearableWatchInteractor,
            SettingsPresenter2 calculationInteractor,
            MeasurementPresenter balanceInteractor,
            DrinkListInteractor dataInteractor,
            ResultInteractor resultInteractor,
            WeeklyBalanceRequest wearableConnectionInteractor,
            final LocaleManager resourceManager) {
        this.drink = drink;
        this.wearableInteractor = wearableInteractor;
        this.wearableWatchInteractor = wearableWatchInteractor;
        this.calculationInteractor = calculationInteractor;
        this.balanceInteractor = balanceInteractor;
        this.dataInteractor = dataInteractor;
        this.resultInteractor = resultInteractor;
        this.wearableConnectionInteractor = wearableConnectionInteractor;
        this.resourceManager = resourceManager;
        initialVolume = 10.0;
        decimalFormat = LazyKt.lazy(new Function0<DecimalFormat>() {
            @Override
            public DecimalFormat invoke() {
                return resourceManager.createDecimalFormat("#0.#");
            }
        });
        decimalFormatNotTrimmed = LazyKt.lazy(new Function0<DecimalFormat>() {
            @Override
            public DecimalFormat invoke() {
                return resourceManager.createDecimalFormat("#0.0");
            }
        });
    }

    /**
     * This and the other static accessors let nested and package-level consumers and listeners
     * read the presenter's collaborators, some of which are private.
     */
    public static final Drink getDrink(WatchPresenter presenter) {
        return presenter.drink;
    }

    /**
     * Hides the error when connected, otherwise shows the no-connection error with a reconnect action.
     */
    public static final void updateConnectionState(WatchPresenter presenter, boolean connected) {
        if (connected) {
            presenter.getViewState().hideError();
        }
        else {
            // A new RetryConnectionListener is built on every disconnected emission. Tapping it
            // resends the wearable data item.
            presenter.getViewState().showError(R.drawable.ic_no_connection_white_80, R.string.watch_app_no_connection,
                new RetryConnectionListener(presenter));
        }
    }

    public static final LocaleManager getResourceManager(WatchPresenter presenter) {
        return presenter.resourceManager;
    }

    public static final SettingsPresenter2 getCalculationInteractor(WatchPresenter presenter) {
        return presenter.calculationInteractor;
    }

    public static final WearableWatchInteractor getWearableWatchInteractor(WatchPresenter presenter) {
        return presenter.wearableWatchInteractor;
    }

    public static final WeeklyBalanceRequest getWearableInteractor(WatchPresenter presenter) {
        return presenter.wearableInteractor;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        Drink drink = this.drink;
        // Without a drink the icon and title stay unset, while the progress, the subscriptions and
        // the add label are still set up.
        if (drink != null) {
            getViewState().setDrinkIcon(drink.icon);
            getViewState().setDrinkTitle(resourceManager.getLocalizedString(drink.amount));
        }
        // Progress is set to the fixed value 49 on every first attach, whatever the drink.
        getViewState().setVolumeProgress(49);

        Disposable languageChangesDisposable = wearableWatchInteractor.languageChanges.subscribe(new Consumer() {
            @Override
            public final void accept(Object o) {
                // The whole refresh, including the add label and the progress redraw, is skipped
                // when there is no drink.
                if (getDrink(WatchPresenter.this) != null) {
                    WatchPresenter.this.getViewState().setDrinkTitle(
                        getResourceManager(WatchPresenter.this).getLocalizedString(getDrink(WatchPresenter.this).amount));
                    WatchPresenter.this.getViewState().setAddBtnLabel(
                        getResourceManager(WatchPresenter.this).getLocalizedString(R.string.title_add));
                    WatchPresenter.this.getViewState().refreshProgress();
                }
            }
        });
        addDisposable(languageChangesDisposable);

        Disposable imperialDisposable = wearableWatchInteractor.imperialChanges.subscribe(new Consumer() {
            @Override
            public final void accept(Object o) {
                SettingsPresenter2 calculationInteractor = getCalculationInteractor(WatchPresenter.this);
                // The imperial flag is read again from the repository on each emission rather than
                // taken from the event, and then the progress is redrawn.
                calculationInteractor.imperial = calculationInteractor.dataInteractor.dataRepository.isImperialMeasurement();
                WatchPresenter.this.getViewState().refreshProgress();
            }
        });
        addDisposable(imperialDisposable);

        // Data events reach wearableWatchInteractor through the main screen's presenter alone, so
        // each one is applied once while this screen is open.

        Disposable connectionDisposable = wearableInteractor.wearableManager.capabilitySubject
            .subscribe(new ConnectionStateConsumer(this));
        // Each capability emission, true or false, reaches updateConnectionState through
        // ConnectionStateConsumer. Its disposable joins the other two in addDisposable.
        addDisposable(connectionDisposable);

        // Sets the initial add label after the subscriptions. The language handler relabels it on
        // later changes, but only when a drink is present.
        getViewState().setAddBtnLabel(resourceManager.getLocalizedString(R.string.title_add));
    }

    public final void closeView() {
        getViewState().close();
    }
}
