package com.telbelix.viewstate.strategy;

import com.telbelix.MvpView;
import com.telbelix.viewstate.ViewCommand;

import java.util.List;

/**
 * <p>
 * Strategy interface
 * </p>
 */
public interface Strategy {
    /**
     * <p>
     * Apply command
     * </p>
     *
     * @param currentState : commands of the view state
     * @param command      : command to apply
     * @param <View>       : view
     */
    <View extends MvpView>
    void apply(List<ViewCommand<View>> currentState, ViewCommand<View> command);
}
