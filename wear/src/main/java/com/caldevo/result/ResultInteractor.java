package com.caldevo.result;

import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;

/**
 * Holds the subject for result events.
 */
public final class ResultInteractor {

    /**
     * Subject for result events.
     */
    public final PublishSubject<Unit> resultSubject;

    /**
     * Creates instance of the interactor.
     */
    public ResultInteractor() {
        // A PublishSubject replays nothing: subscribers see only the events emitted after they
        // subscribe.
        PublishSubject<Unit> resultSubject = PublishSubject.create();
        this.resultSubject = resultSubject;
    }
}
