// Stand-in for the Bukkit server (see README): its console. It loads the plugin, lets the players
// named on its command line join (the first as operator), then reads lines:
// "<player> /<command>", "<player> tab /<half-typed command>", "<player> click <slot>",
// "<player> use", "<player> shoot", "<player> move <x> <y> <z>" or "tick [n]".
// The player "console" is the console itself. It prints what players are sent and each explosion.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.log = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		server.load();
		for (int i = 0; i < args.length; i++) {
			server.join(args[i], i == 0, 10 * i, 64, 0);
		}
		CommandSender console = message -> server.log.println("console: " + message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split(" +");
			try {
				if (words[0].equals("tick")) {
					for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) {
						server.tick();
					}
					continue;
				}
				Player player = Bukkit.getPlayer(words[0]);
				CommandSender sender = words[0].equals("console") ? console : player;
				String rest = line.substring(line.indexOf(words[0]) + words[0].length()).trim();
				if (rest.startsWith("/")) {
					server.dispatch(sender, rest.substring(1));
				} else if (words[1].equals("tab")) {
					server.log.println(server.tabComplete(sender, line.substring(line.indexOf("/") + 1)));
				} else if (words[1].equals("click")) {
					player.click(Integer.parseInt(words[2]));
				} else if (words[1].equals("use")) {
					player.use();
				} else if (words[1].equals("shoot")) {
					player.shoot();
				} else if (words[1].equals("move")) {
					player.move(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
				} else {
					server.log.println("?");
				}
			} catch (RuntimeException e) {
				server.log.println("? " + e);
			}
		}
	}
}
