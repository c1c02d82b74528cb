/*
 * Plugin entry point that wires one shared GradientCommand to cp as executor and tab completer.
 */
package com.yourname.colorgradient;

import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {

    @Override
    public void onEnable() {
        GradientCommand commandExecutor = new GradientCommand();
        // getCommand returns null when cp is not declared in plugin.yml.
        if (getCommand("cp") != null) {
            getCommand("cp").setExecutor(commandExecutor);
            getCommand("cp").setTabCompleter(commandExecutor);
        }
        getLogger().info("ColorGradient הופעל בהצלחה ברמה מקצועית!");
    }

    @Override
    public void onDisable() {
        getLogger().info("ColorGradient כובא.");
    }
}
