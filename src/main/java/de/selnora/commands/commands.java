/*
 * Handles the /troll command and two event handlers that keep its effects going. A sender with
 * troll.use first runs /troll on, which sets the static flags trollmode and trollcommands, records
 * the sender as trollplayer, hides them from online players and switches them to creative. Each
 * effect subcommand (boost, tnt, anticheat, freeze, crash, spam, switch, strike) refuses to run
 * until trollcommands is true. onFreeze cancels moves for players in the freeze list that the
 * freeze subcommand fills, and onJoin reads trollmode and trollplayer so that players who join
 * later also hide the troll player. All of this state is static, so every instance and every
 * sender share it.
 */
package de.selnora.commands;

import de.selnora.troll.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Registered both as command executor and as event listener. The plugin reference m is used here
 * only to schedule the spam task.
 */
public class commands implements CommandExecutor, Listener {
	
	/**
	 * Players whose moves onFreeze cancels. The freeze subcommand toggles membership, so naming
	 * the same player twice unfreezes them.
	 */
	public static ArrayList<Player> freeze = new ArrayList<Player>();
	/**
	 * trollmode is read by onJoin and trollcommands gates the effect subcommands. The on and off
	 * subcommands always set or clear both together.
	 */
	public static boolean trollmode = false;
	public static boolean trollcommands = false;
	/**
	 * The player who last ran /troll on. The off subcommand leaves it set, but onJoin reads it
	 * only while trollmode is true.
	 */
	public static Player trollplayer;
	/**
	 * Id from getTaskId of the most recently started spam task.
	 */
	public static int ScheduleTask;
	/**
	 * Countdown shared by every spam task. It rests at 6 between spams, and the task lowers it
	 * before testing, so its values run 5 down to 0 over six runs.
	 */
	public static int seconds = 6;
	
	private final main m;
	
	public commands(main m) {
		this.m = m;
	}
	
	/**
	 * Dispatches /troll by its first argument and always reports the command as handled. The
	 * suppression covers deprecated Bukkit calls below, such as the two-argument sendTitle and
	 * looking a player up by name.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender s, Command c, String label, String[] args) {
		
		// Console and other non-player senders get an error and nothing else happens, because
		// every effect needs a player to reply to.
		if(!(s instanceof Player)) {
			s.sendMessage(main.Pr + "§cDieser Command kann nur von einem Spieler ausgeführt werden§7!");
			return true;
		}
		// Only a player gets past the check above, so every branch below assumes a player
		// sent the command; all replies and effects go to or act on p.
		Player p = (Player) s;
		// Only the troll command is handled here; any other command name falls through to the
		// final return true.
		if(c.getName().equalsIgnoreCase("troll")) {
			if(p.hasPermission("troll.use")) {
				// A bare /troll only prints the usage hint.
				if(args.length == 0) {
					p.sendMessage(main.Pr + "§cBenutze: §7/troll help");
				}
				else if (args.length == 1 || args.length == 2 || args.length == 3) {
					// With one to three arguments, args[0] picks the subcommand, compared
					// case-insensitively. An unknown first word, or four or more arguments, gets
					// no reply at all.
					if(args[0].equalsIgnoreCase("help")) {
						p.sendMessage("§8------------------[§cTrollPlugin§8]---------------------");
						p.sendMessage("§c/troll on/off §7- §eToggled den TrollMode an/aus");
						p.sendMessage("§c/troll boost <Spieler> §7- §eFeuert einen Spieler hoch");
						p.sendMessage("§c/troll tnt <Spieler> §7- §eZündet InstantTnt um den Spieler");
						p.sendMessage("§c/troll anticheat <Spieler> §7- §eSendet den Spieler eine FakeAC Message");
						p.sendMessage("§c/troll freeze <Spieler> §7- §eLässt den Spieler sich nicht mehr bewegen");
						p.sendMessage("§c/troll crash <Spieler> §7- §eLässt den Spieler aufgrund eines JavaFehlers vom Server kicken");
						p.sendMessage("§c/troll spam <Spieler> §7- §eSpammt den Spieler voll");
						p.sendMessage("§c/troll switch <Spieler1> <Spieler2> §7- §eTauscht 2 Spieler miteinander");
						p.sendMessage("§c/troll strike <Spieler> §7- §eLässt einen Blitz zum Spieler spawnen, der ihm schadet");
						p.sendMessage("§8------------------[§cTrollPlugin§8]---------------------");
					} else if(args[0].equalsIgnoreCase("on")) {
						// Turning on needs no target. It arms both flags and remembers p so that
						// onJoin can hide p from later arrivals.
						trollmode = true;
						trollcommands = true;
						trollplayer = p;
						p.sendTitle("§c§lTrollMode", "§a§lAktiviert!");
						p.playSound(p.getLocation(), Sound.LEVEL_UP, 2, 2);
						// Each online player hides p.
						for(Player all : Bukkit.getOnlinePlayers()) {
							all.hidePlayer(p);
						}
						// Creative mode is set unconditionally, whatever mode p had before.
						p.setGameMode(GameMode.CREATIVE);
						return true;
					} else if(args[0].equalsIgnoreCase("off")) {
							// Turning off clears both flags and makes p visible to everyone again.
							// It leaves trollplayer and the freeze list unchanged and always sets
							// survival, not the mode p had before turning on.
							trollmode = false;
							trollcommands = false;
							p.sendTitle("§c§lTrollMode", "§c§lDeaktiviert!");
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 2, 2);
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.showPlayer(p);
							}
							p.setGameMode(GameMode.SURVIVAL);
							return true;
						
					} else if(args[0].equalsIgnoreCase("boost")) {
						if(trollcommands == true) {
							// The length check guards args[1], so /troll boost with no name gets
							// the same offline reply as an unknown name instead of throwing.
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								p.sendMessage(main.Pr + "§aDu hast den Spieler hochgeboosted§7!");
								// The target's look direction keeps its horizontal parts while Y
								// is forced to 4.5. For example, a player looking level along +x
								// has direction (1, 0, 0), which becomes velocity (1, 4.5, 0): a
								// strong upward launch with a small forward push.
								Vector v = target.getLocation().getDirection().setY(4.5);
								target.setVelocity(v);
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("tnt")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								p.sendMessage(main.Pr + "§aDu hast den Spieler gesprengt§7!");
								// The explosion is centred on the target's own location with power
								// 4.5.
								float explosionpower = 4.5f;
								World world = target.getWorld();
								world.createExplosion(target.getLocation(), explosionpower);
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("anticheat")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								p.sendMessage(main.Pr + "§aDer Spieler hat eine Verwarnung vom AntiCheat bekommen§7!");
								// The warning goes only to the target, styled as a server notice.
								target.sendMessage("§6[AntiCheat] Bitte mache deine Hacks aus!");
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("freeze")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								
								// Toggle: a frozen target is released and any other target is
								// frozen, taking effect on their next move event.
								if(freeze.contains(target)) {
									freeze.remove(target);
									p.sendMessage(main.Pr + "§aDer Spieler ist nun nichtmehr gefreezt§7!");
								} else {
									freeze.add(target);
									p.sendMessage(main.Pr + "§aDer Spieler ist nun gefreezt§7!");
								}
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("crash")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								p.sendMessage(main.Pr + "§aDer Spieler wurde gecrasht§7!");
								// The kick reason reads like a network error, so the target sees
								// it as a disconnect.
								target.kickPlayer("§cInternal exception: Java.net.SocketException: Connection reset");
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("spam")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								p.sendMessage(main.Pr + "§aDer Spieler wird nun für ein paar Sekunden vollgespammt§7!");
							
							// The task id is stored statically and shared, so a second spam
							// overwrites the id of the first. With delay 0 the first run falls on
							// a later tick; each task cancels itself, not the task that id names.
							ScheduleTask = new BukkitRunnable() {
								
								@Override
								public void run() {
									// seconds is static and counts down from 6 once a second (5 on
									// the first run); at 0 the task ends and sets it back to 6 for
									// the next spam.
									seconds = seconds -1;
									if(seconds == 5) {
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
									}
										// Every run sends this block of titles and chat lines. The
										// seconds == n checks only add one extra title at the
										// matching step, and the final step adds the longer burst
										// below.
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										if(seconds == 4) {
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										}
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										if(seconds == 3) {
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										}
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										if(seconds == 2) {
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										}
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										if(seconds == 1) {
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										}
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
										// On the sixth run, seconds reaches 0: an extra burst and
										// three horse death sounds (volume and pitch 3, then 10
										// twice) play before the task ends.
										if(seconds == 0) {
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendTitle("§4§lDIES IST EIN", "§4§lSSSPPPPAAAAAAMMMMMMM");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.sendMessage("§4§lDIES IST EIN SPAM!!!!!!!");
											target.playSound(target.getLocation(), Sound.HORSE_DEATH, 3, 3);
											target.playSound(target.getLocation(), Sound.HORSE_DEATH, 10, 10);
											target.playSound(target.getLocation(), Sound.HORSE_DEATH, 10, 10);
											
											
											// The counter is put back to 6 before cancelling, so
											// the next spam again gets six runs.
											seconds = 6;
											cancel();
										}
								}
							}.runTaskTimer(m, 0, 20).getTaskId();
								
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("switch")) {
						if(trollcommands == true) {
							// Both names must resolve to online players. If either is missing or
							// not given, the swap is skipped with the offline reply.
							Player target1 = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							Player target2 = args.length > 2 ? Bukkit.getPlayer(args[2]) : null;
							if(target1 != null && target2 != null) {
								p.sendMessage(main.Pr + "§aDu hast die beiden Spieler erfolgreich miteinander vertauscht§7!");
								// target1's location is kept before the first teleport, because
								// afterwards target1 already stands at target2's spot. target2 is
								// then sent to the kept location.
								Location target1loc = target1.getLocation();
								target1.teleport(target2);
								target2.teleport(target1loc);
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} else if(args[0].equalsIgnoreCase("strike")) {
						if(trollcommands == true) {
							Player target = args.length > 1 ? Bukkit.getPlayer(args[1]) : null;
							if(target != null) {
								// Unlike the other subcommands, strike sends the sender no
								// confirmation.
								World targetworld = target.getWorld();
								targetworld.strikeLightning(target.getLocation());
							} else {
								p.sendMessage(main.isOffline);
							}
						} else {
							p.sendMessage(main.Pr + "§cDieser Command kann nur im TrollModus ausgeführt werden§7!");
						}
					} 
				}
			} else {
				// Senders without troll.use get the no-permission message for every /troll form,
				// including help.
				p.sendMessage(main.noPerm);
			}
		}
		
		// Returning true in every case keeps Bukkit from printing the command's usage text, even
		// when no branch matched.
		return true;
	}
	
	/**
	 * Move events fire for head turns as well as steps, so a frozen player cannot look around
	 * either. A cancelled move puts the player back at the event's starting location.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onFreeze(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(freeze.contains(p)) {
			e.setCancelled(true);
		} else {
			// Moves of players who are not frozen stay allowed; ignoreCancelled keeps this from overriding
			// a cancellation set earlier by another listener at a lower priority.
			e.setCancelled(false);
		}
	}
	
	/**
	 * Players online when troll mode was turned on were hidden then. This handler covers those who
	 * join afterwards, using the static trollmode and trollplayer.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if(trollmode) {
			// The joining player hides the player who turned
			// troll mode on.
			p.hidePlayer(trollplayer);
		} else {
			p.showPlayer(p);
		}
	}
	
	
	
	
	

}
