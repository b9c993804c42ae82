// Stand-in for Cicerone 3.0's SupportFragmentNavigator (not served by a registry): shows each screen
// as a fragment in the container, keeps forward screens on the back stack, and exits when it is empty.
package ru.terrakok.cicerone.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import ru.terrakok.cicerone.Navigator;
import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public abstract class SupportFragmentNavigator implements Navigator {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public SupportFragmentNavigator(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Override
    public void applyCommands(Command[] commands) {
        fragmentManager.executePendingTransactions();
        // Only Forward, Replace and Back are handled, any other command being skipped; Cicerone's
        // navigator also applies BackTo and SystemMessage.
        for (Command command : commands) {
            if (command instanceof Forward) {
                forward((Forward) command);
            } else if (command instanceof Replace) {
                replace((Replace) command);
            } else if (command instanceof Back) {
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStackImmediate();
                } else {
                    exit();
                }
            }
        }
    }

    protected void forward(Forward command) {
        showFragment(command.getScreenKey(), command.getTransitionData(), true);
    }

    protected void replace(Replace command) {
        boolean stacked = fragmentManager.getBackStackEntryCount() > 0;
        if (stacked) {
            fragmentManager.popBackStackImmediate();
        }
        showFragment(command.getScreenKey(), command.getTransitionData(), stacked);
    }

    private void showFragment(String screenKey, Object data, boolean addToBackStack) {
        Fragment fragment = createFragment(screenKey, data);
        if (fragment == null) {
            throw new RuntimeException("Can't create a screen for passed screenKey: " + screenKey);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(screenKey);
        }
        transaction.commit();
    }

    protected abstract Fragment createFragment(String screenKey, Object data);

    protected abstract void exit();
}
