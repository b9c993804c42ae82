/*
 * Drives the watch app's error screen from two flags: noConnection, set from capability results,
 * and isAppForbidden, set from a stored preference and from the /allowUseApp and /forbidUseApp
 * path events. onFirstViewAttach subscribes to three interactor streams and registers each
 * Disposable with the presenter. It then applies the stored permission and sends the
 * /requestUseApp and /imperialMeasurementRequest requests. Every flag change goes through
 * updateView, where a missing connection outranks the forbidden state.
 */
package com.caldevo.watch2;

import android.view.View;

import com.caldevo.locale.LocaleManager;
import com.caldevo.drinks.DrinkListInteractor;
import com.caldevo.wearable.WearableWatchInteractor;
import com.caldevo.wear.balance.WeeklyBalanceRequest;
import com.caldevo.mvp.rx.RxPresenter;
import com.zenlarex.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class WatchAppPresenter extends RxPresenter<WatchAppView> {

    public static final Companion companion = new Companion((byte) 0);
    public final WeeklyBalanceRequest wearableInteractor;
    private final WearableWatchInteractor wearableWatchInteractor;
    private final DrinkListInteractor dataInteractor;
    private final LocaleManager resourceManager;
    /**
     * Becomes true when the capability stream reports false; updateView checks it before
     * isAppForbidden.
     */
    private boolean noConnection;
    /**
     * Starts false and is first set from the stored preference in onFirstViewAttach.
     */
    private boolean isAppForbidden;

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public WatchAppPresenter(WeeklyBalanceRequest wearableInteractor, WearableWatchInteractor wearableWatchInteractor,
                             DrinkListInteractor dataInteractor, LocaleManager resourceManager) {
        // A null argument throws here, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(wearableInteractor, "wearableInteractor");
        Intrinsics.checkParameterIsNotNull(wearableWatchInteractor, "wearableWatchInteractor");
        Intrinsics.checkParameterIsNotNull(dataInteractor, "dataInteractor");
        Intrinsics.checkParameterIsNotNull(resourceManager, "resourceManager");
        this.wearableInteractor = wearableInteractor;
        this.wearableWatchInteractor = wearableWatchInteractor;
        this.dataInteractor = dataInteractor;
        this.resourceManager = resourceManager;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Only the two use-app path events change state. Every other path string is ignored by
        // eventReceived.
        Disposable eventSubscription = this.wearableWatchInteractor.pathChanges.subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
                String event = (String) value;
                WatchAppPresenter presenter = WatchAppPresenter.this;
                Intrinsics.checkExpressionValueIsNotNull(event, "it");
                eventReceived(presenter, event);
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(eventSubscription, "wearableWatchInteractor.…ibe { eventReceived(it) }");
        addDisposable(eventSubscription);
        // Data events go to the watch interactor through MessageHandler; errors on this stream are
        // only printed by ErrorLogger.
        Disposable messageSubscription = this.wearableInteractor.wearableManager.messageSubject.subscribe(new MessageHandler(this), ErrorLogger.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(messageSubscription, "wearableInteractor.conne…{ it.printStackTrace() })");
        addDisposable(messageSubscription);
        // Each capability boolean becomes noConnection = !connected through ResultHandler.
        Disposable resultSubscription = this.wearableInteractor.wearableManager.capabilitySubject.subscribe(new ResultHandler(this));
        Intrinsics.checkExpressionValueIsNotNull(resultSubscription, "wearableInteractor.conne…be { resultReceived(it) }");
        addDisposable(resultSubscription);
        // Applies the stored permission before any request is sent, so the view already has a
        // state; this also runs the first updateView.
        setUseAppAllowed(this.dataInteractor.dataRepository.storage.getBoolean("PREF_USE_APP_ALLOWED"));
        this.wearableInteractor.wearableManager.sendRequest("/requestUseApp");
        this.wearableInteractor.wearableManager.sendRequest("/imperialMeasurementRequest");
    }

    /**
     * Picks one of three states in priority order: no connection (icon, message, click listener
     * and retry button), then forbidden (placeholder with no listener), otherwise hides the error.
     * Example: noConnection false and isAppForbidden true shows the placeholder.
     */
    private final void updateView() {
        if (this.noConnection) {
            getViewState().showError(R.drawable.ic_no_connection_white_80, this.resourceManager.getLocalizedString(R.string.watch_app_no_connection), new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Tapping the connection error asks the wearable manager to resend its data
                    // item.
                    WatchAppPresenter.getWearableInteractor(WatchAppPresenter.this).wearableManager.resendDataItem();
                }
            });
            // Only the no-connection branch sends the retry button text.
            getViewState().showRetryButton(this.resourceManager.getLocalizedString(R.string.button_retry));
            return;
        }
        if (this.isAppForbidden) {
            getViewState().showError(R.drawable.ic_from_phone_white_80, this.resourceManager.getLocalizedString(R.string.watch_app_main_placeholder), null);
            return;
        }
        getViewState().hideError();
    }

    /**
     * Stores the inverse: allowed false makes isAppForbidden true, and the view is refreshed right
     * away.
     */
    private final void setUseAppAllowed(boolean allowed) {
        this.isAppForbidden = !allowed;
        updateView();
    }

    public static final void eventReceived(WatchAppPresenter presenter, String event) {
        // The hash picks a case and equals confirms it, so a different string with the same hash
        // changes nothing.
        switch (event.hashCode()) {
            case -1453913036:
                if (event.equals("/allowUseApp")) {
                    presenter.setUseAppAllowed(true);
                }
                break;
            case -775919235:
                if (event.equals("/forbidUseApp")) {
                    presenter.setUseAppAllowed(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: connected false sets noConnection true, and updateView shows the connection error
     * whatever isAppForbidden holds.
     */
    public static final void resultReceived(WatchAppPresenter presenter, boolean connected) {
        presenter.noConnection = !connected;
        presenter.updateView();
    }

    /**
     * Static accessors let MessageHandler and the click listener reach the interactors from
     * outside the instance.
     */
    public static final WearableWatchInteractor getWearableWatchInteractor(WatchAppPresenter presenter) {
        return presenter.wearableWatchInteractor;
    }

    public static final WeeklyBalanceRequest getWearableInteractor(WatchAppPresenter presenter) {
        return presenter.wearableInteractor;
    }
}
