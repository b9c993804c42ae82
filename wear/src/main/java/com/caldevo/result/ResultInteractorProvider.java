/*
 * Dagger factory with one shared instance. Its get builds a fresh ResultInteractor, and with it a
 * fresh PublishSubject, on every call.
 */
package com.caldevo.result;

import dagger.internal.Factory;

public final class ResultInteractorProvider implements Factory {
    private static final ResultInteractorProvider instance = new ResultInteractorProvider();

    public static ResultInteractorProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return new ResultInteractor();
    }
}
