// Stand-in for the Bukkit server (see README).
package org.bukkit.entity;

public enum EntityType {
	ARROW
}
