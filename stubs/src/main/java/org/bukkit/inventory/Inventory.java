// Stand-in for the Bukkit server (see README): slots of items under a title.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] slots;
	private final String name;

	public Inventory(int size, String name) {
		slots = new ItemStack[size];
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	/** Puts the item into the first empty slot. */
	public void addItem(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				slots[i] = item;
				return;
			}
		}
	}
}
