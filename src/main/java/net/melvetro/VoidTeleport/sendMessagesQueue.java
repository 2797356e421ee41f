/*
 * Sends message lines to a player by name, or to the console for CONSOLE, and holds lines for
 * players not online until they join. addToQueue matches online players by exact name; otherwise
 * lines go into the static in-memory map, appended after any already waiting, and onJoin sends
 * them in order then drops the entry.
 */
package net.melvetro.VoidTeleport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class sendMessagesQueue implements Listener {
	
	// Messages for players that were offline, delivered when they join
	private static Map<String, List<String>> queue = new HashMap<String, List<String>>();
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		
		if (queue.containsKey(p.getName())) {
			
			List<String> msgs = queue.get(p.getName());
			
			for (int i = 0; i < msgs.size(); i++) {
				
				// Colour codes are translated only when sent, so queued lines keep their & codes.
				p.sendMessage(MClass.col(msgs.get(i)));
				
			}
			
			queue.remove(p.getName());
			
			return;
			
		}
		
	}
	
	public static void addToQueue(String receiver, List<String> msgs) {
		
		if (receiver.equals("CONSOLE")) {
			for (int i = 0; i < msgs.size(); i++) {
				
				MClass.plugin.getServer().getConsoleSender().sendMessage(MClass.col(msgs.get(i)));
				
			}
			return;
		}
		
		for (Player on : Bukkit.getOnlinePlayers()) {
			
			if (on.getName().equals(receiver)) {
				
				for (int i = 0; i < msgs.size(); i++) {
					
					on.sendMessage(MClass.col(msgs.get(i)));
					
				}
				
				return;
				
			}
			
		}
		
		if (queue.containsKey(receiver)) {
			
			List<String> wholeList = queue.get(receiver);
			
			for (String msg : msgs) {
				wholeList.add(msg);
			}
			
			queue.put(receiver, wholeList);
			
			return;
			
		}
		
		queue.put(receiver, msgs);
		
	}
	
}
