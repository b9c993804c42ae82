package com.telbelix.viewstate;

import com.telbelix.MvpView;
import com.telbelix.viewstate.strategy.Strategy;

/**
 * <p>
 * Parent class for command
 * </p>
 */
public abstract class ViewCommand<View extends MvpView> {
    private final String tag;
    /**
     * Package-private so CommandQueue can read it. getStrategy needs a no-argument constructor on
     * this class, or it throws IllegalArgumentException.
     */
    final Class<? extends Strategy> strategyClass;

    protected ViewCommand(String tag, Class<? extends Strategy> strategyClass) {
        this.tag = tag;
        this.strategyClass = strategyClass;
    }

    /**
     * <p>
     * Performs view command
     * </p>
     *
     * @param view : view
     */
    public abstract void apply(View view);
}
