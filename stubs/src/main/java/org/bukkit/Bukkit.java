// Stand-in for the Bukkit API, not the real one: hands the plug-in's calls to the running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	
	static Server server;
	
	public static CommandSender getConsoleSender() {
		return message -> System.out.println("Console: " + message);
	}
	
	public static Server getServer() {
		return server;
	}
	
	public static Server getPluginManager() {
		return server;
	}
	
	public static Collection<Player> getOnlinePlayers() {
		return server.players;
	}
	
	public static Player getPlayer(String name) {
		for(Player p : server.players) {
			if(p.getName().equalsIgnoreCase(name)) {
				return p;
			}
		}
		return null;
	}
	
	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}
	
}
