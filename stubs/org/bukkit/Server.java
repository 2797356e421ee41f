// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: its worlds, online players, commands, listeners and ticks. Each thing that happens
 * is printed as a line and kept in log.
 */
public class Server {

	public final List<String> log = new ArrayList<String>();
	private final File folder;
	private final Map<String, World> worlds = new LinkedHashMap<String, World>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<BukkitRunnable> tasks = new ArrayList<BukkitRunnable>();
	private final PluginManager pluginManager = new PluginManager(this);
	private final CommandSender console = new CommandSender() {

		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			print("CONSOLE < " + ChatColor.stripColor(message));
		}

	};

	public Server(File folder, String... worldNames) {
		this.folder = folder;
		for (String name : worldNames) worlds.put(name, new World(name));
		// Each new server replaces the static one, unlike Bukkit.setServer, which refuses a second
		// server.
		Bukkit.server = this;
	}

	/**
	 * Loads the plug-in whose plugin.yml is on the class path: creates its main class, gives it
	 * plugins/NAME as its data folder, registers its commands and enables it.
	 */
	public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
		Map<String, Object> yml;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		String name = (String) yml.get("name");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.init(this, name, new File(folder, "plugins/" + name));
		// Only the keys under commands are registered, so aliases in plugin.yml give no command
		// here, unlike Bukkit, which registers them too.
		for (Object command : ((Map<?, ?>) yml.get("commands")).keySet()) {
			commands.put((String) command, new PluginCommand((String) command));
		}
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<BukkitRunnable> getTasks() {
		return tasks;
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public List<Player> getOnlinePlayers() {
		return new ArrayList<Player>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * Runs a command line, without its slash, as the sender.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		print(sender.getName() + " runs command: " + line);
		String[] words = line.trim().split(" +");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			print("error in /" + words[0] + ": " + e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
		return true;
	}

	public Player join(String name, String world, double x, double y, double z) {
		Player player = new Player(name, new Location(getWorld(world), x, y, z, 0, 0));
		players.put(name, player);
		print(name + " joined at " + player.getLocation());
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/**
	 * Removes the player without calling any quit event, unlike Bukkit, which calls
	 * PlayerQuitEvent.
	 */
	public void quit(String name) {
		players.remove(name);
		print(name + " left");
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			for (BukkitRunnable task : new ArrayList<BukkitRunnable>(tasks)) {
				if (tasks.contains(task)) task.tick();
			}
		}
	}

	public void print(String line) {
		log.add(line);
		System.out.println(line);
	}

}
