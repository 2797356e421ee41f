// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit.event;

public abstract class Event {

	public abstract HandlerList getHandlers();

}
