/*
 * Holds the ordered command list of a view state and hands every insertion to the command's
 * strategy, which decides how the list changes: AddToEndStrategy appends, SingleStateStrategy
 * first removes the earliest command of the same class. Strategies are created reflectively from
 * the class each command names.
 */
package com.telbelix.viewstate;

import com.telbelix.InstanceCache;
import com.telbelix.MvpView;
import com.telbelix.viewstate.strategy.Strategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View state helper class
 */
public final class CommandQueue<View extends MvpView> {
    /**
     * Package-private so MvpViewStateProvider can read and copy it directly; in this class it
     * changes only through enqueue.
     */
    List<ViewCommand<View>> commands = new ArrayList<>();

    private Map<Class<? extends Strategy>, Strategy> strategies = new HashMap<>();

    public final void enqueue(ViewCommand<View> command) {
        Strategy strategy = getStrategy(command);
        strategy.apply(commands, command);
    }

    /**
     * <p>
     * Get strategy of the command
     * </p>
     *
     * @param command : command
     * @return : strategy
     */
    public final Strategy getStrategy(ViewCommand<View> command) {
        // The lookup goes to InstanceCache first; a new instance is made only when that returns
        // null.
        Strategy strategy = (Strategy) InstanceCache.get(command.strategyClass);

        if (strategy == null) {
            try {
                // newInstance needs an accessible no-argument constructor; either reflective
                // failure becomes an IllegalArgumentException naming the command.
                strategy = command.strategyClass.newInstance();
            } catch (InstantiationException e) {
                throw new IllegalArgumentException("Unable to create state strategy: " + command.toString());
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException("Unable to create state strategy: " + command.toString());
            }

            strategies.put(command.strategyClass, strategy);
        }

        return strategy;
    }
}
