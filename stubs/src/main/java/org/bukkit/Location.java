// Stand-in for the Bukkit server (see README): a place in the world, with the direction of view.
package org.bukkit;

public class Location {

	private final Server world;
	private double x, y, z;
	private final float yaw, pitch;

	public Location(Server world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(Server world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	public Server getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setX(double x) {
		this.x = x;
	}

	public void setZ(double z) {
		this.z = z;
	}

	/**
	 * Only the coordinates, unlike Bukkit, whose text also names world, yaw and pitch.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
