// Stand-in for Cicerone 3.0's Router (not served by a registry): turns navigation calls into
// commands for the navigator that the holder has at the time.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class Router {
    private final NavigatorHolder navigatorHolder;

    public Router(NavigatorHolder navigatorHolder) {
        this.navigatorHolder = navigatorHolder;
    }

    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        navigatorHolder.executeCommands(new Command[]{new Forward(screenKey, data)});
    }

    public void replaceScreen(String screenKey) {
        navigatorHolder.executeCommands(new Command[]{new Replace(screenKey, null)});
    }

    public void exit() {
        navigatorHolder.executeCommands(new Command[]{new Back()});
    }
}
