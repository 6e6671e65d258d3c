/*
 * Handles the /troll command for players holding the troll.troll permission. A bare /troll toggles
 * the caller's troller mode, which hides them from everyone online, and every subcommand is acted
 * on only while the caller is in that mode. Most subcommands toggle a target's membership in a
 * static list. The repeating scheduler tasks started by the helper methods check that list on each
 * run, and removing a player also cancels the player's task. The lists are shared by all callers
 * and persist between commands.
 */
package Commands;

import Klassen.StickItemStack;

import Main.TrollMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.Inventory;

public class Command_Troll implements CommandExecutor {

	/**
	 * Players currently in troller mode. It is public and static, so any code that reads it sees
	 * the same shared set.
	 */
	public static ArrayList<Player> troller = new ArrayList<Player>();
	private static ArrayList<Player> tntPlayer = new ArrayList<Player>();
	private static ArrayList<Player> rotatePlayer = new ArrayList<Player>();
	public static ArrayList<Player> mlgPlayer = new ArrayList<Player>();
	public static ArrayList<Player> freezePlayer = new ArrayList<Player>();
	private static ArrayList<Player> randomPlayer = new ArrayList<Player>();
	private static ArrayList<Player> vanishPlayer = new ArrayList<Player>();
	private static ArrayList<Player> gmPlayer = new ArrayList<Player>();
	/**
	 * Holds the scheduler task id of each player's TNT trail, rotation and random teleport, so
	 * that switching one off cancels its task.
	 */
	private static HashMap<Player, Integer> tntTimer = new HashMap<Player, Integer>();
	private static HashMap<Player, Integer> rotateTimer = new HashMap<Player, Integer>();
	private static HashMap<Player, Integer> randomTimer = new HashMap<Player, Integer>();
	/**
	 * Last player named in mlgplayer, kept in a public static field and never cleared here.
	 */
	public static Player pMlg = null;

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("troll")) {

			if (sender instanceof Player) {
				Player p = (Player) sender;

				if (p.hasPermission("troll.troll")) {

					// The same call either adds the caller and hides them, or removes them and
					// shows them, depending on current membership.
					if (args.length == 0) {
						if (!troller.contains(p)) {
							troller.add(p);
							// Only players online at this moment are told to hide the caller;
							// players who join later are not covered by this loop.
							for (Player target : Bukkit.getOnlinePlayers()) {
								target.hidePlayer(p);
							}

							p.sendMessage(TrollMain.prefix + " §aDu bist nun ein Troller!");
						} else {
							for (Player target : Bukkit.getOnlinePlayers()) {
								target.showPlayer(p);
							}
							troller.remove(p);
							p.sendMessage(TrollMain.prefix + " §cDu bist nun kein Troller mehr!");
						}
						return true;
					} else if (args.length >= 1) {

						try {
							// A caller who is not in troller mode gets no message at all, because
							// this check has no else branch.
							if (troller.contains(p)) {
								// For targeted subcommands, Bukkit.getPlayer returns null when no
								// online player matches the name, so isOnline throws and the catch
								// below reports the player as offline. If no name is given, the
								// length check fails first and the final else answers instead.
								if (args[0].equalsIgnoreCase("help")) {
									sendHelp(p);
								} else if (args[0].equalsIgnoreCase("tntplayer")
										&& args.length >= 2
										&& Bukkit.getPlayer(args[1]).isOnline()) {
									Player opfer = Bukkit.getPlayer(args[1]);
									if (!tntPlayer.contains(opfer)) {
										tntPlayer.add(opfer);
										// Spawns a primed TNT at the target's feet every 2 ticks,
										// which is ten per second, for as long as the target stays
										// in tntPlayer.
										spawnTntPlayerSpur(opfer);
										p.sendMessage(TrollMain.prefix + " §cDer Spieler §a" + opfer.getName() + " §c legt nun hinter sich eine Spur!");
									} else {
										p.sendMessage(TrollMain.prefix + " §cDer Spieler §a" + opfer.getName() + " §c ist nun kein TnT-Leger mehr!");
										tntPlayer.remove(opfer);
										Bukkit.getScheduler().cancelTask(tntTimer.remove(opfer));
									}
								} else if (args[0].equalsIgnoreCase("rotate") && args.length >= 2 && Bukkit.getPlayer(args[1]).isOnline()) {
									Player opfer = Bukkit.getPlayer(args[1]);
										if (!rotatePlayer.contains(opfer)) {
											rotatePlayer.add(opfer);
											// Each run turns the target's yaw by 1 degree every 2
											// ticks, so a full turn takes 360 × 2 = 720 ticks, or
											// 36 seconds at 20 ticks per second.
											rotatePlayer(opfer);
											p.sendMessage(TrollMain.prefix + "§a Der Spieler §c"+ opfer.getName() + " §aist nun ein Rotierender Spieler!");
										} else {
											rotatePlayer.remove(opfer);
											Bukkit.getScheduler().cancelTask(rotateTimer.remove(opfer));
											p.sendMessage(TrollMain.prefix + "§c Der Spieler §a" + opfer.getName() + "§c ist nun kein Rotierender Spieler mehr!");
										}
									} else if (args[0].equalsIgnoreCase("mlgplayer") && args.length >= 2 && Bukkit.getPlayer(args[1]).isOnline()) {
									Player opfer = Bukkit.getPlayer(args[1]);
									// Unlike the other targeted subcommands, this one is not a
									// toggle: each call sets off another blast and replaces pMlg.
									pMlg = Bukkit.getPlayer(args[1]);
									makeMLG(opfer);
									p.sendMessage(TrollMain.prefix + "§a Der Spieler §c"+ opfer.getName() + "§a ist nun ein MLG - Player!");
								} else if (args[0].equalsIgnoreCase("randomtp") && args.length >= 2 && Bukkit.getPlayer(args[1]).isOnline()) {
									Player opfer = Bukkit.getPlayer(args[1]);
									if (!randomPlayer.contains(opfer)) {
										randomPlayer.add(opfer);
										// Every 5 ticks the target moves 0 or 1 block down on each
										// of x, y and z, chosen independently. For example, from
										// (10, 64, 10) a roll of 1, 0, 1 lands at (9, 64, 9).
										randomTp(opfer);
										p.sendMessage(TrollMain.prefix + "§a Der Spieler §c" + opfer.getName() + "§a wird nun durch die Luft TP't!");
										} else {
										p.sendMessage(TrollMain.prefix + "§C Der Spieler §a" + opfer.getName() + "§c wird nun nicht mehr durch die Luft TP't!");
										randomPlayer.remove(opfer);
										Bukkit.getScheduler().cancelTask(randomTimer.remove(opfer));
										}
									} else if (args[0].equalsIgnoreCase("specialsticks") && args.length >= 1) { createSpecialStickInventory(p);
								} else if (args[0].equalsIgnoreCase("bowinv") && args.length >= 1) { createArrowInventory(p);
								} else if (args[0].equalsIgnoreCase("gefängnis") && args.length >= 2 && Bukkit.getPlayer(args[1]).isOnline()) {
									Player target = Bukkit.getPlayer(args[1]);
									// createKasten builds the cell around the caller's own
									// position, not the target's, and then moves the target into
									// it.
									createKasten(p, target);
									p.sendMessage(TrollMain.prefix + "§a Der Spieler wurde gefangengenommen!");
								} else if (args[0].equalsIgnoreCase("vanish") && args.length >= 1) {
										// Vanish uses its own list, separate from troller mode,
										// although both hide the caller the same way. Leaving
										// vanish shows the caller again even while they are still
										// a troller.
										if (!vanishPlayer.contains(p)) {
											vanishPlayer.add(p);
											for (Player target : Bukkit.getOnlinePlayers()) {
												target.hidePlayer(p);
											}
										p.sendMessage(TrollMain.prefix + "§a Du bist nun Unsichtbar für alle anderen Spieler!");
										} else {
										vanishPlayer.remove(p);
										for (Player target : Bukkit.getOnlinePlayers()) {
											target.showPlayer(p);
										}
										p.sendMessage(TrollMain.prefix + "§c Du bist nun sichtbar für alle anderen Spieler!");
										}
									} else if (args[0].equalsIgnoreCase("freeze") && args.length >= 2 && Bukkit.getPlayer(args[1]).isOnline()) {
									Player target = Bukkit.getPlayer(args[1]);
									// This branch only records the target. Nothing in this class
									// reads freezePlayer, which is public so that other code can
									// check it.
									if (!freezePlayer.contains(target)) {
										freezePlayer.add(target);
										p.sendMessage(TrollMain.prefix + " §aDer Spieler §c" + target.getName() + "§a wurde gefreezet!");
										} else {
										freezePlayer.remove(target);
										p.sendMessage(TrollMain.prefix + " §cDer Spieler §c" + target.getName() + "§c wurde entfreezet!");
										}
										
								} else if (args[0].equalsIgnoreCase("tpall") && args.length >= 1) {
										p.sendMessage(TrollMain.prefix + "§a Alles Spieler wurden zu dir Teleportiert!");
										for (Player target : Bukkit.getOnlinePlayers()) {
										// Players are matched by name, ignoring case, so only the
										// caller stays where they are.
										if (!p.getName().equalsIgnoreCase(target.getName())) {
												target.teleport(p.getLocation());
											}
										}
										
								} else if (args[0].equalsIgnoreCase("hackmessage") && args.length >= 1) {
										p.sendMessage(TrollMain.prefix + "§c Hacknachricht wurde verschickt!");
										// Each other player gets 100 titles one tick (50 ms) apart,
										// about 5 seconds, all players at the same time. The
										// scheduler sends them, so the command returns at once.
										for (Player all: Bukkit.getOnlinePlayers()) {
											if (!all.equals(p)) {
												// Fake progress counter from 0% to 99%
												for (int i = 0; i < 100; i++) {
													final String prozent = "§c" + String.valueOf(i) + "%";
													Bukkit.getScheduler().scheduleSyncDelayedTask(TrollMain.instance, new Runnable() {
														@Override
														public void run() {
															all.sendTitle(prozent, "§aHackvorgang läuft!");
														}
													}, i);
													}
												
												Bukkit.getScheduler().scheduleSyncDelayedTask(TrollMain.instance, new Runnable() {
													@Override
													public void run() {
														all.sendMessage("§cDer Server wurde gehackt!");
														all.sendTitle("§cGEHACKT!", "§aIHR HABT KEINE CHANCE");
													}
												}, 100);
											}
										}
										
										
								} else if (args[0].equalsIgnoreCase("gm")) {
									// Leaving this mode always switches to survival, whatever game
									// mode the player had before entering it.
									if (!gmPlayer.contains(p)) {
										gmPlayer.add(p);
										p.setGameMode(GameMode.CREATIVE);
										p.sendMessage(TrollMain.prefix + "§a Du bist nun im GameMode!");
										
										} else {
										gmPlayer.remove(p);
										p.setGameMode(GameMode.SURVIVAL);
										p.sendMessage(TrollMain.prefix + "§c Du bist nun aus dem GameMode raus!");
										}
								}
								else {
										// This message also appears when a targeted subcommand is
										// given without a player name.
										p.sendMessage(TrollMain.prefix + " §cFalscher Befehl! §a \tZur Hilfe benutze: §c/troll help");
									}
								}
							} catch (Exception e) {
								 // Catches any exception from the branches above, so failures
								 // other than an unknown name also produce this message.
								 p.sendMessage(TrollMain.prefix + "§c Der angegebene Spieler ist nicht Online!");
							}
						}
						
					} else {
					p.sendMessage("§cDu besitzt diese Rechte nicht!");
				}
				} else {
				sender.sendMessage(TrollMain.prefix + "§cDiesen Befehl darf nur ein Spieler ausführen!");
			}
		}

		// Returns true on every path, so Bukkit never shows the command's usage text.
		return true;
	}

	/**
	 * Removes every arrow entity in the player's whole world, not just the arrows this player
	 * shot.
	 */
	private void clearArrows(Player p) {
		for (Entity es : p.getWorld().getEntities()) {
			if (es.getType() == EntityType.ARROW) {
				es.remove();
			}
		}

	}

	/**
	 * crash is listed here, but onCommand has no branch for it, so /troll crash gets the
	 * wrong-command reply.
	 */
	private void sendHelp(Player p) {
		p.sendMessage(TrollMain.prefix + " §c----------§aHELP§c----------");
		p.sendMessage(TrollMain.prefix + "§a/troll help§c    :    Bekomme Hilfe");
		p.sendMessage(TrollMain.prefix + "§a/troll tntplayer <Player>§c    :    Legt hinter dem Opfer eine TnT - Spur");
		p.sendMessage(TrollMain.prefix + "§a/troll rotate <Player>§c    :    Der Spieler dreht seinen Kopf unfreiwillig");
		p.sendMessage(TrollMain.prefix + "§a/troll mlgplayer <Player>§c    :    Der Spieler macht einen MLG");
		p.sendMessage(TrollMain.prefix + "§a/troll randomtp <Player>§c    :    Der Spieler wird durch die Luft TP't");
		p.sendMessage(TrollMain.prefix + "§a/troll specialsticks§c    :    Der Spieler kann verschiedene Sticks zum Trollen auswählen!");
		p.sendMessage(TrollMain.prefix + "§a/troll bowinv§c    :    Der Spieler kann verschiedene Bögen zum Trollen auswählen");
		p.sendMessage(TrollMain.prefix + "§a/troll gefängnis <Player>§c    :    Der Spieler wird in ein Gefängis gepackt!");
		p.sendMessage(TrollMain.prefix + "§a/troll vanish§c    :    Du wirst in den Unsichtbarkeitsmodus versetzt!");
		p.sendMessage(TrollMain.prefix + "§a/troll freeze <Player>§c    :    Der getrollte wird gefreezet!");
		p.sendMessage(TrollMain.prefix + "§a/troll tpall§c    :    Alle Spieler auf dem Server werden zu dir Tp't!");
		p.sendMessage(TrollMain.prefix + "§a/troll crash <Player>§c    :    Musste wegen rechtlichen Gründen leider entfernt werden!");
		p.sendMessage(TrollMain.prefix + "§a/troll gm§c    :    Setze dich in den GameMode!");
		p.sendMessage(TrollMain.prefix + "§a/troll hackmessage§c    :    Verschicke eine Fake - Nachricht, dass der Server gehackt wurde!");

	}
	
	private void spawnTntPlayerSpur(Player p) {
		// The returned task id is kept for the player in tntTimer. The task first runs at tick 0 and
		// then repeats every 2 ticks.
		tntTimer.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(TrollMain.instance, new Runnable(){
			@Override
			public void run() {
				if (tntPlayer.contains(p)) {
					TNTPrimed tnt = p.getWorld().spawn(p.getLocation(),TNTPrimed.class);
					tnt.setCustomName("§cDie Zerstörung");
				}
			}
			
		},0,2));

		
	}
	
	private void rotatePlayer(Player p) {
		rotateTimer.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(TrollMain.instance, new Runnable() {
			
			@Override
			public void run() {
				Location rotLocation;
				if (rotatePlayer.contains(p)) {
					// The location is rebuilt from the current position on each run, so the target
					// can still walk; only the yaw is changed.
					rotLocation = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ(), p.getLocation().getYaw() + 1, p.getLocation().getPitch());
					p.teleport(rotLocation);
				}
				
			}
		}, 0, 2));
	}
	
	@SuppressWarnings("deprecation")
	private void makeMLG(Player p) {
		for (int i = 0; i < 20; i++) {
			// All 20 spawn at the same point. setFuseTicks(0) makes each one explode on its next
			// tick instead of after a normal fuse.
			TNTPrimed tnt = p.getWorld().spawn(new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ()), TNTPrimed.class);
			tnt.setFireTicks(0);
			tnt.setFuseTicks(0);
		}
	}
	
	private void randomTp(Player p) {
		randomTimer.put(p, Bukkit.getScheduler().scheduleSyncRepeatingTask(TrollMain.instance, new Runnable() {
			
			@Override
			public void run() {
				if (randomPlayer.contains(p)) {
					Random r = new Random();
					int richtungX = r.nextInt(2);
					int richtungY = r.nextInt(2);
					int richtungZ = r.nextInt(2);
					
					// The Location is built without yaw and pitch, which then default to 0, so
					// each jump also resets the target's view direction.
					p.teleport(new Location(p.getWorld(), p.getLocation().getX() - richtungX, p.getLocation().getY() - richtungY, p.getLocation().getZ() - richtungZ));
				}
			}
		}, 0, 5));
	}
	
	/**
	 * Builds a bedrock cell around the caller's block position (X, Y, Z). It has walls three
	 * blocks high on the x = X, x = X + 2, z = Z and z = Z + 2 sides, a 3 × 3 floor at Y - 1 and a
	 * roof at Y + 2. Only column (X + 1, Z + 1) is left open, at heights Y and Y + 1.
	 */
	private void createKasten(Player p, Player target) {
		for (int x = (int) p.getLocation().getX(); x < p.getLocation().getX() + 2; x++) {
			for (int y = (int)p.getLocation().getY(); y < p.getLocation().getBlockY() + 3; y++) {
				p.getLocation().getWorld().getBlockAt(new Location(p.getWorld(), x, y, p.getLocation().getZ())).setType(Material.BEDROCK);
				Location loc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
				// The inner loops fill the x = X + 2 wall across z = Z to Z + 2. Because they sit
				// inside the outer loops, they place the same blocks again on every pass.
				loc.setX(loc.getX() + 2);
				for (int wallZ = loc.getBlockZ(); wallZ < loc.getBlockZ() + 3; wallZ++) {
					for (int wallY = loc.getBlockY(); wallY < loc.getBlockY() + 3; wallY++) {
						loc.getWorld().getBlockAt(new Location(loc.getWorld(), loc.getBlockX(), wallY, wallZ)).setType(Material.BEDROCK);
					}
				}
			}    
		}
		for (int z = p.getLocation().getBlockZ(); z < p.getLocation().getBlockZ() + 2; z++) {
			for (int y = p.getLocation().getBlockY(); y < p.getLocation().getBlockY() + 3; y++) {
				p.getLocation().getWorld().getBlockAt(new Location(p.getWorld(), p.getLocation().getBlockX(), y, z)).setType(Material.BEDROCK);
			}
		}
		Location zLoc = new Location(p.getWorld(), p.getLocation().getX(), p.getLocation().getY(), p.getLocation().getZ());
		zLoc.setZ(zLoc.getZ() + 2);
		for (int x = zLoc.getBlockX(); x < zLoc.getBlockX() + 2; x++) {
			for (int y = zLoc.getBlockY(); y < zLoc.getBlockY() + 3; y++) {
				zLoc.getWorld().getBlockAt(new Location(zLoc.getWorld(), x, y, zLoc.getBlockZ())).setType(Material.BEDROCK);
			}
		}
		
		for (int x = p.getLocation().getBlockX(); x < p.getLocation().getBlockX() + 3; x++) {
			for (int z = p.getLocation().getBlockZ(); z < p.getLocation().getBlockZ() + 3; z++) {
				// getY() + 2 is a double, and getBlockAt rounds it down, so the roof sits at block
				// Y + 2.
				p.getLocation().getWorld().getBlockAt(new Location(p.getWorld(), x, p.getLocation().getY() + 2, z)).setType(Material.BEDROCK);
			}
		}
		
		for (int x = p.getLocation().getBlockX(); x < p.getLocation().getBlockX() + 3; x++) {
			for (int z = p.getLocation().getBlockZ(); z < p.getLocation().getBlockZ() + 3; z++) {
				p.getLocation().getWorld().getBlockAt(new Location(p.getWorld(), x, p.getLocation().getY() - 1, z)).setType(Material.BEDROCK);
			}
		}
		
		// The cobweb fills the lower of the two open blocks in the cell, where the target is
		// placed.
		p.getLocation().getWorld().getBlockAt(new Location(p.getWorld(), p.getLocation().getBlockX() + 1, p.getLocation().getBlockY(), p.getLocation().getBlockZ() + 1)).setType(Material.WEB);

		// The target must be moved before the caller, because every coordinate here is read from
		// the caller's current location. Swapping these two lines would put the target three
		// blocks up as well.
		target.teleport(new Location(p.getWorld(), p.getLocation().getBlockX() + 1, p.getLocation().getBlockY(), p.getLocation().getBlockZ() + 1));
		// Y + 3 is just above the roof at Y + 2, so the caller ends up standing on top of the
		// cell, off their old spot, which the wall loops filled with bedrock.
		p.teleport(new Location(p.getWorld(), p.getLocation().getBlockX() + 1, p.getLocation().getBlockY() + 3, p.getLocation().getBlockZ() + 1));
	}

	/**
	 * Each bow is wrapped in a StickItemStack for the caller and added to a 9-slot menu. addItem
	 * fills the first free slots, so the bows appear in the order they are added, starting with
	 * the LearnRoom bow, not the order in which they are built.
	 */
	private void createArrowInventory(Player p) {
		StickItemStack explosionProjectile = new StickItemStack(p, "§cExplosionBow", Material.BOW);
		StickItemStack lavaProjectile = new StickItemStack(p, "§cLavaBow", Material.BOW);
		StickItemStack tntProjectile = new StickItemStack(p, "§cTnTBogen", Material.BOW);
		StickItemStack fireProjectile = new StickItemStack(p, "§cFireBow", Material.BOW);
		StickItemStack learnRoomProjectile = new StickItemStack(p, "§cLearnRoomBow", Material.BOW);
		
		Inventory inv = Bukkit.createInventory(p, 9, "§aExclusive Bows");
		inv.addItem(learnRoomProjectile.getStickStack());
		inv.addItem(fireProjectile.getStickStack());
		inv.addItem(tntProjectile.getStickStack());
		inv.addItem(lavaProjectile.getStickStack());
		inv.addItem(explosionProjectile.getStickStack());
		
		p.openInventory(inv);
	}

	/**
	 * Uses the same pattern with three sticks in a 9-slot menu that the caller owns. The items are
	 * only shown in the opened inventory, not placed in the caller's own inventory.
	 */
	private void createSpecialStickInventory(Player p) {
		StickItemStack fireBallStick = new StickItemStack(p, "§cFireball-Stick", Material.STICK);
		StickItemStack witherStick = new StickItemStack(p, "§cWitherstick", Material.STICK);
		StickItemStack bowSpammerStick = new StickItemStack(p, "§cBowspammer-Stick", Material.STICK);

		Inventory inv = Bukkit.createInventory(p, 9, "§aFireballSticks");
		inv.addItem(fireBallStick.getStickStack());
		inv.addItem(witherStick.getStickStack());
		inv.addItem(bowSpammerStick.getStickStack());
		
		p.openInventory(inv);
	}

}
