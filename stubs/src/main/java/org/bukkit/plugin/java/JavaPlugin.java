// Stand-in for Bukkit's JavaPlugin: the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private String name;
    private Map<String, PluginCommand> commands;

    /** Called by the server before onEnable, with plugin.yml's name and commands. */
    public final void init(String name, Map<String, PluginCommand> commands) {
        this.name = name;
        this.commands = commands;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** The command that plugin.yml declares under this name, or null. */
    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }
}
