// Stand-in for Bukkit's Command: the command that is run or completed.
package org.bukkit.command;

public abstract class Command {
}
