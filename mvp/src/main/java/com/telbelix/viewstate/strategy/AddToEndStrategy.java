package com.telbelix.viewstate.strategy;

import com.telbelix.MvpView;
import com.telbelix.viewstate.ViewCommand;

import java.util.List;

/**
 * <p>
 * Strategy that adds a command to the end of queue of the view state.
 * </p>
 */
public class AddToEndStrategy implements Strategy {
    /**
     * Appends every time. This strategy removes nothing, so duplicates accumulate.
     */
    @Override
    public final <View extends MvpView>
    void apply(List<ViewCommand<View>> currentState, ViewCommand<View> command) {
        currentState.add(command);
    }
}
