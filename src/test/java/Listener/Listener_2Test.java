/*
 * Checks what trollers get from the menus of the specialsticks and bowinv subcommands, and what
 * those items do once held in slot 0. Helpers open a menu and click a slot through
 * InventoryClickEvent; use fires a right-click in the air, and shoot launches an arrow from the
 * player's own spot, so each effect lands where its shooter stands. Players stand 100 blocks apart
 * so that effects can be told apart by x.
 */
package Listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import Klassen.StickItemStack;
import Main.TrollTestBase;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The stick and bow menus and what their items do, for trollers. */
public class Listener_2Test extends TrollTestBase {

	private static String name(Inventory inventory, int slot) {
		return inventory.getItem(slot).getItemMeta().getDisplayName();
	}

	/**
	 * Clicking the last listed item must cancel the click, close the menu and put the item in slot
	 * 0, the slot getItemInHand reads.
	 */
	private void assertMenu(String command, String title, String... items) {
		Player p = troller("P", 0.5);
		server.dispatch(p, "troll " + command);
		Inventory menu = p.getOpenInventory();
		assertEquals(title, menu.getName());
		for (int slot = 0; slot < items.length; slot++) {
			assertEquals(items[slot], name(menu, slot));
		}
		assertTrue(p.click(items.length - 1).isCancelled());
		assertNull(p.getOpenInventory());
		assertEquals(items[items.length - 1], name(p.getInventory(), 0));
	}

	/** A troller at x who picks the item in the slot of the menu and holds it. */
	private Player holding(String command, int slot, double x) {
		// The x goes into the name because players are stored by lowercase name, so two equal
		// names would replace one another.
		Player p = troller("P" + x, x);
		server.dispatch(p, "troll " + command);
		p.click(slot);
		return p;
	}

	@Test
	public void specialsticksHandsOutTheClickedStick() {
		assertMenu("specialsticks", "§aFireballSticks", "§cFireball-Stick", "§cWitherstick", "§cBowspammer-Stick");
	}

	@Test
	public void sticksLaunchTheirProjectiles() {
		Class<?>[] launched = {Fireball.class, WitherSkull.class, Arrow.class};
		for (int slot = 0; slot < 3; slot++) {
			Player p = holding("specialsticks", slot, 100 * slot);
			p.use();
			// The new projectile is read as entity 0, which only holds if the previous loop's
			// projectile left the world during its tick.
			Projectile projectile = (Projectile) server.getEntities().get(0);
			assertSame(launched[slot], projectile.getClass());
			assertSame(p, projectile.getShooter());
			server.tick();
		}
		// The fireball and the wither skull each record a power 10 explosion at their shooters' x
		// of 0 and 100; the arrow from the third stick records none.
		assertEquals(2, server.explosions.size());
		for (int i = 0; i < 2; i++) {
			Map.Entry<Location, Float> explosion = server.explosions.get(i);
			assertEquals(100.0 * i, explosion.getKey().getX());
			assertEquals(10f, explosion.getValue());
		}
	}

	@Test
	public void bowinvHandsOutTheClickedBow() {
		assertMenu("bowinv", "§aExclusive Bows", "§cLearnRoomBow", "§cFireBow", "§cTnTBogen", "§cLavaBow", "§cExplosionBow");
	}

	@Test
	public void bowArrowsActWhereTheyLand() {
		for (int slot = 0; slot < 5; slot++) {
			holding("bowinv", slot, 100 * slot).shoot();
			server.tick();
		}
		// Shooters stand at x 0, 100, 200, 300 and 400 in bow order: the first builds bedrock and
		// web around x 0, then come fire, primed TNT, lava and a power 10 explosion.
		assertEquals(Material.BEDROCK, blockAt(0, 63, 0));
		assertEquals(Material.BEDROCK, blockAt(4, 65, 4));
		assertEquals(Material.WEB, blockAt(1, 64, 1));
		assertEquals(Material.FIRE, blockAt(100, 64, 0));
		Entity tnt = server.getEntities().get(0);
		assertTrue(tnt instanceof TNTPrimed && tnt.getLocation().getX() == 200);
		assertEquals(Material.LAVA, blockAt(300, 64, 0));
		assertEquals(1, server.explosions.size());
		assertEquals(400.0, server.explosions.get(0).getKey().getX());
		assertEquals(10f, server.explosions.get(0).getValue());
	}

	@Test
	public void emptySlotsEmptyHandsAndUnnamedItemsDoNothing() {
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed));
		try {
			Player p = troller("P", 0.5);
			for (String command : new String[] {"specialsticks", "bowinv"}) {
				server.dispatch(p, "troll " + command);
				// Slot 8 of each menu is empty, yet the click is still cancelled.
				assertTrue(p.click(8).isCancelled());
			}
			// Round 0 uses and shoots with an empty hand, round 1 with a plain stick that has no
			// display name.
			for (int round = 0; round < 2; round++) {
				p.use();
				p.shoot();
				server.tick();
				p.getInventory().addItem(new ItemStack(Material.STICK));
			}
		} finally {
			System.setErr(err);
		}
		assertEquals("", printed.toString());
		assertTrue(server.explosions.isEmpty() && server.getEntities().isEmpty());
	}

	@Test
	public void nonTrollersGetNothingFromMenusSticksAndBows() {
		Player c = server.join("C", true, 0, 64, 0);
		Inventory menu = Bukkit.createInventory(c, 9, "§aFireballSticks");
		menu.addItem(new StickItemStack(c, "§cFireball-Stick", Material.STICK).getStickStack());
		c.openInventory(menu);
		// C is an operator outside troller mode, so the same menu built by hand leaves the click
		// uncancelled and hands out no stick.
		assertTrue(!c.click(0).isCancelled() && c.getInventory().getItem(0) == null);
		c.getInventory().addItem(menu.getItem(0));
		c.use();
		assertTrue(server.getEntities().isEmpty());
		Player d = server.join("D", true, 50, 64, 0);
		d.getInventory().addItem(new StickItemStack(d, "§cExplosionBow", Material.BOW).getStickStack());
		d.shoot();
		server.tick();
		assertTrue(server.explosions.isEmpty() && server.getEntities().isEmpty());
	}
}
