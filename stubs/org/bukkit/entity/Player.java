// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

	private final String name;
	private Location location;
	private boolean op;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * An op has every permission, anyone else none.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	/**
	 * The player walking there, as his client would tell the server.
	 */
	public void move(double x, double y, double z) {
		location = new Location(getWorld(), x, y, z, location.getYaw(), location.getPitch());
	}

	public void teleport(Location to) {
		location = to;
		Bukkit.getServer().print(name + " teleported to " + to);
	}

	/**
	 * A line that starts with '/' runs that command as this player.
	 */
	public void chat(String text) {
		Bukkit.getServer().print(name + " chats: " + text);
		if (text.startsWith("/")) Bukkit.getServer().dispatchCommand(this, text.substring(1));
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print(name + " < " + ChatColor.stripColor(message));
	}

}
