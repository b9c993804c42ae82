/*
 * Replays queued view commands to views as they attach, remembering for each detached view which
 * commands it had already seen. attachView applies every queued command missing from the view's
 * saved state and then drops that state; detachView snapshots the current queue for the view. All
 * three view collections are backed by WeakHashMap, so a view no longer referenced elsewhere can
 * drop out without a detach.
 */
package com.telbelix.viewstate;

import com.telbelix.MvpView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * <p>
 *     Base abstract class for realisation view state
 * </p>
 */
public abstract class MvpViewStateProvider<View extends MvpView> {
    protected CommandQueue<View> commands = new CommandQueue<>();
    protected Set<View> attachedViews = Collections.newSetFromMap(new WeakHashMap<>());
    protected Set<View> attachingViews = Collections.newSetFromMap(new WeakHashMap<>());
    protected Map<View, Set<ViewCommand<View>>> viewStates = new WeakHashMap<>();

    private void applyCommands(View view, Set<ViewCommand<View>> currentState) {
        if (commands.commands.isEmpty()) {
            return;
        }

        CommandQueue<View> commandsToApply = commands;
        // Iterating a copy keeps the loop independent of any change made to the queue while
        // commands run.
        List<ViewCommand<View>> commands = new ArrayList<>(commandsToApply.commands);
        Iterator<ViewCommand<View>> iterator = commands.iterator();

        while (iterator.hasNext()) {
            ViewCommand<View> command = iterator.next();

            // Example: queue [A, B, C] and saved state {A, B} apply only C; with no saved state A,
            // B and C are applied in queue order.
            if (!currentState.contains(command)) {
                command.apply(view);
                commandsToApply.getStrategy(command);
            }
        }
    }

    /**
     * <p>
     *     Attach view to state
     * </p>
     * @param view: view to attach
     */
    public final void attachView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("Mvp view must be not null");
        }

        // add returns false for a view that is already attached, so a second attach replays
        // nothing.
        if (!attachedViews.add(view)) {
            return;
        }

        // attachingViews marks the view only while replay is running and is cleared right after.
        attachingViews.add(view);
        Set<ViewCommand<View>> currentState = viewStates.get(view);

        if (currentState == null) {
            currentState = Collections.emptySet();
        }

        applyCommands(view, currentState);
        // The saved state is consumed by this attach; the next detach writes a fresh snapshot.
        viewStates.remove(view);
        attachingViews.remove(view);
    }

    /**
     * <p>
     *     Detach view to state
     * </p>
     * @param view: view to detach
     */
    public final void detachView(View view) {
        attachedViews.remove(view);
        attachingViews.remove(view);

        // The snapshot holds the commands queued at detach time, so commands enqueued later are
        // the ones replayed on reattach.
        Set<ViewCommand<View>> commands = Collections.newSetFromMap(new WeakHashMap<>());
        commands.addAll(this.commands.commands);
        viewStates.put(view, commands);
    }

    public final Set<View> getAttachedViews() {
        return attachedViews;
    }

    public final void removeViewState(View view) {
        viewStates.remove(view);
    }
}
