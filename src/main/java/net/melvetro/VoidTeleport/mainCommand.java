/*
 * Handles /vt and /voidteleport: any player can see the help, and holders of vt.admin can add the
 * spot they stand on as a spawn, remove one by number, clear all, or reload the plugin. Each
 * change rewrites Teleport.spawns and saves the file at once, and replies go through
 * sendMessagesQueue with placeholders filled by listReplace.
 */
package net.melvetro.VoidTeleport;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class mainCommand implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Console senders get the error on the console; returning false also makes Bukkit show the
		// command's usage text.
		if (!(sender instanceof Player)) {
			MClass.plugin.getServer().getConsoleSender().sendMessage(MClass.col("&c&lERROR: &7Players only."));
			return false;
		}
		
		if (args.length == 0) {
			
			MClass.plugin.getLogger().info(sender.getName() + " used /vt");
			
			// {CMD} becomes the command's name, vt or voidteleport, since both are registered
			// separately with this executor.
			sendMessagesQueue.addToQueue(sender.getName(),
					listReplace.exec(MClass.config.getStringList("Messages.helpMessage"),
							"{CMD}:" + cmd.getName()));
			
			return false;
			
		}
		
		Player p = (Player) sender;
		
		// Only the help needs no permission; every subcommand, known or not, needs vt.admin.
		if (!p.hasPermission("vt.admin")) {
			
			sendMessagesQueue.addToQueue(p.getName(), MClass.config.getStringList("Messages.NoPermission"));
			return false;
			
		}
		
		if (args[0].equalsIgnoreCase("add")) {
			
			List<String> actualList = MClass.config.getStringList("Teleport.spawns");
			
			String world = p.getWorld().getName();
			String x = String.valueOf(p.getLocation().getX());
			String y = String.valueOf(p.getLocation().getY());
			String z = String.valueOf(p.getLocation().getZ());
			String yaw = String.valueOf(p.getLocation().getYaw());
			String pitch = String.valueOf(p.getLocation().getPitch());
			
			// The same underscore-joined form getPlayerToSpawn parses; coordinates are written as
			// doubles, e.g. 17.5, and read back as floats.
			String newLoc = world + "_" + x + "_" + y + "_" + z + "_" + yaw + "_" + pitch;
			
			actualList.add(newLoc);
			
			MClass.config.set("Teleport.spawns", actualList);
			MClass.plugin.saveConfig();
			
			// The new list size is the number of the added entry, matching the 1-based numbers
			// that remove takes.
			sendMessagesQueue.addToQueue(p.getName(), 
					listReplace.exec(MClass.config.getStringList("Messages.Admin.addLocation"),
							"{NUMBER}:" + actualList.size()
							+ "#{WORLD}:" + world
							+ "#{X}:" + x
							+ "#{Y}:" + y
							+ "#{Z}:" + z
							+ "#{YAW}:" + yaw
							+ "#{PITCH}:" + pitch));
			
			return true;
			
		}
		
		if (args[0].equalsIgnoreCase("remove")) {
			
			if (args.length == 1) {
				sendMessagesQueue.addToQueue(p.getName(), MClass.config.getStringList("Messages.SyntaxError"));
				return false;
			}
			
			List<String> actualList = MClass.config.getStringList("Teleport.spawns");
			
			// args[1] is 1-based, matching the numbers shown by add: "remove 1" removes the first
			// entry.
			// A number that is not a whole number or names no entry gets the syntax error message.
			String removed;
			try {
				removed = actualList.get(Integer.parseInt(args[1]) - 1);
			} catch (NumberFormatException | IndexOutOfBoundsException e) {
				sendMessagesQueue.addToQueue(p.getName(), MClass.config.getStringList("Messages.SyntaxError"));
				return false;
			}
			
			// Parsing succeeded above, so this removes the entry that was just read.
			actualList.remove(Integer.parseInt(args[1]) - 1);
			
			MClass.config.set("Teleport.spawns", actualList);
			MClass.plugin.saveConfig();
			
			// The entry is split only to fill the message; the config was already saved without
			// it.
			String world = removed.split("_")[0];
			String x = removed.split("_")[1];
			String y = removed.split("_")[2];
			String z = removed.split("_")[3];
			String yaw = removed.split("_")[4];
			String pitch = removed.split("_")[5];
			
			sendMessagesQueue.addToQueue(p.getName(), 
					listReplace.exec(MClass.config.getStringList("Messages.Admin.removeLocation"),
							"{NUMBER}:" + args[1]
							+ "#{WORLD}:" + world
							+ "#{X}:" + x
							+ "#{Y}:" + y
							+ "#{Z}:" + z
							+ "#{YAW}:" + yaw
							+ "#{PITCH}:" + pitch));
			
			return true;
			
		}
		
		if (args[0].equalsIgnoreCase("clear")) {
			
			// Counted before clearing, for the message; once the list is empty, players past a
			// limit are no longer moved.
			int count = MClass.config.getStringList("Teleport.spawns").size();
			
			List<String> newList = new ArrayList<String>();
			MClass.config.set("Teleport.spawns", newList);
			MClass.plugin.saveConfig();
			
			sendMessagesQueue.addToQueue(p.getName(), 
					listReplace.exec(MClass.config.getStringList("Messages.Admin.clearLocations"),
							"{COUNT}:" + count));
			
			return true;
			
		}
		
		if (args[0].equalsIgnoreCase("reload")) {
			
			sendMessagesQueue.addToQueue(p.getName(), 
					MClass.config.getStringList("Messages.Admin.reload"));
			
			// The file is read first, so an admin's edits are used and not overwritten by the save
			// in onEnable. Disabling and enabling runs onEnable again, which starts a new check task
			// with the current settings.
			MClass.plugin.reloadConfig();
			MClass.plugin.getServer().getPluginManager().disablePlugin(MClass.plugin);
			MClass.plugin.getServer().getPluginManager().enablePlugin(MClass.plugin);
			MClass.plugin.saveConfig();
			// Taken again after re-enabling so the field refers to the config object the plugin
			// holds now.
			MClass.config = MClass.plugin.getConfig();
			
			sendMessagesQueue.addToQueue(p.getName(), 
					MClass.config.getStringList("Messages.Admin.reloadDone"));
			
			return true;
			
		}
		
		// Unknown subcommands get no message; false makes Bukkit show the usage text.
		return false;
		
	}
	
}
