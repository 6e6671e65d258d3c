// Stand-in for the Bukkit server (see README).
package org.bukkit.entity;

public class Arrow extends Projectile {

	@Override
	public EntityType getType() {
		return EntityType.ARROW;
	}
}
