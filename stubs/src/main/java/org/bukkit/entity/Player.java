// Stand-in for the Bukkit server (see README): an online player. An operator has every
// permission, others none. Besides what the plugin calls, it does what a person at the console
// does: click a slot of the open menu, right-click in the air, shoot, move.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final boolean op;
	private final Inventory inventory;
	private Inventory openInventory;
	private GameMode gameMode = GameMode.SURVIVAL;
	/** What the player was sent, in order. */
	public final List<String> messages = new ArrayList<String>();
	/** Each title as title and subtitle, in order. */
	public final List<List<String>> titles = new ArrayList<List<String>>();
	/** The players this player no longer sees. */
	public final Set<Player> hidden = new HashSet<Player>();

	public Player(String name, boolean op, Location location) {
		this.name = name;
		this.op = op;
		inventory = new Inventory(36, name);
		place(location.getWorld(), location);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		print(message);
	}

	public void sendTitle(String title, String subtitle) {
		titles.add(Arrays.asList(title, subtitle));
		print("[Titel] " + title + " | " + subtitle);
	}

	private void print(String line) {
		if (world.log != null) {
			world.log.println(name + ": " + line);
		}
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOnline() {
		return true;
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public Inventory getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItem(0);
	}

	public <T extends Projectile> T launchProjectile(Class<T> type) {
		T projectile = world.spawn(location, type);
		projectile.shooter = this;
		return projectile;
	}

	public InventoryClickEvent click(int slot) {
		return world.callEvent(new InventoryClickEvent(this, openInventory, openInventory.getItem(slot)));
	}

	public void use() {
		world.callEvent(new PlayerInteractEvent(this, Action.RIGHT_CLICK_AIR, getItemInHand()));
	}

	public void shoot() {
		launchProjectile(Arrow.class);
	}

	public void move(double x, double y, double z) {
		if (!world.callEvent(new PlayerMoveEvent(this)).isCancelled()) {
			teleport(new Location(world, x, y, z, location.getYaw(), location.getPitch()));
		}
	}
}
