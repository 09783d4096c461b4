/*
 * Resets the static switches and freeze set of commands, sends System.out into a buffer and loads
 * the compiled plug-in from target/classes into a fresh Server before each test. Each test then
 * types console lines through run() and checks the buffered text for the exact lines that players,
 * the world and the console print. Every test starts with Alice, who holds troll.use, and Bob, who
 * holds nothing, online at 0 64 0, and most of them must send "Alice /troll on" before any target
 * command.
 */
package de.selnora.commands;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.selnora.troll.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the plug-in on the stand-in server, as its console would, and reads what the server prints. */
class commandsTest {
	
	/**
	 * Kept so restore() can put the real console back; otherwise later output would go into a
	 * buffer that nobody reads.
	 */
	private static final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private String started;
	
	@BeforeEach
	void start() throws Exception {
		// Static fields outlive a test in the same JVM, so a troll mode or frozen player left over
		// would change the next test's output.
		commands.trollmode = false;
		commands.trollcommands = false;
		commands.freeze.clear();
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(new File("target/classes"));
		// started holds all output from onEnable through both joins, because the constructor above
		// has already printed into out.
		started = run("join Alice troll.use", "join Bob");
	}
	
	@AfterEach
	void restore() {
		System.setOut(console);
	}
	
	/** Runs the console lines and gives what was printed since the last call. */
	private String run(String... lines) {
		for(String line : lines) {
			server.run(line);
		}
		String printed = out.toString(UTF_8);
		// Clearing the buffer makes each call return only what its own lines printed.
		out.reset();
		return printed;
	}
	
	private static void assertOnce(String printed, String... parts) {
		for(String part : parts) {
			// With limit -1 trailing empty pieces are kept, so pieces minus one counts the
			// matches: "x a x" split on "a" gives two pieces, so one match. Each part is read as a
			// regular expression.
			assertEquals(1, printed.split(part, -1).length - 1, part);
		}
	}
	
	@Test
	void loadsFromPluginYmlAndAnswersHelp() {
		assertTrue(started.contains("Plugin-Status: §aGestartet"));
		String help = run("Alice /troll help");
		assertTrue(help.contains("Alice: message §c/troll switch <Spieler1> <Spieler2>"));
		assertFalse(help.contains("Usage"));
	}
	
	@Test
	void answersUsageAndRefusesWithoutPermission() {
		assertTrue(run("Alice /troll").contains("Alice: message " + main.Pr + "§cBenutze: §7/troll help"));
		String refused = run("Bob /troll on");
		assertTrue(refused.contains("Bob: message " + main.noPerm));
		assertFalse(refused.contains("no longer sees"));
		assertTrue(run("console /troll on").contains("Console: " + main.Pr + "§cDieser Command kann nur von einem Spieler ausgeführt werden§7!"));
	}
	
	@Test
	void onHidesSenderOnceAndOffShowsItAgain() {
		run("join Carol");
		String on = run("Alice /troll on");
		assertTrue(on.contains("Bob: no longer sees Alice") && on.contains("Carol: no longer sees Alice"));
		// Checking for exactly one match proves that the title, sound and game mode go to Alice
		// once, not once for each other player.
		assertOnce(on, "Alice: title §c§lTrollMode / §a§lAktiviert!", "Alice: sound LEVEL_UP", "Alice: game mode CREATIVE");
		assertFalse(on.contains("Usage"));
		String off = run("Alice /troll off");
		assertTrue(off.contains("Bob: sees Alice") && off.contains("Carol: sees Alice"));
		assertOnce(off, "Alice: title §c§lTrollMode / §c§lDeaktiviert!", "Alice: sound LEVEL_UP", "Alice: game mode SURVIVAL");
		assertFalse(off.contains("Usage"));
	}
	
	@Test
	void targetCommandsNeedTrollModeAndAnOnlinePlayer() {
		String outside = run("Alice /troll boost Bob");
		assertTrue(outside.contains("§cDieser Command kann nur im TrollModus ausgeführt werden§7!"));
		assertFalse(outside.contains("Bob: velocity"));
		run("Alice /troll on");
		assertTrue(run("Alice /troll tnt Nobody").contains("Alice: message " + main.isOffline));
		// A missing name is answered in the same way as an offline one.
		assertTrue(run("Alice /troll boost").contains("Alice: message " + main.isOffline));
		assertTrue(run("Alice /troll switch Bob").contains("Alice: message " + main.isOffline));
	}
	
	@Test
	void boostTntAnticheatAndStrikeHitTheTarget() {
		run("Alice /troll on", "move Bob 3 64 3");
		// Bob moved without yaw or pitch, so both are 0 and getDirection gives (-0.0, -0.0, 1.0);
		// the expected velocity is that vector with y set to 4.5.
		assertTrue(run("Alice /troll boost Bob").contains("Bob: velocity -0.0 4.5 1.0"));
		assertTrue(run("Alice /troll tnt Bob").contains("world: explosion of power 4.5 at world 3.0 64.0 3.0"));
		assertTrue(run("Alice /troll anticheat Bob").contains("Bob: message §6[AntiCheat] Bitte mache deine Hacks aus!"));
		assertTrue(run("Alice /troll strike Bob").contains("world: lightning at world 3.0 64.0 3.0"));
	}
	
	@Test
	void freezeTogglesCancellingMoves() {
		run("Alice /troll on", "Alice /troll freeze Bob");
		assertTrue(run("move Bob 1 64 1").contains("Bob: move to world 1.0 64.0 1.0 yaw 0.0 pitch 0.0 cancelled"));
		// A second freeze on the same player frees him again.
		run("Alice /troll freeze Bob");
		assertTrue(run("move Bob 1 64 1").contains("Bob: moved to world 1.0 64.0 1.0"));
		// Bob is no longer frozen here, so the move stays cancelled only if the plug-in's listener
		// leaves another listener's cancel in place.
		Bukkit.getPluginManager().registerEvents(new Fence(), null);
		assertTrue(run("move Bob 1 64 1").contains("cancelled"));
	}
	
	/** Another plug-in's listener that cancels every move before the plug-in's own listener runs. */
	public static class Fence implements Listener {
		/**
		 * LOWEST sorts ahead of NORMAL in the server's handler list, so this runs first.
		 */
		@EventHandler(priority = EventPriority.LOWEST)
		public void onMove(PlayerMoveEvent e) {
			e.setCancelled(true);
		}
	}
	
	@Test
	void crashKicksTheTarget() {
		run("Alice /troll on");
		assertTrue(run("Alice /troll crash Bob").contains("Bob: kicked: §cInternal exception: Java.net.SocketException: Connection reset"));
		// A kick removes Bob from the online players.
		assertNull(Bukkit.getPlayer("Bob"));
	}
	
	@Test
	void spamRunsForSecondsThenStops() {
		assertFalse(run("Alice /troll on", "Alice /troll spam Bob").contains("SPAM"));
		// 20 × 0.05 gives a single tick, which is enough for the first message.
		assertTrue(run("wait 0.05").contains("Bob: message §4§lDIES IST EIN SPAM!!!!!!!"));
		assertTrue(run("wait 5").contains("Bob: sound HORSE_DEATH"));
		// Forty more ticks with no message show that the task has been cancelled.
		assertFalse(run("wait 2").contains("SPAM"));
	}
	
	@Test
	void switchSwapsThePlaces() {
		// Alice is still at the join point 0 64 0, so the two swap those places.
		String switched = run("Alice /troll on", "move Bob 3 64 3", "Alice /troll switch Alice Bob");
		assertTrue(switched.contains("Alice: teleported to world 3.0 64.0 3.0"));
		assertTrue(switched.contains("Bob: teleported to world 0.0 64.0 0.0"));
	}
	
	@Test
	void joinFollowsTrollModeAndDisablePrintsTheBanner() {
		assertTrue(started.contains("Bob: sees Bob"));
		run("Alice /troll on");
		assertTrue(run("join Carol").contains("Carol: no longer sees Alice"));
		server.stop();
		// run() with no lines only collects what onDisable printed.
		assertTrue(run().contains("Plugin-Status: §cGestoppt"));
	}
	
}
