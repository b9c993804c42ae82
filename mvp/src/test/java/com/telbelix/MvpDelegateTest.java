/*
 * Drives Screen through MvpDelegate and checks the texts its view records. The first test checks
 * that onFirstViewAttach and later commands arrive once each, in order, across a detach. The
 * second checks that a presenter set before onCreate is kept.
 */
package com.telbelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.telbelix.core.presenter.base.BasePresenter;
import com.telbelix.presenter.InjectPresenter;
import com.telbelix.presenter.ProvidePresenter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MvpDelegateTest {
    public interface CounterView extends MvpView {
        void show(String text);
    }

    public static class CounterPresenter extends BasePresenter<CounterView> {
        final String name;

        CounterPresenter(String name) {
            this.name = name;
        }

        @Override
        protected void onFirstViewAttach() {
            getViewState().show(name + " first");
        }
    }

    public static class Screen implements CounterView {
        final List<String> shown = new ArrayList<>();
        @InjectPresenter
        CounterPresenter presenter;

        @ProvidePresenter
        CounterPresenter provide() {
            return new CounterPresenter("provided");
        }

        @Override
        public void show(String text) {
            shown.add(text);
        }
    }

    @Test
    public void commandsQueuedWhileDetachedReachTheViewOnceOnReattach() {
        Screen screen = new Screen();
        MvpDelegate<Screen> delegate = new MvpDelegate<>(screen);
        delegate.onCreate(null);
        delegate.onAttach();
        screen.presenter.getViewState().show("attached");
        delegate.onDetach();
        screen.presenter.getViewState().show("while stopped");
        delegate.onAttach();
        // Each text exactly once, in send order: reattaching neither repeats the two already shown
        // nor loses the one sent while detached.
        assertEquals(List.of("provided first", "attached", "while stopped"), screen.shown);
    }

    @Test
    public void aPresenterAlreadyInTheFieldIsKept() {
        Screen screen = new Screen();
        CounterPresenter injected = new CounterPresenter("injected");
        screen.presenter = injected;
        MvpDelegate<Screen> delegate = new MvpDelegate<>(screen);
        delegate.onCreate(null);
        delegate.onAttach();
        assertSame(injected, screen.presenter);
        // Had provide() replaced the field, the list would read "provided first" instead.
        assertEquals(List.of("injected first"), screen.shown);
    }
}
