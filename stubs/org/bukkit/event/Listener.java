// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit.event;

public interface Listener {
}
