// Stand-in for the Bukkit server API (not served here): only what the plug-in calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the server in target/server with the plug-in, then reads console lines until "stop":
 * join NAME WORLD X Y Z, op NAME, move NAME X Y Z, NAME: TEXT, /COMMAND ARGS, tick N, quit NAME.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("target/server"), "world", "world_nether", "world_the_end");
		JavaPlugin plugin = server.loadPlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] w = line.trim().split(" +");
			if (line.startsWith("/")) server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			else if (w[0].endsWith(":")) server.getPlayer(w[0].replace(":", "")).chat(line.substring(line.indexOf(':') + 1).trim());
			else if (w[0].equals("join")) server.join(w[1], w[2], Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
			else if (w[0].equals("op")) server.getPlayer(w[1]).setOp(true);
			else if (w[0].equals("move")) server.getPlayer(w[1]).move(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			else if (w[0].equals("tick")) server.tick(Integer.parseInt(w[1]));
			else if (w[0].equals("quit")) server.quit(w[1]);
			else if (!line.isBlank()) System.out.println("unknown line: " + line);
		}
		server.getPluginManager().disablePlugin(plugin);
		System.out.println("stopped");
	}

}
