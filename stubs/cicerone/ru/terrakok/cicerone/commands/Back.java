// Stand-in for Cicerone 3.0's Back command (not served by a registry): leave the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
