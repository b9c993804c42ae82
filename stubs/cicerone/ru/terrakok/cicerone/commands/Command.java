// Stand-in for Cicerone 3.0's Command (not served by a registry): one navigation step.
package ru.terrakok.cicerone.commands;

public interface Command {
}
