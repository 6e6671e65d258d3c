// Stand-in for the Bukkit server (see README): one server in memory with its one world, its
// scheduler, its plugin manager and its commands. Creating one makes it the server behind Bukkit.
package org.bukkit;

import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	public static final String VERSION = "Standin-1.0";

	final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final Map<List<Integer>, Block> blocks = new HashMap<List<Integer>, Block>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<Map.Entry<Listener, Method>>();
	private final List<Task> tasks = new ArrayList<Task>();
	private long ticks;
	/** Explosions as they happened: where, and how strong. */
	public final List<Map.Entry<Location, Float>> explosions = new ArrayList<Map.Entry<Location, Float>>();
	/** Where the console prints what players are sent and each explosion; null in tests. */
	public PrintStream log;

	public Server() {
		Bukkit.server = this;
	}

	/** Loads the plugin as a server does: plugin.yml, its main class, its commands, onEnable. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws Exception {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new Command(name));
		}
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name, boolean op, double x, double y, double z) {
		Player player = new Player(name, op, new Location(this, x, y, z));
		players.put(name.toLowerCase(), player);
		return player;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	/** A command line typed without its "/": the command's executor gets the label and the arguments. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unbekannter Befehl.");
			return;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/** Tab completion of a half-typed line; the word after the last space is the one completed. */
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] words = line.split(" ", -1);
		return commands.get(words[0].toLowerCase()).tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, ticks + Math.max(delay, 1), period));
		return tasks.size();
	}

	/** A task that runs once, after delay ticks. */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, 0);
	}

	/** The task is never due again. */
	public void cancelTask(int id) {
		tasks.get(id - 1).due = 0;
	}

	/** One tick: every entity has its turn, then every task that is due runs. */
	public void tick() {
		ticks++;
		for (Entity entity : getEntities()) {
			entity.tick();
		}
		for (int i = 0; i < tasks.size(); i++) {
			Task task = tasks.get(i);
			if (task.due == ticks) {
				task.due += task.period;
				task.run.run();
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<Listener, Method>(listener, method));
			}
		}
	}

	public <E extends Event> E callEvent(E event) {
		for (Map.Entry<Listener, Method> handler : handlers) {
			if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getValue().invoke(handler.getKey(), event);
				} catch (Exception e) {
					(e.getCause() == null ? e : e.getCause()).printStackTrace();
				}
			}
		}
		return event;
	}

	public Block getBlockAt(Location location) {
		List<Integer> at = Arrays.asList(location.getBlockX(), location.getBlockY(), location.getBlockZ());
		Block block = blocks.get(at);
		if (block == null) {
			block = new Block();
			blocks.put(at, block);
		}
		return block;
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public <T extends Entity> T spawn(Location location, Class<T> type) {
		try {
			T entity = type.getDeclaredConstructor().newInstance();
			entity.place(this, location);
			entities.add(entity);
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void remove(Entity entity) {
		entities.remove(entity);
	}

	public void createExplosion(Location location, float power) {
		explosions.add(new SimpleEntry<Location, Float>(location, power));
		if (log != null) {
			log.println("Explosion bei " + location + ", Stärke " + power);
		}
	}

	private static class Task {
		final Runnable run;
		final long period;
		long due;

		Task(Runnable run, long due, long period) {
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}
}
