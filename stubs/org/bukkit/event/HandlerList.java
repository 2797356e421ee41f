// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
// The stand-in's PluginManager keeps the listeners itself, so this list holds nothing.
package org.bukkit.event;

public class HandlerList {
}
