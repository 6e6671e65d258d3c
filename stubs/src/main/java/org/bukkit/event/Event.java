// Stand-in for the Bukkit server (see README): an event tells afterwards whether a handler cancelled it.
package org.bukkit.event;

public class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
