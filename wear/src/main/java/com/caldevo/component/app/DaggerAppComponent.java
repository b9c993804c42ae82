/*
 * Wires the wear app's objects together. The constructor creates the app-wide providers once, and
 * nested component classes build presenters from them on request. The Context goes from the
 * builder into two chains: the connection chain that ends in the weekly balance request, and the
 * preferences chain that ends in the storage and the wearable watch interactor. Providers wrapped
 * in DoubleCheck hand every presenter the same instance. Locale configurators, data interactors
 * and locale managers are built fresh on every call. Callers must set a Context before build(),
 * then use getBalanceComponent() to reach the screen, settings, measurement and history
 * presenters.
 */
package com.caldevo.component.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldevo.component.balance.BalanceComponent;
import com.caldevo.component.details.DetailsComponent;
import com.caldevo.component.main.MainComponent;
import com.caldevo.component.measurement.MeasurementComponent;
import com.caldevo.component.screen.ScreenComponent;
import com.caldevo.locale2.LocaleConfigurator;
import com.caldevo.locale.config.LocaleConfig;
import com.caldevo.prefs.PreferencesStorage;
import com.caldevo.prefs.PreferencesStorageFactory;
import com.caldevo.locale.LocaleManager;
import com.caldevo.balance.BalanceReader;
import com.caldevo.config.ConfigurationHolder;
import com.caldevo.drinks.DrinkListInteractor;
import com.caldevo.feature.measurement.MeasurementPresenter;
import com.caldevo.result.ResultInteractor;
import com.caldevo.result.ResultInteractorProvider;
import com.caldevo.feature.settings.SettingsPresenter2;
import com.caldevo.wearable.WearableInteractorProvider;
import com.caldevo.wearable.WearableWatchInteractor;
import com.caldevo.model.Drink;
import com.caldevo.watch2.WatchAppPresenter;
import com.caldevo.presentation.balance.BalancePresenter;
import com.caldevo.statistics.WeeklyBalancePresenter;
import com.caldevo.watch.WatchPresenter;
import com.caldevo.system.manager.StorageHolder;
import com.app.data.wear.ContextHolderProvider;
import com.app.data.wear.WearableConnectionProvider;
import com.caldevo.wear.balance.WeeklyBalanceRequest;
import com.caldevo.wear.balance.WeeklyBalanceRequestFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    /**
     * The raw Context is kept beside contextProvider so the nested classes can pass it straight to
     * the LocaleConfigurator and LocaleManager constructors.
     */
    Context context;
    /**
     * These fields are package-private so the inner component classes can read them. Each holds a
     * DoubleCheck wrapper, so get() returns one shared instance for the component's lifetime.
     */
    Provider<ResultInteractor> resultInteractorProvider;
    Provider<PreferencesStorage> storageProvider;
    Provider<WeeklyBalanceRequest> weeklyBalanceRequestProvider;
    Provider<WearableWatchInteractor> wearableWatchInteractorProvider;
    private Provider<Context> contextProvider;
    /**
     * These two are not wrapped in DoubleCheck. They only feed weeklyBalanceRequestProvider, and
     * presenters see its cached result.
     */
    private ContextHolderProvider contextHolderProvider;
    private WearableConnectionProvider wearableConnectionProvider;
    /**
     * Cached SharedPreferences source for the storage provider, built from the module and
     * contextProvider.
     */
    private Provider<SharedPreferences> preferencesProvider;

    /**
     * Order matters here: each provider is built from fields assigned above it. Moving a line
     * earlier would pass a still-null field to the provider that depends on it.
     */
    private DaggerAppComponent(Builder builder) {
        // InstanceFactory.create gives a provider whose get() always returns this same Context
        // object.
        contextProvider = InstanceFactory.create(builder.context);
        contextHolderProvider = new ContextHolderProvider(contextProvider);
        wearableConnectionProvider = new WearableConnectionProvider(contextHolderProvider);
        // DoubleCheck.provider memoizes: the first get() runs WeeklyBalanceRequestFactory, and
        // every later call returns that same object.
        weeklyBalanceRequestProvider = DoubleCheck.provider(new WeeklyBalanceRequestFactory(wearableConnectionProvider));
        AppModule module = builder.module;
        preferencesProvider = DoubleCheck.provider(new PreferencesProvider(module, contextProvider));
        storageProvider = DoubleCheck.provider(new PreferencesStorageFactory(preferencesProvider));
        wearableWatchInteractorProvider = DoubleCheck.provider(new WearableInteractorProvider(storageProvider));
        context = builder.context;
        // getInstance() supplies the factory, and the DoubleCheck wrapper makes every presenter
        // receive the same ResultInteractor.
        resultInteractorProvider = DoubleCheck.provider(ResultInteractorProvider.getInstance());
    }

    /**
     * Entry point; callers chain setContext(...) and then build().
     */
    public static AppComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Returns a new BalanceComponentImpl on each call, but every one reads the same outer
     * providers, so the cached objects are shared across them.
     */
    @Override
    public final BalanceComponent getBalanceComponent() {
        return new BalanceComponentImpl();
    }

    /**
     * This is an inner, non-static class, so it and its nested components reach the outer
     * providers and context directly.
     */
    final class BalanceComponentImpl implements BalanceComponent {
        private BalanceComponentImpl() {
        }

        @Override
        public final ScreenComponent.ScreenComponentBuilder getScreenBuilder() {
            return new ScreenComponentBuilderImpl();
        }

        @Override
        public final MainComponent getDetailsComponent() {
            return new MainComponentImpl();
        }

        final class ScreenComponentImpl implements ScreenComponent {
            /**
             * Copied from the builder at build time, so later setInput calls on that builder do
             * not change this component. It stays null if setInput was never called, because
             * build() does not check it.
             */
            private Drink input;

            private ScreenComponentImpl(ScreenComponentBuilderImpl builder) {
                input = builder.input;
            }

            /**
             * Each call makes a new LocaleConfigurator over the shared storage; nothing in this
             * class is cached.
             */
            private LocaleConfigurator localeConfigurator() {
                return new LocaleConfigurator(context,
                        storageProvider.get());
            }

            /**
             * Builds a fresh DrinkListInteractor with its own LocaleConfig, LocaleConfigurator and
             * BalanceReader each time. getDisplayComponent calls it three times, so it ends up
             * with three separate instances.
             */
            private DrinkListInteractor dataInteractor() {
                return new DrinkListInteractor(new LocaleConfig(),
                        localeConfigurator(), new BalanceReader(storageProvider.get()));
            }

            /**
             * Each call builds its own LocaleConfigurator, so the two LocaleManager instances
             * passed into one WatchPresenter share no configurator.
             */
            private LocaleManager localeManager() {
                return new LocaleManager(context, storageProvider.get(), localeConfigurator());
            }

            @Override
            public final WatchPresenter getDisplayComponent() {
                // The arguments must follow the order of WatchPresenter's constructor; both
                // weeklyBalanceRequestProvider.get() calls return the same singleton.
                return new WatchPresenter(input, weeklyBalanceRequestProvider.get(),
                        wearableWatchInteractorProvider.get(), new SettingsPresenter2(dataInteractor()),
                        new MeasurementPresenter(dataInteractor(), localeManager(),
                                new StorageHolder(storageProvider.get()), weeklyBalanceRequestProvider.get())
                        , dataInteractor(), resultInteractorProvider.get(), weeklyBalanceRequestProvider
                        .get(), localeManager());
            }
        }

        final class ScreenComponentBuilderImpl implements ScreenComponent.ScreenComponentBuilder {
            Drink input;

            private ScreenComponentBuilderImpl() {
            }

            /**
             * Returns this for chaining; a second call replaces the earlier drink.
             */
            @Override
            public final ScreenComponent.ScreenComponentBuilder setInput(Drink drink) {
                input = drink;
                return this;
            }

            /**
             * Snapshots the current input into a new ScreenComponentImpl, so the same builder can
             * later produce another component.
             */
            @Override
            public final ScreenComponent build() {
                return new ScreenComponentImpl(this);
            }
        }

        /**
         * Its helpers match ScreenComponentImpl's and are shared by the nested
         * DetailsComponentImpl and MeasurementComponentImpl.
         */
        final class MainComponentImpl implements MainComponent {
            private MainComponentImpl() {
            }

            final LocaleConfigurator localeConfigurator() {
                return new LocaleConfigurator(context,
                        storageProvider.get());
            }

            final DrinkListInteractor dataInteractor() {
                return new DrinkListInteractor(new LocaleConfig(),
                        localeConfigurator(), new BalanceReader(storageProvider.get()));
            }

            final LocaleManager localeManager() {
                return new LocaleManager(context, storageProvider.get(), localeConfigurator());
            }

            /**
             * Takes the shared cached objects plus a new data interactor and locale manager on
             * each call, so every WatchAppPresenter gets its own helpers.
             */
            @Override
            public final WatchAppPresenter getSettingsComponent() {
                return new WatchAppPresenter(weeklyBalanceRequestProvider
                        .get(), wearableWatchInteractorProvider.get(), dataInteractor(),
                        localeManager());
            }

            /**
             * Returns a new, stateless instance on each call.
             */
            @Override
            public final MeasurementComponent getMeasurementComponent() {
                return new MeasurementComponentImpl();
            }

            /**
             * Also a new instance on each call. Each build() on it then yields a separate
             * BalancePresenter.
             */
            @Override
            public final DetailsComponent getHistoryComponent() {
                return new DetailsComponentImpl();
            }

            final class DetailsComponentImpl implements DetailsComponent {
                private DetailsComponentImpl() {
                }

                @Override
                public final BalancePresenter build() {
                    // Each build() returns a new presenter, while the wearable watch interactor,
                    // weekly balance request and result interactor singletons stay shared.
                    return new BalancePresenter(wearableWatchInteractorProvider.get(), weeklyBalanceRequestProvider.get()
                            , dataInteractor(),
                            new ConfigurationHolder(localeConfigurator()),
                            new MeasurementPresenter(dataInteractor(),
                                    localeManager(),
                                    new StorageHolder(storageProvider.get()),
                                    weeklyBalanceRequestProvider.get()), resultInteractorProvider.get(),
                            localeManager());
                }
            }

            final class MeasurementComponentImpl implements MeasurementComponent {
                private MeasurementComponentImpl() {
                }

                @Override
                public final WeeklyBalancePresenter getDisplayComponent() {
                    // Three LocaleConfigurator instances end up in this presenter: one inside
                    // dataInteractor(), one inside localeManager() and one for
                    // ConfigurationHolder.
                    return new WeeklyBalancePresenter(weeklyBalanceRequestProvider.get(), dataInteractor(),
                            localeManager(),
                            wearableWatchInteractorProvider.get(), new ConfigurationHolder(localeConfigurator()));
                }
            }
        }
    }

    /**
     * Collects the module and the context. build() checks them and passes itself to the
     * DaggerAppComponent constructor, which reads both fields.
     */
    static final class Builder implements AppComponentBuilder {
        AppModule module;
        Context context;

        private Builder() {
        }

        @Override
        public final AppComponentBuilder setContext(Context context) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a null Context
            // fails here rather than at build().
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public final AppComponent build() {
            // A default module is supplied, so callers never have to set one.
            if (module == null) {
                module = new AppModule();
            }
            // Context is the only required input. For example, build() without setContext throws
            // IllegalStateException with the message "android.content.Context must be set".
            if (context == null) {
                StringBuilder sb = new StringBuilder();
                sb.append(Context.class.getCanonicalName());
                sb.append(" must be set");
                throw new IllegalStateException(sb.toString());
            }
            return new DaggerAppComponent(this);
        }
    }
}
