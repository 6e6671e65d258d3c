// Stand-in for the Bukkit server (see README): the base of a plugin's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Command getCommand(String name) {
		return Bukkit.getServer().getCommand(name);
	}
}
