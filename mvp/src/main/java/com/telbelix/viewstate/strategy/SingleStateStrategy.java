package com.telbelix.viewstate.strategy;

import com.telbelix.MvpView;
import com.telbelix.viewstate.ViewCommand;

import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Strategy that removes a previously added command of the same type and adds the command
 * to the end of queue of the view state.
 * </p>
 */
public class SingleStateStrategy implements Strategy {
    @Override
    public final <View extends MvpView>
    void apply(List<ViewCommand<View>> currentState, ViewCommand<View> command) {
        Iterator<ViewCommand<View>> iterator = currentState.iterator();
        while (iterator.hasNext()) {
            ViewCommand<View> presentCommand = iterator.next();
            // Matching uses the exact runtime class, so a subclass counts as a different command.
            // Only the first earlier match is removed.
            if (presentCommand.getClass() == command.getClass()) {
                iterator.remove();
                break;
            }
        }

        currentState.add(command);
    }
}
