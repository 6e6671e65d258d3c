// Stand-in for the Bukkit server (see README): static access to the one in-memory Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	public static String getVersion() {
		return Server.VERSION;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}

	public static Player getPlayer(String name) {
		return server.players.get(name.toLowerCase());
	}

	public static Server getScheduler() {
		return server;
	}

	public static Server getPluginManager() {
		return server;
	}

	/**
	 * The owner is ignored here; Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(Player owner, int size, String title) {
		return new Inventory(size, title);
	}
}
