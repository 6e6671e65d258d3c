// Stand-in for the Bukkit server (see README): a projectile lands on the tick after it is
// launched, where it is, and is then removed.
package org.bukkit.entity;

import org.bukkit.event.entity.ProjectileHitEvent;

public class Projectile extends Entity {

	Player shooter;

	public Player getShooter() {
		return shooter;
	}

	@Override
	public void tick() {
		world.callEvent(new ProjectileHitEvent(this));
		remove();
	}
}
