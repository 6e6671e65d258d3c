// Stand-in for the Bukkit server (see README): the materials the plugin uses; AIR is an empty block.
package org.bukkit;

public enum Material {
	AIR, BEDROCK, WEB, LAVA, FIRE, STICK(false), BOW(false);

	private final boolean block;

	Material() {
		this(true);
	}

	Material(boolean block) {
		this.block = block;
	}

	public boolean isBlock() {
		return block;
	}
}
