package Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;

/** Loads the plugin on a fresh stand-in server, as the server does, with operator A and player B online. */
public abstract class TrollTestBase {

	protected Server server;
	protected Player a;
	protected Player b;

	@BeforeEach
	public void load() throws Exception {
		server = new Server();
		server.load();
		a = server.join("A", true, 10.5, 64, 10.5);
		b = server.join("B", false, 20.5, 64, 20.5);
	}

	/** An operator who joins at x and enters troller mode. */
	protected Player troller(String name, double x) {
		Player p = server.join(name, true, x, 64, 0.5);
		server.dispatch(p, "troll");
		return p;
	}

	protected Material blockAt(int x, int y, int z) {
		return server.getBlockAt(new Location(server, x, y, z)).getType();
	}

	protected static String last(Player p) {
		return p.messages.get(p.messages.size() - 1);
	}
}
