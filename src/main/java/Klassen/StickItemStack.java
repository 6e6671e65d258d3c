/*
 * Wraps one ItemStack of a chosen material with a display name set at construction; callers fetch
 * it through getStickStack and add it to an inventory themselves.
 */
package Klassen;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StickItemStack {

	private ItemStack stack;
	private String name;
	private Player p;
	
	public StickItemStack(Player p, String name, Material m) {	
		stack = new ItemStack(m);
		// The meta is read, renamed and written back with setItemMeta, since changes to it take
		// effect on the stack only through that call.
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
	}
	private void createStick(Player p, String name) {
		ItemStack stack = new ItemStack(Material.STICK);
		ItemMeta meta = stack.getItemMeta();
		meta.setDisplayName(name);
		stack.setItemMeta(meta);
		
		p.getInventory().addItem(stack);
	}
	public ItemStack getStickStack() {
		return stack;
	}
}
