// Stand-in for the Bukkit server (see README).
package org.bukkit.entity;

public class WitherSkull extends Projectile {
}
