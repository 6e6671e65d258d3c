// Stand-in for the Bukkit server (see README).
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL
}
