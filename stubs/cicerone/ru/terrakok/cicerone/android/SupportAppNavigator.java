// Stand-in for Cicerone 3.0's SupportAppNavigator (not served by a registry): a forward screen with an
// activity intent starts that activity (when something resolves it), else it is a fragment; a replacing
// one also finishes this activity; exit finishes.
package ru.terrakok.cicerone.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public abstract class SupportAppNavigator extends SupportFragmentNavigator {
    private final FragmentActivity activity;

    public SupportAppNavigator(FragmentActivity activity, int containerId) {
        super(activity.getSupportFragmentManager(), containerId);
        this.activity = activity;
    }

    @Override
    protected void forward(Forward command) {
        Intent intent = createActivityIntent(activity, command.getScreenKey(), command.getTransitionData());
        if (intent == null) {
            super.forward(command);
        } else {
            start(command, intent);
        }
    }

    /**
     * An activity screen is started and this one finished; else the fragment is replaced.
     */
    @Override
    protected void replace(Replace command) {
        Intent intent = createActivityIntent(activity, command.getScreenKey(), command.getTransitionData());
        if (intent == null) {
            super.replace(command);
        } else {
            start(command, intent);
            activity.finish();
        }
    }

    private void start(Command command, Intent intent) {
        // When nothing resolves the intent, Cicerone calls an overridable unexistingActivity hook,
        // empty by default; this stub has no such hook.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent, createStartActivityOptions(command, intent));
        }
    }

    protected abstract Intent createActivityIntent(Context context, String screenKey, Object data);

    protected Bundle createStartActivityOptions(Command command, Intent activityIntent) {
        return null;
    }

    @Override
    protected void exit() {
        activity.finish();
    }
}
