/*
 * Runs the plugin: on enable it adds any missing config defaults, registers the join listener and
 * the vt commands, then starts a repeating task that sends players outside the enabled Y limits to
 * a random saved spawn. The static plugin and config fields are shared with the command and
 * message classes, so onEnable sets them before anything else reads them. Spawns are stored as
 * underscore-joined strings, and multi-line messages are written as one string split on @ by
 * fastList.
 */
package net.melvetro.VoidTeleport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class MClass extends JavaPlugin {
	
	/**
	 * Set in onEnable; the other classes reach the plugin and its config only through these static
	 * fields.
	 */
	public static MClass plugin;
	public static FileConfiguration config;

	public void onEnable() {
		
		plugin = this;
		config = plugin.getConfig();
		
		// With copyDefaults on, values from any default config the plugin ships are included when
		// the config is saved.
		config.options().copyDefaults(true);
		
		getServer().getPluginManager().registerEvents(new sendMessagesQueue(), this);
		
		getCommand("vt").setExecutor(new mainCommand());
		getCommand("voidteleport").setExecutor(new mainCommand());
		
		// Each setINE keeps a value an admin already set and saves the file after every call, so
		// after startup the file holds every key listed here.
		setINE("Limit.bottom.Enable", true);
		setINE("Limit.bottom.Y", 0);
		setINE("Limit.top.Enable", false);
		setINE("Limit.top.Y", 256);
		setINE("Check.inTicks", 2);
		setINE("Worlds.Blacklist", MClass.fastList("world_nether@world_the_end"));
		setINE("Teleport.spawns", MClass.fastList("world_17.5_74.0_55.5_0.0_90.0@world_25.5_74.0_92.5_0.0_90.0"));
		setINE("CommandOnTP.bottom.player", MClass.fastList("/example"));
		setINE("CommandOnTP.bottom.console", MClass.fastList("/example"));
		setINE("CommandOnTP.top.player", MClass.fastList("/example"));
		setINE("CommandOnTP.top.console", MClass.fastList("/example"));
		setINE("Messages.NoPermission", MClass.fastList("&c&lERROR: &7You don't have permission."));
		setINE("Messages.SyntaxError", MClass.fastList("&c&lERROR: &7Syntax error."));
		setINE("Messages.helpMessage", MClass.fastList("&3ExampleDev's &bVoid Teleport@&8========================@&e"
				+ "/{CMD} add &f| &6Adds a location@&e/{CMD} remove <Number> &f| &6Removes a location@&e/{CMD} "
				+ "clear &f| &6Removes all locations@&e/{CMD} reload &f| &6Reload plugin"));
		setINE("Messages.onTeleport", MClass.fastList("&9&lVT: &7You were teleported to the spawn location."));
		setINE("Messages.Admin.addLocation", MClass.fastList("&a&lVT: &7Location &e#{NUMBER} &7added to config file:@"
				+ "&eWorld: &6{WORLD}@&eX: &6{X}@&eY: &6{Y}@&eZ: &6{Z}@&eYaw: &6{YAW}@&ePitch: &6{PITCH}"));
		setINE("Messages.Admin.clearLocations", MClass.fastList("&a&lVT: &7Cleared all locations "
				+ "&9({COUNT})&7. &c(Plugin will not work)"));
		setINE("Messages.Admin.removeLocation", MClass.fastList("&a&lVT: &7Removed location &e#{NUMBER}&7:@"
				+ "&eWorld: &6{WORLD}@&eX: &6{X}@&eY: &6{Y}@&eZ: &6{Z}@&eYaw: &6{YAW}@&ePitch: &6{PITCH}"));
		setINE("Messages.Admin.reload", MClass.fastList("&a&lVT: &7Reloading plugin."));
		setINE("Messages.Admin.reloadDone", MClass.fastList("&a&lVT: &7Plugin reloaded."));
		
		// Started only after the defaults are written, because it reads its settings from config
		// once, when it starts.
		startMoveVerification();
		
	}	
	
	public static void startMoveVerification() {
		
		// Settings are copied into finals here, so a changed value takes effect only when a new
		// task is started, as reload does by re-enabling the plugin.
		final int checkInTicks = config.getInt("Check.inTicks");
		final List<String> worldsBlacklist = config.getStringList("Worlds.Blacklist");
		final int limitBottom = config.getInt("Limit.bottom.Y");
		final int limitTop = config.getInt("Limit.top.Y");
		final boolean bottom = config.getBoolean("Limit.bottom.Enable");
		final boolean top = config.getBoolean("Limit.top.Enable");
		
		new BukkitRunnable() {
			
			@Override
			public void run() {
				
				// Runs on the main server thread every checkInTicks ticks; with the default 2 that
				// is ten passes a second at the normal twenty ticks per second.
				for (World w : plugin.getServer().getWorlds()) {
					if (!worldsBlacklist.contains(w.getName())) {
						for (Player p : w.getPlayers()) {
							// getBlockY floors, so with bottom Y 0 a player at Y -0.3 gives -1 and
							// is sent back; the top check is strictly greater, so with 256 a block
							// Y of 256 stays and 257 is sent back.
							int coordY = p.getLocation().getBlockY();
							if (bottom) {
								// Fired for each player on each pass while this limit is enabled,
								// before the Y comparison, and it carries the two enabled flags
								// rather than which limit was crossed.
								PlayerReachesLimitEvent e = new PlayerReachesLimitEvent(bottom, top);
								Bukkit.getServer().getPluginManager().callEvent(e);
								// A cancelled event returns from run, ending this whole pass, so
								// players and worlds not yet reached wait for the next pass.
								if (e.isCancelled()) return;
								if (coordY < limitBottom) {
									// With no spawns saved this returns without teleporting, but
									// the commands below still run.
									getPlayerToSpawn(p);
									for (String cmd : config.getStringList("CommandOnTP.bottom.player")) {
										// Chat text starting with a slash is run by the player as
										// a command, so player entries keep their slash.
										p.chat(cmd);
									}
									for (String cmd : config.getStringList("CommandOnTP.bottom.console")) {
										// The console takes the command without its slash, e.g.
										// /example becomes example.
										plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender()
												,removeSlashFromStart(cmd));
									}
								}
							}
							if (top) {
								PlayerReachesLimitEvent e = new PlayerReachesLimitEvent(bottom, top);
								Bukkit.getServer().getPluginManager().callEvent(e);
								if (e.isCancelled()) return;
								if (coordY > limitTop) {
									getPlayerToSpawn(p);
									for (String cmd : config.getStringList("CommandOnTP.top.player")) {
										p.chat(cmd);
									}
									for (String cmd : config.getStringList("CommandOnTP.top.console")) {
										plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender()
												,removeSlashFromStart(cmd));
									}
								}
							}
						}
					}
				}
				
			}
			
		}.runTaskTimer(plugin, checkInTicks, checkInTicks);
		
	}
	
	public static String removeSlashFromStart(String msg) {
		if (msg.startsWith("/")) return msg.substring(1);
		return msg;
	}
	
	public static void getPlayerToSpawn(Player p) {
		
		List<String> unparsedLocs = config.getStringList("Teleport.spawns");
		
		List<Location> locs = new ArrayList<Location>();
		
		// With no spawns saved the player stays where they are and gets no message.
		if (unparsedLocs.size() == 0) {
			return;
		}
		
		// Each entry is stored as world_x_y_z_yaw_pitch
		for (String locUnp : unparsedLocs) {
			
			// Each entry needs six fields and a world name without underscores, e.g.
			// world_17.5_74.0_55.5_0.0_90.0 gives world at 17.5, 74.0, 55.5, yaw 0, pitch 90.
			World world = plugin.getServer().getWorld(locUnp.split("_")[0]);
			float x = Float.parseFloat(locUnp.split("_")[1]);
			float y = Float.parseFloat(locUnp.split("_")[2]);
			float z = Float.parseFloat(locUnp.split("_")[3]);
			float yaw = Float.parseFloat(locUnp.split("_")[4]);
			float pitch = Float.parseFloat(locUnp.split("_")[5]);
			Location newLoc = new Location(world, x, y, z, yaw, pitch);
			locs.add(newLoc);
			
		}
		
		// Index from 0 to size-1 inclusive, e.g. 0, 1 or 2 for three spawns, each equally likely.
		int randomPositionNumber = randInt(0, locs.size() - 1);
		Location selectedPos = locs.get(randomPositionNumber);
		
		p.teleport(selectedPos);
		
		// The player is online here, so addToQueue delivers the message at once.
		sendMessagesQueue.addToQueue(p.getName(), MClass.config.getStringList("Messages.onTeleport"));
		
	}
	
	/**
	 * e.g. "a@b" gives [a, b]; a string without @ gives a one-element list.
	 */
	public static List<String> fastList(String str) {
		List<String> list = new ArrayList<String>();
		for (String part : str.split("@")) {
			list.add(part);
		}
		return list;
	}
	
	// Sets the value only if the path is not present yet
	public static void setINE(String path, String value) {
		if (!config.contains(path)) {
			config.set(path, value);
		}
		plugin.saveConfig();
	}
	
	public static void setINE(String path, int value) {
		if (!config.contains(path)) {
			config.set(path, value);
		}
		plugin.saveConfig();
	}
	
	public static void setINE(String path, boolean value) {
		if (!config.contains(path)) {
			config.set(path, value);
		}
		plugin.saveConfig();
	}
	
	public static void setINE(String path, List<String> value) {
		if (!config.contains(path)) {
			config.set(path, value);
		}
		plugin.saveConfig();
	}

	public static int randInt(int min, int max) {
	    Random rand = new Random();
	    // Both ends are inclusive: min 0, max 2 calls nextInt(3), giving 0 to 2.
	    int randomNum = rand.nextInt((max - min) + 1) + min;
	    return randomNum;
	}
	
	public static String col(String text) {
		// Turns & colour codes into the server's section-sign codes, e.g. &c becomes the red code.
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
}
