package Commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import Main.TrollMain;
import Main.TrollTestBase;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The subcommands, typed by A in troller mode, with B as the target. */
public class Command_TrollTest extends TrollTestBase {

	/**
	 * JUnit runs the base class's load first, so A already exists here; without this step A is no
	 * troller and, as the last test shows for C, commands get no answer.
	 */
	@BeforeEach
	public void enterTrollerMode() {
		server.dispatch(a, "troll");
	}

	/**
	 * Counts only primed TNT, so other entities in the world never change the result.
	 */
	private List<Entity> tnt() {
		List<Entity> tnt = new ArrayList<Entity>();
		for (Entity e : server.getEntities()) {
			if (e instanceof TNTPrimed) {
				tnt.add(e);
			}
		}
		return tnt;
	}

	private void ticks(int n) {
		for (int i = 0; i < n; i++) {
			server.tick();
		}
	}

	@Test
	public void helpSendsFifteenLines() {
		int before = a.messages.size();
		server.dispatch(a, "troll help");
		assertEquals(15, a.messages.size() - before);
		assertEquals(TrollMain.prefix + "§a/troll hackmessage§c    :    Verschicke eine Fake - Nachricht, dass der Server gehackt wurde!", last(a));
	}

	@Test
	public void tntplayerLeavesATrailUntilCalledAgain() {
		server.dispatch(a, "troll tntplayer B");
		assertEquals(TrollMain.prefix + " §cDer Spieler §aB §c legt nun hinter sich eine Spur!", last(a));
		// The first TNT appears after one tick and the second by tick 3, both at B's x of 20.5.
		ticks(1);
		assertEquals(1, tnt().size());
		assertEquals("§cDie Zerstörung", tnt().get(0).getCustomName());
		assertEquals(20.5, tnt().get(0).getLocation().getX());
		ticks(2);
		assertEquals(2, tnt().size());
		server.dispatch(a, "troll tntplayer B");
		assertEquals(TrollMain.prefix + " §cDer Spieler §aB §c ist nun kein TnT-Leger mehr!", last(a));
		// Six idle ticks after switching off leave the count at 2; a third call switches the trail
		// back on.
		ticks(6);
		assertEquals(2, tnt().size());
		server.dispatch(a, "troll tntplayer B");
		ticks(2);
		assertEquals(3, tnt().size());
	}

	@Test
	public void rotateTurnsTheTargetUntilCalledAgain() {
		server.dispatch(a, "troll rotate B");
		ticks(3);
		// The yaw changes while B stays at x 20.5; after the stop it is still 2 four ticks later.
		assertEquals(2f, b.getLocation().getYaw());
		assertEquals(20.5, b.getLocation().getX());
		server.dispatch(a, "troll rotate B");
		ticks(4);
		assertEquals(2f, b.getLocation().getYaw());
	}

	@Test
	public void mlgplayerSetsOffTwentyTntOnTheNextTick() {
		server.dispatch(a, "troll mlgplayer B");
		// All 20 exist right after the dispatch, before any tick, and one tick turns each into a
		// recorded explosion.
		assertEquals(20, tnt().size());
		assertEquals(20.5, tnt().get(19).getLocation().getZ());
		ticks(1);
		assertEquals(0, tnt().size());
		assertEquals(20, server.explosions.size());
	}

	@Test
	public void randomtpMovesTheTargetUntilCalledAgain() {
		// Yaw 90 and pitch 45 do not sum to 0, so the check below can only pass once a jump has
		// changed the view.
		b.teleport(new Location(server, 20.5, 64, 20.5, 90, 45));
		server.dispatch(a, "troll randomtp B");
		for (int jump = 0; jump < 3; jump++) {
			Location from = b.getLocation();
			ticks(5);
			Location to = b.getLocation();
			for (double step : new double[] {to.getX() - from.getX(), to.getY() - from.getY(), to.getZ() - from.getZ()}) {
				// Over each five ticks every coordinate either stays or drops by exactly 1.
				assertTrue(step == 0 || step == -1);
			}
			assertEquals(0f, to.getYaw() + to.getPitch());
		}
		server.dispatch(a, "troll randomtp B");
		Location stopped = b.getLocation();
		ticks(10);
		// Location.toString gives only coordinates, so this compares position, not view.
		assertEquals(stopped.toString(), b.getLocation().toString());
	}

	@Test
	public void gefaengnisLocksTheTargetIntoABedrockCell() {
		server.dispatch(a, "troll gefängnis B");
		for (int x = 10; x <= 12; x++) {
			for (int z = 10; z <= 12; z++) {
				// The cell spans blocks 10 to 12 on x and z, including A's starting block; only
				// the centre column is open, with a web at 64 and air at 65.
				boolean open = x == 11 && z == 11;
				assertEquals(Material.BEDROCK, blockAt(x, 63, z));
				assertEquals(open ? Material.WEB : Material.BEDROCK, blockAt(x, 64, z));
				assertEquals(open ? Material.AIR : Material.BEDROCK, blockAt(x, 65, z));
				assertEquals(Material.BEDROCK, blockAt(x, 66, z));
			}
		}
		// B is moved from 20.5 into the cell centre, and A onto its roof at y 67.
		assertEquals("11.0 64.0 11.0", b.getLocation().toString());
		assertEquals("11.0 67.0 11.0", a.getLocation().toString());
	}

	@Test
	public void vanishHidesTheCallerUntilCalledAgain() {
		// Entering troller mode already hid A from B, so undoing that lets the test see the vanish
		// call's own effect.
		b.showPlayer(a);
		server.dispatch(a, "troll vanish");
		assertTrue(b.hidden.contains(a));
		server.dispatch(a, "troll vanish");
		assertFalse(b.hidden.contains(a));
	}

	@Test
	public void freezeCancelsTheTargetsMovesUntilCalledAgain() {
		server.dispatch(a, "troll freeze B");
		b.move(0, 64, 0);
		a.move(0, 64, 0);
		assertEquals(20.5, b.getLocation().getX());
		assertEquals(0.0, a.getLocation().getX());
		server.dispatch(a, "troll freeze B");
		b.move(0, 64, 0);
		assertEquals(0.0, b.getLocation().getX());
	}

	@Test
	public void tpallBringsEveryOtherPlayerToTheCaller() {
		// C joins at -5 70 3, away from both others; all three end at A's 10.5 64 10.5.
		Player c = server.join("C", false, -5, 70, 3);
		server.dispatch(a, "troll tpall");
		for (Player p : Arrays.asList(a, b, c)) {
			assertEquals("10.5 64.0 10.5", p.getLocation().toString());
		}
	}

	@Test
	public void hackmessageSendsFakeProgressToEveryOtherPlayer() {
		server.dispatch(a, "troll hackmessage");
		assertEquals(TrollMain.prefix + "§c Hacknachricht wurde verschickt!", last(a));
		assertTrue(b.titles.isEmpty());
		ticks(100);
		assertTrue(a.titles.isEmpty());
		// Over 100 ticks B gets 100 progress titles, 0% to 99%, plus the final one; the sender A
		// gets none.
		assertEquals(101, b.titles.size());
		for (int i = 0; i < 100; i++) {
			assertEquals(Arrays.asList("§c" + i + "%", "§aHackvorgang läuft!"), b.titles.get(i));
		}
		assertEquals("§cGEHACKT!", b.titles.get(100).get(0));
		assertEquals("§cDer Server wurde gehackt!", last(b));
	}

	@Test
	public void gmSwitchesBetweenCreativeAndSurvival() {
		server.dispatch(a, "troll gm");
		assertEquals(GameMode.CREATIVE, a.getGameMode());
		server.dispatch(a, "troll gm");
		assertEquals(GameMode.SURVIVAL, a.getGameMode());
	}

	@Test
	public void entityExplosionsBreakNoBlock() {
		server.getBlockAt(new Location(server, 21, 64, 20)).setType(Material.BEDROCK);
		server.spawn(b.getLocation(), TNTPrimed.class).setFuseTicks(0);
		ticks(1);
		assertEquals(1, server.explosions.size());
		assertEquals(Material.BEDROCK, blockAt(21, 64, 20));
	}

	@Test
	public void wrongCommandsOfflineTargetsAndNonTrollers() {
		// crash is offered by tab completion, yet it gets the same wrong-command hint as an
		// unknown word or a missing target.
		for (String line : new String[] {"troll foo", "troll crash", "troll tntplayer"}) {
			server.dispatch(a, line);
			assertEquals(TrollMain.prefix + " §cFalscher Befehl! §a \tZur Hilfe benutze: §c/troll help", last(a));
		}
		server.dispatch(a, "troll freeze Nobody");
		assertEquals(TrollMain.prefix + "§c Der angegebene Spieler ist nicht Online!", last(a));
		// C is an operator but never typed /troll, so gm and help are ignored without any message.
		Player c = server.join("C", true, 0, 64, 0);
		server.dispatch(c, "troll gm");
		server.dispatch(c, "troll help");
		assertTrue(c.messages.isEmpty());
		assertEquals(GameMode.SURVIVAL, c.getGameMode());
	}
}
