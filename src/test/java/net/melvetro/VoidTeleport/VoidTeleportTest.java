/*
 * Runs the VoidTeleport plug-in end to end. Each test writes config.yml into a fresh folder and
 * starts a server with the worlds world, world_nether and world_the_end. It then joins players,
 * sends their chat commands and advances ticks. Results are read from the server's log lines and
 * from config.yml read back from disk. start must come before the other helpers, since they all go
 * through the server it sets; calling start again replaces that server but keeps the same folder
 * and file.
 */
package net.melvetro.VoidTeleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in into the stand-in server from plugin.yml, as the start does, and plays it.
 */
class VoidTeleportTest {

	/**
	 * A new empty folder for each test serves as the server folder, so no config.yml carries over
	 * from one test to the next.
	 */
	@TempDir
	File dir;
	Server server;

	File config() {
		return new File(dir, "plugins/VoidTeleport/config.yml");
	}

	/** Writes config.yml as an admin would, then starts the server with the plug-in. */
	void start(String yaml) throws Exception {
		// Files.writeString does not create folders, so plugins/VoidTeleport must exist first.
		config().getParentFile().mkdirs();
		// The file is written before loadPlugin so the plug-in finds these edits when it enables;
		// the enable test checks that a given value (inTicks 5) stays while missing keys are
		// added.
		Files.writeString(config().toPath(), yaml);
		server = new Server(dir, "world", "world_nether", "world_the_end");
		server.loadPlugin();
	}

	List<String> spawns() {
		// Reads the file from disk on each call, so it shows what the plug-in has saved.
		return FileConfiguration.load(config()).getStringList("Teleport.spawns");
	}

	boolean teleported(String name) {
		return server.log.stream().anyMatch(line -> line.startsWith(name + " teleported"));
	}

	Player op(String name) {
		Player p = server.join(name, "world", 1.5, 64, 2.5);
		// With op set, hasPermission answers true for every node, which the admin commands need.
		p.setOp(true);
		return p;
	}

	/** A listener of another plug-in that records each PlayerReachesLimitEvent, and may cancel it. */
	List<PlayerReachesLimitEvent> listen(boolean cancel) {
		List<PlayerReachesLimitEvent> events = new ArrayList<PlayerReachesLimitEvent>();
		// The anonymous JavaPlugin is never enabled; it only serves as the owner the listener is
		// registered under.
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void on(PlayerReachesLimitEvent e) {
				events.add(e);
				e.setCancelled(cancel);
			}
		}, new JavaPlugin() {
		});
		return events;
	}

	@Test
	void enableWritesDefaultsAndKeepsEdits() throws Exception {
		start("Check:\n  inTicks: 5\n");
		FileConfiguration c = FileConfiguration.load(config());
		assertEquals(5, c.getInt("Check.inTicks"));
		assertEquals(0, c.getInt("Limit.bottom.Y"));
		assertEquals(List.of("world_nether", "world_the_end"), c.getStringList("Worlds.Blacklist"));
		assertEquals(2, spawns().size());
		for (String path : ("Limit.bottom.Enable Limit.top.Enable Limit.top.Y CommandOnTP.bottom.player CommandOnTP.bottom.console"
				+ " CommandOnTP.top.player CommandOnTP.top.console Messages.NoPermission Messages.SyntaxError Messages.helpMessage"
				+ " Messages.onTeleport Messages.Admin.addLocation Messages.Admin.clearLocations Messages.Admin.removeLocation"
				+ " Messages.Admin.reload Messages.Admin.reloadDone").split(" ")) {
			assertTrue(c.contains(path), path);
		}
	}

	@Test
	void bottomLimitTeleportsAfterCheckTicksAndRunsCommands() throws Exception {
		start("");
		Player steve = server.join("Steve", "world", 10.5, -0.5, 10.5);
		// Steve at -0.5 is under the default bottom Y of 0 and Alex at 0.9 is not, so only Steve
		// must move.
		Player alex = server.join("Alex", "world", 3, 0.9, 3);
		server.tick(1);
		assertFalse(teleported("Steve"));
		// No teleport after one tick and a teleport after the second show that the check task
		// first runs on the second tick.
		server.tick(1);
		assertEquals(74.0, steve.getLocation().getY());
		// Either default spawn may be picked, so only their shared Y of 74 is exact.
		assertTrue(List.of(17.5, 25.5).contains(steve.getLocation().getX()));
		assertTrue(server.log.containsAll(List.of("Steve < VT: You were teleported to the spawn location.",
				"Steve chats: /example", "CONSOLE runs command: example")));
		assertFalse(teleported("Alex"));
		assertEquals(0.9, alex.getLocation().getY());
	}

	@Test
	void topLimitIsOffByDefaultAndStrictWhenOn() throws Exception {
		start("");
		server.join("Steve", "world", 0, 300, 0);
		server.tick(2);
		assertFalse(teleported("Steve"));
		// Replaces both the server and the config file; the old server's log is no longer looked
		// at.
		start("Limit:\n  top:\n    Enable: true\n");
		server.join("Steve", "world", 0, 257, 0);
		// Steve at 257 must move, and Alex half a block lower must not.
		server.join("Alex", "world", 0, 256.5, 0);
		server.tick(2);
		assertTrue(teleported("Steve"));
		assertTrue(server.log.contains("Steve chats: /example"));
		assertFalse(teleported("Alex"));
	}

	@Test
	void blacklistedWorldIsLeftAlone() throws Exception {
		start("");
		server.join("Steve", "world_nether", 0, -5, 0);
		server.tick(2);
		assertFalse(teleported("Steve"));
	}

	@Test
	void cancelledLimitEventStopsTeleport() throws Exception {
		start("");
		listen(true);
		server.join("Steve", "world", 0, -5, 0);
		server.tick(2);
		assertFalse(teleported("Steve"));
	}

	@Test
	void helpFillsInCommandNameWithoutPermission() throws Exception {
		start("");
		Player steve = server.join("Steve", "world", 0, 64, 0);
		steve.chat("/vt");
		steve.chat("/voidteleport");
		assertTrue(server.log.containsAll(List.of("Steve < /vt add | Adds a location",
				"Steve < /voidteleport remove <Number> | Removes a location")));
	}

	@Test
	void addRemoveAndClearSpawns() throws Exception {
		start("");
		Player steve = op("Steve");
		steve.chat("/vt add");
		// Spawns are stored as world_X_Y_Z_yaw_pitch; index 2 is the one added after the two
		// defaults.
		assertEquals("world_1.5_64.0_2.5_0.0_0.0", spawns().get(2));
		assertTrue(server.log.containsAll(List.of("Steve < VT: Location #3 added to config file:", "Steve < World: world",
				"Steve < X: 1.5", "Steve < Pitch: 0.0")));
		// Spawn numbers start at 1, so this drops the first default, the one at X 17.5.
		steve.chat("/vt remove 1");
		assertEquals(List.of("world_25.5_74.0_92.5_0.0_90.0", "world_1.5_64.0_2.5_0.0_0.0"), spawns());
		assertTrue(server.log.containsAll(List.of("Steve < VT: Removed location #1:", "Steve < X: 17.5", "Steve < Pitch: 90.0")));
		steve.chat("/vt remove");
		assertTrue(server.log.contains("Steve < ERROR: Syntax error."));
		assertEquals(2, spawns().size());
		steve.chat("/vt clear");
		assertEquals(List.of(), spawns());
		assertTrue(server.log.contains("Steve < VT: Cleared all locations (2). (Plugin will not work)"));
		steve.move(0, -5, 0);
		server.tick(2);
		// With no spawns left, a player under the limit stays where he is.
		assertFalse(teleported("Steve"));
	}

	@Test
	void onlyAdminsAndPlayersMayChangeSpawns() throws Exception {
		start("");
		server.join("Alex", "world", 0, 64, 0).chat("/vt clear");
		assertTrue(server.log.contains("Alex < ERROR: You don't have permission."));
		server.dispatchCommand(server.getConsoleSender(), "vt clear");
		assertTrue(server.log.contains("CONSOLE < ERROR: Players only."));
		assertEquals(2, spawns().size());
	}

	@Test
	void reloadUsesEditedFileAndRunsOneCheckTask() throws Exception {
		start("");
		List<PlayerReachesLimitEvent> events = listen(false);
		Player steve = op("Steve");
		steve.move(0, 5, 0);
		// Raises the bottom Y from 0 to 10 without the plug-in knowing; Steve at Y 5 is then under
		// it.
		Files.writeString(config().toPath(), Files.readString(config().toPath()).replace("Y: 0\n", "Y: 10\n"));
		steve.chat("/vt reload");
		assertTrue(server.log.containsAll(List.of("Steve < VT: Reloading plugin.", "Steve < VT: Plugin reloaded.")));
		assertEquals(10, FileConfiguration.load(config()).getInt("Limit.bottom.Y"));
		events.clear();
		server.tick(2);
		// Exactly one event after clearing shows that the reload left a single check task running.
		assertEquals(1, events.size());
		assertTrue(teleported("Steve"));
	}

	@Test
	void queuedLinesReachPlayerOnceOnJoinAndConsoleAtOnce() throws Exception {
		start("");
		sendMessagesQueue.addToQueue("Bob", new ArrayList<String>(List.of("&aone")));
		sendMessagesQueue.addToQueue("Bob", List.of("two"));
		server.join("Bob", "world", 0, 64, 0);
		// Rejoining brings no more lines, so queued lines are delivered once and then dropped, and
		// the &a colour code no longer shows in the text.
		server.quit("Bob");
		server.join("Bob", "world", 0, 64, 0);
		assertEquals(List.of("Bob < one", "Bob < two"), server.log.stream().filter(l -> l.startsWith("Bob <")).toList());
		sendMessagesQueue.addToQueue("CONSOLE", List.of("&chi"));
		// The console needs no join, so its line is printed at once.
		assertTrue(server.log.contains("CONSOLE < hi"));
	}

}
