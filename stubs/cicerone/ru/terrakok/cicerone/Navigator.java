// Stand-in for Cicerone 3.0's Navigator (not served by a registry): applies the router's commands to a screen.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommands(Command[] commands);
}
