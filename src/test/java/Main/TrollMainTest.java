/*
 * Checks the plugin's start-up and the bare /troll command: loading, entering and leaving troller
 * mode, refusals and tab completion.
 */
package Main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.junit.jupiter.api.Test;

public class TrollMainTest extends TrollTestBase {

	@Test
	public void startRegistersCommandCompleterAndListener() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Replacing the server set up by the base class reloads the plugin with standard output
		// captured, so the enable message can be checked word for word.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			server = new Server();
			server.load();
		} finally {
			System.setOut(out);
		}
		assertEquals("[Troll] Das Plugin Troll " + Bukkit.getVersion() + " wurde erfolgreich geladen!", printed.toString("UTF-8").trim());
		a = server.join("A", true, 0, 64, 0);
		server.dispatch(a, "troll");
		assertEquals(TrollMain.prefix + " §aDu bist nun ein Troller!", last(a));
		// All 14 subcommands are offered for an empty first argument.
		assertEquals(14, server.tabComplete(a, "troll ").size());
		Block block = server.getBlockAt(new Location(server, 0, 64, 0));
		// The explode event's block list comes back empty, so explosions destroy no block.
		assertTrue(server.callEvent(new EntityExplodeEvent(new ArrayList<Block>(Arrays.asList(block)))).blockList().isEmpty());
	}

	@Test
	public void trollTogglesTrollerMode() {
		server.dispatch(a, "troll");
		// Troller mode hides A from B and from A himself, and leaving it shows A to both again.
		assertTrue(a.hidden.contains(a) && b.hidden.contains(a));
		assertEquals(TrollMain.prefix + " §aDu bist nun ein Troller!", last(a));
		server.dispatch(a, "troll");
		assertFalse(a.hidden.contains(a) || b.hidden.contains(a));
		assertEquals(TrollMain.prefix + " §cDu bist nun kein Troller mehr!", last(a));
	}

	@Test
	public void trollRefusesPlayersWithoutRightAndTheConsole() {
		server.dispatch(b, "troll");
		assertEquals("§cDu besitzt diese Rechte nicht!", last(b));
		assertFalse(b.hidden.contains(b));
		List<String> console = new ArrayList<String>();
		// The console here is a lambda that collects each message, and it gets only the
		// player-only refusal.
		server.dispatch(console::add, "troll");
		assertEquals(Arrays.asList(TrollMain.prefix + "§cDiesen Befehl darf nur ein Spieler ausführen!"), console);
	}

	@Test
	public void tabCompletionListsSubcommandsForTheFirstArgumentOnly() {
		assertEquals(Arrays.asList("help", "tntplayer", "rotate", "randomtp", "specialsticks", "bowinv", "gefängnis",
				"vanish", "freeze", "tpall", "mlgplayer", "crash", "gm", "hackmessage"), server.tabComplete(a, "troll "));
		// Past the first argument no list is given, null rather than an empty list.
		assertNull(server.tabComplete(a, "troll tntplayer "));
	}
}
