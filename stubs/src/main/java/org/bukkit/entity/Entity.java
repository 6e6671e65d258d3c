// Stand-in for the Bukkit server (see README): something in the world that is not a block.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Server;

public class Entity {

	protected Server world;
	protected Location location;
	private int fireTicks;
	private String customName;

	/** Puts the entity into the world; the server calls it when it spawns one. */
	public void place(Server world, Location location) {
		this.world = world;
		this.location = location.clone();
	}

	/** The entity's turn in a server tick. */
	public void tick() {
	}

	public EntityType getType() {
		return null;
	}

	public void remove() {
		world.remove(this);
	}

	public Server getWorld() {
		return world;
	}

	public Location getLocation() {
		return location.clone();
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}
}
