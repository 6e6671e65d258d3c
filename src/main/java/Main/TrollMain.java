/*
 * Plugin entry point: on enable it stores itself in the static instance, logs its name with the
 * server's version string, then registers the troll command with its executor and tab completer
 * and registers the one event listener.
 */
package Main;

import Commands.CommandCompleter_Troll;
import Commands.Command_Troll;

import Listener.Listener_2;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class TrollMain extends JavaPlugin{

	//Propertys
	private String name = "Troll";
	private String version = Bukkit.getVersion();
	public static String prefix = "§7[§aTroll§7]";
	/**
	 * Set in onEnable and null until the server enables the plugin.
	 */
	public static TrollMain instance = null;
	
	@Override
	public void onDisable() {}
	
	@Override
	public void onEnable() {
		instance = this;
		System.out.println("[Troll] Das Plugin " + name + " " + version + " wurde erfolgreich geladen!");
		registerCommands();
		registerEvents();
	}
	
	//Command Registry
	private void registerCommands() {
		// getCommand returns null for a command not declared in the plugin's description file, so
		// this line then fails.
		getCommand("troll").setExecutor(new Command_Troll());
		getCommand("troll").setTabCompleter(new CommandCompleter_Troll(this));
	}
	//Listener Registry
	private void registerEvents() {
		Bukkit.getPluginManager().registerEvents(new Listener_2(this), this);
	}
}
