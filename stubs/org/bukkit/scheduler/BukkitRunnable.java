// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

	private Plugin owner;
	private long wait, period;

	/**
	 * Runs on the server's tick, first after delay ticks, then every period ticks, until the owner
	 * is disabled.
	 */
	public void runTaskTimer(Plugin plugin, long delay, long period) {
		this.owner = plugin;
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().getTasks().add(this);
	}

	public Plugin getOwner() {
		return owner;
	}

	/**
	 * Called by the server once each tick.
	 */
	public void tick() {
		if (--wait > 0) return;
		wait = period;
		run();
	}

}
