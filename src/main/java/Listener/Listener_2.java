/*
 * Gives players in Command_Troll.troller their troll tools and the effects of those tools. Clicks
 * in two menus, told apart by title, hand out named sticks and bows. Right-clicking a named stick
 * launches a fireball, wither skull or arrow. When a troller's projectile lands, its type, or for
 * arrows the name of the item then in hand, picks an explosion, lava, fire, lit TNT or a bedrock
 * cage. Items are matched only by display name, and players in Command_Troll.freezePlayer cannot
 * move.
 */
package Listener;

import Commands.Command_Troll;

import Klassen.StickItemStack;

import Main.TrollMain;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;

@SuppressWarnings("deprecation")
public class Listener_2 implements org.bukkit.event.Listener{
	
	private TrollMain main;
	
	public Listener_2(TrollMain main) {
		this.main = main;
	}
	private int arrows = 11;
	private static Fireball ball;
	private Arrow arrow;
	
	@EventHandler
	public void onExplode(EntityExplodeEvent e) {
		// Both branches clear the block list, so every explosion on the server, including the
		// power-10 ones made below, leaves all blocks in place.
		if(Command_Troll.mlgPlayer.contains(Command_Troll.pMlg)) {
			e.blockList().clear();
		}else {
			e.blockList().clear();
		}
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e) {
		// The cast assumes the clicker is a Player, since getWhoClicked returns a HumanEntity.
		Player p = (Player) e.getWhoClicked();
		if(Command_Troll.troller.contains(p)) {
			
	// Menus are recognised by title only. Item names here must equal, ignoring case, the names
	// checked in onInteract and onProjectileHit, or the handed-out item does nothing.
	if(e.getInventory().getName().equalsIgnoreCase("\u00a7aFireballSticks")) {
	// All three stacks are built on every click in this menu, whether or not one is taken.
	StickItemStack fireBallStick = new StickItemStack(p, "\u00a7cFireball-Stick", Material.STICK);
	StickItemStack witherStick = new StickItemStack(p, "\u00a7cWitherstick", Material.STICK);
	StickItemStack bowSpammerStick = new StickItemStack(p, "\u00a7cBowspammer-Stick", Material.STICK);
	// Cancelling before the null check keeps every click in this menu, even one on an empty slot,
	// from moving items.
	e.setCancelled(true);
	// A click on an empty slot or on an item without a display name ends here.
	if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
	if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cFireball-Stick")) {
		// The menu closes and a new stack goes into the player's own inventory; the clicked menu
		// item itself stays where it was.
		p.closeInventory();
		p.getInventory().addItem(fireBallStick.getStickStack());
	}else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cWitherstick")) {
		p.closeInventory();
		p.getInventory().addItem(witherStick.getStickStack());
	}else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cBowspammer-Stick")) {
		p.closeInventory();
		p.getInventory().addItem(bowSpammerStick.getStickStack());
	}
			}else if(e.getInventory().getName().equalsIgnoreCase("\u00a7aExclusive Bows")) {
	// Same pattern as the stick menu but with bows; these names are what onProjectileHit later
	// compares against the item in hand.
	StickItemStack explosionProjectile = new StickItemStack(p, "\u00a7cExplosionBow", Material.BOW);
	StickItemStack lavaProjectile = new StickItemStack(p, "\u00a7cLavaBow", Material.BOW);
	StickItemStack tntProjectile = new StickItemStack(p, "\u00a7cTnTBogen", Material.BOW);
	StickItemStack fireProjectile = new StickItemStack(p, "\u00a7cFireBow", Material.BOW);
	StickItemStack learnRoomProjectile = new StickItemStack(p, "\u00a7cLearnRoomBow", Material.BOW);
	e.setCancelled(true);
	if(e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null || e.getCurrentItem().getItemMeta().getDisplayName() == null) return;
	if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cExplosionBow")) {
		p.closeInventory();
		p.getInventory().addItem(explosionProjectile.getStickStack());
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cLavaBow")) {
		p.closeInventory();
		p.getInventory().addItem(lavaProjectile.getStickStack());
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cTnTBogen")) {
		p.closeInventory();
		p.getInventory().addItem(tntProjectile.getStickStack());
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cFireBow")) {
		p.closeInventory();
		p.getInventory().addItem(fireProjectile.getStickStack());
	}else if(e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cLearnRoomBow")) {
		p.closeInventory();
		p.getInventory().addItem(learnRoomProjectile.getStickStack());
	}	
}
		}	
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
			if(Command_Troll.troller.contains(e.getPlayer())) {
				// Only right-clicks count, either at a block or into the air.
				if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) {
					// isBlockInHand is false for non-block items such as sticks, so a held block
					// is placed normally and fires nothing.
					if(!e.isBlockInHand()) {
						if(e.getItem() == null || e.getItem().getItemMeta() == null || e.getItem().getItemMeta().getDisplayName() == null) return;
						if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cFireball-Stick")) {
							// Each right-click launches one projectile from the player in the
							// direction they face.
							p.launchProjectile(Fireball.class);	
					}else if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cWitherstick")) {
						p.launchProjectile(WitherSkull.class);	
					}else if(e.getItem().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cBowspammer-Stick")) {
						p.launchProjectile(Arrow.class);	
						}
					}
				}
			}
		}
	@EventHandler
	public void onProjectileHit(ProjectileHitEvent e) {
		// The shooter may be a non-player or null; contains is then false, so only projectiles
		// from trollers go on.
		if(Command_Troll.troller.contains(e.getEntity().getShooter())) {
			// Fireballs and wither skulls from a troller, such as those launched in onInteract,
			// explode with power 10 where they land.
			if(e.getEntity() instanceof Fireball) {
				e.getEntity().getWorld().createExplosion(e.getEntity().getLocation(), 10f);
			}else if(e.getEntity() instanceof WitherSkull) {
				e.getEntity().getWorld().createExplosion(e.getEntity().getLocation(), 10f);
			}else if(e.getEntity() instanceof Arrow) {
				// For arrows the effect follows the item in the shooter's hand when the arrow
				// lands, not when it was shot; an arrow from the Bowspammer-Stick matches no bow
				// name and does nothing.
				Player p = (Player) e.getEntity().getShooter();
				if(p.getItemInHand() == null || p.getItemInHand().getItemMeta() == null || p.getItemInHand().getItemMeta().getDisplayName() == null) return;
				if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cExplosionBow")) {
					e.getEntity().getWorld().createExplosion(e.getEntity().getLocation(), 10f);
				}else if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cLavaBow")) {
					// The block at the arrow's position is replaced, whatever it was.
					e.getEntity().getWorld().getBlockAt(e.getEntity().getLocation()).setType(Material.LAVA);
				}else if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cTnTBogen")) {
					// The TNT is spawned already primed at the hit point.
					TNTPrimed tnt = p.getWorld().spawn(e.getEntity().getLocation(), TNTPrimed.class);
					tnt.setFireTicks(1);
				}else if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cFireBow")) {
					e.getEntity().getWorld().getBlockAt(e.getEntity().getLocation()).setType(Material.FIRE);
				}else if(p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("\u00a7cLearnRoomBow")) {
					createLearnRoom(p, e.getEntity().getLocation());
				}
			}
		}
	}	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		// Frozen players have every move event cancelled; for everyone else the flag is set to
		// false, which also clears a cancel set by a listener that ran earlier.
		if(!Command_Troll.freezePlayer.contains(e.getPlayer())) {
			e.setCancelled(false);
		}else {
			e.setCancelled(true);
		}
	}
	
	// Builds a bedrock box around the hit location with cobwebs inside
	private void createLearnRoom(Player p, Location loc) {
		
		// The cage spans 5 blocks in x and z from the hit block: a floor one below, four walls
		// three high, a 4 by 4 roof at the top wall layer, and a 3 by 3 cobweb layer inside. For a
		// hit at (10, 64, 20): floor at y 63 over x 10 to 14 and z 20 to 24, walls at y 64 to 66,
		// roof at y 66 over x 10 to 13 and z 20 to 23, cobwebs at y 64 over x 11 to 13 and z 21 to
		// 23.
		for(int x = loc.getBlockX(); x < loc.getBlockX()+5; x++) {
			for(int z = loc.getBlockZ(); z < loc.getBlockZ()+5; z++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), x, loc.getBlockY()-1, z)).setType(Material.BEDROCK);
			}
		}
		for(int x = loc.getBlockX(); x < loc.getBlockX()+5; x++) {
			for(int y = loc.getBlockY(); y < loc.getBlockY()+3; y++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), x, y, loc.getBlockZ())).setType(Material.BEDROCK);
			}
		}
		for(int z = loc.getBlockZ(); z < loc.getBlockZ()+5; z++) {
			for(int y = loc.getBlockY(); y < loc.getBlockY()+3; y++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), loc.getBlockX(), y, z)).setType(Material.BEDROCK);
			}
		}
		// The far z wall sits 4 blocks out, so the z walls and x walls share their corner columns.
		Location zLoc = new Location(loc.getWorld(), loc.getX(), loc.getY(), loc.getZ()+4);
		for(int x = zLoc.getBlockX(); x < zLoc.getBlockX()+5; x++) {
			for(int y = zLoc.getBlockY(); y < zLoc.getBlockY()+3; y++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), x, y, zLoc.getBlockZ())).setType(Material.BEDROCK);
			}
		}
		Location xLoc = new Location(loc.getWorld(), loc.getBlockX()+4, loc.getBlockY(), loc.getBlockZ());
		for(int z = xLoc.getBlockZ(); z < xLoc.getBlockZ()+5; z++) {
			for(int y = xLoc.getBlockY(); y < xLoc.getBlockY()+3; y++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), xLoc.getBlockX(), y, z)).setType(Material.BEDROCK);
			}
		}
		// The roof reaches only 4 by 4 from the origin, but the far walls already fill the fifth
		// row and column at that height, so the whole top is closed.
		Location yLoc = new Location(loc.getWorld(), loc.getBlockX(), loc.getBlockY()+2, loc.getBlockZ());
		for(int x = yLoc.getBlockX(); x < yLoc.getBlockX()+4; x++) {
			for(int z = yLoc.getBlockZ(); z < yLoc.getBlockZ()+4; z++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), x, yLoc.getBlockY(), z)).setType(Material.BEDROCK);
			}
		}
		// Cobwebs fill the 3 by 3 interior at floor level, one block in from every wall.
		Location webLoc = new Location(loc.getWorld(), loc.getBlockX()+1, loc.getBlockY(), loc.getBlockZ()+1);
		for(int x = webLoc.getBlockX(); x < webLoc.getBlockX()+3; x++) {
			for(int z = webLoc.getBlockZ(); z < webLoc.getBlockZ()+3; z++) {
				p.getWorld().getBlockAt(new Location(p.getWorld(), x, webLoc.getBlockY(), z)).setType(Material.WEB);
			}
		}
	}
}
